/*
 * Non-cancellable dialog offering three actions: finish setup, enter a card, or redeem a code.
 * setVoucherData must be called before the view is created for the voucher amount and new balance
 * to appear; otherwise that section is hidden. Creating the view also sets the host activity's
 * back-key action to NONE and limits the button legend to the A button.
 */
package tv.zalvetra.oobe;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.zalvetra.console.common.LocaleUtils;

public class PaymentsUpdatedDialog extends BaseDialogFragment {
    /**
     * Boxed Doubles are used so that null can mean no voucher data was supplied.
     */
    private Double voucherAmount;
    private Double newBalance;
    private String currencyCode;

    public void setVoucherData(double voucherAmount, double newBalance, String currencyCode) {
        this.voucherAmount = voucherAmount;
        this.newBalance = newBalance;
        this.currencyCode = currencyCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);

        // The cast requires the host activity to be an OuyaActivity.
        OuyaActivity activity = (OuyaActivity) getActivity();
        activity.setBackKeyAction(BackKeyAction.NONE);
        activity.getButtonLegend().setVisibleButtons(KeyEvent.KEYCODE_BUTTON_A);

        View v = inflater.inflate(R.layout.dialog_payments_updated, container, false);

        // setVoucherData sets both values together, so they are either both present or both null.
        if (voucherAmount != null && newBalance != null) {
            TextView txtVoucherAmount = (TextView) v.findViewById(R.id.code_value);
            txtVoucherAmount.setText(LocaleUtils.formatCurrency(currencyCode, voucherAmount));

            TextView txtNewBalance = (TextView) v.findViewById(R.id.new_balance);
            txtNewBalance.setText(LocaleUtils.formatCurrency(currencyCode, newBalance));
        } else {
            v.findViewById(R.id.voucher_data).setVisibility(View.GONE);
        }

        v.findViewById(R.id.finish_account_setup).setOnClickListener(new PaymentsFinishListener(this));
        v.findViewById(R.id.enter_credit_card).setOnClickListener(new EnterCreditCardListener(this));
        v.findViewById(R.id.redeem_code).setOnClickListener(new RedeemCodeListener(this));

        return v;
    }
}
