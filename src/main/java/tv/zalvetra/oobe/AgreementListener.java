package tv.zalvetra.oobe;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

import tv.zalvetra.console.ui.ResponseCallback;

/** Starts the user creation activity once the agreements are accepted. */
class AgreementListener implements ResponseCallback {
  private Activity activity;

  public AgreementListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(JSONObject response) {
    // Start the activity that creates a user account.
    Intent intent = new Intent(activity, CreateUserActivity.class);
    // Request code 1 identifies the result of CreateUserActivity in the activity's
    // onActivityResult, so it must match what that handler checks.
    activity.startActivityForResult(intent, 1);
  }

  @Override
  public void onRequestStarted() {
    // This callback is logged as a decline, though the method name says the request started.
    Log.e("CreateUserPromptActivity", "Agreements declined");
  }

  @Override
  public void onFailed() {
    Log.e("CreateUserPromptActivity",
       "Error occurred while processing the agreements.");
  }
}
