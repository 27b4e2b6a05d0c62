/*
 * Forwards a click to createAccount on the prompt activity given at construction; the clicked view
 * itself is not used.
 */
package tv.zalvetra.oobe;

import android.view.View;

/**
 * Next calls createAccount.
 */
class NextClickListener implements View.OnClickListener {
    final CreateUserPromptActivity activity;

    NextClickListener(CreateUserPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.createAccount();
    }
}
