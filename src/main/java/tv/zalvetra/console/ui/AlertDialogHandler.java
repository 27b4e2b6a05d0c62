package tv.zalvetra.console.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs an OuyaAlertDialog's button messages on the main thread: a button's message (what is the
 * DialogInterface.BUTTON_* code, obj its listener) calls that listener, and message 1 (obj the
 * dialog) dismisses the dialog. ButtonClickListener sends the button's message first, so the
 * listener runs before the dismissal.
 */
class AlertDialogHandler extends Handler {
    final OuyaAlertDialog dialog;

    AlertDialogHandler(OuyaAlertDialog dialog) {
        // Bound to the main looper, so the listener and the dismissal run on the UI thread from
        // whatever thread the message is sent.
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
                break;
            // Code 1 cannot clash with the BUTTON_* codes, which are -1 to -3. Other codes are
            // ignored.
            case 1:
                ((DialogInterface) msg.obj).dismiss();
                break;
        }
    }
}
