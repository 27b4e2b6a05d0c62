/*
 * Base for update-information callbacks received over Binder. A subclass implements the three
 * listener methods, and onTransact decodes each incoming call and dispatches it to them.
 * asInterface gives back the local object for a binder created in this process, and a proxy
 * wrapper otherwise.
 */
package tv.zalvetra.systemupdater;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UpdateInformationListenerStub extends Binder implements UpdateInformationListener
{
    public UpdateInformationListenerStub()
    {
        // Attaching itself under the descriptor makes queryLocalInterface on this binder return
        // the object, so asInterface skips the proxy within the same process.
        this.attachInterface(this, "tv.zalvetra.systemupdater.IUpdateInformationListener");
    }
    
    public static UpdateInformationListener asInterface(IBinder binder)
    {
        if (binder == null)
        {
            return null;
        }
        IInterface iin = binder.queryLocalInterface("tv.zalvetra.systemupdater.IUpdateInformationListener");
        if (iin != null && iin instanceof UpdateInformationListener)
        {
            return (UpdateInformationListener)iin;
        }
        // Binders without a matching local interface are wrapped in
        // UpdateInformationListenerProxy.
        return new UpdateInformationListenerProxy(binder);
    }
    
    @Override
    public android.os.IBinder asBinder()
    {
        return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        switch (code)
        {
            case INTERFACE_TRANSACTION:
            {
                reply.writeString("tv.zalvetra.systemupdater.IUpdateInformationListener");
                return true;
            }
            case TRANSACTION_onUpdateMessage:
            {
                data.enforceInterface("tv.zalvetra.systemupdater.IUpdateInformationListener");
                final String text = data.readString();
                this.onUpdateMessage(text);
                // The reply carries only the no-exception marker, since these callbacks return
                // nothing.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onUpdateInfo:
            {
                data.enforceInterface("tv.zalvetra.systemupdater.IUpdateInformationListener");
                final int type = data.readInt();
                final String title = data.readString();
                // An int flag comes before the bundle: 0 means null, and any other value means a
                // bundle follows in the parcel.
                Bundle extras = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
                this.onUpdateInfo(type, title, extras);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onUpdateDone:
            {
                data.enforceInterface("tv.zalvetra.systemupdater.IUpdateInformationListener");
                this.onUpdateDone();
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
    
    /**
     * Consecutive codes starting at FIRST_CALL_TRANSACTION; whoever sends these calls must use the
     * same value for each method.
     */
    static final int TRANSACTION_onUpdateMessage = (IBinder.FIRST_CALL_TRANSACTION);
    static final int TRANSACTION_onUpdateInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onUpdateDone = (IBinder.FIRST_CALL_TRANSACTION + 2);
}
