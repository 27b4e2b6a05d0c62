/*
 * Declares an empty package-private class with no members or behavior.
 */
package tv.zalvetra.console.api.content;

class EmptyPlaceholder {
}
