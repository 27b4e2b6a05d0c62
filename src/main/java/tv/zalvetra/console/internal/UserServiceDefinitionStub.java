/*
 * Service-side receiver for user service requests. onTransact checks the interface token, reads
 * each code's arguments in the order the proxy wrote them, and calls the matching abstract method
 * that a subclass implements. Callback binders are turned back into listener objects through the
 * listener stubs' asInterface, so the service can answer later by calling them. asInterface gives
 * callers either this object, when it lives in the same process, or a proxy for a remote binder.
 */
package tv.zalvetra.console.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UserServiceDefinitionStub extends Binder implements UserServiceDefinition {

    public UserServiceDefinitionStub() {
        // Registers this object so asInterface in the same process returns it directly.
        this.attachInterface(this, "tv.zalvetra.console.internal.IUserServiceDefinition");
    }

    /**
     * For example, a binder registered by this constructor in the same process yields the stub
     * itself, so calls become plain method calls with no parceling. A binder from another process
     * yields a new UserServiceDefinitionProxy.
     */
    public static UserServiceDefinition asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface iface = obj.queryLocalInterface("tv.zalvetra.console.internal.IUserServiceDefinition");
            if (iface != null && iface instanceof UserServiceDefinition) {
                return (UserServiceDefinition) iface;
            } else {
                return new UserServiceDefinitionProxy(obj);
            }
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("tv.zalvetra.console.internal.IUserServiceDefinition");
                return true;
            case 1:
                data.enforceInterface("tv.zalvetra.console.internal.IUserServiceDefinition");
                this.redeemVoucher(
                    data.readString(), StringListenerStub.asInterface(data.readStrongBinder())
                );
                // Nothing is written to reply, since the proxy sends every request one-way and no
                // reply parcel comes back.
                return true;
            case 2:
                data.enforceInterface("tv.zalvetra.console.internal.IUserServiceDefinition");
                this.addAccount(
                    VoidListenerStub.asInterface(data.readStrongBinder())
                );
                return true;
            case 3:
                data.enforceInterface("tv.zalvetra.console.internal.IUserServiceDefinition");
                // Six strings are read in argument order; Java evaluates arguments left to right,
                // so the first string read becomes the first parameter.
                this.onPurchaseUpdated(
                    data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(),
                    VoidListenerStub.asInterface(data.readStrongBinder())
                );
                return true;
            case 4:
                data.enforceInterface("tv.zalvetra.console.internal.IUserServiceDefinition");
                // A null binder becomes a null listener, because asInterface returns null for
                // null.
                this.getCreditCardInfo(
                    CreditCardInfoListenerStub.asInterface(data.readStrongBinder())
                );
                return true;
            case 5:
                data.enforceInterface("tv.zalvetra.console.internal.IUserServiceDefinition");
                this.onPurchaseCancelled(
                    data.readString(), VoidListenerStub.asInterface(data.readStrongBinder())
                );
                return true;
            case 6:
                data.enforceInterface("tv.zalvetra.console.internal.IUserServiceDefinition");
                this.onPurchaseUpdatedById(
                    data.readString(), VoidListenerStub.asInterface(data.readStrongBinder())
                );
                return true;
            case 7:
                data.enforceInterface("tv.zalvetra.console.internal.IUserServiceDefinition");
                // Code 7 reads only a binder, with no string ahead of it, unlike codes 1, 9 and
                // 10.
                this.onStringListenerAttached(
                    StringListenerStub.asInterface(data.readStrongBinder())
                );
                return true;
            case 8:
                data.enforceInterface("tv.zalvetra.console.internal.IUserServiceDefinition");
                // Seven strings here against six for code 3; the counts must stay in step with
                // addCreditCard in the proxy.
                this.addCreditCard(
                    data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), 
                    VoidListenerStub.asInterface(data.readStrongBinder())
                );
                return true;
            case 9:
                data.enforceInterface("tv.zalvetra.console.internal.IUserServiceDefinition");
                // Codes 1, 9 and 10 share the same layout and differ only in the method they
                // reach.
                this.redeemVoucherWithCredit(
                    data.readString(), StringListenerStub.asInterface(data.readStrongBinder())
                );
                return true;
            case 10:
                data.enforceInterface("tv.zalvetra.console.internal.IUserServiceDefinition");
                this.onStringCleared(
                    data.readString(), StringListenerStub.asInterface(data.readStrongBinder())
                );
                return true;
            case 11:
                data.enforceInterface("tv.zalvetra.console.internal.IUserServiceDefinition");
                this.onPurchaseListenerDetached(
                    VoidListenerStub.asInterface(data.readStrongBinder())
                );
                return true;
        }
        // Any code not handled above goes to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
