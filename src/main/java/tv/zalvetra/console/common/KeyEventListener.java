/*
 * A single-method callback that receives key events, implemented by ActivityKeyDispatcher.
 */
package tv.zalvetra.console.common;

import android.view.KeyEvent;

public interface KeyEventListener {
    abstract void dispatchKey(KeyEvent event);
}
