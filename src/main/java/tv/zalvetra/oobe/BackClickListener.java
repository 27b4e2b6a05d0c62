package tv.zalvetra.oobe;

import android.view.View;

/**
 * Back calls signIn on the prompt activity.
 */
class BackClickListener implements View.OnClickListener {
    final CreateUserPromptActivity activity;

    BackClickListener(CreateUserPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.signIn();
    }
}
