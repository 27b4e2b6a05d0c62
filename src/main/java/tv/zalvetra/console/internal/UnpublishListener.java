/*
 * Callback interface through which an unpublish request reports either success for a mod or an
 * error code with text.
 */
package tv.zalvetra.console.internal;

import android.os.IInterface;
import android.os.RemoteException;

import tv.zalvetra.console.api.content.OuyaMod;

public interface UnpublishListener extends IInterface {
   public void onUnpublished(OuyaMod mod) throws RemoteException;

   public void onUnpublishError(OuyaMod mod, int errorCode, String errorInfo) throws RemoteException;
}
