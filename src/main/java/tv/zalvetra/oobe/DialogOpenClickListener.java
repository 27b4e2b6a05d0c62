/*
 * Click handler that opens either the credit card dialog or the voucher dialog, chosen by the
 * layout id passed at construction, and hides the activity content behind it.
 */
package tv.zalvetra.oobe;

import android.app.DialogFragment;
import android.view.View;

class DialogOpenClickListener implements View.OnClickListener {
    final CreditCardSignUpActivity activity;
    final int dialogType;

    DialogOpenClickListener(CreditCardSignUpActivity activity, int dialogType) {
        this.activity = activity;
        this.dialogType = dialogType;
    }

    @Override
    public void onClick(View v) {
        DialogFragment dialogFragment = null;
        // The layout id only selects which fragment type to create, and both are constructed with
        // false. Any id other than these two leaves dialogFragment null.
        if (dialogType == R.layout.dialog_credit_card)
            dialogFragment = new CreditCardFragment(false);
        else if (dialogType == R.layout.dialog_voucher)
            dialogFragment = new VoucherDialogFragment(false);
        assert dialogFragment != null;
        dialogFragment.show(activity.getFragmentManager(), "dialog");
        //hide the activity.
        activity.findViewById(R.id.content).setVisibility(View.INVISIBLE);
    }
}
