package tv.zalvetra.console.common;

/**
 * Per-item status: whether enabled, last-seen time (null if never seen), and a package-private
 * pending flag.
 */
public final class StatusFlags {
    public boolean enabled = false;
    public Long lastSeen = null;
    boolean pending = false;
}
