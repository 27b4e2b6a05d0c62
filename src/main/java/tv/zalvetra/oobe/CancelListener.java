/*
 * Negative button of the wallet-switch prompt. It brings the voucher form back in place of the
 * processing view, and does nothing once the fragment has no activity.
 */
package tv.zalvetra.oobe;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final VoucherDialogFragment fragment;

    CancelListener(VoucherDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getActivity() == null) {
            return;
        }

        fragment.showContent();
    }
}
