/*
 * Setup screen that checks for a system update, downloads it and installs it, or auto-advances
 * when there is none. onResume starts the connectivity listener and the check; startDownload then
 * runs an UpdateCheckTask when no download id is stored, or monitors the stored download, with a
 * DownloadMonitorTask reporting back through onResult. setMode switches the shared view set
 * between checking, downloading, countdown, error and no-network states, and the mode is saved
 * across recreation. A rotating ticker shows shuffled messages fetched from a configured URL while
 * downloading. The FORCE_OTA system property skips the network flow and goes straight to
 * onConnectionCheckDone unless /cache/abortOTALoop exists.
 */
package tv.zalvetra.oobe;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tv.zalvetra.console.api.ConsoleApi;
import tv.zalvetra.console.common.SystemConfig;
import tv.zalvetra.console.common.SystemUpdateUtils;
import tv.zalvetra.console.ui.AlertDialogBuilder;
import tv.zalvetra.console.widgets.OuyaButton;
import tv.zalvetra.oobe.ui.DownloadCallback;
import tv.zalvetra.oobe.ui.DownloadMonitorTask;
import tv.zalvetra.systemupdater.AbstractUpdaterActivity;
import tv.zalvetra.systemupdater.UpdateStatus;

public class UpdateActivity extends AbstractUpdaterActivity
        implements DownloadCallback {
    
    private ConnectivityManager connectivityManager;
    private BroadcastReceiver connectivityReceiver;
    /**
     * Tracks whether connectivityReceiver is registered, so onPause unregisters only what onResume
     * registered.
     */
    private boolean receiverRegistered = false;
    private DownloadMonitorTask downloadMonitor;
    private NotificationManager notificationManager;

    private OuyaButton okButton;
    private OuyaButton cancelButton;
    private OuyaButton skipButton;

    Handler mainHandler;

    /**
     * Saved as "mCurrentMode" in onSaveInstanceState and read back in onCreate.
     */
    private int currentMode = MODE_CHECKING_FOR_UPDATES;

    static final int MODE_CHECKING_FOR_UPDATES = 1;
    private static final int MODE_DISPLAY_ERROR = 4;
    private static final int MODE_DOWNLOADING_UPDATE = 3;
    private static final int MODE_COUNTDOWN_TO_AUTO_ADVANCE = 2;
    private static final int MODE_NO_UPDATES = 5;
    private static final int MODE_NO_NETWORK = 0;

    /**
     * Runs on progressHandler while a download is monitored; startProgressTicker and
     * stopProgressTicker resume and pause it together with its posting.
     */
    private MessageRotator progressTicker = new MessageRotator(this);
    Handler progressHandler;
    UpdateCheckTask updateChecker;

    /**
     * Filled by setMessages from the fetched text; stays null if the fetch gave no text.
     */
    List shuffledMessages;

    boolean connectionLossSeen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            currentMode = savedInstanceState.getInt("mCurrentMode");
        }

        mainHandler = new Handler();

        this.setContentView(R.layout.activity_update);
        
        // B is hidden from the start, which also disables the B exit in onKeyUp until a later mode
        // shows it.
        this.getButtonLegend().hideButtons(new int[]{KeyEvent.KEYCODE_BUTTON_B});

        progressHandler = new Handler();
        // The update text is fetched on the thread pool so the fetch does not wait behind other
        // AsyncTasks on the serial executor.
        FetchTextTask fetchTextTask = new FetchTextTask(this,
                SystemConfig.getUpdateTextUrl());
        fetchTextTask
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        okButton = (OuyaButton) findViewById(R.id.ok);
        cancelButton = (OuyaButton) findViewById(R.id.cancel);
        skipButton = (OuyaButton) findViewById(R.id.skip);
        connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        
        connectivityReceiver = new ConnectivityReceiver(this);
        
        // Clearing the stored download info on create means startDownload sees no download id and
        // begins with a fresh update check.
        SystemUpdateUtils.clearDownloadInfo(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        boolean setupEnabled = ConsoleApi.getInstance().isSetupEnabled();
        if (!setupEnabled) {
            // When setup is disabled the screen reports success and closes, so the calling flow
            // continues.
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // Only the exact value "1" enables the forced path; the marker file's presence aborts
            // the loop and shows a message with an OK button.
            if (System.getProperty("FORCE_OTA", "0").equals("1")) {
                File abortOTALoop = new File("/cache/abortOTALoop");
                boolean doOTALoop = !abortOTALoop.exists();
                if (doOTALoop) {  
                    onConnectionCheckDone();
                } else {
                    TextView tv = (TextView)findViewById(R.id.status_text);
                    tv.setText("Setting change detected, aborting loop");
                    okButton.setOnClickListener(new UpdateNoOpClickListener(this));
                    okButton.setText(R.string.ok);
                    okButton.setVisibility(View.VISIBLE);
                    okButton.requestFocus();
                }
            } else {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // The receiver is registered before the first check so connectivity changes during
                // the check are seen.
                this.registerReceiver(connectivityReceiver, filter);
                receiverRegistered = true;
                // Starts the first check without forcing it.
                this.reportUserInput(false);
            }
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        stopProgressTicker();
        
        // Pausing also stops the ticker and cancels any monitored download.
        if (System.getProperty("FORCE_OTA", "0").equals("0")) {
            if (receiverRegistered) {
                this.unregisterReceiver(connectivityReceiver);
                receiverRegistered = false;
            }
        }
        
        stopDownload();
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("mCurrentMode", currentMode);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean retValue = false;
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            // B only exits when the legend currently shows B; either way the key is consumed so it
            // never reaches the base B handling.
            if (this.getButtonLegend() != null && getButtonLegend().isButtonVisible(KeyEvent.KEYCODE_BUTTON_B)) {
                stopDownload();
                finish();
            }
            retValue = true;
        } else {
            retValue = super.onKeyUp(keyCode, event);
        }

        return retValue;
    }

    @Override
    protected void reportUserInput(boolean forceCheck) {
        Log.d("UpdaterActivity", "checkForUpdates(" + forceCheck + ")");
        // The overridden hook simply starts the network check or download path, passing the force
        // flag through.
        startDownload(forceCheck);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog;
        switch (id) {
            // Dialog id 1 is the no-network alert shown by showNoNetwork.
            case 1:
                dialog = new AlertDialogBuilder(this)
                        .setTitleRes(R.string.update_no_network_title)
                        .setMessageRes(R.string.update_no_network_message)
                        .setPositiveButton(android.R.string.ok, new UpdateDialogClickListener(this))
                        .setOnCancelListener(new UpdateCancelListener(this))
                        .create();
                break;
            default:
                dialog = super.onCreateDialog(id, args);
        }
        return dialog;
    }
    
    /**
     * Synchronized because the fetch task may deliver text off the UI thread; each line of the
     * result becomes one message. Arrays.asList keeps the array's size, and shuffle reorders it in
     * place.
     */
    synchronized void setMessages(String fetchTextResult) {
        if (fetchTextResult != null) {
            String[] strings = fetchTextResult.split("\n");
            shuffledMessages = Arrays.asList(strings);
            Collections.shuffle(shuffledMessages);
        }
    }

    /**
     * Every mode first hides all optional views and the content, then the branch below shows only
     * what that mode needs, so no view from the previous mode lingers.
     */
    void setMode(int mode) {
        this.currentMode = mode;
        

        setContentVisible(false);
        findViewById(R.id.buttons).setVisibility(View.INVISIBLE);
        
        skipButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);

        findViewById(R.id.update_download_progress).setVisibility(View.INVISIBLE);
        findViewById(R.id.checking_progress).setVisibility(View.INVISIBLE);
        findViewById(R.id.update_message).setVisibility(View.GONE);
        findViewById(R.id.continue_text).setVisibility(View.GONE);

        findViewById(R.id.status_text).setVisibility(View.VISIBLE);

        // No-network mode shows nothing but the dialog, so the status line is hidden again.
        if (this.currentMode == MODE_NO_NETWORK) {
            findViewById(R.id.status_text).setVisibility(View.INVISIBLE);
        }

        if (this.currentMode == MODE_CHECKING_FOR_UPDATES) {
            Log.i("UpdaterActivity", "Setting UI mode to MODE_CHECKING_FOR_UPDATES");
            setContentVisible(true);
            findViewById(R.id.checking_progress).setVisibility(View.VISIBLE);
            findViewById(R.id.title_text).setVisibility(View.VISIBLE);
            findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.status_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.status_text)).setText(R.string.checking_for_update);
        } else if (this.currentMode == MODE_DOWNLOADING_UPDATE) {
            Log.i("UpdaterActivity", "Setting UI mode to MODE_DOWNLOADING_UPDATE");
            setContentVisible(true);
            this.getButtonLegend().hideButtons(new int[]{KeyEvent.KEYCODE_BUTTON_B});
            ((ProgressBar) findViewById(R.id.update_download_progress)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.status_text)).setText(R.string.downloading_update);
        } else if (this.currentMode == MODE_COUNTDOWN_TO_AUTO_ADVANCE) {
            Log.i("UpdaterActivity", "Setting UI mode to MODE_COUNTDOWN_TO_AUTO_ADVANCE");
            setContentVisible(true);
            ((TextView) findViewById(R.id.status_text)).setText(R.string.empty_string);

            findViewById(R.id.continue_text).setVisibility(View.VISIBLE);
        } else if (this.currentMode == MODE_DISPLAY_ERROR) {
            Log.i("UpdaterActivity", "Setting UI mode to MODE_DISPLAY_ERROR");
            setContentVisible(true);

            cancelButton.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
            okButton.requestFocus();
            findViewById(R.id.buttons).setVisibility(View.VISIBLE);
        } else if (this.currentMode == MODE_NO_UPDATES) {
            Log.i("UpdaterActivity", "Setting UI mode to MODE_NO_UPDATES");
            // No-updates immediately switches to the countdown mode, so currentMode ends as
            // MODE_COUNTDOWN_TO_AUTO_ADVANCE rather than MODE_NO_UPDATES.
            showNoUpdates();
        }
    }
    
    private void startDownload(boolean forceUpdate) {
        Log.v("UpdaterActivity", "entering startDownload");
        // A null NetworkInfo means no active network and is treated the same as a disconnected
        // one.
        final NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            Log.v("UpdaterActivity", "No network connection");
            showNoNetwork();
        } else {
            Long downloadId = SystemUpdateUtils.getDownloadId(this);
            // A stored id of Long.MIN_VALUE counts as no download, just like a missing id.
            if (downloadId == null || downloadId == Long.MIN_VALUE) {
                // An existing checker blocks a second one, so repeated resumes or connectivity
                // events do not start parallel checks.
                if (updateChecker == null) {
                    Log.v("UpdaterActivity", "current download is not valid - starting UpdateChecker");
                    updateChecker = new UpdateCheckTask(this, forceUpdate);
                    updateChecker.execute((Void)null);
                }
            } else {
                Log.v("UpdaterActivity", "current download is valid - starting the download monitor");
                // Resuming a known download posts the notification and goes straight to
                // monitoring, skipping the update check.
                showNotification();
                monitorDownload(downloadId);
            }
        }
    }
    
    final void showNoNetwork() {
        // The download is cancelled before the dialog so no monitor keeps running while offline.
        setMode(MODE_NO_NETWORK);
        stopDownload();
        showDialog(1);
    }
    
    final void showNoUpdates() {
        Log.v("UpdaterActivity", "Showing no updates");
        // Clears the stored download info, then starts the countdown and shows its starting
        // remaining seconds appended to the auto-advance text.
        SystemUpdateUtils.clearDownloadInfo(this);
        setMode(MODE_COUNTDOWN_TO_AUTO_ADVANCE);

        AutoAdvanceCountdownTask countdownTask = new AutoAdvanceCountdownTask(this);
        countdownTask.execute((Void)null);
        String text = getString(R.string.update_auto_advance_text) + countdownTask.getRemainingSeconds();
        ((TextView) findViewById(R.id.continue_text)).
                setText(text);
    }
    
    /**
     * Toggles the title, content area and legend together; setMode calls it first with false and
     * again with true in each mode that shows content.
     */
    protected void setContentVisible(boolean visible) {
        Log.v("UpdaterActivity", "Setting content visible: " + visible);
        final int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        findViewById(R.id.title_text).setVisibility(visibility);
        findViewById(R.id.content_layout).setVisibility(visibility);
        this.getButtonLegend().setVisibility(visibility);
    }

    /**
     * Whatever status is passed, the same error screen appears: OK retries, Cancel goes the Wi-Fi
     * route, and the stored download info is cleared so a retry starts with a fresh check.
     */
    @Override
    protected void onUpdateResult(UpdateStatus result) {
        setMode(MODE_DISPLAY_ERROR);
        ((TextView) findViewById(R.id.status_text)).setText(R.string.update_problem);
        okButton.setText(R.string.update_problem_try_again_button_text);
        okButton.setOnClickListener(new UpdateRetryClickListener(this));
        cancelButton.setText(R.string.update_problem_wifi_button_text);
        cancelButton.setOnClickListener(new UpdateFinishClickListener(this));
        SystemUpdateUtils.clearDownloadInfo(this);
    }
    
    /**
     * The monitor runs on the thread pool and calls back into onResult through DownloadCallback.
     */
    void monitorDownload(long downloadId) {
        setMode(MODE_DOWNLOADING_UPDATE);
        ProgressBar progress = (ProgressBar) findViewById(R.id.update_download_progress);
        downloadMonitor = new DownloadMonitorTask(this, progress, downloadId, this);
        downloadMonitor.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        
        startProgressTicker();
    }

    private void startProgressTicker() {
        findViewById(R.id.update_message).setVisibility(View.VISIBLE);
        progressTicker.resume();
        // Posting starts the first tick; removeCallbacks in stopProgressTicker cancels any pending
        // one.
        progressHandler.post(progressTicker);        
    }

    private void stopProgressTicker() {
        findViewById(R.id.update_message).setVisibility(View.GONE);
        progressTicker.pause();
        progressHandler.removeCallbacks(progressTicker);
    }
    
    @Override
    public void onResult(Boolean success) {
        stopProgressTicker();
        
        // true starts installing through SystemUpdateTask; false cancels the download and shows
        // the error screen; null only cancels it, with no error shown.
        if (success != null && success) {
            final SystemUpdateTask task = new SystemUpdateTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            stopDownload();
            if (success != null) {
                onUpdateResult(UpdateStatus.DownloadFailed);
            }
        }
        
    }
    
    /**
     * Safe to call repeatedly: the monitor is cancelled at most once and then dropped, and the
     * stored download info is cleared every time.
     */
    final void stopDownload() {
        if (downloadMonitor != null) {
            downloadMonitor.cancelDownload();
            downloadMonitor = null;
        }
        SystemUpdateUtils.clearDownloadInfo(this);
    }

    boolean downloadFinished = false;

    /**
     * Stops the ticker and sets the flag before handing control to onConnectionCheckDone.
     */
    final void markDownloadFinished() {
        stopProgressTicker();
        downloadFinished = true;
        onConnectionCheckDone();
    }

    final void showNotification() {
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent, and the fixed notification id
        // means each call updates the same notification instead of adding one.
        final PendingIntent intent = PendingIntent.getActivity(this,
                0, new Intent(this, UpdateActivity.class),
                PendingIntent.FLAG_CANCEL_CURRENT);
        final Notification n = new Notification.Builder(this)
                .setContentTitle(
                        getText(R.string.update_notification_title))
                .setContentText(
                        getText(R.string.update_notification_title))
                .setTicker(
                        getText(R.string.update_notification_title))
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setContentIntent(intent).build();
        notificationManager.notify(120974, n);
    }

    /**
     * Reports success to the caller before closing.
     */
    final void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Package-visible so helper classes can schedule or remove the same runnable instance.
     */
    final Runnable autoAdvanceRunnable = new UpdateCancelRunnable(this);
}
