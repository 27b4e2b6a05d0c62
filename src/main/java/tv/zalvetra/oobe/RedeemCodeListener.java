/*
 * Replaces the payments-updated dialog with a VoucherDialogFragment, constructed with true, shown
 * under the same "dialog" tag.
 */
package tv.zalvetra.oobe;

import android.view.View;

class RedeemCodeListener implements View.OnClickListener {
    final PaymentsUpdatedDialog dialog;

    RedeemCodeListener(PaymentsUpdatedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        new VoucherDialogFragment(true).show(dialog.getFragmentManager(), "dialog");
    }
}
