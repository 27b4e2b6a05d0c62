package tv.zalvetra.console.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Generic motion listener for the video view.
 */
class VideoMotionListener implements View.OnGenericMotionListener {

    /** The video view. */
    final OuyaVideoView videoView;

    /**
     * Instantiates a new video motion listener.
     *
     * @param videoView the video view
     */
    VideoMotionListener(OuyaVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {

        // Consumes every generic motion event, so none reach the view's default handling.
        return true;
    }
}
