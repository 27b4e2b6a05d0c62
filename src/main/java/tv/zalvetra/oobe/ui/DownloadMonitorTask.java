package tv.zalvetra.oobe.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import tv.zalvetra.download.DownloadManagerBase;
import tv.zalvetra.download.DownloadQuery;

/**
 * 
 * Task that monitors a download, showing its progress in a progress bar.
 * Exposes a callback interface to the listener so that the activity can
 * do something when the download is finished.
 *
 */
public class DownloadMonitorTask extends AsyncTask<Void, Integer, Boolean> {
	
	private static final String TAG = DownloadMonitorTask.class.getName();
	
	private DownloadManagerBase downloadManager;
	private ProgressBar progressBar;
	
	private DownloadCallback listener;
	
	public long downloadId;
	/**
	 * Progress only moves forward; updates at or below lastPercent are dropped.
	 */
	private int lastPercent = 0;
	private long pauseStartTime = 0;
	private boolean downloadStarted = false;
	
	public DownloadMonitorTask(
			Context context,
			ProgressBar progressBar,
			long downloadId,
			DownloadCallback listener) {
		
		// Looked up by service name from the application context; the cast assumes this service is
		// registered.
		downloadManager =
				(DownloadManagerBase)context.getApplicationContext().getSystemService("ouya_app_download_manager");
		this.progressBar = progressBar;
		this.downloadId = downloadId;
		this.listener = listener;
		
		Log.i(TAG, "monitoring " + downloadId);
	}
	
	/**
	 * Removes the download before cancelling, so the polling loop ends and onResult is never
	 * called for this task.
	 */
	public void cancelDownload() {
		Log.i(TAG, "cancel download " + downloadId);
		
		downloadManager.removeDownloads(new long[] { downloadId });
		cancel(true);
	}
	
	/**
	 * Returns the result to our listener unless we have been cancelled.
	 */
	@Override
	protected void onPostExecute(Boolean status) {
		// cannot deliver isCancelled status in a callback
		status = (isCancelled()) ? null : status;
		listener.onResult(status);
	}
	
	@Override
	protected void onPreExecute() {
		progressBar.setMax(100);
		progressBar.setProgress(0);
	}
	
	@Override
	protected void onProgressUpdate(Integer... percentages) {
		for (Integer percentage : percentages) {
			// do not process 0 along this code path
			if (percentage <= lastPercent) {
				return;
			}
			
			lastPercent = percentage;
		}
		
		// Resetting to 0 before setting the value makes the bar redraw even if it already showed
		// that value.
		progressBar.setMax(100);
		progressBar.setProgress(0);
		progressBar.setProgress(lastPercent);
	}
	
	@Override
	protected Boolean doInBackground(Void... ignore) {
		// stays null if the task is cancelled or the download is no longer listed
		Boolean result = null;
		
		DownloadQuery query = downloadManager.createQuery();
		query.setIds(downloadId);
		
		boolean finished = false;
		while (!finished && !isCancelled()) {
			Cursor cursor = downloadManager.query(query);
			try {
				if (cursor.moveToNext()) {
					int status = cursor.getInt(cursor.getColumnIndex("control"));

					switch(status) {
						case 0:
						case 2:
						case 5:
							downloadStarted = true;
							pauseStartTime = 0;
							long totalBytes = cursor.getLong(cursor.getColumnIndex("ouya_total_size"));
							long nowBytes = cursor.getLong(cursor.getColumnIndex("ouya_bytes_so_far"));
							// Multiplying before dividing keeps whole percents: 512 of 2048 bytes
							// gives 25. A pending download with no size yet counts as 0.
							publishProgress(totalBytes > 0 ? (int)((nowBytes * 100) / totalBytes) : 0);
							break;
						case 1:
							// Once the download has started, a paused download gets five
							// seconds to resume; some pause reasons abort it at once.
							if (downloadStarted) {
								if (pauseStartTime == 0) {
									pauseStartTime = System.currentTimeMillis();
								}

								int reason = cursor.getInt(cursor.getColumnIndex("ouya_reason"));
								// For example, paused at t=1000 and polled at t=6500 gives 5500 >
								// 5000, so the download is removed.
								if ((5000L < (System.currentTimeMillis() - pauseStartTime))
										|| reason == 1008
										|| reason == 4) {
									Log.v("DownloadMonitor", "Aborting download - timed out.");
									downloadManager.removeDownloads(new long[] { downloadId });
									result = false;
									finished = true;
								}
								else {
									Log.v("DownloadMonitor", "Download paused.  Waiting " + (5000L - (System.currentTimeMillis() - pauseStartTime)) + "ms longer");
								}
							}
							break;
						case 4:
							downloadStarted = true;
							pauseStartTime = 0;
							publishProgress(100);
							result = true;
							finished = true;
							break;
						case 6:
							downloadStarted = true;
							pauseStartTime = 0;
							// remove the download from the download manager
							downloadManager.removeDownloads(new long[] { downloadId });
							result = false;
							finished = true;
							break;
					}
				}
				else {
					// the download is no longer listed
					finished = true;
				}
			}
			finally {
				// The cursor is closed on every poll, including when reading a column throws.
				cursor.close();
			}
			
			if (!finished) {
				try {
					Thread.sleep(1000);
				}
				catch (InterruptedException ex) {
				}
			}
		}
		return result;
	}
}
