package tv.zalvetra.oobe.ui;

/**
 * Receives the outcome of a DownloadMonitorTask on the UI thread once polling ends.
 */
public interface DownloadCallback {

	/**
	 * Signals to the caller that the task has completed,
	 * with true if the download finished or false if it failed.
	 * If null, the task was cancelled or the download was no longer listed.
	 */
	public void onResult(Boolean val);
	
}
