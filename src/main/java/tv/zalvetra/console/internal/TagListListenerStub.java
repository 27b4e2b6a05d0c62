/*
 * Receiving side of the tag-list callback. onTransact decodes codes 1, 2 and 3 into calls to
 * onTagsReceived, onResult and onComplete on a subclass. Each payload is read in the same order
 * the sender wrote it. asInterface returns a matching local object when queryLocalInterface finds
 * one, and a TagListListenerProxy otherwise.
 */
package tv.zalvetra.console.internal;

import java.util.List;

import tv.zalvetra.console.api.store.Tag;

public abstract class TagListListenerStub extends android.os.Binder implements ITagListListener {
	
	/**
	 * Cast an IBinder object into an ITagListListener interface, generating a
	 * proxy if needed.
	 */
	public static ITagListListener asInterface(android.os.IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// Only an object of the right type is returned as is; anything else, including a remote
		// binder, is wrapped in a proxy.
		android.os.IInterface iin = obj.queryLocalInterface("tv.zalvetra.console.internal.ITagListListener");
		if (((iin!=null)&&(iin instanceof ITagListListener))) {
			return ((ITagListListener)iin);
		}
		return new TagListListenerProxy(obj);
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
			case INTERFACE_TRANSACTION: {
				// This replies with the descriptor so the caller can confirm the interface.
				reply.writeString("tv.zalvetra.console.internal.ITagListListener");
				return true;
			}
			case 1: {
				data.enforceInterface("tv.zalvetra.console.internal.ITagListListener");
				List<Tag> _arg0;
				// createTypedArrayList reads a count, then that many Tag objects through
				// Tag.CREATOR. A negative count yields a null list, so onTagsReceived can receive
				// null.
				_arg0 = data.createTypedArrayList(Tag.CREATOR);
				onTagsReceived(_arg0);
				reply.writeNoException();
				return true;
			}
			case 2: {
				data.enforceInterface("tv.zalvetra.console.internal.ITagListListener");
				int _arg0;
				_arg0 = data.readInt();
				String _arg1;
				_arg1 = data.readString();
				android.os.Bundle _arg2;
				// A nonzero marker means a Bundle follows, and zero passes null. The status int
				// and message are read before it.
				if ((0 != data.readInt())) {
					_arg2 = android.os.Bundle.CREATOR.createFromParcel(data);
				}
				else {
					_arg2 = null;
				}
				onResult(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			case 3: {
				data.enforceInterface("tv.zalvetra.console.internal.ITagListListener");
				onComplete();
				reply.writeNoException();
				return true;
			}
		}
		// Unknown codes are left to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
	
}
