/*
 * A Purchasable subtype that adds no members of its own.
 */
package tv.zalvetra.console.internal;

import tv.zalvetra.console.api.Purchasable;

public class OuyaPurchasable extends Purchasable {}
