package tv.zalvetra.oobe;

import android.view.View;

/**
 * The submit button restarts the flow through onRetry.
 */
class CreateUserClickListener implements View.OnClickListener
{
    final CreateUserActivity activity;
    
    CreateUserClickListener(CreateUserActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onRetry();
    }
};
