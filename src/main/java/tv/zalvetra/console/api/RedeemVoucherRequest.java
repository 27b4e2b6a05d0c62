/*
 * Redeems a voucher code through the user service, choosing the credit or plain variant and
 * returning the string reply via the inherited callback.
 */
package tv.zalvetra.console.api;

import android.os.RemoteException;

import tv.zalvetra.console.internal.StringListenerAdapter;

class RedeemVoucherRequest extends RemoteCallRunnable {

    final String code;
	final boolean useCredit;

	final UserConnection connection;
	
    public RedeemVoucherRequest( UserConnection _connectionResource, String c, ResponseListener _listener, boolean useCredit ) {
    	super(_listener, "requesting redeem voucher");
		
		connection = _connectionResource;
		
    	code = c;
    	this.useCredit = useCredit;
    }

    @Override
	void execute() throws RemoteException {
        // useCredit comes from UserConnection.redeemVoucher's purchase argument; true selects
        // redeemVoucherWithCredit, false selects redeemVoucher.
        if (useCredit) {
            connection.service.redeemVoucherWithCredit(code, new StringListenerAdapter(callback));
        } else {
            connection.service.redeemVoucher(code, new StringListenerAdapter(callback));
        }
	}    
}
