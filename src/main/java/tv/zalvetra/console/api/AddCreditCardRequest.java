/*
 * Carries card details into a single remote addCreditCard call on the user service, whose void
 * outcome reaches the listener through the inherited callback.
 */
package tv.zalvetra.console.api;

import android.os.RemoteException;

import tv.zalvetra.console.internal.VoidListenerAdapter;

class AddCreditCardRequest extends RemoteCallRunnable {

    final String number;
    final String expiryMonth, expiryYear, zip, cvv, firstName, lastName;

	final UserConnection connection;
	
    public AddCreditCardRequest( UserConnection _connectionResource, String n, String eMo, String eYear,
                              String c, String fName, String lName, String z, ResponseListener _listener) {
    	super(_listener, "requesting user add credit card");
		
		connection = _connectionResource;
		
    	number = n;
    	expiryMonth = eMo;
    	expiryYear = eYear;
    	zip = z;
        cvv = c;
        firstName = fName;
        lastName = lName;

    }

    @Override
	void execute() throws RemoteException {
		// Arguments follow the constructor's parameter order (cvv before the names, zip last), not
		// the field declaration order; keep both matched to the service signature.
		connection.service.addCreditCard( number, expiryMonth, expiryYear, cvv, firstName, lastName, zip, new VoidListenerAdapter(callback));
	}    
}
