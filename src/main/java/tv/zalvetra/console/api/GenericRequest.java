/*
 * Sends an arbitrary JSON request to the store service, optionally allowing a cached answer, and
 * returns the service's string reply through the inherited callback.
 */
package tv.zalvetra.console.api;

import android.os.RemoteException;

import org.json.JSONObject;

import tv.zalvetra.console.internal.StringListenerAdapter;

class GenericRequest extends RemoteCallRunnable {

    private String jsonPayload;
    private boolean useCache;
	final StoreConnection connection;

    public GenericRequest( StoreConnection _connectionResource, JSONObject payload, boolean _useCache, ResponseListener _listener) {
    	super(_listener, "generic request");
		
		connection = _connectionResource;
		
    	// The payload is serialized once here, so later edits to the JSONObject do not change what
    	// is sent, and a null payload throws at construction.
    	jsonPayload = payload.toString();
    	useCache = _useCache;
    }

    @Override
	void execute() throws RemoteException {
		connection.service.sendRequest(jsonPayload, useCache, new StringListenerAdapter(callback));
	}    
}
