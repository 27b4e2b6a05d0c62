/*
 * Builds the JSON used in the account agreements flow and opens the agreements screen through a
 * VIEW intent. launch fills in default terms when no response is given. It passes the JSON text
 * and an AgreementAcceptedReceiver as intent extras so the screen can report back through that
 * receiver. createRequest and buildMarketplaceTerms are independent helpers; each logs a
 * JSONException and returns whatever object was built so far.
 */
package tv.zalvetra.console.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementsChecker {

    public static void launch(Context context, AgreementAcceptedReceiver listener, JSONObject response) {
        try {
            // A null response is replaced by defaults, marketplace 0 and required version 1,
            // giving {"marketplace":0,"marketplace_required_version":1}.
            if (response == null) {
                response = new JSONObject();
                response.put(KEY_MARKETPLACE, 0);
                response.put(KEY_MARKETPLACE_REQUIRED_VERSION, 1);
            }

            startAgreementsActivity(context, listener, response);
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON: " + e);
        }
    }

    public static JSONObject createRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PATH, REQUEST_PATH);
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON: " + e);
        }

        return json;
    }

    /**
     * Copies the required version into the marketplace key, so {"marketplace_required_version":3}
     * becomes {"marketplace":3}. If the key is absent or not an int, the error is logged and an
     * empty object is returned.
     */
    public static JSONObject buildMarketplaceTerms(JSONObject response) {
        JSONObject terms = new JSONObject();
        try {
            terms.put(KEY_MARKETPLACE, response.getInt(KEY_MARKETPLACE_REQUIRED_VERSION));
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON: " + e);
        }

        return terms;
    }

    private static void startAgreementsActivity(Context context, AgreementAcceptedReceiver listener, JSONObject response) {
        Intent launchIntent = new Intent(Intent.ACTION_VIEW);
        launchIntent.setData(Uri.parse("ouya://launcher/manage/account/agreements"));
        launchIntent.putExtra(EXTRA_AGREEMENT_JSON, response.toString());
        // ResultReceiver is Parcelable, so the receiver travels inside the intent and the launched
        // screen can send its result to it.
        launchIntent.putExtra(EXTRA_AGREEMENT_LISTENER, listener);
        context.startActivity(launchIntent);
    }

    private static final String TAG = AgreementsChecker.class.getSimpleName();
    private static final String EXTRA_AGREEMENT_JSON = "extra_agreement_json";
    public static final String EXTRA_AGREEMENT_LISTENER = "extra_agreement_listener";
    public static final String RESPONSE_JSON_DATA = "extra_json_data";
    public static final String KEY_PATH = "path";
    public static final String KEY_MARKETPLACE = "marketplace";
    public static final String KEY_MARKETPLACE_REQUIRED_VERSION = "marketplace_required_version";

    private static final String REQUEST_PATH = "/api/v1/gamers/me/agreements";

}
