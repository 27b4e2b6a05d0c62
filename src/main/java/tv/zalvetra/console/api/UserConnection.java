/*
 * Keeps one shared binding to the user service and routes account, card and voucher requests
 * through it. Each request method builds a request object and calls enqueue, which starts binding
 * and runs the request now or holds it until onServiceConnected drains the held list in order. The
 * application context is fixed at the first getInstance call.
 */
package tv.zalvetra.console.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Connects to the User Service.
 */
public class UserConnection implements ServiceConnection {

	private final Context appContext;

	protected UserConnection( Context context ) {
		if (null != context)
			appContext = context.getApplicationContext();
		else
			appContext = null;
	}

	private static UserConnection instance = null;

	/**
	 * Later calls ignore their context argument and return the existing instance.
	 */
	public static UserConnection getInstance(Context context) {
		synchronized (UserConnection.class) {
			if (instance == null)
				instance = new UserConnection(context);
		}
		return instance;
	}

	public void flush() {
	}

	public void finalize() {
		instance = null;
		if( null != service ) {
			appContext.unbindService(this);
			service = null;
			binding = false;
		}
	}



	/**
	 *
	 * Queue and process
	 */
	public void addAccount( Activity callingActivity, ResponseListener listener) {
        enqueue(new AddAccountRequest(this, listener));
	}

	public void addCreditCard( String cardNumber, String expiryMonth, String expiryYear, String cvCode,
			String firstName, String lastName, String zip, ResponseListener listener) {
		enqueue(new AddCreditCardRequest(this, cardNumber, expiryMonth, expiryYear, cvCode, firstName, lastName, zip, listener));
	}

	public void redeemVoucher( String voucher, boolean purchase, ResponseListener listener) {
		// purchase becomes RedeemVoucherRequest's useCredit, selecting the credit variant of the
		// redeem call.
		enqueue(new RedeemVoucherRequest(this, voucher, listener, purchase));
	}

	public void getCreditCardInfo( ResponseListener listener) {
		enqueue(new GetCreditCardInfoRequest(this, listener));
	}

	private void enqueue( Runnable req ) {
		bindUserService();
		
		if( null != service ) {
			// Bound: the request runs on the caller's thread; unbound: it waits in pendingRequests
			// until the connection arrives.
			req.run();
		} else {
			pendingRequests.add(req);
		}		
	}
	


	private List pendingRequests = new ArrayList();
	tv.zalvetra.console.internal.UserServiceDefinition service;
	private boolean binding;

    public void onServiceConnected(ComponentName name, IBinder binder)
    {
        // A null binder leaves service unset, so held requests stay queued until a later
        // connection.
        if (binder != null) {
            Log.d("OUYAUM", "Successfully bound to UserService");
            service = tv.zalvetra.console.internal.UserServiceDefinitionStub.asInterface(binder);

            // Do any pending requests
            while( pendingRequests.size() > 0 ) {
                Runnable req = (Runnable) pendingRequests.remove(0);
                req.run();
            }
        }
    }

    public void onServiceDisconnected(ComponentName name)
    {
        // Clearing binding lets the next enqueue call bindUserService again.
        service = null;
        binding = false;
    }
    
    void bindUserService() {
		// appContext is used here without a null check, so the first getInstance call needs a
		// non-null context before any request is sent.
		if( !binding ) {
	        Log.d("OUYAUM", "Binding to UserService");

			Intent serviceIntent = new Intent();
	        serviceIntent.setClassName("tv.zalvetra", "tv.zalvetra.console.service.user.UserService");
	        appContext.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
	        binding = true;
        }
  	}	  
}
