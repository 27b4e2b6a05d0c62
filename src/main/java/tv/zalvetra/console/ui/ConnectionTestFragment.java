/*
 * Runs a delayed, polled server reachability test while the fragment is resumed. onResume posts a
 * StartServerTestRunnable two seconds out, and it calls startServerTest, which starts a
 * NetworkCheckTask and schedules a TimeoutCheckRunnable every 500 ms on pollHandler. Each poll
 * calls checkServerResult, and a success sets finished so polling stops. After the timeout the
 * runnable shows a dialog whose buttons report back through listener.
 */
package tv.zalvetra.console.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import tv.zalvetra.console.common.LayoutIds;
import tv.zalvetra.console.common.NetworkCheckTask;

/**
 * Checks whether the server can be reached and finishes the activity with RESULT_OK once it can.
 */
public class ConnectionTestFragment extends OuyaActivityFragment {

    NetworkCheckTask connectionTask;
    Handler pollHandler;
    Handler startHandler;
    private TimeoutCheckRunnable timeoutRunnable;
    boolean finished;
    Runnable checkRunnable;

    NetworkSetupInterface listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the stack trace is printed and null is returned, so the fragment
        // has no view.
        View result = null;
        try {
            result = inflater.inflate(LayoutIds.fragment_connection_test, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement NetworkSetupInterface; a failed cast is replaced by
            // a ClassCastException whose message names the activity.
            listener = (NetworkSetupInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NetworkSetupInterface");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        startHandler = new Handler();
        checkRunnable = new StartServerTestRunnable(this);
        startHandler.postDelayed(checkRunnable, 2000L);
    }

    @Override
    public void onPause() {
        // Drops the pending delayed start so a paused fragment does not begin a new test.
        startHandler.removeCallbacks(checkRunnable);
        super.onPause();
    }

    final void checkServerResult() {
        if (connectionTask!=null) {
            boolean connected = connectionTask.isConnected();
            Log.v("ConnectionTest", "checkServerResult: " + connected);
            // The task's result is read once, then the task is cancelled and cleared, so later
            // polls find null and do nothing until startServerTest runs again.
            onServerResult(connectionTask.isConnected());
            connectionTask.cancel(true);
            connectionTask = null;
        }
    }

    protected void onServerResult(Boolean success) {
        // A false result changes nothing; only success marks the fragment finished and closes the
        // activity.
        if (success) {
            finished = true;
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    final void startServerTest() {
        Log.v("ConnectionTest", "Starting server connection test");
        if (pollHandler==null) {
            pollHandler = new Handler();
        }
        if (timeoutRunnable==null) {
            timeoutRunnable = new TimeoutCheckRunnable(this);
        }
        stopServerTest();
        connectionTask = new NetworkCheckTask();
        connectionTask.execute();
        pollHandler.postDelayed(timeoutRunnable, 500L);
    }

    private void stopServerTest() {
        if (connectionTask!=null) {
            connectionTask.cancel(true);
            connectionTask = null;
        }
        pollHandler.removeCallbacks(timeoutRunnable);
    }
}
