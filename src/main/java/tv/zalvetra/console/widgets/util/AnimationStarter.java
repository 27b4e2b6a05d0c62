/*
 * Runnable that calls start on one FocusAnimationHelper, so that call can be posted to the view's
 * thread.
 */
package tv.zalvetra.console.widgets.util;

class AnimationStarter implements Runnable {

    private final FocusAnimationHelper helper;

    AnimationStarter(final FocusAnimationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.start();
    }
}
