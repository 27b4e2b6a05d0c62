/*
 * Runs after the properties file is deleted; it reloads the local properties and notifies
 * listeners.
 */
package tv.zalvetra.console.common;

import android.util.Log;

class ReloadTask implements Runnable {
    final PropertiesObserver owner;
    ReloadTask(PropertiesObserver owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        Log.d(SystemConfig.logTag, "Reloading config after delete...");
        SystemConfig.loadProperties(true);
    }
}
