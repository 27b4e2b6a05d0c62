/*
 * Server-side base for SystemUpdaterService. onTransact unpacks each incoming call in the order
 * SystemUpdaterServiceProxy writes it, invokes the subclass's implementation and writes the
 * result. asInterface turns a received binder into a usable interface.
 */
package tv.zalvetra.systemupdater;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SystemUpdaterServiceStub extends Binder implements SystemUpdaterService
{
    public static SystemUpdaterService asInterface(IBinder binder)
    {
        if (binder == null)
        {
            return null;
        }
        // Returns the object registered locally under this descriptor if it implements the
        // interface; otherwise the binder is wrapped in a proxy that forwards calls.
        IInterface iin = binder.queryLocalInterface("tv.zalvetra.systemupdater.ISystemUpdaterService");
        if (((iin != null) && (iin instanceof SystemUpdaterService)))
        {
            return ((SystemUpdaterService)iin);
        }
        return new SystemUpdaterServiceProxy(binder);
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        switch (code)
        {
            // Answers the framework's query for the interface descriptor.
            case INTERFACE_TRANSACTION:
                reply.writeString("tv.zalvetra.systemupdater.ISystemUpdaterService");
                return true;
            case TRANSACTION_applyUpdate:
                // Throws if the parcel's interface token does not match this descriptor.
                data.enforceInterface("tv.zalvetra.systemupdater.ISystemUpdaterService");
                boolean result = applyUpdate(data.readString());
                // The no-exception marker must come before the result, because the proxy calls
                // readException before reading the int.
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case TRANSACTION_registerUpdateListener:
                data.enforceInterface("tv.zalvetra.systemupdater.ISystemUpdaterService");
                registerUpdateListener(data.readInt() != 0, data.readInt() != 0, UpdateInformationListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
        }
        // Unknown codes fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
    
    /**
     * Proxy and stub share these constants, so the codes stay aligned; the argument order in
     * onTransact must still match what the proxy writes.
     */
    static final int TRANSACTION_applyUpdate = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_registerUpdateListener = IBinder.FIRST_CALL_TRANSACTION + 1;
}
