/*
 * Callbacks for a request's start, its JSON response, or its failure.
 */
package tv.zalvetra.console.ui;

import org.json.JSONObject;

public interface ResponseCallback {
    public void onResponse(JSONObject jsonObject);
    public void onFailed();
    public void onRequestStarted();
}
