/*
 * Empty package-private class with no members or behaviour.
 */
package tv.zalvetra.console.ui;

class UiUtils {
}
