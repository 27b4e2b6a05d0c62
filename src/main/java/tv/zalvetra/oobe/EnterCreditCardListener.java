/*
 * Dismisses the payments-updated dialog and shows a CreditCardFragment, constructed with true, in
 * its place through the same fragment manager under the "dialog" tag.
 */
package tv.zalvetra.oobe;

import android.view.View;

class EnterCreditCardListener implements View.OnClickListener {
    final PaymentsUpdatedDialog dialog;

    EnterCreditCardListener(PaymentsUpdatedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        new CreditCardFragment(true).show(dialog.getFragmentManager(), "dialog");
    }
}
