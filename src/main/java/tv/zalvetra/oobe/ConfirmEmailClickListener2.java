package tv.zalvetra.oobe;

import android.view.View;

class ConfirmEmailClickListener2 implements View.OnClickListener {
    final ConfirmEmailActivity activity;

    ConfirmEmailClickListener2(ConfirmEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sends the confirmation email again to the activity's stored email address.
        activity.userApi.resendEmail(activity.email, new EmailSentCallback(this));
    }
}
