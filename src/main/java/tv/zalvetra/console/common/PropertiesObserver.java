/*
 * Watches the local properties file. A finished write reloads the properties and notifies
 * listeners. Deleting the file stops watching and schedules a reload on the main thread 500 ms
 * later.
 */
package tv.zalvetra.console.common;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

final class PropertiesObserver extends FileObserver {
    PropertiesObserver(final String path) {
        super(path);
    }

    public void onEvent(final int event, final String path) {
        switch (event) {
            case CLOSE_WRITE:
                SystemConfig.loadProperties(true);
                break;
            case DELETE_SELF:

                // Stop watching and reload after 500ms
                stopWatching();

                // ReloadTask calls loadProperties, which starts watching again on the observer
                // that SystemConfig holds.
                new Handler(Looper.getMainLooper()).postDelayed(new ReloadTask(this), 500L);
                break;
        }
    }
}
