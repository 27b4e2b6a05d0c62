/*
 * Collects credit card details in a dialog, checks them locally and sends them to the user
 * service. On creation the form stays hidden behind a progress view while UserInfoCallback fetches
 * the cached user info; that callback sets userId and reveals the form. The submit button reaches
 * submit through CreditCardSubmitClickListener. submit runs validateForm, swaps the form for the
 * progress view and passes the card to UserConnection.addCreditCard with a PaymentCallback, which
 * later shows the outcome. Both callbacks share this fragment's view fields and switch their
 * visibility directly.
 */
package tv.zalvetra.oobe;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import tv.zalvetra.console.api.StoreConnection;
import tv.zalvetra.console.api.UserConnection;

public class CreditCardFragment extends BaseDialogFragment {

    /**
     * Both connections are obtained in onCreateView and flushed in onDismiss, so onDismiss depends
     * on onCreateView having run first.
     */
    protected UserConnection userApi;
    protected StoreConnection storeApi;

    protected View contentView;
    protected View progressView;
    protected View submitButton;
    protected TextView errorView;

    protected EditText nameField;
    protected EditText numberField;
    protected EditText cvnField;
    protected EditText monthField;
    protected EditText yearField;
    protected EditText zipField;

    /**
     * Set by UserInfoCallback once the cached user info arrives, and sent along with the card in
     * submit.
     */
    protected String userId;

    /**
     * Chooses what onCancel does: when true it shows PaymentsUpdatedDialog, otherwise it makes the
     * activity's content view visible again.
     */
    public boolean showDialogOnCancel = false;

    public CreditCardFragment(boolean showDialogOnCancel) {
        this.showDialogOnCancel = showDialogOnCancel;
        Bundle args = new Bundle();
        args.putBoolean("showDialogOnCancel", showDialogOnCancel);
        setArguments(args);
    }

    /** Used when the system recreates the dialog; showDialogOnCancel comes back from the arguments. */
    public CreditCardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        OuyaActivity activity = (OuyaActivity) getActivity();
        // When no arguments were set, the field keeps its default of false.
        if (getArguments() != null) {
            showDialogOnCancel = getArguments().getBoolean("showDialogOnCancel");
        }
        // The legend shows only the A and B buttons, and B is labelled as back.
        activity.getButtonLegend().setVisibleButtons(
                KeyEvent.KEYCODE_BUTTON_A,
                KeyEvent.KEYCODE_BUTTON_B
        );
        activity.getButtonLegend().setButtonText(
                KeyEvent.KEYCODE_BUTTON_B,
                R.string.back_allcaps
        );

        View view = inflater.inflate(R.layout.dialog_credit_card, null);
        final Context context = view.getContext();
        contentView = view.findViewById(R.id.content);
        progressView = view.findViewById(R.id.progress);
        submitButton = view.findViewById(R.id.submit_button);
        errorView = (TextView) view.findViewById(R.id.error);

        nameField = (EditText) view.findViewById(R.id.name_field);
        numberField = (EditText) view.findViewById(R.id.number_field);
        cvnField = (EditText) view.findViewById(R.id.cvn_field);
        zipField = (EditText) view.findViewById(R.id.zip_field);
        monthField = (EditText) view.findViewById(R.id.month_field);
        yearField = (EditText) view.findViewById(R.id.year_field);

        // The form stays hidden and the progress view stays visible until UserInfoCallback reports
        // back.
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        submitButton.setOnClickListener(new CreditCardSubmitClickListener(this, view));

        // Both connections are flushed in onDismiss.
        storeApi = StoreConnection.getInstance(context);
        userApi = UserConnection.getInstance(context);
        storeApi.getCachedUserInfo(new UserInfoCallback(this));

        nameField.requestFocus();
        return view;
    }

    /**
     * Cancelling either shows the payments dialog or uncovers the activity's own content view,
     * depending on showDialogOnCancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.showDialogOnCancel) {
            new PaymentsUpdatedDialog().show(getFragmentManager(), "dialog");
        } else {
            Activity activity = getActivity();
            activity.findViewById(R.id.content).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        userApi.flush();
        storeApi.flush();
    }

    /**
     * Checks each part in order and stops at the first problem, showing its message and focusing
     * that field. The zip field is not required. The year is two digits: values below 13 are
     * rejected, and submit later turns 25 into 2025.
     */
    protected boolean validateForm() {
        for (EditText field : new EditText[]{
                nameField, numberField, monthField, yearField, cvnField
        }) {
            if (field.getText().length() == 0) {
                showError(R.string.please_complete_all_fields);
                field.requestFocus();
                return false;
            }
        }

        Integer month = Integer.valueOf(monthField.getText().toString());
        Integer year = Integer.valueOf(yearField.getText().toString());
        if (month < 1 || month > 12) {
            showError(R.string.invalid_expiry_month_entered);
            monthField.requestFocus();
            return false;
        }

        if (year < 13) {
            showError(R.string.invalid_expiry_year_entered);
            yearField.requestFocus();
            return false;
        }

        if (!passesLuhnCheck()) {
            showError(R.string.invalid_card_number_entered);
            numberField.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Walks the number from its last character, skips non-digits, and doubles every second digit
     * counted from the right. Each doubled digit is appended as text, so a 10 adds 1 and 0
     * separately, which is the same as subtracting 9. Example: "59" gives 9, then 5 doubled to
     * "10", so the digit string is "910", the sum is 10 and the check passes.
     */
    private boolean passesLuhnCheck() {
        String number = numberField.getText().toString();

        // Luhn algorithm
        StringBuilder reversedDigits = new StringBuilder();
        // Counts digits only, so separators such as spaces or dashes do not change which digits
        // get doubled.
        int digits = 0;
        for (int i = 0; i < number.length(); i++) {
            int cp = number.charAt(number.length() - i - 1);
            if (cp < 48 || cp > 57) {
                // If we have a non-digit, just ignore it.
                continue;
            }
            int digit = cp - 48;
            if (digits++ % 2 == 1) {
                digit *= 2;
            }
            reversedDigits.append(digit);
        }
        String reversedDigitsStr = reversedDigits.toString();
        int sum = 0;
        for (int i = 0; i < reversedDigitsStr.length(); i++) {
            // Subtracting the character code of '0' turns each character back into its digit
            // value.
            int digit = reversedDigitsStr.charAt(i) - 48;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private void showError(int resId) {
        errorView.setText(resId);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops when validateForm fails, because it has already shown the error and focused the field.
     */
    protected void submit(View view) {
        if (!validateForm()) {
            return;
        }

        String name = nameField.getText().toString();
        String ccNumber = numberField.getText().toString();
        String cvn = cvnField.getText().toString();
        String cardExpiryMonth = monthField.getText().toString();
        // Builds a four-digit year from the two digits entered, for example 25 becomes 2025.
        String cardExpiryYear = "20" + yearField.getText().toString();
        String billingZip = zipField.getText().toString();

        // The form stays hidden behind the progress view until PaymentCallback either restores it
        // or dismisses the dialog.
        progressView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        errorView.setText("");

        userApi.addCreditCard(ccNumber,
          cardExpiryMonth,
          cardExpiryYear,
          cvn,
          name,
          userId,
          billingZip,
          new PaymentCallback(this));
    }
}
