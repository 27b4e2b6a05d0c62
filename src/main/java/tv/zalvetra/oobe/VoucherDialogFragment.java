/*
 * Builds the voucher entry form and swaps between a content layout and a processing layout while a
 * redemption runs. Submit and the wallet-switch OK both go through redeemVoucher, which sends the
 * cleaned code through UserConnection with a VoucherCallback. That callback and the prompt's
 * buttons call back into showContent, showWalletSwitchPrompt and dismiss. fromWallet decides what
 * cancelling shows.
 */
package tv.zalvetra.oobe;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import tv.zalvetra.console.api.UserConnection;
import tv.zalvetra.console.ui.AlertDialogBuilder;
import tv.zalvetra.console.widgets.OuyaButton;

/**
 * A dialog allowing the user to redeem an Ouya voucher.
 */
public class VoucherDialogFragment extends BaseDialogFragment {
    /**
     * Overwritten from the arguments in onCreateView whenever arguments exist.
     */
    public boolean fromWallet = false;
    protected View contentLayout;
    protected View processingLayout;
    protected EditText voucherCodeField;
    protected TextView errorText;
    protected OuyaButton submitButton;
    protected UserConnection voucherApi;

    public VoucherDialogFragment(boolean fromWallet) {
        super();
        this.fromWallet = fromWallet;
        Bundle args = new Bundle();
        args.putBoolean("fromWallet", fromWallet);
        setArguments(args);
    }

    /** Used when the system recreates the dialog; fromWallet comes back from the arguments. */
    public VoucherDialogFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The host must be of the activity type cast to here, or the cast fails; its button legend
        // is reduced to A and B, with B labelled back.
        OuyaActivity activity = (OuyaActivity) getActivity();
        if (getArguments() != null) {
            fromWallet = getArguments().getBoolean("fromWallet");
        }
        activity.getButtonLegend().setVisibleButtons(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B);
        activity.getButtonLegend().setButtonText(KeyEvent.KEYCODE_BUTTON_B, R.string.back_allcaps);

        final View view = inflater.inflate(R.layout.dialog_voucher, null);

        // voucherApi is only set here, so redeemVoucher and onDismiss rely on the view having been
        // created.
        voucherApi = UserConnection.getInstance(view.getContext());

        voucherCodeField = (EditText) view.findViewById(R.id.voucher_code);
        errorText = (TextView) view.findViewById(R.id.error);
        submitButton = (OuyaButton) view.findViewById(R.id.submit_button);
        contentLayout = view.findViewById(R.id.content_layout);
        processingLayout = view.findViewById(R.id.processing_layout);

        // The watcher is notified of every edit to the code field.
        voucherCodeField.addTextChangedListener(new VoucherCodeWatcher(this));

        // Only a click on submit starts a redemption with useWallet false; the true variant comes
        // from the wallet-switch prompt.
        submitButton.setOnClickListener(new SubmitClickListener(this));

        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // From the wallet, cancelling shows a PaymentsUpdatedDialog. Otherwise the host's content
        // view is made visible again, so that view must exist in the host layout.
        if (fromWallet)
        {
            (new PaymentsUpdatedDialog()).show(getFragmentManager(), "dialog");
        } else {
            getActivity().findViewById(R.id.content).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the one VoucherCallback makes after a successful
        // redemption.
        voucherApi.flush();
    }

    protected void redeemVoucher(boolean useWallet) {
        // For example, "ab—12" becomes "AB12"; toUpperCase uses the default locale.
        String code = voucherCodeField.getText().toString().replaceAll("—", "").toUpperCase(); // Strip em dashes from the entered code

        // The old error is hidden and the form swapped for the processing view before the request,
        // so VoucherCallback must call showContent to bring the form back.
        errorText.setText("");
        errorText.setVisibility(View.INVISIBLE);
        showProcessing();

        voucherApi.redeemVoucher(code, useWallet, new VoucherCallback(this));
    }

    final void showWalletSwitchPrompt(String from, String to, Double balance) {
        // A positive balance names both wallets. Zero or a negative balance uses the shorter text
        // with only the target; for example, balance 0.0 formats wallet_switch_prompt_empty with
        // to.
        String msg = balance.doubleValue() > 0 ?
                String.format(getString(R.string.wallet_switch_prompt), from, to)
                : String.format(getString(R.string.wallet_switch_prompt_empty), to);

        AlertDialogBuilder alert = new AlertDialogBuilder(getActivity());
        alert.setMessage(msg)
                .setNegativeButton(R.string.cancel, new CancelListener(this))
                .setPositiveButton(R.string.ok, new RedeemConfirmListener(this))
                .show();
    }

    /**
     * showContent and this method's pair always give the two layouts opposite visibility, so
     * exactly one of them is shown.
     */
    protected void showContent() {
        processingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    protected void showProcessing() {
        processingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }
}
