/*
 * Calls registerConsoleSimple on the store service, passing only a VoidListenerAdapter around the
 * inherited callback; StoreConnection.registerConsoleSimple creates and enqueues it.
 */
package tv.zalvetra.console.api;

import android.os.RemoteException;

import tv.zalvetra.console.internal.VoidListenerAdapter;

class RegisterConsoleCallbackRequest extends RemoteCallRunnable {
	final StoreConnection connection;
    public RegisterConsoleCallbackRequest( StoreConnection _connectionResource, ResponseListener _listener) {
    	super(_listener, "registering console");
		
		connection = _connectionResource;
    }

    @Override
	void execute() throws RemoteException {
		connection.service.registerConsoleSimple(new VoidListenerAdapter(callback));
	}    
}
