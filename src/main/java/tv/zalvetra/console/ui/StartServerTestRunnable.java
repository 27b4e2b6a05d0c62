/*
 * Posted with a delay from the fragment's onResume, it starts the server connection test when run.
 */
package tv.zalvetra.console.ui;

class StartServerTestRunnable implements Runnable {
    final ConnectionTestFragment fragment;

    StartServerTestRunnable(ConnectionTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startServerTest();
    }
}
