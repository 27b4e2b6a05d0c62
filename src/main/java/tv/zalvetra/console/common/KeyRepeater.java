/*
 * Synthesizes repeated key presses for joystick-class input by posting itself to a Handler.
 * onKeyEvent schedules a first repeat after the system key-repeat timeout. Each run then
 * dispatches a new ACTION_DOWN copy of the last event with a rising repeat count and reposts
 * itself at the key-repeat delay until cancelRepeat removes it. One static instance and Handler
 * are shared, so a new joystick key replaces any pending repeat.
 */
package tv.zalvetra.console.common;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public class KeyRepeater implements Runnable {
    KeyEventListener target;
    int repeatCount;
    KeyEvent lastEvent;

    static KeyRepeater instance = null;
    static Handler handler = null;

    public static void onKeyEvent(Activity activity, KeyEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            scheduleRepeat(new ActivityKeyDispatcher(activity), event);
        }
    }

    private static void scheduleRepeat(KeyEventListener dispatcher, KeyEvent event) {
        // Handler() binds to the calling thread's Looper, so the first call must come from a
        // thread that has one; later repeats run on that thread.
        if (handler == null)
            handler = new Handler();

        // Removing the pending run before retargeting keeps only one repeat chain alive.
        cancelRepeat();

        if (instance == null)
            instance = new KeyRepeater();

        instance.setTarget(dispatcher);
        instance.setEvent(event);
        handler.postDelayed(instance, ViewConfiguration.getKeyRepeatTimeout());
    }

    public static void cancelRepeat() {
        if (handler != null) {
            handler.removeCallbacks(instance);
        }
    }

    public void setTarget(KeyEventListener target) {
        this.target = target;
    }

    public void setEvent(final KeyEvent event) {
        // Repeats continue from the incoming count: an event with repeat count 0 yields
        // synthesized counts 1, 2, 3 and so on.
        this.repeatCount = event.getRepeatCount() + 1;
        this.lastEvent = event;
    }

    public void run() {
        // lastEvent is null only before setEvent has run; in that case nothing is dispatched and
        // nothing is reposted.
        if (lastEvent != null) {
            final long time = SystemClock.uptimeMillis();

            final KeyEvent event = new KeyEvent(
                    time,
                    time,
                    KeyEvent.ACTION_DOWN,
                    lastEvent.getKeyCode(),
                    repeatCount++,
                    lastEvent.getMetaState(),
                    lastEvent.getDeviceId(),
                    lastEvent.getScanCode(),
                    lastEvent.getFlags(),
                    lastEvent.getSource()
                    );

            target.dispatchKey(event);

            handler.postDelayed(this, ViewConfiguration.getKeyRepeatDelay());
        }
    }
}
