/*
 * Sort orders for search; SearchTask sends the constant's name to the service as text.
 */
package tv.zalvetra.console.api.content;

public enum SearchOrder {
   Rating,
   CreatedAt,
   UpdatedAt
}
