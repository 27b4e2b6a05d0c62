package tv.zalvetra.console.common;

/**
 * Listener interface for config updates
 */
public interface ConfigListener {
    /**
     * Called when configuration changes
     */
    void onConfigChanged();
}
