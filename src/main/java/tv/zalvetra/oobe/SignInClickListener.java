package tv.zalvetra.oobe;

import android.view.View;

/**
 * The sign-in button calls signIn on the prompt activity.
 */
class SignInClickListener implements View.OnClickListener {
    /**
     * Held for as long as the button keeps this listener.
     */
    final CreateUserPromptActivity activity;

    SignInClickListener(CreateUserPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.signIn();
    }
}
