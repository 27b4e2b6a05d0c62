package tv.zalvetra.console.ui;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Logs media player errors for the video view.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {

	/** The video view. */
	final OuyaVideoView videoView;
	
	/**
	 * Instantiates a new video error listener.
	 *
	 * @param videoView the video view
	 */
	VideoErrorListener(OuyaVideoView videoView) {
		this.videoView = videoView;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(OuyaVideoView.TAG, "MP Error occurred: what: " + what + " extra: " + extra);
        // Returning false reports the error as unhandled, so the player goes on to its completion
        // callback.
        return false;
    }
}
