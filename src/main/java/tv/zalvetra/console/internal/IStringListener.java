/*
 * Callback contract carrying string payloads, a status code with message and an optional error
 * Bundle, and a completion signal.
 */
package tv.zalvetra.console.internal;

public interface IStringListener extends android.os.IInterface {
	
	public void onStringReceived(String info) throws android.os.RemoteException;

	public void onResult(int statusCode, String message, android.os.Bundle errorBundle) throws android.os.RemoteException;
	
	public void onComplete() throws android.os.RemoteException;
	
}
