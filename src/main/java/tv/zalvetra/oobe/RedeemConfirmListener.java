/*
 * Positive button of the wallet-switch prompt: retries the redemption with useWallet set to true,
 * reading the code from the field again.
 */
package tv.zalvetra.oobe;

import android.content.DialogInterface;

class RedeemConfirmListener implements DialogInterface.OnClickListener {
    final VoucherDialogFragment fragment;

    RedeemConfirmListener(VoucherDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.redeemVoucher(true);
    }
}
