/*
 * Applies a downloaded system update off the UI thread. onPreExecute shows a dialog that consumes
 * keys and button clicks. The background step waits for the activity's updater service connection
 * and asks it to apply a fixed cache file. onPostExecute closes the dialog and reports a failure
 * to the activity.
 */
package tv.zalvetra.systemupdater;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;

import tv.zalvetra.console.common.SystemUpdateUtils;
import tv.zalvetra.console.ui.AlertDialogBuilder;
import tv.zalvetra.console.ui.OuyaAlertDialog;
import tv.zalvetra.oobe.R;

class UpdateTask extends AsyncTask<Void, Void, Boolean> {
    final AbstractUpdaterActivity activity;
    /**
     * Created in onPreExecute; runUpdate reads its context, so it must exist before the background
     * step runs.
     */
    private OuyaAlertDialog dialog = null;
    
    UpdateTask(AbstractUpdaterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return runUpdate(params);
    }

    protected Boolean runUpdate(Void[] params) {
        Boolean result;

        // Polls once per second. While a bind is pending it sleeps at most ten times, about ten
        // seconds, before giving up, and an interrupted sleep still counts as a try.
        int maxRetries = 10;
        while (activity.updateService == null) {
            // If binding is false and there is no service, no connection is coming, so waiting
            // stops at once.
            if (!activity.binding || maxRetries == 0) {
                Log.w("UpdateActivity", "Update service connection aborted : " + activity.binding + " : " + maxRetries);
                result = false;
                return result;
            }
            else {
                try {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e) {
                    Log.w("UpdateActivity", "Updater service connection pause was interrupted");
                }
            }
            maxRetries--;
        }

        try {
            SystemUpdateUtils.clearDownloadInfo(activity);
            // Download info is cleared and the applying flag is set before the remote call, so
            // both are in place even if the call fails.
            SystemUpdateUtils.setApplyingUpdate(dialog.getContext(), true);

            result = activity.updateService.applyUpdate("/cache/ouya-update.zip");
        }
        catch (RemoteException rex) {
            Log.e("UpdateActivity", "Problem applying update", rex);
            // A Binder failure is reported as an unsuccessful apply.
            result = false;
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        dialog = new AlertDialogBuilder(activity).setTitleRes(R.string.update_copy_title).setMessageRes(R.string.update_copy_message)
                .create();
        dialog.show();

        // Every button gets a listener whose onClick does nothing, which replaces the dialog's
        // default click handling.
        TaskClickListener listener = new TaskClickListener(this);
        dialog.setOnKeyListener(new TaskKeyListener(this));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(listener);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(listener);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    protected void showResult(Boolean result) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // Download info is cleared again, whatever the result.
        SystemUpdateUtils.clearDownloadInfo(activity);

        // This runs on the UI thread; the activity is told only about failure, and success is just
        // logged.
        if (!result) {
            activity.onUpdateResult(UpdateStatus.ApplyFailed);
        }
        else {
            Log.i("UpdateActivity", "Update successful");
        }
    }
}
