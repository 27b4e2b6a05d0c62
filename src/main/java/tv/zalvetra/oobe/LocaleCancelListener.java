/*
 * Cancelling the locale dialog simply finishes LocaleActivity without changing the locale or
 * setting a result.
 */
package tv.zalvetra.oobe;

import android.content.DialogInterface;

class LocaleCancelListener implements DialogInterface.OnCancelListener {
    final LocaleActivity activity;

    LocaleCancelListener(LocaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
