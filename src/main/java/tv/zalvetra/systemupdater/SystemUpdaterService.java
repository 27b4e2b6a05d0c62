/*
 * Binder interface of the updater service: register a callback for update information, and apply
 * an update file, returning whether it succeeded.
 */
package tv.zalvetra.systemupdater;

import android.os.IInterface;
import android.os.RemoteException;

public interface SystemUpdaterService extends IInterface
{
    public void registerUpdateListener(boolean setupMode, boolean forceCheck, UpdateInformationListener callback) throws RemoteException;
    public boolean applyUpdate(String updateFile) throws RemoteException;
}
