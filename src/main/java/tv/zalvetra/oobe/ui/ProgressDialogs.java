/*
 * Builds and shows a progress dialog with the app's dialog icon, then returns it so the caller can
 * dismiss it later.
 */
package tv.zalvetra.oobe.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import tv.zalvetra.oobe.R;

public class ProgressDialogs {
	/**
	 * This shorter form makes the dialog not cancelable and gives it no cancel listener.
	 */
	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
		return showProgress(context, title, message, indeterminate, false, null);
	}
	
	public static ProgressDialog showProgress(Context context, 
			CharSequence title,
			CharSequence message,
			boolean indeterminate,
			boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		
		ProgressDialog progress = new ProgressDialog(context);
		progress.setTitle(title);
		progress.setMessage(message);
		progress.setIcon(R.drawable.ic_dialog_ouya);
		progress.setIndeterminate(indeterminate);
		progress.setCancelable(cancelable);
	    // When the listener is null, as the shorter form passes, cancelling runs no callback.
	    progress.setOnCancelListener(cancelListener);
		progress.show();
		return progress;
	}
}
