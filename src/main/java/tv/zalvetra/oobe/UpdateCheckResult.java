package tv.zalvetra.oobe;

import tv.zalvetra.console.common.StatusFlags;

/**
 * Status flags and a failed flag held together.
 */
final class UpdateCheckResult {
    StatusFlags info;
    /**
     * False by default, so a new result counts as not failed.
     */
    boolean failed;
}
