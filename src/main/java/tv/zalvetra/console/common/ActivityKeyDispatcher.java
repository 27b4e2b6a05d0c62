/*
 * Delivers a key event to an activity and moves focus itself when the activity leaves a D-pad
 * press unhandled. The event goes to the activity's own dispatch first. Only an unconsumed
 * ACTION_DOWN of one of the four D-pad keys leads to a focus search, starting from the currently
 * focused view, in the matching direction.
 */
package tv.zalvetra.console.common;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

public class ActivityKeyDispatcher implements KeyEventListener {

    Activity activity;

    public ActivityKeyDispatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchKey(final KeyEvent event) {
        // An event the activity consumes stops here, so the manual focus move runs only for keys
        // nobody handled.
        if (!activity.dispatchKeyEvent(event)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                final View focused = activity.getCurrentFocus();

                // -1 marks a key that is not a D-pad direction; such keys keep it and are ignored
                // below.
                int direction = -1;
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        direction = View.FOCUS_LEFT;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        direction = View.FOCUS_RIGHT;
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        direction = View.FOCUS_UP;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        direction = View.FOCUS_DOWN;
                        break;
                }

                if (direction != -1 && focused != null) {
                    // focusSearch can return null when no view lies in that direction, and then
                    // focus stays where it is.
                    final View next = focused.focusSearch(direction);

                    if (next != null) {
                        next.requestFocus(direction);
                    }
                }
            }
        }
    }
}
