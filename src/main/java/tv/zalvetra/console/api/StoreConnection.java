/*
 * Keeps one shared binding to the store service and routes store requests through it. Its request
 * methods wrap their arguments in request objects and pass them to enqueue, which starts binding
 * and then either runs the request at once or parks it. onServiceConnected sets service and runs
 * parked requests in order; onServiceDisconnected clears service and binding so the next request
 * binds again. The application context used for binding can only change while the connection is
 * unbound.
 */
package tv.zalvetra.console.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * Connects to the Store Service.
 */
public class StoreConnection implements ServiceConnection {

	private Context appContext;

	protected StoreConnection( Context context ) {
		setContext( context );
	}

	private static StoreConnection instance = null;

	/**
	 * The first call creates the instance; later calls swap the context only while unbound, so a
	 * bound instance keeps its original context.
	 */
	public static StoreConnection getInstance(Context context) {
		synchronized (StoreConnection.class) {
			if (instance == null)
				instance = new StoreConnection(context);
			else if (false == instance.isBound())
				instance.setContext(context);
		}
		return instance;
	}

    public void setContext( Context context ) {
        if (false == isBound()) {
            // A null context leaves appContext null, after which bindStoreService logs and returns
            // without binding.
            if (null == context) {
                appContext = null;
            } else {
                appContext = context.getApplicationContext();
            }
        }
    }

	public void flush() {
	}

	public void finalize() {
		
		// Clears the singleton only when this object is the registered one, then unbinds if
		// connected.
		if( this == instance ) {
			instance = null;
		}
		
		if( null != service ) {
			appContext.unbindService(this);
			service = null;
			binding = false;
		}
	}

	public boolean isBound() {
		return service != null;
	}



	/**
	 *
	 * Queue and process
	 */
	public void sendRequest( JSONObject objectToSend, ResponseListener listener) {
		sendFlaggedRequest( objectToSend, true, listener );
	}

	public void sendFlaggedRequest( JSONObject objectToSend, boolean useCache, ResponseListener listener) {
		enqueue(new GenericRequest(this, objectToSend, useCache, listener));
	}

	public void sendPutRequest(JSONObject objectToSend, JSONObject paramObject, ResponseListener listener) {
		enqueue(new PutRequest(this, objectToSend, paramObject, listener));
	}

    public void registerConsole( UserInfo userInfo, boolean saveUserInfo, ResponseListener listener ) {
        enqueue(new RegisterConsoleRequest(this, userInfo, saveUserInfo, listener));
    }

    public void resendEmail( String email, ResponseListener listener ) {
        enqueue(new ResendEmailRequest(this, email, listener));
    }

    public void registerConsoleSimple( ResponseListener listener ) {
        enqueue(new RegisterConsoleCallbackRequest(this, listener));
    }

    public void getCachedUserInfo( ResponseListener listener ) {
        enqueue(new GetCachedUserInfoRequest(this, listener));
    }

	private void enqueue( Runnable req ) {
		bindStoreService();
		
		// Runs on the caller's thread when already bound; otherwise the request waits in
		// pendingRequests until onServiceConnected.
		if( null != service ) {
			req.run();
		} else {
			pendingRequests.add(req);
		}		
	}
	


	private List pendingRequests = new ArrayList();
	tv.zalvetra.console.internal.StoreServiceDefinition service;
	/**
	 * True from the bindService call until disconnect or finalize, so repeated requests while
	 * connecting do not bind twice.
	 */
	private boolean binding;

    public void onServiceConnected(ComponentName name, IBinder binder)
    {
        // A null binder leaves service unset, so pending requests stay queued.
        if (binder != null) {
            Log.d("inAppPurchase", "Successfully bound to IapService");
            service = tv.zalvetra.console.internal.StoreServiceDefinitionStub.asInterface(binder);

            // Do any pending requests
            while( pendingRequests.size() > 0 ) {
                Runnable req = (Runnable) pendingRequests.remove(0);
                req.run();
            }
        }
    }

    public void onServiceDisconnected(ComponentName name)
    {
        service = null;
        binding = false;
    }

    void bindStoreService() {
      // Without a context nothing binds, yet enqueue still adds the request to pendingRequests
      // because service stays null.
      if (null == appContext) {
        Log.e("OUYASM", "Dropping request because connect has been shut down");
        return;
      }

      if (!binding) {
          Log.d("inAppPurchase", "Binding to StoreService");

          Intent serviceIntent = new Intent();
          serviceIntent.setClassName("tv.zalvetra", "tv.zalvetra.console.service.store.StoreService");
          appContext.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
          binding = true;
      }
  }   
}
