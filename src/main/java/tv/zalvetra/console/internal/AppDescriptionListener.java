/*
 * Callback contract that a remote service uses to hand back application descriptions, then a
 * result code with a message and a bundle, then completion.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AppDescriptionListener extends IInterface {
    public void onAppDescriptions(List appDescList) throws RemoteException;

    public void onResult(int code, String message, Bundle bundle) throws RemoteException;

    public void onComplete() throws RemoteException;
}
