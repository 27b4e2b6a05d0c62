/*
 * Receiving side of the string callback. onTransact turns codes 1, 2 and 3 into calls to
 * onStringReceived, onResult and onComplete on the subclass. asInterface gives callers either the
 * local object or a proxy.
 */
package tv.zalvetra.console.internal;

public abstract class StringListenerStub extends android.os.Binder implements IStringListener {
	
	public StringListenerStub() {
		// Registering under the descriptor lets queryLocalInterface in asInterface return this
		// object directly in-process, so same-process calls skip parceling.
		this.attachInterface(this, "tv.zalvetra.console.internal.IStringListener");      
	}
	
	/**
	 * Cast an IBinder object into an IStringListener interface, generating a
	 * proxy if needed.
	 */
	public static IStringListener asInterface(android.os.IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// If no local object matches, obj is a remote binder and gets wrapped in a
		// StringListenerProxy.
		android.os.IInterface iin = obj.queryLocalInterface("tv.zalvetra.console.internal.IStringListener");
		if (((iin!=null)&&(iin instanceof IStringListener))) {
			return ((IStringListener)iin);
		}
		return new StringListenerProxy(obj);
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
				// This answers the descriptor query with the same string that attachInterface
				// registered.
				reply.writeString("tv.zalvetra.console.internal.IStringListener");
				return true;
			}
			case 1: {
				data.enforceInterface("tv.zalvetra.console.internal.IStringListener");
				String _arg0;
				// readString returns null when the sender wrote a null string, so onStringReceived
				// must accept null.
				_arg0 = data.readString();
				this.onStringReceived(_arg0);
				reply.writeNoException();
				return true;
			}
			case 2: {
				data.enforceInterface("tv.zalvetra.console.internal.IStringListener");
				int _arg0;
				_arg0 = data.readInt();
				String _arg1;
				_arg1 = data.readString();
				android.os.Bundle _arg2;
				// Status and message are read first, then a nonzero marker means a Bundle follows,
				// and zero passes null.
				if ((0 != data.readInt())) {
					_arg2 = android.os.Bundle.CREATOR.createFromParcel(data);
				}
				else {
					_arg2 = null;
				}
				this.onResult(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			case 3: {
				data.enforceInterface("tv.zalvetra.console.internal.IStringListener");
				this.onComplete();
				reply.writeNoException();
				return true;
			}
		}
		// Any other code falls through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
	
}
