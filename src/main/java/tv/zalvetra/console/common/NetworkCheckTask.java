/*
 * Checks reachability on a background thread by opening a TCP connection to a fixed host on port
 * 80 and closing it at once; isConnected reports whether that connect succeeded.
 */
package tv.zalvetra.console.common;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class NetworkCheckTask extends AsyncTask<Void, Void, Void> {
    /**
     * Written on the background thread and read by callers; it stays false until the task has run.
     */
    private boolean connected = false;

    @Override
    protected Void doInBackground(Void... params) {
        return checkConnection(params);
    }

    public boolean isConnected() {
        return connected;
    }

    private void setConnected(boolean connected) {
        this.connected = connected;
    }

    protected Void checkConnection(Void... params) {
        Socket socket = null;
        boolean _connected = false;

        try {
            socket = new Socket("console-services.example", 80);
            // Only a completed connect reaches this; a lookup failure or any other I/O error is
            // swallowed and leaves the result false.
            _connected = true;
        } catch (UnknownHostException ignore) {
        } catch (IOException ignore) {
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (final IOException ignore) {
            }
        }

        setConnected(_connected);

        return null;
    }
}
