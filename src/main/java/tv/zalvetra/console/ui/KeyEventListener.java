package tv.zalvetra.console.ui;

import android.view.KeyEvent;

/**
 * Listener for controller key events.
 */
public interface KeyEventListener {
    /**
     * Called when a key event is received.
     * 
     * @param keyCode
     *            The value in event.getKeyCode().
     * @param event
     *            Description of the key event.
     * @return If you handled the event, return true. If you want to allow the
     *         event to be handled by the next receiver, return false.
     */
    boolean onKey(int keyCode, KeyEvent event);
}
