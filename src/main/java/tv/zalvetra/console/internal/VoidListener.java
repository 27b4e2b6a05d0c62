/*
 * Binder callback contract for requests that return no value: a message, then a result code with a
 * message and an optional bundle, then completion.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface VoidListener extends IInterface {
    void onMessage(String message) throws RemoteException;
    void onResult(int code, String message, Bundle bundle) throws RemoteException;
    void onComplete() throws RemoteException;
}
