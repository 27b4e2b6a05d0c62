/*
 * Asks the store service for its cached user info; UserInfoListenerAdapter wraps the inherited
 * callback, so the listener receives the reply when the service answers.
 */
package tv.zalvetra.console.api;

import android.os.RemoteException;

import tv.zalvetra.console.internal.UserInfoListenerAdapter;

class GetCachedUserInfoRequest extends RemoteCallRunnable {

	final StoreConnection connection;

    public GetCachedUserInfoRequest( StoreConnection _connectionResource, ResponseListener _listener) {
    	super(_listener, "requesting cached UserInfo" );
		
		connection = _connectionResource;
    }

    @Override
	void execute() throws RemoteException {
		connection.service.getCachedUserInfo(new UserInfoListenerAdapter(callback));
	}    
}
