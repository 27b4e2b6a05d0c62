/*
 * Service-side dispatcher for the store contract: onTransact checks the interface token, reads
 * each call's arguments from the parcel in parameter order, converts binder arguments to listeners
 * through their stubs' asInterface, and invokes the abstract method a subclass implements.
 * asInterface hands callers the local object in-process, or a StoreServiceProxy otherwise.
 * Optional parcelables and booleans each arrive behind a leading int, where zero means null or
 * false.
 */
package tv.zalvetra.console.internal;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tv.zalvetra.console.api.Product;
import tv.zalvetra.console.api.Purchasable;
import tv.zalvetra.console.api.UserInfo;
import tv.zalvetra.console.api.content.OuyaMod;

public abstract class StoreServiceDefinitionStub extends Binder implements StoreServiceDefinition {
    /**
     * Must equal the token the caller writes, because enforceInterface throws SecurityException on
     * a mismatch.
     */
    private static final String DESCRIPTOR = "tv.zalvetra.console.internal.IStoreServiceDefinition";

    public StoreServiceDefinitionStub() {
        // Registers this object so asInterface in the same process returns it directly.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static StoreServiceDefinition asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        // Any binder whose local interface is not a StoreServiceDefinition is wrapped in a proxy,
        // so a foreign local object is never cast.
        if (local == null || !(local instanceof StoreServiceDefinition)) {
            return new StoreServiceProxy(obj);
        }
        return (StoreServiceDefinition) local;
    }

    // Calls on this interface write no reply.
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only case 16 reads into this flag, and it stays false unless the parcel's int is
        // nonzero.
        boolean flag = false;
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                queryStore(data.readString(), StringListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                queryList(data.readString(), AppDetailsListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                registerAppDescriptionListener(AppDescriptionListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 4:
                data.enforceInterface(DESCRIPTOR);
                queryItem(data.readString(), AppDescriptionListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 5:
                data.enforceInterface(DESCRIPTOR);
                registerTagListListener(TagListListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 6:
                data.enforceInterface(DESCRIPTOR);
                // Reads a UserInfo presence flag and an optional UserInfo, then a second int for
                // the boolean, then the listener binder; for the ints 1 and 0 the call receives a
                // UserInfo and false.
                registerConsole(data.readInt() != 0 ? (UserInfo) UserInfo.CREATOR.createFromParcel(data) : null, data.readInt() != 0, VoidListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 7:
                data.enforceInterface(DESCRIPTOR);
                resendEmail(data.readString(), VoidListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 8:
                data.enforceInterface(DESCRIPTOR);
                unregisterAppDescriptionListener(AppDescriptionListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 9:
                data.enforceInterface(DESCRIPTOR);
                registerConsoleSimple(VoidListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 10:
                data.enforceInterface(DESCRIPTOR);
                removeUserListener(data.readString(), VoidListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 11:
                data.enforceInterface(DESCRIPTOR);
                // Same optional UserInfo encoding as case 6, but with no boolean before the
                // listener.
                queryUserInfo(data.readInt() != 0 ? (UserInfo) UserInfo.CREATOR.createFromParcel(data) : null, VoidListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 12:
                data.enforceInterface(DESCRIPTOR);
                getCachedUserInfo(UserInfoListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 13:
                data.enforceInterface(DESCRIPTOR);
                registerStoreStructureListener(StoreStructureListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 14:
                data.enforceInterface(DESCRIPTOR);
                removeListener(data.readString(), StringListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 15:
                data.enforceInterface(DESCRIPTOR);
                unregisterUserInfoListener(UserInfoListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 16:
                data.enforceInterface(DESCRIPTOR);
                // This string becomes sendRequest's first argument.
                String id = data.readString();
                // Any nonzero int, not only 1, makes the boolean true.
                if (data.readInt() != 0) {
                    flag = true;
                }
                sendRequest(id, flag, StringListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 17:
                data.enforceInterface(DESCRIPTOR);
                // Both strings are read in order, so the first string on the wire is the id and
                // the second the value.
                requestReceipt(data.readString(), data.readString(), StringListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 18:
                data.enforceInterface(DESCRIPTOR);
                putRequest(data.readString(), data.readString(), StringListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 19:
                data.enforceInterface(DESCRIPTOR);
                // Two independent presence flags: a parcel of string, 1, Product, 0, binder yields
                // a Product with a null Purchasable.
                purchaseProduct(data.readString(), data.readInt() != 0 ? (Product) Product.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? (Purchasable) Purchasable.CREATOR.createFromParcel(data) : null, StringListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 20:
                data.enforceInterface(DESCRIPTOR);
                cancelQuery(data.readString(), StringListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 21:
                data.enforceInterface(DESCRIPTOR);
                checkReceipt(data.readString(), data.readString(), StringListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 22:
                data.enforceInterface(DESCRIPTOR);
                // Same encoding as the purchasing contract's purchase call, dispatched to
                // purchaseItemWithCallback.
                purchaseItemWithCallback(data.readString(), data.readInt() != 0 ? (Purchasable) Purchasable.CREATOR.createFromParcel(data) : null, StringListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 23:
                data.enforceInterface(DESCRIPTOR);
                // The first three values go into locals before the call; Java evaluates the
                // remaining arguments left to right, so the wire order is id, mod flag and mod,
                // first Uri flag and Uri, second Uri flag and Uri, two strings, listener.
                String uploadId = data.readString();
                OuyaMod uploadedMod = data.readInt() != 0 ? (OuyaMod) OuyaMod.CREATOR.createFromParcel(data) : null;
                Uri uploadUri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                uploadMod(uploadId, uploadedMod, uploadUri, data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null, data.readString(), data.readString(), StringListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case 24:
                data.enforceInterface(DESCRIPTOR);
                // Same layout and read order as case 23, dispatched to updateMod.
                String updateId = data.readString();
                OuyaMod updatedMod = data.readInt() != 0 ? (OuyaMod) OuyaMod.CREATOR.createFromParcel(data) : null;
                Uri updateUri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                updateMod(updateId, updatedMod, updateUri, data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null, data.readString(), data.readString(), StringListenerStub.asInterface(data.readStrongBinder()));
                return true;
            case IBinder.INTERFACE_TRANSACTION:
                // The descriptor query is the only case here that writes to the reply.
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                // Unrecognized codes fall through to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
