/*
 * Asks the activity's storeApi to resend the confirmation email to activity.email, passing an
 * EmailSentCallback built around this listener.
 */
package tv.zalvetra.oobe;

import android.view.View;

class ResendEmailClickListener implements View.OnClickListener {
    final ConfirmEmailActivity activity;

    ResendEmailClickListener(ConfirmEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.storeApi.resendEmail(activity.email, new EmailSentCallback(this));
    }
}
