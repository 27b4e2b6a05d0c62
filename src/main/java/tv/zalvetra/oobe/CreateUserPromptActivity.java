package tv.zalvetra.oobe;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import tv.zalvetra.console.api.UserConnection;
import tv.zalvetra.console.common.SystemConfig;
import tv.zalvetra.console.ui.AgreementsChecker;
import tv.zalvetra.console.ui.AgreementAcceptedReceiver;

/**
 * Setup step that asks for an account: create a new one (agreements, then CreateUserActivity) or
 * sign in to an existing one. It finishes with RESULT_OK once the device has an account.
 */
public class CreateUserPromptActivity extends OuyaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_user_prompt);
        findViewById(R.id.create_account_button).setOnClickListener(new NextClickListener(this));
        findViewById(R.id.sign_in_button).setOnClickListener(new SignInClickListener(this));
    }

    /**
     * Create route. With agreements on, the agreements screen comes first and AgreementListener
     * starts CreateUserActivity once they are accepted.
     */
    void createAccount() {
        if (SystemConfig.areAgreementsEnabled()) {
            AgreementAcceptedReceiver receiver = new AgreementAcceptedReceiver(this);
            receiver.setListener(new AgreementListener(this));
            AgreementsChecker.launch(this, receiver, null);
        } else {
            // Request code 1 is what onActivityResult matches, and CreateUserActivity answers with
            // result 2, not RESULT_OK.
            startActivityForResult(new Intent(this, CreateUserActivity.class), 1);
        }
    }

    /**
     * Sign-in route, through the user service's login.
     */
    void signIn() {
        // The activity stays open during login. It finishes only through finishIfSignedIn or the
        // create route.
        UserConnection.getInstance(this).addAccount(this, new AccountLoginCallback(this));
    }

    /**
     * Runs after a login succeeded; the step is done once the device holds an account.
     */
    void finishIfSignedIn() {
        // Any account of this type counts, not only the one just signed in. With none, the prompt
        // stays open.
        if (AccountManager.get(this).getAccountsByType("tv.zalvetra.account.v1").length > 0) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Only request 1 with result 2 finishes the step. A cancel or any other result leaves the
     * prompt open for another choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CreateUserActivity sets 2 once the account is created.
        if (requestCode == 1 && resultCode == 2) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
