package tv.zalvetra.console.api;

/**
 * Owner of the input state holders (CheckedItemState, ItemCache, PointInfo, PointerInfo,
 * SelectionState, TouchInfo).
 */
class InputStateTracker {
}
