/*
 * Callback contract that delivers lists of Tag objects, a status code with message and an optional
 * error Bundle, and a completion signal, each callable over Binder.
 */
package tv.zalvetra.console.internal;

import java.util.List;

import tv.zalvetra.console.api.store.Tag;

public interface ITagListListener extends android.os.IInterface {

	public void onTagsReceived(List<Tag> tags) throws android.os.RemoteException;

	public void onResult(int statusCode, String message, android.os.Bundle errorBundle) throws android.os.RemoteException;
	
	public void onComplete() throws android.os.RemoteException;
}
