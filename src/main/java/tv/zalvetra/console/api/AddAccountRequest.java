/*
 * Sends an add-account call to the user service held by a UserConnection, reporting the void
 * result to the listener through the inherited callback.
 */
package tv.zalvetra.console.api;

import android.os.RemoteException;

import tv.zalvetra.console.internal.VoidListenerAdapter;

class AddAccountRequest extends RemoteCallRunnable {

	final UserConnection connection;
	
    public AddAccountRequest( UserConnection _connectionResource, ResponseListener _listener) {
    	super(_listener, "requesting user adds account");
		
		connection = _connectionResource;
    }

    @Override
	void execute() throws RemoteException {
		connection.service.addAccount(new VoidListenerAdapter(callback));
	}    
}
