package tv.zalvetra.console.api;

import android.graphics.drawable.Drawable;

/**
 * The image shown for one controller button; null until someone supplies it.
 */
public class ButtonArt {
    /**
     * Shared: every lookup of the same key code returns this one object, so setting it changes the
     * art for all holders.
     */
    public Drawable drawable;
}
