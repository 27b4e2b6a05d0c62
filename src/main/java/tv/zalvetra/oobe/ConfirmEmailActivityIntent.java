/*
 * Builds the launch intent for ConfirmEmailActivity, turning the message resource into text stored
 * under MESSAGE_TEXT.
 */
package tv.zalvetra.oobe;

import android.content.Context;
import android.content.Intent;

public class ConfirmEmailActivityIntent extends Intent {
    public ConfirmEmailActivityIntent(Context context, String emailAddress, int messageResourceId) {
        super(context, ConfirmEmailActivity.class);
        putExtra("EMAIL_ADDRESS", emailAddress);
        putExtra("MESSAGE_TEXT", context.getResources().getString(messageResourceId));
    }
}
