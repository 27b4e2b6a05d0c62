/*
 * Saves a console config string from the server through SystemConfig, then broadcasts
 * CONFIG_CHANGED through the controller. On error it only logs, and nothing is saved.
 */
package tv.zalvetra.oobe;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import tv.zalvetra.console.api.BaseResponseListener;
import tv.zalvetra.console.common.SystemConfig;

class ServerConfigCallback extends BaseResponseListener<String> {
	final OOBEController controller;

	ServerConfigCallback(OOBEController controller) {
		this.controller = controller;
	}

	@Override
	public void onSuccess(String config) {
		Log.d("OOBE", "Writing new server console config");
		SystemConfig.saveServerConfig(config);

		// The broadcast is sent after saving, so any receiver that reacts to it can read the
		// config just written.
		Intent intent = new Intent("tv.zalvetra.console.util.CONFIG_CHANGED");
		controller.sendBroadcast(intent);
	}

	@Override
	public void onError(int errorCode, String errorMessage, Bundle optionalData) {
		Log.e("OOBE", "Error querying server console config, code: " + errorCode + " message: " + errorMessage);
	}
}
