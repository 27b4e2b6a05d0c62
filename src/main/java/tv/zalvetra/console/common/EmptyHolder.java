/*
 * A final class with no fields or methods beyond the implicit public constructor.
 */
package tv.zalvetra.console.common;

public final class EmptyHolder {
}
