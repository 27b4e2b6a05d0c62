/*
 * Callback contract for a remote image load: the loaded bitmap, then a completion signal.
 */
package tv.zalvetra.console.internal;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public interface ImageLoadedListener extends IInterface {
    void onImageLoaded(Bitmap image) throws RemoteException;
    void onComplete() throws RemoteException;
}
