/*
 * Sends a put of one JSON object plus a JSON parameter object to the store service, returning its
 * string reply through the inherited callback.
 */
package tv.zalvetra.console.api;

import android.os.RemoteException;

import org.json.JSONObject;

import tv.zalvetra.console.internal.StringListenerAdapter;

class PutRequest extends RemoteCallRunnable {

    private String jsonPayload;
    private String jsonParams;
	
	final StoreConnection connection;

    public PutRequest( StoreConnection _connectionResource, JSONObject objectToPutJson, JSONObject params, ResponseListener _listener) {
    	super(_listener, "generic put request");
		
		connection = _connectionResource;
		
    	// Both objects are serialized at construction, so a null for either throws here rather
    	// than when the call runs.
    	jsonPayload = objectToPutJson.toString();
    	jsonParams = params.toString();
    }

    @Override
	void execute() throws RemoteException {
		connection.service.putRequest(jsonPayload, jsonParams, new StringListenerAdapter(callback));
	}    
}
