/*
 * Handles a successful resend of the confirmation email by showing an alert over the owner's
 * activity saying that the email was sent.
 */
package tv.zalvetra.oobe;

import android.os.Bundle;

import tv.zalvetra.console.ui.AlertDialogBuilder;

class EmailSentCallback implements tv.zalvetra.console.api.ResponseListener
{
    final ResendEmailClickListener owner;
    
    EmailSentCallback(ResendEmailClickListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(Object object)
    {
        showConfirmationMessage((Void) object);
    }
    
    public void showConfirmationMessage(Void result)
    {
        String msg = "Confirmation email has been sent.";
        // The alert has a single OK button with a null listener, so pressing it only closes the
        // alert; the message is a fixed string rather than a resource.
        AlertDialogBuilder alert = new AlertDialogBuilder(owner.activity)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, null);
        alert.show();
    }
    
    @Override
    public void onFinished() {
    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle optionalData) {
    }
};
