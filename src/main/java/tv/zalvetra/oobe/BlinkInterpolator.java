/*
 * Step interpolator that holds the animation at 0 for the first half of its progress and jumps to
 * 1 for the second half, which makes a view blink on and off.
 */
package tv.zalvetra.oobe;

import android.view.animation.Interpolator;

class BlinkInterpolator implements Interpolator {
    final PairControllersActivity activity;

    BlinkInterpolator(PairControllersActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getInterpolation(float input) {
        return input <= 0.5f ? 0 : 1;
    }
}
