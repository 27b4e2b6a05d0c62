package tv.zalvetra.console.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Describes a request handler that is used to evaluate a response and
 * conditionally call the correct response callback. It executes the result
 * callback on the main thread.
 */
public abstract class ApiRequestHandler {
	
	protected final ApiRequest request;
	protected final Handler handler;
	
	public ApiRequestHandler(ApiRequest request) {
		this.request = request;
		// This uses the main looper rather than the calling thread's, so callbacks always run on
		// the UI thread.
		this.handler = new Handler(Looper.getMainLooper()); // used to return callback results on the main thread
	}
	
	public abstract void execute();
}
