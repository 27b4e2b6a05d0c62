/*
 * Any button on the locale dialog finishes LocaleActivity. The which argument is ignored, so every
 * button behaves the same.
 */
package tv.zalvetra.oobe;

import android.content.DialogInterface;

class LocaleDialogClickListener implements DialogInterface.OnClickListener {
    final LocaleActivity activity;

    LocaleDialogClickListener(LocaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
