package tv.zalvetra.console.internal;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import tv.zalvetra.console.api.content.OuyaMod;

/**
 * Callback contract for mod search results and errors.
 */
public interface SearchListener extends IInterface {
   /**
    * The list crosses binder as a generic list of OuyaMods.
    */
   public void onResults(List<OuyaMod> list, int count) throws RemoteException;

   public void onError(int errorCode, String errorInfo) throws RemoteException;
}
