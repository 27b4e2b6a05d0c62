/*
 * Callback contract that a store-structure request reports through: each section as it arrives, a
 * status code with message and an optional error Bundle, and a ready signal.
 */
package tv.zalvetra.console.internal;

import tv.zalvetra.console.api.store.StoreSection;

public interface IStoreStructureListener extends android.os.IInterface {

	public void onSectionReceived(StoreSection section) throws android.os.RemoteException;

	public void onStructureResult(int statusCode, String message, android.os.Bundle errorBundle) throws android.os.RemoteException;
	
	public void onStructureReady() throws android.os.RemoteException;

}
