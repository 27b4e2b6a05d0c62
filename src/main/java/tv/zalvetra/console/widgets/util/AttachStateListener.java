/*
 * FocusAnimationHelper registers this listener on its view; attaching does nothing, so a
 * reattached view stays still until start is called again.
 */
package tv.zalvetra.console.widgets.util;

import android.view.View;

// Stops the animation when the view is detached
class AttachStateListener implements android.view.View.OnAttachStateChangeListener {

    private final FocusAnimationHelper helper;

    AttachStateListener(final FocusAnimationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        helper.stop();
    }

    @Override
    public void onViewAttachedToWindow(View v) {}
}
