/*
 * Declares an empty package-private class with no members.
 */
package tv.zalvetra.systemupdater;

class UpdaterPlaceholder {
}
