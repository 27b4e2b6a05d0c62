package tv.zalvetra.console.api;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Receives the key and generic motion events that InputDispatcher hands on.
 */
public interface KeyAndMotionListener {
    /**
     * Return true to consume the event; InputDispatcher passes the value back unchanged.
     */
    boolean onKey(KeyEvent event);

    boolean onGenericMotion(MotionEvent event);
}
