/*
 * Base activity that binds to the system updater service on creation and unbinds on destruction.
 * It keeps the connected interface and a bind-in-progress flag under a class-wide lock. Subclasses
 * call onConnectionCheckDone to start an UpdateTask, which waits for that connection and applies
 * the update, and they receive outcomes through onUpdateResult. onRetry and onValidationFailed
 * check or clear the downloaded update through SystemUpdateUtils.
 */
package tv.zalvetra.systemupdater;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import tv.zalvetra.console.common.SystemUpdateUtils;
import tv.zalvetra.oobe.OuyaActivity;

public abstract class AbstractUpdaterActivity extends OuyaActivity implements ServiceConnection {

    /**
     * True from bindService until a connect or disconnect callback; UpdateTask stops waiting when
     * this is false and no service is set.
     */
    protected boolean binding = false;
    protected SystemUpdaterService updateService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindUpdaterService();
    }

    @Override
    protected void onDestroy() {
        // onCreate always binds, so a bind still pending or disconnected is released too.
        unbindService(this);

        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The lock is the class object, so it is shared by every instance of this activity and its
        // subclasses.
        synchronized (AbstractUpdaterActivity.class) {
            updateService = SystemUpdaterServiceStub.asInterface(service);
            binding = false;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (AbstractUpdaterActivity.class) {
            updateService = null;
            binding = false;
        }
    }
    
    private void bindUpdaterService() {
        synchronized (AbstractUpdaterActivity.class) {
            // No second bind is made while one is pending or a service is already connected.
            if (!binding && updateService == null) {
                Intent intent = new Intent();
                intent.setClassName("tv.zalvetra", "tv.zalvetra.systemupdater.SystemUpdaterService");
                bindService(intent, this, Context.BIND_AUTO_CREATE);
                binding = true;
            }
        }
    }
    
    protected final void onConnectionCheckDone() {
        // The task aborts at once if no bind is pending and no service is connected, so this
        // relies on the bind started in onCreate.
        new UpdateTask(this).execute((Void) null);
    }

    protected abstract void onUpdateResult(UpdateStatus result);

    protected abstract void reportUserInput(boolean isRetry);

    public void onValidationFailed() {
        Log.e("UpdateActivity", "Update failed due to validation issue");
        // The space reservation and cleared download info are set up before subclasses are told of
        // the failure.
        SystemUpdateUtils.reserveSpace();
        SystemUpdateUtils.clearDownloadInfo(this);

        onUpdateResult(UpdateStatus.ValidationFailed);
    }
    
    /*
     * Checks the downloaded update file and whether the system can take it
     */
    public IntegrityStatus onRetry() {

        // Checks run in order and the first failure is returned, so a failed file check is
        // reported even if the system was also modified.
        if (!SystemUpdateUtils.validateDownloadedUpdate(this)) {
            return IntegrityStatus.UpdateFileMD5;
        }

        if (!SystemUpdateUtils.isIncrementalUpdateApplicable(this)) {
            return IntegrityStatus.SystemModified;
        }

        return IntegrityStatus.Success;
    }
}
