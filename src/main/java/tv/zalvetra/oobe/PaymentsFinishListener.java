/*
 * Click handler that ends the activity hosting the payments dialog with RESULT_OK. getActivity
 * must be non-null, so the dialog has to still be attached.
 */
package tv.zalvetra.oobe;

import android.app.Activity;
import android.view.View;

class PaymentsFinishListener implements View.OnClickListener {
    final PaymentsUpdatedDialog dialog;

    PaymentsFinishListener(PaymentsUpdatedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getActivity().setResult(Activity.RESULT_OK);
        dialog.getActivity().finish();
    }
}
