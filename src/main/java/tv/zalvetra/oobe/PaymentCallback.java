/*
 * Receives the result of adding a credit card and updates the CreditCardFragment's views. On
 * success it dismisses the fragment and shows PaymentsUpdatedDialog. On error it shows a message,
 * brings the form back and hides the progress view.
 */
package tv.zalvetra.oobe;

import android.os.Bundle;
import android.view.View;

import tv.zalvetra.console.api.ResponseListener;

class PaymentCallback implements ResponseListener {
  final CreditCardFragment fragment;

  PaymentCallback(CreditCardFragment frag) {
    this.fragment = frag;
  }

  @Override
  public void onSuccess(Object object) {
    onPaymentSuccess((Void) object);
  }

  public void onPaymentSuccess(Void ignore) {

    fragment.dismiss();
    new PaymentsUpdatedDialog().show(fragment.getFragmentManager(), "dialog");
  }

  @Override
  public void onError(int statusCode, String errorMessage, Bundle optionalData) {
    // Skipped when the fragment is no longer attached to an activity, because getString needs an
    // attached fragment.
    if (fragment.getActivity() != null) {
      String message = fragment.getString(R.string.credit_card_error_submit);
      switch (statusCode) {
        case 2013:
          message = fragment.getString(R.string.ouya_error_2013);
          break;
        case 2025:
          message = fragment.getString(R.string.ouya_error_2025);
          fragment.zipField.requestFocus();
          break;
      }

      // Messages sent with the error replace the status-based text and are joined by newlines, so
      // ["a", "b"] becomes "a\nb".
      if (optionalData != null && optionalData.containsKey("error_message")) {
        String[] errorMessages = optionalData.getStringArray("error_message");
        if (errorMessages != null && errorMessages.length > 0) {
          message = errorMessages[0];

          for (int i = 1; i < errorMessages.length; i++) {
            message = message + "\n" + errorMessages[i];
          }
        }
      }

      fragment.errorView.setText(message);
      fragment.errorView.setVisibility(View.VISIBLE);
      fragment.contentView.setVisibility(View.VISIBLE);
      fragment.progressView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onFinished() {
    // Clears any error and shows the form again in place of the progress view.
    if (fragment.getActivity() != null) {
      fragment.errorView.setText("");
      fragment.errorView.setVisibility(View.GONE);
      fragment.contentView.setVisibility(View.VISIBLE);
      fragment.progressView.setVisibility(View.GONE);
    }
  }
}
