/*
 * OK button of the confirmation-needed alert: puts the not-confirmed message on the activity's
 * message view and may show an email address.
 */
package tv.zalvetra.oobe;

import android.content.DialogInterface;
import android.os.Bundle;

class EmailNotConfirmedListener implements DialogInterface.OnClickListener {
    final RegistrationCallback parent;
    final Bundle extras; 
    
    EmailNotConfirmedListener(RegistrationCallback parent, Bundle extras) {
        this.parent = parent;
        this.extras = extras;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        parent.activity.messageView.setText(R.string.email_not_confirmed);
        // RegistrationCallback.onFinished passes Bundle.EMPTY, which skips this step; a non-empty
        // bundle must hold an EMAIL_ADDRESS string array with at least one element.
        if (!extras.isEmpty())
        {
            parent.activity.showEmail(extras.getStringArray("EMAIL_ADDRESS")[0]);
        }
    }
};
