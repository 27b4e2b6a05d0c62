/*
 * Client-side Binder proxy for SystemUpdaterService. Each call writes the interface token and
 * arguments in the order SystemUpdaterServiceStub.onTransact reads them, and sends them with the
 * matching transaction code. It then reads back any remote exception and the result.
 */
package tv.zalvetra.systemupdater;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class SystemUpdaterServiceProxy implements SystemUpdaterService
{
    private IBinder remote;
    
    SystemUpdaterServiceProxy(IBinder remote)
    {
        this.remote = remote;
    }
    
    @Override
    public IBinder asBinder()
    {
        return remote;
    }
    
    @Override
    public boolean applyUpdate(String updateFile) throws RemoteException
    {
        // Both parcels come from the pool and are recycled in finally, also when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;

        try
        {
            data.writeInterfaceToken("tv.zalvetra.systemupdater.ISystemUpdaterService");
            data.writeString(updateFile);
            remote.transact(SystemUpdaterServiceStub.TRANSACTION_applyUpdate, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply, before any result is
            // read.
            reply.readException();
            // The boolean arrives as an int; any non-zero value means true.
            result = (0 != reply.readInt());
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
        return result;
    }
    
    @Override
    public void registerUpdateListener(boolean setupMode, boolean forceCheck, UpdateInformationListener callback) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken("tv.zalvetra.systemupdater.ISystemUpdaterService");
            _data.writeInt(setupMode ? 1 : 0);
            _data.writeInt(forceCheck ? 1 : 0);
            // A null callback is sent as a null binder, which the stub's asInterface turns back
            // into null.
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(SystemUpdaterServiceStub.TRANSACTION_registerUpdateListener, _data, _reply, 0);
            _reply.readException();
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
    }
}
