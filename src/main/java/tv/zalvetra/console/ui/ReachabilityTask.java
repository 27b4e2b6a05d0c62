/*
 * Probes the server off the main thread and reports the outcome to the fragment with the flow flag
 * it was given.
 */
package tv.zalvetra.console.ui;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Tries a TCP connection to the server on port 80, for up to 5000 ms, and hands whether it opened
 * to the fragment.
 */
class ReachabilityTask extends AsyncTask<Void, Void, Void> {
    private Boolean reachable = false;
    final WifiSetupFragment fragment;
    /**
     * Passed back unchanged so the fragment's callback knows which flow asked for the check.
     */
    private boolean connectFlow;

    public ReachabilityTask(WifiSetupFragment fragment, boolean connectFlow) {
        this.fragment = fragment;
        this.connectFlow = connectFlow;
    }

    public boolean isReachable() {
        synchronized (reachable) {
            return reachable;
        }
    }
    
    private void setReachable(boolean r) {
        synchronized (reachable) {
            reachable = r;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Stays false unless connect returns within the timeout; unknown hosts and other I/O
        // errors both leave it false, and the finally block closes the socket either way.
        boolean isReachable = false;
        Socket socket = null;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress("server.example", 80), 5000);
            isReachable = true;
        } catch (UnknownHostException e) {
            // do nothing, close should be safe here
        } catch (IOException e) {
            // do nothing
        } finally {
            if (socket!=null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        setReachable(isReachable);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread once the probe is done.
        fragment.onServerCheckFinished(isReachable(), connectFlow);
    }
}
