/*
 * Sets up the game-center SDK at start from two initialization parameters and supplies an
 * XiaomiRunnableQueue as its handler. Its lock, busy flag and main-looper handler are shared with
 * QueueDrainer, which serializes queued work through them.
 */
package tv.zalvetra.console.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

class XiaomiPlugin extends ApiRequest {

    final Object lock = new Object();

    private String appId;
    private String appKey;

    boolean busy;
    
    final Handler handler;
    static void logMessage(String message) {
        logDebug(message, null);
    }
    
    private static void logDebug(String message, Throwable t) {
        // Messages are written only when the tag used here is loggable at DEBUG level.
        if (Log.isLoggable("OUYA-XRF", Log.DEBUG)) {
            if (t == null) {
                Log.d("OUYA-XRF", message);
            } else {
                Log.d("OUYA-XRF", message, t);
            }
        }
    }
    
    XiaomiPlugin(ConsoleApi api) {
		super(api);

        // The handler uses the main Looper, so posted work runs on the UI thread regardless of
        // which thread builds the plugin.
        handler = new Handler(Looper.getMainLooper());
	}

    @Override
	void start(Context context, Bundle initializationParameters) {
        // Missing keys give null values; a null Bundle throws before any SDK call.
        appId = initializationParameters.getString("tv.zalvetra.xiaomi_app_id");
        appKey = initializationParameters.getString("tv.zalvetra.xiaomi_app_key");

        MiAppInfo xiaomiAppInfo = new MiAppInfo();
        xiaomiAppInfo.a(appId);
        xiaomiAppInfo.b(appKey);
        xiaomiAppInfo.a(com.xiaomi.gamecenter.sdk.entry.c.offline);
        com.xiaomi.gamecenter.sdk.e.a(context, xiaomiAppInfo);
	}

    @Override
	boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	ApiRequestHandler createHandler() {
		return new XiaomiRunnableQueue(this, this);
	}
}
