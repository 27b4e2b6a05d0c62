/*
 * Draws an animated focus highlight for a view: a tiled pattern scrolls sideways inside a
 * rectangular border stroke while a diagonal band sweeps across once per start. Paints and bitmaps
 * are static and shared by every instance; the first constructor builds them from its view's
 * resources. Each instance keeps its own size, positions and two ObjectAnimators that drive
 * setBackgroundPosition and setWipePosition, which redraw the view. The owner calls setSize before
 * draw, because setSize creates the wipe bitmap and the border bounds, and then calls draw from
 * its own drawing code. start moves itself to the main thread when needed, and detaching the view
 * stops both animators.
 */
package tv.zalvetra.console.widgets.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.lang.ref.WeakReference;

import tv.zalvetra.console.api.ConsoleApi;
import tv.zalvetra.console.api.DeviceType;
import tv.zalvetra.console.common.DimenResources;
import tv.zalvetra.console.common.DrawableIds;

/**
 * Helper class that performs the focus highlight animation.
 */
public class FocusAnimationHelper {
    /**
     * The wipe band is turned 45 degrees, so a length L spans L times the square root of 2 across.
     */
    private static final double SQRT_2 = Math.sqrt(2);

    /**
     * Stays null until the first constructor asks for the device type; every later instance reuses
     * that answer.
     */
    private static Boolean mojoDevice = null;

    private static Paint backgroundPaint;
    private static Bitmap focusBackgroundBitmap;

    private static Paint wipePaint;
    private static Bitmap wipeBitmap;
    private static Paint overlayPaint;
    private static Bitmap wipeOverlayBitmap;
    /**
     * Used as the layer paint in drawSoftware: on restore, SRC_IN keeps the layer only where the
     * border stroke was already drawn.
     */
    private static Paint clipPaint = new Paint();
    /**
     * Zero means the dimension has not been read yet; the first constructor fills it in once.
     */
    private static int borderWidth = 0;
    private static Paint borderPaint;
    /**
     * Made in the constructor as a copy of borderPaint with DST_IN, so drawing the stroke with it
     * keeps earlier pixels only under the stroke.
     */
    private static Paint maskPaint;
    static {
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        clipPaint.setAntiAlias(true);
        clipPaint.setFilterBitmap(true);
    }

    /**
     * Divides the view width to give the wipe duration in milliseconds.
     */
    private float animWipeSpeed = 1f;
    /**
     * Fraction of one pattern tile width, from 0 to 1, set by backgroundAnimator.
     */
    private float backgroundPosition;
    private ObjectAnimator backgroundAnimator;
    private int width;
    private int height;
    private Rect bounds = new Rect();
    /**
     * Horizontal span the band travels beyond the view width, computed in setSize.
     */
    private int wipeOverlayWidth;
    private float wipePosition;
    private ObjectAnimator wipeAnimator;
    /**
     * Starts true so the first start call goes ahead.
     */
    private boolean stopped = true;
    /**
     * Weak, so the helper does not keep the view alive; invalidateView stops the animators once
     * the view is gone.
     */
    private WeakReference viewRef;

    public FocusAnimationHelper(View view) {
        if (view == null || view.getContext() == null) {
            throw new IllegalArgumentException("View must be non-null and have a context");
        }

        final Context context = view.getContext();

        view.addOnAttachStateChangeListener(new AttachStateListener(this));
        viewRef = new WeakReference(view);

        // Each static resource below is made once, from the first view's context, and shared by
        // all later instances.
        if (borderWidth == 0) {
            borderWidth = context.getResources().getDimensionPixelSize(
                    DimenResources.selected_border_width);
        }

        // Static resources
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setFilterBitmap(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }
        if (maskPaint == null) {
            maskPaint = new Paint(borderPaint);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }
        if (focusBackgroundBitmap == null) {
            focusBackgroundBitmap = BitmapFactory.decodeResource(context.getResources(),
                    DrawableIds.focus_bg);
        }
        if (backgroundPaint == null) {
            backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            // REPEAT both ways lets the shifted rectangle in drawBackground be filled at any
            // offset.
            BitmapShader shader = new BitmapShader(focusBackgroundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            backgroundPaint.setShader(shader);
        }
        if (wipeBitmap == null) {
            wipeBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.focus_wipe);
        }
        if (wipePaint == null) {
            wipePaint = new Paint();
            // CLAMP across the band keeps the wipe image one copy wide; REPEAT tiles it along the
            // band's length.
            BitmapShader shader = new BitmapShader(wipeBitmap, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
            wipePaint.setShader(shader);
        }
        if (overlayPaint == null) {
            overlayPaint = new Paint();
        }

        if (mojoDevice == null) {
            mojoDevice = ConsoleApi.fromContext(context).getDeviceType().equals(DeviceType.MOJO);
        }
    }

    public void draw(Canvas canvas) {
        // The hardware path masks with DST_IN and the software path clips with a SRC_IN layer; a
        // DeviceType.MOJO device always takes the software path.
        if (canvas.isHardwareAccelerated() && !mojoDevice) {
            drawHardware(canvas);
        } else {
            drawSoftware(canvas);
        }
    }

    private void drawHardware(Canvas canvas) {
        // The layer keeps the DST_IN mask to the helper's own drawing instead of erasing what the
        // view drew beneath.
        canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        drawBackground(canvas);
        canvas.drawRect(bounds, maskPaint);
        canvas.restore();
    }

    private void drawSoftware(Canvas canvas) {
        canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        // The stroke goes down first, so it is the destination that the clipped layer below is
        // composited against.
        canvas.drawRect(bounds, borderPaint);
        canvas.saveLayer(0, 0, width, height, clipPaint, Canvas.ALL_SAVE_FLAG);
        drawBackground(canvas);
        // The first restore composites the background into the stroke shape; the second puts the
        // result on the canvas.
        canvas.restore();
        canvas.restore();
    }

    private void drawBackground(Canvas canvas) {
        canvas.save();
        // Example: a tile 100 px wide at position 0.25 shifts by -75 and the rectangle grows to
        // width + 75, so it still reaches the right edge; from 0 to 1 the pattern slides one whole
        // tile.
        canvas.translate((backgroundPosition - 1) * focusBackgroundBitmap.getWidth(), 0);
        canvas.drawRect(0, 0, width + (1 - backgroundPosition) * focusBackgroundBitmap.getWidth(), height, backgroundPaint);
        canvas.restore();
        // The band is drawn only while the wipe runs and after setSize has made its bitmap.
        if (wipeAnimator != null && wipeAnimator.isRunning() && wipeOverlayBitmap != null) {
            canvas.save();
            // At position 0 the bitmap sits wholly left of the view; at 1 its left edge is at
            // width + wipeOverlayWidth - bitmapWidth, which is width when the bitmap was made at
            // this size.
            canvas.translate(wipePosition * (width + wipeOverlayWidth) - wipeOverlayBitmap.getWidth(), 0);
            canvas.drawBitmap(wipeOverlayBitmap, 0, 0, overlayPaint);
            canvas.restore();
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;

        // The wipe duration depends on the width, so it is refreshed here.
        updateWipeDuration();
        // Insetting by half the stroke keeps the centred stroke inside the view: borderWidth 4 and
        // width 200 give bounds from 2 to 198.
        int halfBorder = borderWidth / 2;
        bounds.set(halfBorder, halfBorder, this.width - halfBorder, this.height - halfBorder);
        int wipeWidth = wipeBitmap.getWidth();
        // Example: wipe image 20 px wide, height 100: extra 141, band length 181, overlay width 28
        // + 100 = 128.
        int wiperExtraWidth = (int)(SQRT_2 * height);
        int wiperHeight = wipeWidth * 2 + wiperExtraWidth;
        wipeOverlayWidth = (int) (SQRT_2 * wipeWidth) + height;
        // The bitmap is shared, so it is rebuilt only when a taller view needs it; otherwise the
        // existing one is reused.
        if (wipeOverlayBitmap == null || height > wipeOverlayBitmap.getHeight()) {
            wipeOverlayBitmap = Bitmap.createBitmap(wipeOverlayWidth, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(wipeOverlayBitmap);
            canvas.save();
            // The band rotates about the point (height/2, height/2); it is 2 × wipeWidth wide and
            // wiperHeight long.
            canvas.translate(height/2, height/2);
            canvas.rotate(45);
            canvas.drawRect(-wipeWidth, -wiperHeight/2, wipeWidth, wiperHeight/2, wipePaint);
            canvas.restore();
        }
    }

    public void start() {
        // A start while running does nothing.
        if (!stopped) return;

        // Animators start only on the main thread; otherwise the call is posted to the view and
        // dropped if the view is gone, and stopped stays true so the posted run proceeds.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            View view = (View)viewRef.get();
            if (view != null) {
                view.post(new AnimationStarter(this));
            }
            return;
        }

        ensureAnimators();
        // Cleared before the animators start, so their first setter calls pass the check in
        // invalidateView.
        stopped = false;
        backgroundAnimator.start();
        wipeAnimator.start();

        invalidateView();
    }

    public void stop() {
        if (stopped) return;

        // Makes sure both animators exist before end is called on them.
        ensureAnimators();
        // Set before end, so the final values that end applies through the setters do not trigger
        // a redraw.
        stopped = true;
        backgroundAnimator.end();
        wipeAnimator.end();
    }

    private void ensureAnimators() {
        if (backgroundAnimator == null) {
            // Background pattern animator, created on first use
            backgroundAnimator = ObjectAnimator.ofFloat(this, "backgroundPosition", 0f, 1f);
            backgroundAnimator.setInterpolator(new LinearInterpolator());
            // One tile scroll every 1500 ms, repeated without end.
            backgroundAnimator.setDuration(1500);
            backgroundAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (wipeAnimator == null) {
            // Wipe animator, created on first use
            wipeAnimator = ObjectAnimator.ofFloat(this, "wipePosition", 0f, 1f);
            // No repeat count is set, so the wipe plays once per start.
            wipeAnimator.setInterpolator(new LinearInterpolator());
        }

        updateWipeDuration();
    }

    private void updateWipeDuration() {
        if (wipeAnimator != null) {
            // Example: width 600 at speed 1 gives 600 ms; width 200 gives 200, raised to the 400
            // ms floor. A speed of 0 gives Infinity, which the cast turns into Long.MAX_VALUE.
            wipeAnimator.setDuration((long) Math.max(width / animWipeSpeed, 400f));
        }
    }

    public void setAnimWipeSpeed(float animWipeSpeed) {
        // Takes effect at the next setSize or start, which call updateWipeDuration.
        this.animWipeSpeed = animWipeSpeed;
    }

    /**
     * Called through the property name "backgroundPosition" by backgroundAnimator.
     */
    @SuppressWarnings("unused")
    public void setBackgroundPosition(float backgroundPosition) {
        this.backgroundPosition = backgroundPosition;
        invalidateView();
    }

    /**
     * Called through the property name "wipePosition" by wipeAnimator.
     */
    @SuppressWarnings("unused")
    public void setWipePosition(float wipePosition) {
        this.wipePosition = wipePosition;
        invalidateView();
    }

    private void invalidateView() {
        View view = (View)viewRef.get();
        if (view == null) {
            // Stop the animation if the view was reclaimed
            if (!stopped) {
                stop();
            }
        } else {
            // Redraws only while running, and only when the view's window has focus or the view's
            // context is an InputMethodService.
            if ((view.hasWindowFocus() || view.getContext() instanceof InputMethodService) && !stopped) {
                // Redraw the view with the new animation state
                view.invalidate();
            }
        }
    }
}
