package tv.zalvetra.systemupdater;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Returning true consumes every key, back included, so the dialog can't be closed while updating.
 */
class TaskKeyListener implements DialogInterface.OnKeyListener {
    final UpdateTask task;

    TaskKeyListener(UpdateTask task) {
        this.task = task;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true; // Consume all key events so the update is not interrupted
    }
}
