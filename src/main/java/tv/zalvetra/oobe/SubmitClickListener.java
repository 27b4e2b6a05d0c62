/*
 * Submit handler for the voucher form: redeems the entered code with useWallet false, the attempt
 * made before any wallet-switch prompt.
 */
package tv.zalvetra.oobe;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final VoucherDialogFragment fragment;

    SubmitClickListener(VoucherDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.redeemVoucher(false);
    }
}
