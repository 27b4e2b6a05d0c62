/*
 * Declares an empty package-private class with no fields or methods.
 */
package tv.zalvetra.console.api;

class ApiPlaceholder {
}
