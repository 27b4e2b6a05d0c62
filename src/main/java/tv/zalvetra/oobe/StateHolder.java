package tv.zalvetra.oobe;

import tv.zalvetra.console.common.StatusFlags;

/**
 * Status flags and an enabled flag held together.
 */
final class StateHolder {
    StatusFlags info;
    boolean enabled;
}
