/*
 * Runs the activity's onRetry check off the UI thread and maps the IntegrityStatus it returns to
 * activity calls on the UI thread. Success marks the download finished. SystemModified and
 * UpdateFileMD5 both stop the download, then call onResult(true) or onValidationFailed
 * respectively. Any other status, including null, does nothing. Cancellation is handled like a
 * validation failure whatever the partial result.
 */
package tv.zalvetra.oobe;

import android.os.AsyncTask;

import tv.zalvetra.systemupdater.IntegrityStatus;

class SystemUpdateTask extends AsyncTask<Void,Void,IntegrityStatus> {
    final UpdateActivity activity;

    SystemUpdateTask(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected IntegrityStatus doInBackground(Void... params) {
        return activity.onRetry();
    }

    @Override
    protected void onCancelled(IntegrityStatus result) {
        handleUpdateCancelled(result);
    }

    @Override
    protected void onPostExecute(IntegrityStatus result) {
        handleUpdateResult(result);
    }

    protected void handleUpdateResult(IntegrityStatus result) {
        if (result == IntegrityStatus.Success) {
            activity.markDownloadFinished();
        } else if (result == IntegrityStatus.SystemModified) {
            activity.stopDownload();
            activity.onResult(true);
        } else if (result == IntegrityStatus.UpdateFileMD5) {
            activity.stopDownload();
            activity.onValidationFailed();
        }
    }

    protected void handleUpdateCancelled(IntegrityStatus result) {
        activity.stopDownload();
        activity.onValidationFailed();
    }
}
