/*
 * Binder callback interface through which the updater service sends progress messages, typed
 * information with an optional Bundle, and completion.
 */
package tv.zalvetra.systemupdater;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface UpdateInformationListener extends IInterface {
    public void onUpdateMessage(String message) throws RemoteException;

    public void onUpdateInfo(int type, String title, Bundle extras) throws RemoteException;

    public void onUpdateDone() throws RemoteException;
}
