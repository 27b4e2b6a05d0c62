/*
 * When a connection task is pending, reports its current connection state to the activity, then
 * cancels the task and clears the field. Clearing the field means each task's result is delivered
 * at most once.
 */
package tv.zalvetra.oobe;

import android.util.Log;

class ServerResultPoller implements Runnable {
    final CreateUserActivity activity;
    
    ServerResultPoller(CreateUserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (activity.connectionTask != null) {
            Log.v("CreateUserActivity", "checkServerResult: " + activity.connectionTask.isConnected());
            activity.onConnectionResult(activity.connectionTask.isConnected());
            activity.connectionTask.cancel(true);
            activity.connectionTask = null;
        }
    }
};
