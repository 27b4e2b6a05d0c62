package tv.zalvetra.console.api;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

/**
 * The base class which provides generic exception handling code
 */
public abstract class RemoteCallRunnable implements Runnable {
	protected ResponseListener callback;
	
	// Describes the call in the error log
	private String description;
	
	public RemoteCallRunnable(ResponseListener cb, String description) {
		callback = cb;
		this.description = description;
	}

	@Override
	public void run() {
		try {
			execute();
		} catch (RemoteException e) {
			Log.e("OUYASDK", "Remote exception while "+description, e);
			// Error 3003 is reported with an empty message and an empty bundle. A null callback
			// here would throw.
			callback.onError(3003, "", new Bundle());
		}
	}
	
	abstract void execute() throws RemoteException;

}
