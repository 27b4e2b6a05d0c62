/*
 * Callback contract for one remote request for app details: the details object, then a result code
 * with a message and an optional bundle, then completion.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import tv.zalvetra.console.api.store.AppDetails;

public interface AppDetailsListener extends IInterface {
    public void onAppDetails(AppDetails appDetails) throws RemoteException;

    public void onResult(int code, String message, Bundle bundle) throws RemoteException;

    public void onComplete() throws RemoteException;
}
