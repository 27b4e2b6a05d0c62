/*
 * Binds to the system updater service, lets callers block until the binding completes, and
 * forwards an update check and waits for its answer. bind starts binding unless an updater is
 * already set, then waits on bindLock until onServiceConnected stores the interface and wakes it.
 * The updater field is guarded by the class-level lock, while bindLock only carries the wake-up.
 * checkForUpdate needs a completed bind because it calls updater directly.
 */
package tv.zalvetra.console.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import tv.zalvetra.systemupdater.SystemUpdaterService;
import tv.zalvetra.systemupdater.SystemUpdaterServiceStub;

public class SystemUpdaterConnection implements ServiceConnection {
    protected SystemUpdaterService updater = null;
    private final Object bindLock = new Object();
    private Context context;

    public SystemUpdaterConnection(Context context) {
        this.context = context;
    }

    /**
     * Unbinds whether or not the connection was established, since bind() has asked for it.
     */
    public void unbind() {
        context.unbindService(this);
    }

    public void bind() throws InterruptedException {
        // The class object is the lock, so it is shared across every instance, not just this one.
        synchronized(SystemUpdaterConnection.class) {
            if (updater != null) {
                return;
            }

            final Intent updaterService = new Intent();
            updaterService.setClassName("tv.zalvetra", "tv.zalvetra.systemupdater.SystemUpdaterService");
            // bindService returns immediately and the interface arrives later in
            // onServiceConnected, which Android delivers on the main thread, so calling bind on
            // that thread would block the thread that must wake it.
            context.bindService(updaterService, this, Context.BIND_AUTO_CREATE);
        }

        synchronized(bindLock) {
            // Blocks until onServiceConnected has set updater, whether before or after this wait
            // begins.
            while (updater == null) {
                bindLock.wait();
            }
        }
    }

    public void onServiceDisconnected(final ComponentName name) {
        synchronized(SystemUpdaterConnection.class) {
            // Once cleared, the next bind call starts a fresh binding and waits again.
            updater = null;
        }
    }

    public void onServiceConnected(final ComponentName name, final IBinder service) {
        synchronized(SystemUpdaterConnection.class) {
            updater = SystemUpdaterServiceStub.asInterface(service);
        }

        synchronized(bindLock) {
            bindLock.notifyAll();
        }
    }

    public void checkForUpdate(boolean setupMode, boolean forceCheck, UpdateResultWaiter resultWaiter) throws RemoteException, InterruptedException { 
        synchronized(SystemUpdaterConnection.class) {
            // The wait happens after the class lock is released, so callbacks and other
            // connections are not held up while the result is pending.
            updater.registerUpdateListener(setupMode, forceCheck, resultWaiter);
        }
        resultWaiter.waitForResult();
    }
}
