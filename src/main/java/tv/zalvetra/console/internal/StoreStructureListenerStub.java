/*
 * Receiving side of the store-structure callback. onTransact decodes each incoming Binder
 * transaction and routes it to the IStoreStructureListener method that a subclass implements.
 * Codes 1, 2 and 3 map to onSectionReceived, onStructureResult and onStructureReady. The sender
 * must write arguments in the order read here.
 */
package tv.zalvetra.console.internal;

import tv.zalvetra.console.api.store.StoreSection;

public abstract class StoreStructureListenerStub extends android.os.Binder implements IStoreStructureListener {
	
	/**
	 * Cast an IBinder object into an IStoreStructureListener interface, generating a
	 * proxy if needed.
	 */
	public static IStoreStructureListener asInterface(android.os.IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// This looks for an object registered in this process under the descriptor. If none is
		// found, or it has the wrong type, obj is wrapped in a proxy that parcels each call.
		android.os.IInterface iin = obj.queryLocalInterface("tv.zalvetra.console.internal.IStoreStructureListener");
		if (((iin!=null)&&(iin instanceof IStoreStructureListener))) {
			return ((IStoreStructureListener)iin);
		}
		return new StoreStructureListenerProxy(obj);
	}

	/**
	 * @see android.os.IInterface#asBinder()
	 */
	@Override
	public android.os.IBinder asBinder() {
		return this;
	}

	/**
	 * @see android.os.Binder#onTransact(int, android.os.Parcel, android.os.Parcel, int)
	 */
	@Override
	public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
		switch (code) {
			// This answers the standard descriptor query, so the other side can check which
			// interface this binder serves.
			case INTERFACE_TRANSACTION: {
				reply.writeString("tv.zalvetra.console.internal.IStoreStructureListener");
				return true;
			}
			case 1: {
				// A parcel whose token names a different interface is rejected before any field is
				// read.
				data.enforceInterface("tv.zalvetra.console.internal.IStoreStructureListener");
				StoreSection _arg0;
				// A nonzero int means a StoreSection follows; zero gives the listener null.
				if ((0 != data.readInt())) {
					_arg0 = StoreSection.CREATOR.createFromParcel(data);
				}
				else {
					_arg0 = null;
				}
				onSectionReceived(_arg0);
				reply.writeNoException();
				return true;
			}
			case 2: {
				data.enforceInterface("tv.zalvetra.console.internal.IStoreStructureListener");
				int _arg0;
				_arg0 = data.readInt();
				String _arg1;
				_arg1 = data.readString();
				android.os.Bundle _arg2;
				// The status int and message come first, then a Bundle marker. Any nonzero marker,
				// not only 1, means a Bundle follows.
				if ((0 != data.readInt())) {
					_arg2 = android.os.Bundle.CREATOR.createFromParcel(data);
				}
				else {
					_arg2 = null;
				}
				onStructureResult(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			case 3: {
				data.enforceInterface("tv.zalvetra.console.internal.IStoreStructureListener");
				onStructureReady();
				reply.writeNoException();
				return true;
			}
		}
		// Codes not handled here go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
	
}
