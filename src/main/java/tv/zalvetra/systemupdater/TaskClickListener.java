package tv.zalvetra.systemupdater;

import android.view.View;

/**
 * Clicks on the dialog buttons do nothing.
 */
class TaskClickListener implements View.OnClickListener {
    final UpdateTask task;
    
    TaskClickListener(UpdateTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the update is applied
    }
    
}
