/*
 * onPreExecute puts the activity into checking mode. doInBackground calls
 * SystemUpdateUtils.checkForUpdate with an UpdateCheckCallback that shares the same
 * UpdateCheckResult. onPostExecute passes that result to applyResult on the UI thread. Any of the
 * four caught exceptions, or a report from the callback, marks the result failed. The task works
 * on the activity's updateChecker field, mainHandler, autoAdvanceRunnable and views.
 */
package tv.zalvetra.oobe;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import java.io.IOException;

import org.json.JSONException;

/**
 * Checks for a system update off the UI thread and hands the outcome to UpdateActivity, which
 * either shows the no-network screen or the download state.
 */
class UpdateCheckTask  extends AsyncTask<Void, Object, UpdateCheckResult>
{
    /**
     * Passed unchanged as checkForUpdate's second argument.
     */
    private boolean forceCheck;
    /**
     * volatile because it is written on the background thread and can be read through
     * isDownloading from other threads.
     */
    private volatile boolean downloading;
    final tv.zalvetra.oobe.UpdateActivity activity;
    
    public UpdateCheckTask(tv.zalvetra.oobe.UpdateActivity activity, boolean forceCheck)
    {
        this.activity = activity;
        this.forceCheck = forceCheck;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.setMode(UpdateActivity.MODE_CHECKING_FOR_UPDATES);
    }

    public boolean isDownloading()
    {
        return downloading;
    }

    protected void applyResult(UpdateCheckResult result)
    {
        // The task is done; clear the activity's reference to it.
        activity.updateChecker = null;
    
        // Are we canceled?
        if (isCancelled())
        {
            // Returning here leaves the timeout callback and the progress indicator as they were.
            return;
        }
    
        // Cancel the timeout
        activity.mainHandler.removeCallbacks(activity.autoAdvanceRunnable);
    
        // Hide the progress indicator
        activity.findViewById(R.id.checking_progress).setVisibility(View.GONE);
    
        // failed is set when the check threw or the callback reported an error or a cancel; the
        // no-network screen is shown then.
        if (result.failed)
        {
            activity.showNoNetwork();
        }
        else
        {
            // The first-boot check is recorded only when the check did not fail.
            tv.zalvetra.console.common.SystemUpdateUtils.recordFirstBootCheck(activity);
            
            // Info counts as an update when the download finished or has an id. For example,
            // downloadFinished false with downloadId null goes to showNoUpdates, and so does null
            // info.
            if ((result.info != null && result.info.downloadFinished) || 
                    (result.info != null && result.info.downloadId != null))
            {
                activity.setContentVisible(true);
                activity.showNotification();
                // downloadFinished takes precedence: a finished download is marked done even when
                // it also has an id; otherwise the id is monitored.
                if (result.info.downloadFinished) {
                    activity.markDownloadFinished();
                } else {
                    activity.monitorDownload(result.info.downloadId);
                }
            } else {
                activity.showNoUpdates();
            }
        }
    }

    @Override
    protected UpdateCheckResult doInBackground(Void... params)
    {
        UpdateCheckResult result = new UpdateCheckResult();
        try
        {
            // Set before the call, not after it, so a failure that the callback reports while
            // checkForUpdate runs is not overwritten.
            result.failed = false;
            result.info = tv.zalvetra.console.common.SystemUpdateUtils.checkForUpdate(
                    activity,
                    forceCheck,
                    true,
                    R.string.update_download_description,
                    R.string.update_download_title,
                    new UpdateCheckCallback(this, result));
            // Reached only when checkForUpdate returns without throwing.
            downloading = true;
        }
        catch (JSONException e)
        {
            // Each catch clears info and marks the result failed, so applyResult shows the
            // no-network screen.
            result.info = null;
            result.failed = true;
            Log.i("UpdaterActivity", "Update check failed: JSONException", e);
        }
        catch (IOException e)
        {
            result.info = null;
            result.failed = true;
            Log.i("UpdaterActivity", "Update check failed: IOException", e);
        }
        catch (InterruptedException e)
        {
            result.info = null;
            result.failed = true;
            Log.i("UpdaterActivity", "Update check failed: InterruptedException", e);
        } 
        catch (RemoteException e)
        {
            result.info = null;
            result.failed = true;
            Log.i("UpdaterActivity", "Update check failed: RemoteException", e);
        }
    
        return result;
    }

    @Override
    protected void onPostExecute(UpdateCheckResult result)
    {
        applyResult(result);
    }
}
