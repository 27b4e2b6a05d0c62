/*
 * Registers the console with the store service, sending a UserInfo and a flag along with a
 * void-result adapter over the inherited callback.
 */
package tv.zalvetra.console.api;

import android.os.RemoteException;

import tv.zalvetra.console.internal.VoidListenerAdapter;

class RegisterConsoleRequest extends RemoteCallRunnable {

    private UserInfo userInfo;
    private boolean flag;
	final StoreConnection connection;

    public RegisterConsoleRequest( StoreConnection _connectionResource, UserInfo ui, boolean _flag, ResponseListener _listener) {
    	super(_listener, "registering console");
		
		connection = _connectionResource;
		
    	userInfo = ui;
    	// StoreConnection.registerConsole fills this from its saveUserInfo argument.
    	flag = _flag;
    }

    @Override
	void execute() throws RemoteException {
		connection.service.registerConsole(userInfo, flag, new VoidListenerAdapter(callback));
	}    
}
