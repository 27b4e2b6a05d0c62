/*
 * Cancels the pending update check only while it is not downloading; once a download has started,
 * the check keeps running. The reference is then cleared, so later code finds no checker.
 */
package tv.zalvetra.oobe;

class UpdateCancelRunnable implements Runnable {
    final UpdateActivity activity;

    UpdateCancelRunnable(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stop the pending update check
        if (activity.updateChecker != null && !activity.updateChecker.isDownloading()) {
            activity.updateChecker.cancel(true);
            activity.updateChecker = null;
        }
    }
}
