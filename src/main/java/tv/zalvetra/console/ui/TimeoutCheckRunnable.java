/*
 * Polls the fragment's connection test every 500 ms until it succeeds or five seconds pass, then
 * offers a no-network dialog.
 */
package tv.zalvetra.console.ui;

import android.os.SystemClock;
import tv.zalvetra.console.common.StringIds;

class TimeoutCheckRunnable implements Runnable {
    final ConnectionTestFragment fragment;
    long startTime;

    TimeoutCheckRunnable(ConnectionTestFragment fragment) {
        this.fragment = fragment;
        // The five-second window counts from construction; the fragment builds this runnable only
        // once and reuses it.
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void run() {
        try {
            long currentTime = SystemClock.elapsedRealtime();
            long elapsedTime = currentTime - startTime;

            if (!fragment.finished) {
                // Example: ticks at about 500, 1000 through 4500 ms reschedule; a tick at 5000 ms
                // or later shows the dialog and stops polling.
                if (elapsedTime < 5000) {
                    fragment.checkServerResult();
                    fragment.pollHandler.postDelayed(this, 500L);
                }
                else {
                    new AlertDialogBuilder(fragment.getActivity())
                    .setTitleRes(StringIds.update_no_network_title)
                    .setMessageRes(StringIds.update_no_network_message)
                    .setPositiveButton(android.R.string.ok, new ConfirmClickListener(this))
                    .setOnCancelListener(new CancelListener(this))
                    .create().show();
                }
            }
        }
        catch(Exception e) {}
    }
}
