package tv.zalvetra.console.ui;

/**
 * Posted task that redraws the video view.
 */
class VideoRefreshRunnable implements Runnable {

    /** The video view. */
    final OuyaVideoView videoView;

    /**
     * Instantiates a new video refresh runnable.
     *
     * @param videoView the video view
     */
    VideoRefreshRunnable(OuyaVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        videoView.invalidate();
    }
}
