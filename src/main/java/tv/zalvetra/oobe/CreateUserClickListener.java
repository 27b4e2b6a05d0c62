package tv.zalvetra.oobe;

import android.view.View;

/**
 * The submit button hands the click to the activity's submit.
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
        activity.submit();
    }
};
