package tv.zalvetra.console.api;

/**
 * The base class for client responses to request.
 * 
 * When a request is made to the ouya-console api, this class will be the
 * interface used when routing the response information back to the caller.
 */
public abstract class BaseResponseListener<T> implements ResponseListener<T> {

	/**
	 * Called when the request is completed.
	 */
	@Override
	public final void onFinished() {
	}
}
