package tv.zalvetra.console.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base request type that can be started and, when it responds, creates a
 * handler that processes the response and gives it back to the caller.
 */
abstract class ApiRequest {
	
	protected final ConsoleApi owner;
	
	ApiRequest(ConsoleApi owner) {
		this.owner = owner;
	}
	
	/**
	 * The token bundle is supplied by the caller, and subclasses define what it contains.
	 */
	abstract void start(Context appContext, Bundle token);
	
	/**
	 * This returns true when the activity result belongs to this request.
	 */
	abstract boolean handleActivityResult(int requestCode, int resultCode, Intent data);
	
	abstract ApiRequestHandler createHandler();
}
