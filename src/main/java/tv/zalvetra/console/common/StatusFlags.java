package tv.zalvetra.console.common;

/**
 * Outcome of an update check: whether the update is already downloaded, the id of its download
 * (null if none), and a package-private flag for an incremental update.
 */
public final class StatusFlags {
    public boolean downloadFinished = false;
    public Long downloadId = null;
    boolean incremental = false;
}
