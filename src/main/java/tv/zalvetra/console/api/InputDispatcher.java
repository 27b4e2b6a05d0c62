package tv.zalvetra.console.api;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes key and generic motion events for the attached activities and for dialogs. Events are
 * delivered the way Activity does it by default, without calling dispatchKeyEvent or
 * dispatchGenericMotionEvent again, so an activity that calls in from those methods does not
 * recurse.
 */
public final class InputDispatcher {

    /**
     * Guarded by the class lock. attach ignores duplicates, so a single detach always removes an
     * activity.
     */
    private static final List<Activity> activities = new ArrayList<Activity>();
    /**
     * Starts enabled, yet handles() stays false until some activity is attached.
     */
    private static boolean enabled = true;

    private InputDispatcher() {
    }

    public static synchronized void attach(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void detach(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * The dispatcher takes events while it is enabled and an activity is attached.
     */
    public static synchronized boolean handles(KeyEvent event) {
        // The event itself is not inspected; every key event gets the same answer.
        return enabled && !activities.isEmpty();
    }

    public static synchronized boolean handles(MotionEvent event) {
        return enabled && !activities.isEmpty();
    }

    /**
     * Gives the event to the activity's views, then to its onKeyDown/onKeyUp.
     */
    public static boolean dispatch(Activity activity, KeyEvent event) {
        // Called first, as Activity's own dispatch does, so interaction hooks run even when a view
        // consumes the event.
        activity.onUserInteraction();
        Window window = activity.getWindow();
        // Views see the event first; when one consumes it, onKeyDown/onKeyUp never run.
        if (window.superDispatchKeyEvent(event)) {
            return true;
        }
        View decor = window.peekDecorView();
        // peekDecorView creates no decor. Without one, the event reaches the activity's key
        // callbacks with no tracking state.
        return event.dispatch(activity, decor != null ? decor.getKeyDispatcherState() : null, activity);
    }

    /**
     * Gives the event to the activity's views, then to its onGenericMotionEvent.
     */
    public static boolean dispatch(Activity activity, MotionEvent event) {
        activity.onUserInteraction();
        if (activity.getWindow().superDispatchGenericMotionEvent(event)) {
            return true;
        }
        return activity.onGenericMotionEvent(event);
    }

    /**
     * Hands the event to the listener (a dialog's forwarder); the focused view is the one the
     * listener's window will deliver to.
     */
    public static boolean dispatch(KeyEvent event, View focused, KeyAndMotionListener listener) {
        // focused is not used; the listener's return value alone decides whether the event counts
        // as consumed.
        return listener.onKey(event);
    }

    public static boolean dispatch(MotionEvent event, View focused, KeyAndMotionListener listener) {
        return listener.onGenericMotion(event);
    }
}
