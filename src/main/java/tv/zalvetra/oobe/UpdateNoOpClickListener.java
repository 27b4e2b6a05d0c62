/*
 * Click handler that does nothing. Attaching it makes a view clickable without giving it any
 * action.
 */
package tv.zalvetra.oobe;

import android.view.View;

class UpdateNoOpClickListener implements View.OnClickListener {
    final UpdateActivity activity;

    UpdateNoOpClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
