package tv.zalvetra.console.internal;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Callback contract for mod search results and errors.
 */
public interface SearchListener extends IInterface {
   /**
    * The list is untyped because it crosses binder as a generic list.
    */
   public void onResults(List list, int emitterId) throws RemoteException;

   public void onError(int errorCode, String errorInfo) throws RemoteException;
}
