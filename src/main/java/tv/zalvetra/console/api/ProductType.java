package tv.zalvetra.console.api;

/**
 * Describes the different types of purchases/receipts.
 */
public enum ProductType {
  ENTITLEMENT,
  CONSUMABLE,
  SUBSCRIPTION,
  /**
   * Represents an unknown product type
   */
  UNKNOWN;

  /**
   * Returns the type with the given ordinal, or UNKNOWN if it is out of range.
   */
  static ProductType fromOrdinal(int ordinal) {
    final ProductType[] values = values();
    // Any ordinal outside the valid range, including the -1 written for a null type, maps to
    // UNKNOWN.
    return ordinal >= 0 && ordinal < values.length ?
        values[ordinal] : ProductType.UNKNOWN;
  }

}
