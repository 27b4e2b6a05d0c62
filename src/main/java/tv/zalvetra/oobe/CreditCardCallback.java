/*
 * Handles the card lookup result for CreditCardSignUpActivity. onSuccess decides whether to leave
 * the screen or stay on it, while onError and onFinished both fall back to showChoices.
 */
package tv.zalvetra.oobe;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import tv.zalvetra.console.api.CreditCardInfo;
import tv.zalvetra.console.api.ResponseListener;

/**
 * Response listener for the credit card lookup. Either closes the sign-up activity with RESULT_OK
 * or re-enables the screen through showChoices.
 */
class CreditCardCallback implements ResponseListener<CreditCardInfo> {
	final CreditCardSignUpActivity activity;

	CreditCardCallback(final CreditCardSignUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(CreditCardInfo cardInfo) {
		boolean dialogReady = false;
		// A null cardInfo throws here and is caught, which leaves dialogReady false; the explicit
		// null checks below then decide the outcome.
		try {
			if (cardInfo.getExpiry() != null && cardInfo.getNumber() != null) {
				dialogReady = true;
			}
		} catch (NullPointerException e ) {
			Log.d("CreditCardButtonFragment", e.toString());
		}
		// Closes with RESULT_OK when the card has both an expiry and a number, or when the amount
		// is above zero even without those details.
		if (dialogReady || (cardInfo != null && cardInfo.getAmount() > 0)) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// The skip button is shown when no card info came back, or when the card returned is
			// not the default one.
			if (cardInfo == null || !cardInfo.isDefaultCard()) {
				activity.findViewById(R.id.skip).setVisibility(View.VISIBLE);
			}
			activity.showChoices();
		}
	}

	@Override
	public void onError(int errorCode, String errorMessage, Bundle optionalData) {
		activity.showChoices();
	}

	@Override
	public void onFinished() {
		activity.showChoices();
	}
}
