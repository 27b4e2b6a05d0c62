/*
 * Turns each update-listener callback into a Parcel and sends it through the held IBinder, using
 * one transaction code per method. Every call writes the interface token first and then the
 * arguments, in the order the receiving stub reads them. After transact it calls readException, so
 * an exception recorded on the far side is thrown here. Both parcels are obtained anew for each
 * call and recycled in finally, so they go back to the pool even when transact or readException
 * throws.
 */
package tv.zalvetra.systemupdater;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the update listener: writes each callback into a parcel and sends it to the
 * remote binder, then waits for the reply the stub always writes.
 */
class UpdateInformationListenerProxy implements UpdateInformationListener
{
    /**
     * Binder of the listening side; every callback goes through it, and asBinder returns it
     * unchanged.
     */
    private IBinder remote;
    
    UpdateInformationListenerProxy(IBinder remote)
    {
        this.remote = remote;
    }
    
    @Override
    public IBinder asBinder()
    {
        return remote;
    }
    
    @Override
    public void onUpdateMessage(String message) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            // The receiving side checks this token before it reads any argument, so it must come
            // first and match that side's descriptor.
            _data.writeInterfaceToken("tv.zalvetra.systemupdater.IUpdateInformationListener");
            _data.writeString(message);
            remote.transact(UpdateInformationListenerStub.TRANSACTION_onUpdateMessage, _data, _reply, 0);
            // Flag 0 makes transact wait for the reply; readException then rethrows any exception
            // the remote method wrote into it.
            _reply.readException();
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
    }
    
    @Override
    public void onUpdateInfo(int type, String title, Bundle extras) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken("tv.zalvetra.systemupdater.IUpdateInformationListener");
            _data.writeInt(type);
            _data.writeString(title);
            // The int flag before the bundle says whether one follows; 0 stands for null extras.
            if (extras != null)
            {
                _data.writeInt(1);
                extras.writeToParcel(_data, 0);
            }
            else
            {
                _data.writeInt(0);
            }
            remote.transact(UpdateInformationListenerStub.TRANSACTION_onUpdateInfo, _data, _reply, 0);
            _reply.readException();
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
    }
    
    @Override
    public void onUpdateDone() throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken("tv.zalvetra.systemupdater.IUpdateInformationListener");
            remote.transact(UpdateInformationListenerStub.TRANSACTION_onUpdateDone, _data, _reply, 0);
            _reply.readException();
        }
        finally
        {
            _reply.recycle();
            _data.recycle();
        }
    }
}
