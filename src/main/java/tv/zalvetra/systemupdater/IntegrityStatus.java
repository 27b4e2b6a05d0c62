/*
 * Result of onRetry's checks: success, failed file check, or modified system.
 */
package tv.zalvetra.systemupdater;

public enum IntegrityStatus {
    Success,
    UpdateFileMD5,
    SystemModified
}
