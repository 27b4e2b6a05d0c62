package tv.zalvetra.oobe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Year;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.zalvetra.console.api.BaseResponseListener;
import tv.zalvetra.console.api.StoreConnection;
import tv.zalvetra.console.api.UserInfo;
import tv.zalvetra.console.common.LocaleUtils;
import tv.zalvetra.console.common.ViewIds;
import tv.zalvetra.console.internal.CreditCardInfoListener;
import tv.zalvetra.console.internal.VoidListener;
import tv.zalvetra.oobe.launcher.home.HomeActivity;
import tv.zalvetra.stubs.ConsoleAccounts;
import tv.zalvetra.stubs.ConsoleStandIns;
import tv.zalvetra.stubs.StoreServiceStandIn;
import tv.zalvetra.stubs.UserServiceStandIn;

/** The rules and error paths of the account, email, payment and registration steps. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndPaymentRulesTest {
    /**
     * Lower-case address used for sign-up and confirmation. One test upper-cases it to check that
     * a taken address still matches.
     */
    private static final String EMAIL = "gamer@example.com";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountManager am = AccountManager.get(app);
    private ConsoleStandIns console;

    @Before
    public void setUp() {
        console = ConsoleStandIns.install(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume. Tests pass null where the
     * screen needs no extras.
     */
    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return activity;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets fields in order only up to texts.length and leaves the rest untouched. For example,
     * fill(fields(f), "Player1") sets just the username.
     */
    private static void fill(EditText[] fields, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            fields[i].setText(texts[i]);
        }
    }

    /**
     * Reads the message view of the most recent dialog, so a dialog must already have been shown.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.message)).getText().toString();
    }

    /** Creates and signs in gamer / gamer@example.com through the store, as the account form does. */
    private void signUp() {
        UserInfo info = new UserInfo().setUsername("gamer").setEmail(EMAIL).setPassword("secret12");
        StoreConnection.getInstance(app).registerConsole(info, false, new BaseResponseListener<Void>() {
            public void onSuccess(Void nothing) {
            }

            // A failed registration throws at once, so no test carries on without its account.
            public void onError(int code, String message, Bundle data) {
                throw new AssertionError(code + " " + message);
            }
        });
        // Lets the registration callback run before the caller continues.
        idle();
    }

    /**
     * Removes every console-type account from AccountManager. The prompt test later signs in again
     * with the same name after this.
     */
    private void signOut() {
        for (Account a : am.getAccountsByType(ConsoleAccounts.ACCOUNT_TYPE)) {
            am.removeAccountExplicitly(a);
        }
    }

    /**
     * The order matches fill's positional texts: username, email, password, month, day, year.
     */
    private static EditText[] fields(CreateUserActivity f) {
        return new EditText[] {f.usernameField, f.emailField, f.passwordField, f.dobMonthField, f.dobDayField, f.dobYearField};
    }

    /** Focus moving to submit revalidates the form. */
    private static void assertError(CreateUserActivity f, EditText field, String text, int message) {
        field.setText(text);
        // The listener is called by hand with hasFocus true, so the check runs even if focus is
        // already on the button.
        f.submitButton.getOnFocusChangeListener().onFocusChange(f.submitButton, true);
        idle();
        // String.valueOf turns a missing error into "null", so a field without an error fails with
        // a readable mismatch.
        assertEquals(f.getString(message), String.valueOf(field.getError()));
    }

    @Test
    public void localFieldRulesShowOnTheirFieldsAndRefuseSubmit() {
        CreateUserActivity f = start(CreateUserActivity.class, null);
        // The username cases are 2 characters (too short), 17 characters (too long), and 9
        // characters containing a space and "!" (invalid).
        assertError(f, f.usernameField, "ab", R.string.username_length_is_too_short);
        assertError(f, f.usernameField, "abcdefghijklmnopq", R.string.username_length_is_too_long);
        assertError(f, f.usernameField, "bad name!", R.string.invalid_username);
        // A valid username goes in before the password checks, since one password rule compares
        // against it.
        fill(fields(f), "Player1");
        assertError(f, f.passwordField, "pass", R.string.passwords_length_is_too_short);
        // "myPLAYER1pass" contains Player1 only when case is ignored, so the comparison must be
        // case-insensitive.
        assertError(f, f.passwordField, "myPLAYER1pass", R.string.cannot_contain_username);
        assertError(f, f.emailField, "not-an-email", R.string.invalid_email);
        // With errors still showing, submit must open no confirmation dialog.
        click(f, R.id.submit_button);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void clearedAddressAndDateFilledAfterSubmitAreCheckedAgain() {
        CreateUserActivity f = start(CreateUserActivity.class, null);
        assertError(f, f.emailField, "not-an-email", R.string.invalid_email);
        // The address is cleared and revalidated, then the same bad address is entered again, and
        // the error must come back.
        f.emailField.setText("");
        f.submitButton.getOnFocusChangeListener().onFocusChange(f.submitButton, true);
        assertError(f, f.emailField, "not-an-email", R.string.invalid_email);
        fill(fields(f), "Player1", "other@example.com", "longenough1");
        f.submitButton.getOnFocusChangeListener().onFocusChange(f.submitButton, true);
        // Every other field is valid here, so only the empty date can hold submit back.
        click(f, R.id.submit_button); // no date yet
        assertNull(ShadowDialog.getLatestDialog());
        fill(new EditText[] {f.dobMonthField, f.dobDayField, f.dobYearField}, "06", "15", "1990");
        click(f, R.id.submit_button);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "Confirm" the address
    }

    @Test
    public void dateOfBirthMustBeARealDateOfSomeoneThirteenBornFrom1900() {
        CreateUserActivity f = start(CreateUserActivity.class, null);
        // Month 02 with day 30 is a date February lacks, and username, email and password stay
        // empty.
        fill(fields(f), "", "", "", "02", "30"); // all date errors show on the year field
        assertError(f, f.dobYearField, "1991", R.string.dob_format_error);
        f.dobDayField.setText("01");
        // A year five before the current one gives an age under thirteen.
        assertError(f, f.dobYearField, String.valueOf(Year.now().getValue() - 5), R.string.dob_age_error);
        // 1890 falls before 1900 and gets the too-old message.
        assertError(f, f.dobYearField, "1890", R.string.dob_age_error_too_old);
    }

    @Test
    public void takenNameOrAddressShowsOnItsFieldInTheLiveCheckAndAtCreation() {
        signUp();
        CreateUserActivity f = start(CreateUserActivity.class, null);
        // The live check runs on focus, and the upper-cased address must still be found taken.
        assertError(f, f.emailField, EMAIL.toUpperCase(), R.string.error_already_taken);
        f = start(CreateUserActivity.class, null);
        // GAMER differs from the taken name only in case. With every other field valid, the clash
        // can only surface when the account is created.
        fill(fields(f), "GAMER", "other@example.com", "longenough1", "06", "15", "1990");
        click(f, R.id.submit_button);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.negative_button).performClick(); // "Confirm"
        idle();
        assertEquals(f.getString(R.string.error_already_taken), String.valueOf(f.usernameField.getError()));
        // After the refusal the form stays open with submit enabled, so the name can be changed
        // and sent again.
        assertTrue(f.submitButton.isEnabled() && !f.isFinishing());
    }

    @Test
    public void unknownVoucherStaysUnpaidAndASetUpOnePaysIn() {
        signUp();
        CreditCardSignUpActivity pay = start(CreditCardSignUpActivity.class, null);
        click(pay, R.id.redeem_code_button);
        // The voucher, card and balance dialogs are all looked up under the same "dialog" tag.
        VoucherDialogFragment voucher = (VoucherDialogFragment) pay.getFragmentManager().findFragmentByTag("dialog");
        // With no voucher set up yet, this code, with an em dash between its two groups of four
        // letters, must fail.
        voucher.voucherCodeField.setText("abcd\u2014efgh");
        voucher.submitButton.performClick();
        idle();
        assertEquals(pay.getString(R.string.voucher_redemption_failed), ShadowToast.getTextOfLatestToast());
        // A failed redemption leaves the dialog's form shown for another try.
        assertTrue(voucher.contentLayout.isShown());
        console.user.addVoucher("ABCDEFGH", 5.0, "USD"); // as the app sends it: no dash, upper case
        voucher.submitButton.performClick();
        idle();
        PaymentsUpdatedDialog updated = (PaymentsUpdatedDialog) pay.getFragmentManager().findFragmentByTag("dialog");
        for (int id : new int[] {R.id.code_value, R.id.new_balance}) {
            // Both the redeemed amount and the new balance must equal the 5.0 USD voucher as
            // LocaleUtils formats it.
            assertEquals(LocaleUtils.formatCurrency("USD", 5.0), ((TextView) updated.getView().findViewById(id)).getText().toString());
        }
    }

    /** Notes each slot addCreditCard brings; refuses with a code the test sets. */
    static class CardService extends UserServiceStandIn {
        /**
         * Holds the arguments of the latest addCreditCard call, null until one arrives.
         */
        String[] sent;
        int refuse;
        boolean noCardInfo;

        CardService(ConsoleAccounts accounts) {
            super(accounts);
        }

        @Override
        public void addCreditCard(String n, String m, String y, String c, String f, String l, String z, VoidListener v)
                throws RemoteException {
            // Recorded before the refuse check, so a refused call still shows what the form sent.
            sent = new String[] {n, m, y, c, f, l, z};
            if (refuse == 0) {
                super.addCreditCard(n, m, y, c, f, l, z, v);
            } else {
                // The refusal reaches onResult with the test's code, a fixed message and an empty
                // Bundle.
                v.onResult(refuse, "refused", new Bundle());
            }
        }

        @Override
        public void getCreditCardInfo(CreditCardInfoListener listener) throws RemoteException {
            if (noCardInfo) {
                listener.onCreditCardInfo(null);
            } else {
                super.getCreditCardInfo(listener);
            }
        }
    }

    /**
     * Changes one field, submits once and returns the error view's text.
     */
    private static String submit(CreditCardFragment card, EditText field, String text) {
        field.setText(text);
        card.submitButton.performClick();
        idle();
        return card.errorView.getText().toString();
    }

    @Test
    public void cardIsCheckedBeforeSendingAndEachFieldReachesItsSlot() {
        CardService service = new CardService(console.accounts);
        Intent intent = new Intent().setClassName("tv.zalvetra", "tv.zalvetra.console.service.user.UserService");
        // From here, binding to the UserService component yields CardService, so its recording and
        // refusals apply.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service);
        signUp();
        service.noCardInfo = true;
        CreditCardSignUpActivity pay = start(CreditCardSignUpActivity.class, null);
        assertTrue(pay.findViewById(R.id.skip).isShown()); // nothing on file
        click(pay, R.id.add_card_button);
        CreditCardFragment card = (CreditCardFragment) pay.getFragmentManager().findFragmentByTag("dialog");
        // Month is left empty, and each submit below sets one more field.
        fill(new EditText[] {card.nameField, card.numberField, card.yearField, card.cvnField, card.zipField},
                "Pat Gamer", "4111111111111112", "12", "123", "94107");
        // Month 13 is refused first.
        assertEquals(card.getString(R.string.invalid_expiry_month_entered), submit(card, card.monthField, "13"));
        // With month 12, year 12 is refused.
        assertEquals(card.getString(R.string.invalid_expiry_year_entered), submit(card, card.monthField, "12"));
        // With year 30, this number is refused. It differs from the number accepted below only in
        // its last digit.
        assertEquals(card.getString(R.string.invalid_card_number_entered), submit(card, card.yearField, "30"));
        // None of the refused attempts reached the service.
        assertNull(service.sent);
        service.refuse = 2025;
        // With a valid number and refuse set to 2025, the service's code maps to its own error
        // string.
        assertEquals(card.getString(R.string.ouya_error_2025), submit(card, card.numberField, "4111 1111 1111 1111"));
        assertTrue(card.contentView.isShown() && card.userId.length() > 0);
        // The slots show the number sent with its spaces, year 30 sent as 2030, and the user id
        // placed between name and zip.
        assertArrayEquals(new String[] {"4111 1111 1111 1111", "12", "2030", "123", "Pat Gamer", card.userId, "94107"}, service.sent);
    }

    @Test
    public void paymentDialogsComeBackWhenTheScreenIsRecreated() {
        signUp();
        // The controller is kept so the screen can be recreated.
        ActivityController<CreditCardSignUpActivity> pay = Robolectric.buildActivity(CreditCardSignUpActivity.class).setup();
        idle();
        // Each pass opens a dialog and recreates the screen. It then dismisses the dialog restored
        // under the tag, which fails if none came back.
        for (int button : new int[] {R.id.add_card_button, R.id.redeem_code_button}) {
            click(pay.get(), button);
            pay.recreate();
            idle();
            ((DialogFragment) pay.get().getFragmentManager().findFragmentByTag("dialog")).dismiss();
            idle();
        }
    }

    @Test
    public void registrationReportedCompleteAfterSuccessAsksNothingMore() {
        StoreServiceStandIn completing = new StoreServiceStandIn(app, console.accounts, 2, "{}") {
            @Override
            public void registerConsoleSimple(VoidListener listener) throws RemoteException {
                super.registerConsoleSimple(listener);
                listener.onComplete();
            }
        };
        Intent intent = new Intent().setClassName("tv.zalvetra", "tv.zalvetra.console.service.store.StoreService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), completing);
        signUp();
        // The address is confirmed before the screen opens, so next meets a registration that
        // reports complete.
        console.accounts.confirm(EMAIL);
        ConfirmEmailActivity confirm = start(ConfirmEmailActivity.class, new ConfirmEmailActivityIntent(app, null, R.string.email_not_confirmed));
        click(confirm, R.id.next_button);
        // Completion must finish the screen without any dialog.
        assertTrue(confirm.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void registrationAsksToConfirmTheAddressThenSignsInAgainAndRetries() {
        signUp();
        ConfirmEmailActivity confirm = start(ConfirmEmailActivity.class, new ConfirmEmailActivityIntent(app, null, R.string.email_not_confirmed));
        // Resend starts disabled.
        assertFalse(confirm.findViewById(R.id.resend_button).isEnabled());
        click(confirm, R.id.next_button); // 2010: unconfirmed
        assertEquals(confirm.getString(R.string.account_needs_confirmation), dialogMessage());
        // Accepting the dialog returns to the screen, which then shows the email_not_confirmed
        // text.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_button).performClick();
        idle();
        assertEquals(confirm.getString(R.string.email_not_confirmed), confirm.messageView.getText().toString());
        assertTrue(confirm.findViewById(R.id.resend_button).isEnabled()); // the address the server named
        click(confirm, R.id.resend_button);
        assertEquals("Confirmation email has been sent.", dialogMessage());
        // The count of two includes the mail from this resend.
        assertEquals(2, console.accounts.mails().size());
        console.accounts.confirm(EMAIL);
        // With the address confirmed and no account left on the device, next takes the path that
        // starts HomeActivity.
        signOut();
        click(confirm, R.id.next_button); // 2000: no account on the device
        assertEquals(HomeActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promptOpensNoFormUnlessAgreedAndSignInNeedsAKnownGamer() {
        CreateUserPromptActivity prompt = start(CreateUserPromptActivity.class, null);
        // Both answers carry JSON that cannot be parsed, so neither may open the form.
        for (int code : new int[] {0, 1}) { // declined; accepted but unreadable
            click(prompt, R.id.create_account_button);
            Bundle answer = new Bundle();
            answer.putString("extra_json_data", "{unreadable");
            // The receiver travels in the started activity's extras and is taken from there to
            // answer as that activity would.
            ResultReceiver agreements = shadowOf(prompt).getNextStartedActivity().getParcelableExtra("extra_agreement_listener");
            agreements.send(code, answer);
            idle();
            // getNextStartedActivity removes the intent it returns, so null means nothing new was
            // started after the answer.
            assertNull(shadowOf(prompt).getNextStartedActivity());
        }
        // A console-type account the store never registered must be removed by the failed sign-in.
        am.addAccountExplicitly(new Account("stale", ConsoleAccounts.ACCOUNT_TYPE), null, null);
        click(prompt, R.id.sign_in_button); // 2001: invalid login
        assertEquals(0, am.getAccountsByType(ConsoleAccounts.ACCOUNT_TYPE).length);
        assertEquals(prompt.getString(R.string.invalid_login), dialogMessage());
        signUp();
        // After signing out, signing in with the registered gamer must end the prompt with
        // RESULT_OK.
        signOut();
        click(prompt, R.id.sign_in_button);
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
    }
}
