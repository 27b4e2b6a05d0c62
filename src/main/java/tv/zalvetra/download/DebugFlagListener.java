/*
 * Keeps OuyaDownloadManager's debug logging flag matching the SystemConfig debug setting whenever
 * configuration changes.
 */
package tv.zalvetra.download;

import tv.zalvetra.console.common.ConfigListener;
import tv.zalvetra.console.common.SystemConfig;

final class DebugFlagListener implements ConfigListener {

    @Override
    public void onConfigChanged() {
        OuyaDownloadManager.debugLogging = SystemConfig.isDebug();
    }
}
