/*
 * Click handler that ends the credit-card sign-up activity with RESULT_OK, so whichever activity
 * started it for a result sees success.
 */
package tv.zalvetra.oobe;

import android.app.Activity;
import android.view.View;

class CreditCardSignUpClickListener implements View.OnClickListener {
    final CreditCardSignUpActivity activity;

    CreditCardSignUpClickListener(final CreditCardSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
