/*
 * Callback contract for product lookups over binder: a product list, a status code with message
 * and extras, and a done signal.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ProductListListener extends IInterface {
    public void onProducts(List list) throws RemoteException;

    public void onResultCode(int statusCode, String message, Bundle extras) throws RemoteException;

    public void onDone() throws RemoteException;
}
