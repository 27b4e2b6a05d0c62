package tv.zalvetra.oobe;

import android.os.Bundle;
import android.view.View;

import tv.zalvetra.console.api.UserConnection;

/**
 * Setup step for payments. With a card or funds on file it finishes with RESULT_OK at once;
 * otherwise it offers to add a card, redeem a code or (for a card that is not the default) skip.
 */
public class CreditCardSignUpActivity extends OuyaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_sign_up);
        // Both dialogs open through the same listener type and differ only in the layout passed.
        findViewById(R.id.add_card_button).setOnClickListener(new DialogOpenClickListener(this, R.layout.dialog_credit_card));
        findViewById(R.id.redeem_code_button).setOnClickListener(new DialogOpenClickListener(this, R.layout.dialog_voucher));
        findViewById(R.id.skip).setOnClickListener(new CreditCardSignUpClickListener(this));

        // The choices stay hidden until CreditCardCallback has the answer.
        UserConnection.getInstance(this).getCreditCardInfo(new CreditCardCallback(this));
    }

    /**
     * Shows the choices in place of the progress.
     */
    void showChoices() {
        // Changes views, so it must run on the UI thread. It is only needed when
        // CreditCardCallback does not finish the step.
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);
    }
}
