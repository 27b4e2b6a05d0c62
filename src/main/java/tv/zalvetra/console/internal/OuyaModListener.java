/*
 * Binder callback contract for mod objects: one call delivers a mod, and the other delivers a mod
 * with a result code, a message and extra data.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import tv.zalvetra.console.api.content.OuyaMod;

public interface OuyaModListener extends IInterface {
    public void onMod(final OuyaMod mod) throws RemoteException;

    public void onModResult(final OuyaMod mod, int code, final String message, final Bundle optionalData) throws RemoteException;
}
