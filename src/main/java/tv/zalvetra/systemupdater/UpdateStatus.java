/*
 * Outcome values passed to onUpdateResult of updater activities.
 */
package tv.zalvetra.systemupdater;

public enum UpdateStatus {
    UpdateSuccessful,
    DownloadFailed,
    ValidationFailed,
    ApplyFailed
}
