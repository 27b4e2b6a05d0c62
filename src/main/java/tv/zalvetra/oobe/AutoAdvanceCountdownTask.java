/*
 * Counts down three seconds on a background thread, sends each remaining value to the UI thread to
 * update the continue_text label, and then calls finishWithResult on the UpdateActivity. The
 * worker writes remainingSeconds under the task's own lock, and getRemainingSeconds reads it under
 * that lock from any thread. shownSeconds is read and written only in onProgressUpdate, which runs
 * on the UI thread.
 */
package tv.zalvetra.oobe;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

class AutoAdvanceCountdownTask extends AsyncTask<Void,Integer,Void> {
    final UpdateActivity activity;

    private int remainingSeconds;
    private int shownSeconds;

    AutoAdvanceCountdownTask(UpdateActivity activity) {
        this.activity = activity;
        remainingSeconds = 3;
        shownSeconds = 3;
    }

    public int getRemainingSeconds() {
        synchronized(this) {
            return remainingSeconds;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        Log.v("UpdaterActivity, AutoAdvanceCountdown", "Starting countdown");
        // Publishes 3, 2 and 1, each followed by a one-second sleep, so the countdown takes about
        // three seconds. An interrupt sets the counter to zero and ends the loop early.
        while (remainingSeconds > 0) {
            publishProgress(remainingSeconds);
            synchronized(this) {
                --remainingSeconds;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                synchronized(this) {
                    remainingSeconds = 0;
                }
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Update the displayed seconds only if the value to display is lower than the last one shown
        for(Integer seconds : values) { 
            if (seconds < shownSeconds) {
                shownSeconds = seconds;
            }
        }

        String text = activity.getString(R.string.update_auto_advance_text);
        // The number is appended straight after the resource text with no separator, so the label
        // reads as that text followed by, for example, "2".
        text += shownSeconds;
        ((TextView)activity.findViewById(R.id.continue_text)).setText(text);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        activity.finishWithResult();
    }

}
