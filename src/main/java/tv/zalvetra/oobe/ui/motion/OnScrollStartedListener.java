/*
 * Callback that receives the dx and dy of each PanningMotionView scroll request.
 */
package tv.zalvetra.oobe.ui.motion;

public interface OnScrollStartedListener {
    public void onScrollStarted(int x, int y);
}
