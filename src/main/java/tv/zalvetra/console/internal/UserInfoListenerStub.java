/*
 * Receiving side of the user-info callback. The constructor registers this object under the
 * descriptor, and asInterface either returns a local object or wraps a remote binder in a
 * UserInfoListenerProxy. onTransact maps code 1 to onUserInfoReceived, 2 to onResult and 3 to
 * onComplete, reading each argument in the order the sender wrote it.
 */
package tv.zalvetra.console.internal;

import tv.zalvetra.console.api.UserInfo;

public abstract class UserInfoListenerStub extends android.os.Binder implements IUserInfoListener {
	
	public UserInfoListenerStub() {
		// With this registration, queryLocalInterface finds this object in-process, so asInterface
		// returns it without a proxy.
		this.attachInterface(this, "tv.zalvetra.console.internal.IUserInfoListener");      
	}
	
	/**
	 * Cast an IBinder object into an IUserInfoListener interface, generating a
	 * proxy if needed.
	 */
	public static IUserInfoListener asInterface(android.os.IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// The descriptor string must match the one attachInterface used, or local lookups fall
		// through to the proxy.
		android.os.IInterface iin = obj.queryLocalInterface("tv.zalvetra.console.internal.IUserInfoListener");
		if (((iin!=null)&&(iin instanceof IUserInfoListener))) {
			return ((IUserInfoListener)iin);
		}
		return new UserInfoListenerProxy(obj);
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
				// This answers the descriptor query with the interface name.
				reply.writeString("tv.zalvetra.console.internal.IUserInfoListener");
				return true;
			}
			case 1: {
				data.enforceInterface("tv.zalvetra.console.internal.IUserInfoListener");
				UserInfo _arg0;
				// A zero marker yields null. A nonzero marker means UserInfo fields follow, and
				// they are built through UserInfo.CREATOR.
				if ((0 != data.readInt())) {
					// The cast narrows the created object to UserInfo and would throw
					// ClassCastException if the creator produced another type.
					_arg0 = (UserInfo) UserInfo.CREATOR.createFromParcel(data);
				}
				else {
					_arg0 = null;
				}
				this.onUserInfoReceived(_arg0);
				reply.writeNoException();
				return true;
			}
			case 2: {
				data.enforceInterface("tv.zalvetra.console.internal.IUserInfoListener");
				int _arg0;
				_arg0 = data.readInt();
				String _arg1;
				_arg1 = data.readString();
				android.os.Bundle _arg2;
				// After the status int and message, a nonzero marker means a Bundle follows; zero
				// gives null.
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
				data.enforceInterface("tv.zalvetra.console.internal.IUserInfoListener");
				this.onComplete();
				reply.writeNoException();
				return true;
			}
		}
		// Codes other than the three above go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
	
}
