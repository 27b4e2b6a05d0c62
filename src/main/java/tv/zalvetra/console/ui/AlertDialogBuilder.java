package tv.zalvetra.console.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Collects dialog options. The dialog reads these fields directly in bindOptions and onCreate, so
 * later changes to the builder may still reach a dialog that has not been created yet.
 */
public class AlertDialogBuilder {
    private Context context;

    View customView;
    String title;
    String message;

    String positiveText;
    String neutralText;
    String negativeText;

    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener neutralListener;
    DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * Defaults to true, so dialogs can be cancelled unless told otherwise.
     */
    boolean cancelable = true;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setCustomView(View v) {
        this.customView = v;
        return this;
    }

    /**
     * Sets the title of the alert dialog
     * 
     * @param title
     *            the title text
     * @return This {@link AlertDialogBuilder}
     */
    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Sets the title of the alert dialog
     * 
     * @param id
     *            the string id of the title
     * @return This {@link AlertDialogBuilder}
     */
    public AlertDialogBuilder setTitleRes(int id) {
        // Resolved right away through the builder's context; an invalid id throws here.
        this.title = context.getString(id);
        return this;
    }

    /**
     * Sets the message of the alert dialog
     * 
     * @param message
     *            the message text
     * @return This {@link AlertDialogBuilder}
     */
    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Sets the message of the alert dialog
     * 
     * @param id
     *            the string id of the message
     * @return This {@link AlertDialogBuilder}
     */
    public AlertDialogBuilder setMessageRes(int id) {
        this.message = context.getString(id);
        return this;
    }

    /**
     * Sets the positive button text and listener for this dialog.
     * 
     * @param id
     *            the string id of the text
     * @param listener
     *            The listener callback
     * @return This {@link AlertDialogBuilder}
     */
    public AlertDialogBuilder setPositiveButton(int id, DialogInterface.OnClickListener listener) {
        // No neutral button setter is shown, so neutralText and neutralListener stay null and that
        // button is hidden.
        this.positiveText = context.getString(id);
        this.positiveListener = listener;
        return this;
    }

    /**
     * Sets the negative button text and listener for this dialog.
     * 
     * @param id
     *            the string id of the text
     * @param listener
     *            The listener callback
     * @return This {@link AlertDialogBuilder}
     */
    public AlertDialogBuilder setNegativeButton(int id, DialogInterface.OnClickListener listener) {
        this.negativeText = context.getString(id);
        this.negativeListener = listener;
        return this;
    }

    /**
     * Sets the cancel listener.
     * 
     * @param listener
     *            The listener callback
     * @return This {@link AlertDialogBuilder}
     */
    public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        return this;
    }

    /**
     * Sets whether this {@link OuyaAlertDialog} can be cancelled by the user.
     * 
     * @param cancelable
     *            true if the dialog can be cancelled by the user, false
     *            otherwise
     * @return This {@link AlertDialogBuilder}
     */
    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Create the dialog
     * 
     * @return The dialog
     */
    public OuyaAlertDialog create() {
        OuyaAlertDialog dialog = new OuyaAlertDialog(context);
        // Binding comes before show so onCreate finds options set.
        dialog.bindOptions(this);
        // Only turns touch-outside cancel on; when not cancelable, the dialog's own default is
        // left unchanged.
        if (cancelable)
            dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(cancelListener);

        return dialog;
    }

    /**
     * Create and show the dialog
     * 
     * @return The dialog
     */
    public OuyaAlertDialog show() {
        OuyaAlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
