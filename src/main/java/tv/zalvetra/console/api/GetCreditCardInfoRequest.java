/*
 * Asks the user service for stored credit card details, passing the inherited callback inside a
 * CreditCardListenerAdapter so the reply reaches the listener given to the constructor.
 */
package tv.zalvetra.console.api;

import android.os.RemoteException;

import tv.zalvetra.console.internal.CreditCardListenerAdapter;

class GetCreditCardInfoRequest extends RemoteCallRunnable {

	final UserConnection connection;
	
    GetCreditCardInfoRequest( UserConnection _connectionResource, ResponseListener _listener) {
    	super(_listener, "requesting user credit card info");
		
		connection = _connectionResource;
    }

    @Override
	void execute() throws RemoteException {
		connection.service.getCreditCardInfo(new CreditCardListenerAdapter(callback));
	}    
}
