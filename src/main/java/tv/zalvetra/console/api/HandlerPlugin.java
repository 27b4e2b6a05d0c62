/*
 * Provides an ApiRequest that needs no startup work and handles no activity results; its handler
 * queue posts runnables to a Handler made at construction.
 */
package tv.zalvetra.console.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

class HandlerPlugin extends ApiRequest {
	Handler handler;
	
	HandlerPlugin(ConsoleApi api) {
		super(api);
		// The no-argument Handler binds to the constructing thread's Looper, so the plugin must be
		// built on a thread that has one.
		handler = new Handler();
	}

	@Override
	void start(Context context, Bundle initializationParameters) {
	}

    @Override
	boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	ApiRequestHandler createHandler() {
		return new HandlerRunnableQueue(this, this);
	}
}
