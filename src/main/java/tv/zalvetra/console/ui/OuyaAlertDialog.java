/*
 * A dialog whose text, buttons and callbacks all come from an AlertDialogBuilder. create() passes
 * the builder to bindOptions, which turns each button listener into a Message on the dialog's
 * handler. onCreate later lays out the view from the same builder. Clicks on the three buttons go
 * to one shared ButtonClickListener, and getButton finds a button by its DialogInterface constant.
 */
package tv.zalvetra.console.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.zalvetra.console.common.LayoutIds;
import tv.zalvetra.console.common.ViewIds;
import tv.zalvetra.console.widgets.OuyaButton;

/**
 * Alert dialog with a title, a message, an optional custom view and up to
 * three buttons.
 */

public class OuyaAlertDialog extends KeyDispatchDialog {
    /**
     * Maps the DialogInterface button constants to their view ids so getButton can look buttons
     * up.
     */
    private static final SparseIntArray buttonIds;
    static {
        buttonIds = new SparseIntArray();
        buttonIds.put(DialogInterface.BUTTON_POSITIVE, ViewIds.positive_button);
        buttonIds.put(DialogInterface.BUTTON_NEUTRAL, ViewIds.neutral_button);
        buttonIds.put(DialogInterface.BUTTON_NEGATIVE, ViewIds.negative_button);
    }

    private AlertDialogBuilder options;

    Handler handler;
    Message positiveMessage;
    Message neutralMessage;
    Message negativeMessage;
    /**
     * One shared listener for all three buttons; it reads the Message fields that bindOptions
     * fills.
     */
    View.OnClickListener clickListener = new ButtonClickListener(this);

    // only instantiable from withing AlertDialogBuilder
    protected OuyaAlertDialog(Context context) {
        super(context);
        createHandler();
    }

    private void createHandler() {
        handler = new AlertDialogHandler(this);
    }

    /**
     * Must run before onCreate; create() calls it first. Each non-null listener becomes a stored
     * Message whose what is the button constant and whose obj is the listener. A button without a
     * listener keeps a null Message, so clicking it only sends the handler's what-1 notice.
     */
    void bindOptions(AlertDialogBuilder options) {
        this.options = options;

        if (this.options.positiveListener != null) {
            positiveMessage = handler.obtainMessage(DialogInterface.BUTTON_POSITIVE, this.options.positiveListener);
        }

        if (this.options.neutralListener != null) {
            neutralMessage = handler.obtainMessage(DialogInterface.BUTTON_NEUTRAL, this.options.neutralListener);
        }

        if (this.options.negativeListener != null) {
            negativeMessage = handler.obtainMessage(DialogInterface.BUTTON_NEGATIVE, this.options.negativeListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.alert_dialog);

        // The custom view, when one is given, goes into the container with id view, before the
        // texts are set.
        if (options.customView != null) {
            ((ViewGroup)findViewById(ViewIds.view)).addView(options.customView);
        }

        SparseArray<String> stringMap = new SparseArray<String>();
        stringMap.put(ViewIds.title, options.title);
        stringMap.put(ViewIds.message, options.message);
        stringMap.put(ViewIds.positive_button, options.positiveText);
        stringMap.put(ViewIds.neutral_button, options.neutralText);
        stringMap.put(ViewIds.negative_button, options.negativeText);

        // Any text that is null or empty hides its view entirely. A button with no text is
        // therefore gone from the layout, and so is its row space.
        for (int i = 0; i < stringMap.size(); ++i) {
            int id = stringMap.keyAt(i);
            String text = stringMap.valueAt(i);
            TextView view = (TextView)findViewById(id);

            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            }
        }

        setCancelable(options.cancelable);
        findViewById(ViewIds.title_divider).setVisibility(TextUtils.isEmpty(options.title) ?
                View.GONE : View.VISIBLE);

        findViewById(ViewIds.negative_button).setOnClickListener(clickListener);
        findViewById(ViewIds.neutral_button).setOnClickListener(clickListener);
        findViewById(ViewIds.positive_button).setOnClickListener(clickListener);
    }

    public OuyaButton getButton(int whichButton) {
        // An unknown constant maps to id -1. The result is null when no view is found or when the
        // view is not an OuyaButton.
        View v = findViewById(buttonIds.get(whichButton, -1));
        return v == null || !(v instanceof OuyaButton) ? null : (OuyaButton)v;
    }
}
