/*
 * Watches the server config file; each time a writer closes it after writing, it reloads the
 * server config and notifies listeners, ignoring other events.
 */
package tv.zalvetra.console.common;

import android.os.FileObserver;

final class ServerConfigObserver extends FileObserver {
    ServerConfigObserver(final String path) {
        super(path);
    }

    public void onEvent(final int event, final String path) {
        switch (event) {
            case CLOSE_WRITE:
                SystemConfig.reloadServerConfig(true);
                break;
        }
    }
}
