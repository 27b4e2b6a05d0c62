package tv.zalvetra.console.api;

import android.os.Bundle;

/**
 * The interface for client responses to request.
 * 
 * When a request is made to the ouya-console api, this class will be the
 * interface used when routing the response information back to the caller.
 */
public interface ResponseListener<T> {
	
	/**
	 * Called when the request completed successfully.
	 * 
	 * @param response The successful response from the request.
	 */
	public void onSuccess(T response);
	
	/**
	 * Called when the request completed with an error.
	 * 
	 * @param errorCode The error responsible for the request failing.
	 * @param errorMessage The error message for the failed request.
	 * @param optionalData Optional data provided with the failed request.
	 */
	public void onError(int errorCode, String errorMessage, Bundle optionalData);
	
	/**
	 * Called when the request is completed.
	 */
	public void onFinished();
}
