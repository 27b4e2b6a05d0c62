package tv.zalvetra.console.api;

/**
 * Kinds of device the console software runs on; ConsoleApi.getDeviceType matches a name against
 * Build.DEVICE.
 */
public enum DeviceType {
    /**
     * Any other Android device, such as this one.
     */
    GENERIC,
    /**
     * Chosen when Build.DEVICE equals "mojo", ignoring case.
     */
    MOJO
}
