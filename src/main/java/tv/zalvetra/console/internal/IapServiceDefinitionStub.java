/*
 * Service-side dispatcher for the purchasing contract: onTransact maps each transaction code to
 * one abstract method, reading arguments from the parcel in parameter order and turning each
 * incoming binder into a listener through that listener stub's asInterface. asInterface gives
 * callers the in-process object when the binder's local interface matches, else an
 * IapServiceDefinitionProxy. Each handled call writes a no-exception reply only after the method
 * returns.
 */
package tv.zalvetra.console.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tv.zalvetra.console.api.Purchasable;

public abstract class IapServiceDefinitionStub extends Binder implements IapServiceDefinition {
    private static final String DESCRIPTOR = "tv.zalvetra.console.internal.IIapServiceDefinition";

    public static IapServiceDefinition asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        // A binder whose local interface is some other type is wrapped in a proxy, not cast.
        if (local == null || !(local instanceof IapServiceDefinition)) {
            return new IapServiceDefinitionProxy(obj);
        }
        return (IapServiceDefinition) local;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                disconnect();
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                // The product list is rebuilt as a typed ArrayList of Purchasable parcels; a null
                // listener binder becomes a null listener through asInterface.
                requestProducts(data.readString(), data.createTypedArrayList(Purchasable.CREATOR), ProductListListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                // A nonzero int flag means a Purchasable parcel follows; zero passes null.
                purchaseItem(data.readString(), data.readInt() != 0 ? (Purchasable) Purchasable.CREATOR.createFromParcel(data) : null, StringListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface(DESCRIPTOR);
                queryPurchases(data.readString(), StringListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface(DESCRIPTOR);
                consumePurchase(data.readString(), StringListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 6:
                data.enforceInterface(DESCRIPTOR);
                // Same layout as case 2 with a page int read between the id and the list.
                requestProductsPage(data.readString(), data.readInt(), data.createTypedArrayList(Purchasable.CREATOR), ProductListListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface(DESCRIPTOR);
                cancelPurchase(data.readString(), StringListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 8:
                data.enforceInterface(DESCRIPTOR);
                // The Bundle is optional through its leading flag, and the BundleListener binder
                // follows it.
                setupWithCallback(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null, BundleListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case IBinder.INTERFACE_TRANSACTION:
                // Writes the descriptor so the caller can check which interface it reached.
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
