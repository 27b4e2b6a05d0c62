/*
 * Callback contract over binder that delivers a Bundle payload, then a result code with a message
 * and an optional bundle, then completion.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleListener extends IInterface {
    void onBundle(Bundle bundle) throws RemoteException;
    void onResult(int code, String message, Bundle bundle) throws RemoteException;
    void onComplete() throws RemoteException;
}
