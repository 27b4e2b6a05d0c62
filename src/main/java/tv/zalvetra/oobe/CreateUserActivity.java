/*
 * Account-creation form with username, email and password, plus date of birth and gender when
 * SystemConfig.isQueryGenderDob is set. fieldErrors maps each checked field to its current
 * messages: checkUsername, checkEmail, checkPassword and checkDob fill it, and the username and
 * email checks also send a registerConsole request whose callback gets the same set. submit needs
 * validateRequiredFields and checkNetwork to pass, then asks the user to confirm the email;
 * proceedWithAgreements ends in finishRegistration, which returns result code 2. checkNetwork
 * reads the local connection state and also starts a server test whose timeout runs after one
 * second.
 */
package tv.zalvetra.oobe;

import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.zalvetra.console.api.ConsoleApi;
import tv.zalvetra.console.api.StoreConnection;
import tv.zalvetra.console.api.UserConnection;
import tv.zalvetra.console.api.UserInfo;
import tv.zalvetra.console.common.NetworkCheckTask;
import tv.zalvetra.console.common.SystemConfig;
import tv.zalvetra.console.internal.text.StringUtils;
import tv.zalvetra.console.ui.AgreementsChecker;
import tv.zalvetra.console.ui.AlertDialogBuilder;
import tv.zalvetra.console.widgets.OuyaEditText;
import tv.zalvetra.console.widgets.OuyaTextView;

public class CreateUserActivity extends OuyaActivity {
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", Pattern.CASE_INSENSITIVE);
    /**
     * The * means an empty string matches; length is checked apart from this pattern.
     */
    private static final Pattern USERNAME_PATTERN = Pattern.compile("^[a-zA-Z0-9_-]*$", Pattern.CASE_INSENSITIVE);
    AccountManager accountManager;
    NetworkCheckTask connectionTask;
    View dobLabel;
    EditText dobDayField;
    EditText dobMonthField;
    EditText dobYearField;
    EditText emailField;
    EditText passwordField;
    UserConnection userApi;
    StoreConnection storeApi;
    EditText usernameField;
    Button submitButton;
    RadioGroup genderGroup;
    RadioButton maleButton;
    RadioButton femaleButton;
    CheckBox optOutCheckBox;
    View genderLabel;
    /**
     * Keyed only by the username, email, password and year fields; every date error is stored
     * under the year field.
     */
    Map<TextView, Set<String>> fieldErrors;
    private Handler handler;
    boolean dobEnabled;
    Runnable connectionTimeout;
    /**
     * All three start empty, so the first non-empty text always triggers a check.
     */
    String lastUsername = "";
    String lastEmail = "";
    String lastPassword = "";
    private ConnectivityManager connectivityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Backing out without registering reports 0, the value of RESULT_CANCELED.
        setResult(0);
        this.handler = new Handler();
        setContentView(R.layout.activity_create_user);
        this.submitButton = (Button) findViewById(R.id.submit_button);
        this.usernameField = (EditText) findViewById(R.id.username_field);
        this.emailField = (EditText) findViewById(R.id.email_field);
        this.passwordField = (EditText) findViewById(R.id.password_field);
        this.dobLabel = findViewById(R.id.dob_label);
        this.dobMonthField = (EditText) findViewById(R.id.dob_month);
        this.dobDayField = (EditText) findViewById(R.id.dob_day);
        this.dobYearField = (EditText) findViewById(R.id.dob_year);
        this.genderGroup = (RadioGroup) findViewById(R.id.gender_group);
        this.maleButton = (RadioButton) findViewById(R.id.gender_male);
        this.femaleButton = (RadioButton) findViewById(R.id.gender_female);
        this.genderLabel = findViewById(R.id.gender_label);
        this.optOutCheckBox = (CheckBox) findViewById(R.id.opt_out_checkbox);
        // When the safe zone is not applied, the form is pushed down by the vertical margin.
        if (!ConsoleApi.getInstance().isSafeZoneApplied()) {
            int topMargin = getResources().getDimensionPixelSize(R.dimen.safe_zone_margin_vertical);
            ((RelativeLayout.LayoutParams) this.usernameField.getLayoutParams()).topMargin = topMargin;
        }
        this.fieldErrors = new HashMap();
        // Only these four fields get sets; fieldErrors.get on any other view returns null.
        for (TextView v : new TextView[]{this.usernameField, this.emailField, this.passwordField, this.dobYearField}) {
            this.fieldErrors.put(v, new HashSet());
        }
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        this.connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        this.dobEnabled = SystemConfig.isQueryGenderDob();
        if (this.dobEnabled) {
            for (View v2 : new View[]{this.dobLabel, this.dobMonthField, this.dobDayField, this.dobYearField, this.genderLabel, this.maleButton, this.femaleButton}) {
                v2.setVisibility(View.VISIBLE);
            }
        } else {
            // Without the date fields, focus goes straight from password to submit.
            this.passwordField.setNextFocusForwardId(this.submitButton.getId());
        }
        attachFocusListeners((ViewGroup) findViewById(R.id.root), (OuyaTextView) findViewById(R.id.message));
        setBackKeyAction(BackKeyAction.FINISH);
        getButtonLegend().setVisibleButtons(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B);
        findViewById(R.id.message).setVisibility(View.VISIBLE);
        this.submitButton.setOnFocusChangeListener(new FieldFocusListener(this));
        this.submitButton.setOnClickListener(new CreateUserClickListener(this));
        // Made once so cancelConnectionTest can remove the same instance from the handler.
        this.connectionTimeout = new ServerResultPoller(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on each resume because onPause flushes them.
        this.storeApi = StoreConnection.getInstance(this);
        this.userApi = UserConnection.getInstance(this);
        this.accountManager = AccountManager.get(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.storeApi.flush();
        this.userApi.flush();
    }

    protected void proceedWithAgreements(final ProgressDialog pleaseWaitDialog) {
        if (!SystemConfig.areAgreementsEnabled()) {
            finishRegistration(pleaseWaitDialog);
            return;
        }
        this.storeApi.sendRequest(AgreementsChecker.createRequest(), new AgreementsFetchCallback(this, pleaseWaitDialog));
    }

    protected void finishRegistration(ProgressDialog pleaseWaitDialog) {
        pleaseWaitDialog.dismiss();
        // Result code 2 is what the caller sees after a finished registration.
        setResult(2);
        finish();
    }

    protected void submit() {
        // Short-circuits: the network is checked, and a server test started, only when the fields
        // pass.
        if (validateRequiredFields() && checkNetwork()) {
            // The message is the confirm_email text followed by the address; Edit only closes the
            // dialog, and Confirm runs CreateAccountClickListener.
            new AlertDialogBuilder(this).setMessage(getString(R.string.confirm_email) + this.emailField.getText()).setCancelable(false).setPositiveButton(R.string.edit, null).setNegativeButton(R.string.confirm, new CreateAccountClickListener(this)).show();
        }
    }

    private boolean validateRequiredFields() {
        boolean valid = true;
        // A date filled in since the last check replaces its earlier required error.
        if (this.dobEnabled) {
            checkDob(null);
        }
        // Messages left by earlier checks or by server callbacks make the form invalid.
        for (TextView textView : this.fieldErrors.keySet()) {
            if (!this.fieldErrors.get(textView).isEmpty()) {
                valid = false;
            }
        }
        String requiredField = getString(R.string.required_field);
        EditText[] requiredFields = {this.usernameField, this.emailField, this.passwordField};
        for (TextView field : requiredFields) {
            if (field.getText().toString().isEmpty()) {
                // The set ignores duplicates, so submitting again does not stack the same message.
                this.fieldErrors.get(field).add(requiredField);
                field.setError(requiredField);
                valid = false;
            }
        }
        // Any empty date part puts the required message on the year field and returns false at
        // once.
        if (this.dobEnabled && (this.dobMonthField.getText().toString().isEmpty() || this.dobDayField.getText().toString().isEmpty() || this.dobYearField.getText().toString().isEmpty())) {
            this.fieldErrors.get(this.dobYearField).add(requiredField);
            this.dobYearField.setError(requiredField);
            return false;
        }
        return valid;
    }

    protected UserInfo buildUserInfo() {
        // The password is always set; every other value only when it has text.
        UserInfo info = new UserInfo().setPassword(getText(this.passwordField));
        if (StringUtils.hasText(getText(this.usernameField))) {
            info.setUsername(getText(this.usernameField));
        }
        if (StringUtils.hasText(getText(this.emailField))) {
            info.setEmail(getText(this.emailField));
        }
        if (this.optOutCheckBox.isChecked()) {
            info.setOptOut(true);
        }
        if (StringUtils.hasText(getText(this.dobMonthField)) && StringUtils.hasText(getText(this.dobDayField)) && StringUtils.hasText(getText(this.dobYearField))) {
            try {
                int year = Integer.parseInt(getText(this.dobYearField));
                // The month is typed from 1, while the calendar counts from 0: "3" becomes 2,
                // March.
                int month = Integer.parseInt(getText(this.dobMonthField)) - 1;
                int day = Integer.parseInt(getText(this.dobDayField));
                GregorianCalendar dob = new GregorianCalendar(year, month, day);
                info.setDateOfBirth(dob);
            } catch (NumberFormatException e) {
            }
        }
        int checked = this.genderGroup.getCheckedRadioButtonId();
        // Gender is 1 for male and 2 for female, and is left unset when neither is checked.
        if (checked == R.id.gender_male) {
            info.setGender(1);
        }
        if (checked == R.id.gender_female) {
            info.setGender(2);
        }
        return info;
    }

    protected UserInfo buildUsernameInfo() {
        UserInfo userInfo = new UserInfo();
        if (StringUtils.hasText(getText(this.usernameField))) {
            userInfo.setUsername(getText(this.usernameField));
        }
        // Only the username is sent in this check; email and password go as empty strings.
        userInfo.setEmail("");
        userInfo.setPassword("");
        return userInfo;
    }

    protected UserInfo buildEmailInfo() {
        UserInfo userInfo = new UserInfo();
        if (StringUtils.hasText(getText(this.emailField))) {
            userInfo.setEmail(getText(this.emailField));
        }
        // Only the email is sent in this check; username and password go as empty strings.
        userInfo.setUsername("");
        userInfo.setPassword("");
        return userInfo;
    }

    protected String getText(EditText editField) {
        return editField.getText().toString();
    }

    final void checkUsername() {
        // Runs only when the text changed since the last call; the new text is remembered even
        // when empty.
        if (!this.lastUsername.equals(this.usernameField.getText().toString())) {
            this.lastUsername = this.usernameField.getText().toString();
            Set<String> messages = this.fieldErrors.get(this.usernameField);
            messages.clear();
            // An empty name clears the shown error and leaves no message; validateRequiredFields
            // enforces the requirement.
            if (this.usernameField.getText().toString().isEmpty()) {
                this.usernameField.setError(null);
                return;
            }
            // Example: "ab" is too short, 17 characters are too long, and "a b" is invalid; one
            // name can collect several messages.
            if (this.usernameField.getText().toString().length() < 3) {
                messages.add(getString(R.string.username_length_is_too_short));
            }
            if (this.usernameField.getText().toString().length() > 16) {
                messages.add(getString(R.string.username_length_is_too_long));
            }
            if (!isValidUsername(this.usernameField.getText().toString())) {
                messages.add(getString(R.string.invalid_username));
            }
            if (messages.isEmpty()) {
                // With no network the method returns early and the shown error is not cleared.
                if (!checkNetwork()) {
                    return;
                }
                // The callback is handed the same messages set, so its results land in
                // fieldErrors.
                this.storeApi.registerConsole(buildUsernameInfo(), true, new UsernameErrorCallback(this, this, messages));
            }
            if (messages.isEmpty()) {
                this.usernameField.setError(null);
            }
        }
    }

    private static boolean isValidUsername(String username) {
        Matcher m = USERNAME_PATTERN.matcher(username);
        // With ^ and $ in the pattern, find accepts only a whole-string match.
        return m.find();
    }

    final void checkEmail() {
        if (!this.lastEmail.equals(this.emailField.getText().toString())) {
            Set<String> messages = this.fieldErrors.get(this.emailField);
            messages.clear();
            if (this.emailField.getText().toString().isEmpty()) {
                // Forgotten, so retyping the same address after clearing the field rechecks it.
                this.lastEmail = "";
                return;
            }
            // Remembered only once non-empty.
            this.lastEmail = this.emailField.getText().toString();
            // The message goes into fieldErrors only; this method sets no visible error on the
            // field.
            if (!isValidEmail(this.emailField.getText().toString())) {
                messages.add(getString(R.string.invalid_email));
            }
            // Only an address that matches the pattern is sent to the server, and only with a
            // network.
            if (messages.isEmpty() && checkNetwork()) {
                this.storeApi.registerConsole(buildEmailInfo(), true, new EmailErrorCallback(this, this, messages));
            }
        }
    }

    private static boolean isValidEmail(String email) {
        Matcher m = EMAIL_PATTERN.matcher(email);
        return m.find();
    }

    final void checkPassword() {
        if (!this.lastPassword.equals(this.passwordField.getText().toString())) {
            Set<String> messages = this.fieldErrors.get(this.passwordField);
            messages.clear();
            if (this.passwordField.getText().toString().isEmpty()) {
                return;
            }
            // Fewer than 8 characters adds the too-short message.
            if (this.passwordField.getText().toString().length() < 8) {
                messages.add(getString(R.string.passwords_length_is_too_short));
            }
            // The check ignores case, and skips an empty username, which every string contains.
            // Example: username "Sam" and password "mysam123" are flagged.
            if (this.passwordField.getText().toString().toLowerCase().contains(this.usernameField.getText().toString().toLowerCase()) && !getText(this.usernameField).equals("") && !getText(this.passwordField).equals("")) {
                messages.add(getString(R.string.cannot_contain_username));
            }
        }
    }

    void checkDob(View v) {
        String month = getText(this.dobMonthField);
        String day = getText(this.dobDayField);
        String year = getText(this.dobYearField);
        Set<String> messages = this.fieldErrors.get(this.dobYearField);
        // Any empty part returns before clearing, so earlier date messages stay until all three
        // parts have text.
        if (month.isEmpty() || day.isEmpty() || year.isEmpty()) {
            return;
        }
        messages.clear();
        if (v != null) {
            if (day.isEmpty()) {
                day = "1";
            }
            if (month.isEmpty()) {
                month = "1";
            }
            if (year.isEmpty()) {
                year = "2000";
            }
        }
        Date dobDate = null;
        try {
            // Non-numeric text throws from parseInt, and with leniency off getTime throws for a
            // day 31 in month 2; both add the format message.
            GregorianCalendar dob = new GregorianCalendar(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
            dob.setLenient(false);
            dobDate = dob.getTime();
        } catch (Exception e) {
            messages.add(getString(R.string.dob_format_error));
        }
        if (dobDate != null) {
            GregorianCalendar today = new GregorianCalendar();
            GregorianCalendar dob2 = new GregorianCalendar();
            dob2.setTime(dobDate);
            int birthYear = dob2.get(Calendar.YEAR);
            // The age is the difference in years, minus one if the birthday's day of the year has
            // not come yet: born 13 calendar years ago but later in the year than today gives 12,
            // which is rejected.
            int age = today.get(Calendar.YEAR) - birthYear;
            if (today.get(Calendar.DAY_OF_YEAR) < dob2.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            // Under 13 takes precedence; otherwise a birth year before 1900 gets the too-old
            // message.
            if (age < 13) {
                messages.add(getString(R.string.dob_age_error));
            } else if (birthYear < 1900) {
                messages.add(getString(R.string.dob_age_error_too_old));
            }
        }
    }

    protected boolean checkNetwork() {
        // The server test starts even when the local check then fails.
        startConnectionTest();
        NetworkInfo netInfo = this.connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, shows the error view and returns false.
        if (netInfo == null || !netInfo.isConnected()) {
            showNetworkError();
            return false;
        }
        hideNetworkError();
        return true;
    }

    protected void showNetworkError() {
        findViewById(R.id.error).setVisibility(View.VISIBLE);
    }

    protected void hideNetworkError() {
        findViewById(R.id.error).setVisibility(View.GONE);
    }

    protected void attachFocusListeners(ViewGroup container, OuyaTextView hintView) {
        // Walks the tree depth-first, giving every edit field of the widget library's type, every
        // checkbox and every radio button at any depth a hint listener.
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof ViewGroup) {
                attachFocusListeners((ViewGroup) v, hintView);
            } else if ((v instanceof OuyaEditText) || (v instanceof CheckBox) || (v instanceof RadioButton)) {
                v.setOnFocusChangeListener(new HintFocusListener(this, hintView));
            }
        }
    }

    private void startConnectionTest() {
        Log.v("CreateUserActivity", "Starting server connection test");
        // Any earlier test and its pending timeout are dropped, so only one test is outstanding.
        cancelConnectionTest();
        this.connectionTask = new NetworkCheckTask();
        this.connectionTask.execute();
        // connectionTimeout, a ServerResultPoller, runs 1000 ms later unless another test cancels
        // it first.
        this.handler.postDelayed(this.connectionTimeout, 1000L);
    }

    protected void onConnectionResult(Boolean success) {
        // success is unboxed here, so it must not be null.
        if (!success) {
            showNetworkError();
        } else {
            hideNetworkError();
        }
    }

    private void cancelConnectionTest() {
        if (this.connectionTask != null) {
            this.connectionTask.cancel(true);
            this.connectionTask = null;
        }
        this.handler.removeCallbacks(this.connectionTimeout);
    }
}
