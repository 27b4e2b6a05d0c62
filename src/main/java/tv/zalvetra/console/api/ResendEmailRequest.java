/*
 * Asks the store service to resend an email to the given address; the void result reaches the
 * listener through a VoidListenerAdapter wrapping the inherited callback.
 */
package tv.zalvetra.console.api;

import android.os.RemoteException;

import tv.zalvetra.console.internal.VoidListenerAdapter;

class ResendEmailRequest extends RemoteCallRunnable {

    final String email;
	final StoreConnection connection;

    public ResendEmailRequest( StoreConnection _connectionResource, String e, ResponseListener _listener) {
    	super(_listener, "requesting email resend");
		
		connection = _connectionResource;
		
    	email = e;
    }

    @Override
	void execute() throws RemoteException {
		connection.service.resendEmail(email, new VoidListenerAdapter(callback));
	}    
}
