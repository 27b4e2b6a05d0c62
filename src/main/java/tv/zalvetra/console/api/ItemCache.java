/*
 * Bundles sparse item maps, checked flags and three Vectors (listeners, pending, history) owned by
 * one InputStateTracker; every collection starts empty and is exposed as a public field for direct
 * use.
 */
package tv.zalvetra.console.api;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Vector;

class ItemCache {
	final InputStateTracker owner;
	public SparseArray sparseItems;
	public SparseBooleanArray checkedItems;
	public Vector listeners;
	public Vector pending;
	public SparseArray indexedItems;
	public Vector history;
	
	ItemCache(InputStateTracker owner) {
		this.owner = owner;
		sparseItems = new SparseArray();
		checkedItems = new SparseBooleanArray();
		listeners = new Vector();
		pending = new Vector();
		indexedItems = new SparseArray();
		history = new Vector();
	}
}
