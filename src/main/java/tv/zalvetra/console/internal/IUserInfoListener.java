package tv.zalvetra.console.internal;

import tv.zalvetra.console.api.UserInfo;

/**
 * Callback for user info lookups, with a status report and a completion signal.
 */
public interface IUserInfoListener extends android.os.IInterface {

	/**
	 * userInfo is null when the sender marked the object as absent.
	 */
	public void onUserInfoReceived(UserInfo userInfo) throws android.os.RemoteException;

	public void onResult(int statusCode, String message, android.os.Bundle errorBundle) throws android.os.RemoteException;
	
	public void onComplete() throws android.os.RemoteException;

}
