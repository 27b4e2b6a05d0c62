/*
 * Screen that shows the message and email address passed in by ConfirmEmailActivityIntent and lets
 * the user resend the email or go on. Button handling lives in ConfirmEmailClickListener and
 * ResendEmailClickListener, which are given this activity; keepAccounts, email, registerConsole
 * and showEmail are package-visible so such classes can reach them. Pausing the screen with
 * keepAccounts still false removes the stored accounts.
 */
package tv.zalvetra.oobe;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import tv.zalvetra.console.api.StoreConnection;
import tv.zalvetra.console.api.UserConnection;
import tv.zalvetra.console.internal.text.StringUtils;
import tv.zalvetra.oobe.util.ViewEnabler;

public class ConfirmEmailActivity extends OuyaActivity {
    private Button nextButton;
    private Button resendButton;
    private String message;
    boolean keepAccounts = false;
    TextView messageView;
    String email;
    UserConnection userApi;
    StoreConnection storeApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_email);
        this.nextButton = (Button) findViewById(R.id.next_button);
        // resendButton must be found before showEmail runs, since showEmail enables or disables
        // it.
        this.resendButton = (Button) findViewById(R.id.resend_button);
        this.messageView = (TextView) findViewById(R.id.message);
        Intent intent = getIntent();
        showEmail(intent.getStringExtra("EMAIL_ADDRESS"));
        this.message = intent.getStringExtra("MESSAGE_TEXT");
        this.messageView.setText(this.message);
        this.nextButton.setOnClickListener(new ConfirmEmailClickListener(this));
        setUpResendButton();
        // Shows the legend entries for A and B.
        getButtonLegend().setVisibleButtons(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B);
        // Both connections are flushed in onDestroy.
        this.storeApi = StoreConnection.getInstance(this);
        this.userApi = UserConnection.getInstance(this);
    }

    @Override
    public void onDestroy() {
        this.storeApi.flush();
        this.userApi.flush();
        super.onDestroy();
    }

    final void registerConsole() {
        this.storeApi.registerConsoleSimple(new RegistrationCallback(this));
    }

    @Override
    public void onPause() {
        // Every pause, including going to another screen, removes each account of this type unless
        // keepAccounts was set first; the removals are started without a callback.
        if (!this.keepAccounts) {
            AccountManager accountManager = AccountManager.get(this);
            Account[] accounts = accountManager.getAccountsByType("tv.zalvetra.account.v1");
            if (accounts != null) {
                for (Account account : accounts) {
                    accountManager.removeAccount(account, null, null);
                }
            }
        }
        super.onPause();
    }

    void showEmail(String emailAddress) {
        this.email = emailAddress;
        // A null or blank address leaves resend disabled.
        ViewEnabler.setEnabled(this.resendButton, StringUtils.hasText(this.email));
    }

    private void setUpResendButton() {
        // Applies the same rule once more, now that the listener is being set.
        ViewEnabler.setEnabled(this.resendButton, this.email != null && StringUtils.hasText(this.email));
        this.resendButton.setOnClickListener(new ResendEmailClickListener(this));
    }
}
