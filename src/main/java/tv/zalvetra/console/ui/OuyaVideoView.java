/*
 * Extends VideoView to draw a fading progress bar over the video, keep a volume setting across
 * player preparation, loop playback, and remember the position while not playing. The constructor
 * registers the view itself as the player's prepared and error listener and stores any caller
 * listeners to forward to afterwards. start shows the bar for three seconds and pause keeps it
 * shown. onDraw keeps posting fadeRunnable every 50 ms while the bar is visible.
 */
package tv.zalvetra.console.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.VideoView;

import java.util.Timer;

import tv.zalvetra.console.common.ColorResources;
import tv.zalvetra.console.common.DimenResources;

public class OuyaVideoView extends VideoView implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    final static String TAG = OuyaVideoView.class.getSimpleName();

    public OuyaVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OuyaVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(ColorResources.black));

        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(ColorResources.active_orange));

        horizontalMargin = getResources().getDimensionPixelSize(DimenResources.safe_zone_margin_horizontal);
        verticalMargin = getResources().getDimensionPixelSize(DimenResources.safe_zone_margin_vertical);
        barHeight = getResources().getDimensionPixelSize(DimenResources.video_seekbar_height);

        setFocusable(false);
        setFocusableInTouchMode(false);

        // We will need to wrap this functionality
        super.setOnPreparedListener(this);
        super.setOnErrorListener(this);

        setOnGenericMotionListener(new VideoMotionListener(this));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The bar spans the width minus both side margins, for example 1920 - 2 × 96 = 1728
        // pixels.
        barWidth = getWidth() - horizontalMargin*2;
    }

    public void setVolume(float volume) {
        applyVolume(volume, true);
    }

    public float getVolume() {
        return volume;
    }

    /**
     * The value is always stored, but it reaches the player only after onPrepared and while
     * playing; start and onPrepared apply it again. An IllegalStateException from a player in the
     * wrong state is ignored, since the stored value is applied later.
     */
    private void applyVolume(float nextVolume, boolean cancelTimer) {
        if (cancelTimer) {
            cancelFadeTimer();
        }

        volume = nextVolume;

        if (mediaPlayer != null && isPlaying()) {
            try {
                mediaPlayer.setVolume(volume, volume);
            }
            catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Cancels and drops any pending fade timer; every public volume change goes through here
     * first.
     */
    private void cancelFadeTimer() {
        if (fadeTimer != null) {
            fadeTimer.cancel();
            fadeTimer.purge();
            fadeTimer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long now = SystemClock.uptimeMillis();

        if (now < hideBarAt) {
            // The bar is fully opaque until its last 500 ms, then fades; 250 ms left gives alpha
            // 127.
            // Clamped before scaling, so a hide time of Long.MAX_VALUE (paused) cannot overflow.
            int alpha = (int) (Math.min(500, hideBarAt-now) * 255 / 500);
            backgroundPaint.setAlpha(alpha);
            progressPaint.setAlpha(alpha);

            canvas.drawRect(horizontalMargin,
                    getHeight() - verticalMargin - barHeight,
                    horizontalMargin + barWidth,
                    getHeight() - verticalMargin,
                    backgroundPaint);
            // Progress width is barWidth scaled by position over duration, for example 1728 ×
            // 30000 / 60000 = 864 pixels.
            canvas.drawRect(horizontalMargin,
                    getHeight() - verticalMargin - barHeight,
                    horizontalMargin + ((barWidth*getCurrentPosition())/getDuration()),
                    getHeight() - verticalMargin,
                    progressPaint);

            // Posts fadeRunnable again every 50 ms while the bar is showing; posting stops once
            // the current time reaches hideBarAt.
            postDelayed(fadeRunnable, 50);
        }
    }

    /**
     * Caller listeners are only stored here. The view stays registered with the superclass and
     * forwards to them after its own handling.
     */
    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
         // Use this listener when video ready to show
        preparedListener = l;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
         // Use this listener when video errors
        errorListener = l;
    }

    @Override
    public void start() {
        super.start();

        // Applies the stored volume again now that playback has begun, since it is only pushed to
        // a playing player.
        setVolume(volume);

        // Shows the bar for 3 seconds: fully opaque for 2500 ms, then fading out over the last 500
        // ms.
        hideBarAt = SystemClock.uptimeMillis() + 3000;
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            // Position is saved only while playing; once paused, getCurrentPosition returns this
            // saved value.
            savedPosition = super.getCurrentPosition();
        }
        // Long.MAX_VALUE keeps the bar fully shown while paused, and invalidate draws it at once.
        hideBarAt = Long.MAX_VALUE;
        invalidate();

        super.pause();
    }

    @Override
    public void suspend() {
        if (isPlaying()) {
            savedPosition = super.getCurrentPosition();
        }

        super.suspend();
    }

    @Override
    public int getCurrentPosition() {
        // When not playing, returns the saved position (0 before any save), so the bar holds still
        // while paused or suspended.
        return isPlaying() ? super.getCurrentPosition() : savedPosition;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Keeping the player lets applyVolume reach it later.
        mediaPlayer = mp;

        setVolume(volume);
        // We should loop forever
        mediaPlayer.setLooping(true);
        // Replaces the player's error listener with a VideoErrorListener wrapping this view.
        mediaPlayer.setOnErrorListener(new VideoErrorListener(this));

        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "Error!  what: "+what+" extra: "+extra);
        if (errorListener != null) {
            errorListener.onError(mp, what, extra);
        }

        // Returning true marks the error as handled, which under the MediaPlayer error contract
        // keeps the completion listener from being called.
        return true;
    }

    private Runnable fadeRunnable = new VideoRefreshRunnable(this);

    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;

    private MediaPlayer mediaPlayer;
    private Timer fadeTimer;

    private float volume = 1.0f;
    private long hideBarAt = Long.MAX_VALUE;
    private int horizontalMargin;
    private int verticalMargin;
    private int barHeight;
    private int barWidth;

    private Paint backgroundPaint;
    private Paint progressPaint;

    private int savedPosition;
}
