/*
 * Draws a centered bar of controller button icons with text labels, and turns a tap on a visible
 * entry into a key press sent to the hosting activity. init loads sizes and the nine-patch
 * background, fills the static image table once, and creates a per-instance label state for each
 * of eight fixed key codes. The show, hide and text methods change those states and call
 * layoutButtons, which computes each entry's bounds and the horizontal offset. onDraw and onTouch
 * both rely on those results, so layout and drawing must walk the codes in the same order with the
 * same spacing.
 */
package tv.zalvetra.console.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.io.Closeable;
import java.io.IOException;

import tv.zalvetra.console.api.ButtonArt;
import tv.zalvetra.console.api.ButtonRegistry;
import tv.zalvetra.console.common.ColorResources;
import tv.zalvetra.console.common.DimenResources;
import tv.zalvetra.console.common.DrawableIds;
import tv.zalvetra.console.common.IntegerIds;
import tv.zalvetra.console.common.SystemConfig;
import tv.zalvetra.console.widgets.util.FontCache;

/**
 * A view that displays the currently active controller buttons together with their labels.
 */
public class ControllerButtonLegend extends View implements View.OnTouchListener {

    private static final String TAG = ControllerButtonLegend.class.getSimpleName();
    /**
     * Fixed left-to-right order of entries. Layout, drawing and touch all iterate this array, and
     * only these eight codes get a label state, so the methods taking a button code require one of
     * them.
     */
    private static final Integer[] buttonCodes = {
        KeyEvent.KEYCODE_BUTTON_L2,
        KeyEvent.KEYCODE_BUTTON_A,
        KeyEvent.KEYCODE_BUTTON_X,
        KeyEvent.KEYCODE_BUTTON_Y,
        KeyEvent.KEYCODE_BUTTON_B,
        KeyEvent.KEYCODE_BUTTON_THUMBL,
        KeyEvent.KEYCODE_BUTTON_THUMBR,
        KeyEvent.KEYCODE_BUTTON_R2
    };

    public ControllerButtonLegend(Context context) {
        super(context);
        init();
    }

    public ControllerButtonLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ControllerButtonLegend(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all constructors. The image table and the label paint are static and are built
     * only by the first instance to run this; every instance still gets its own sizes, background
     * and label states.
     */
    private void init() {
        resources = getResources();

        buttonSpacing = resources.getDimensionPixelSize(DimenResources.button_legend_button_spacing);
        buttonHeight = resources.getDimensionPixelSize(DimenResources.button_legend_button_height);
        fadeTimeMs = resources.getInteger(IntegerIds.button_legend_fade_time_ms);

        background = (NinePatchDrawable) resources.getDrawable(DrawableIds.button_legend);
        padding = new Rect();
        background.getPadding(padding);

        loadButtonImages();

        if (labelPaint == null) {
            float textSize = resources.getDimensionPixelSize(DimenResources.button_small_text_size);

            labelPaint = new Paint();
            labelPaint.setTypeface(FontCache.getInstance().
                    getTypeface(getContext(), "Effra-Bold"));
            labelPaint.setTextSize(textSize);
            labelPaint.setColor(resources.getColor(ColorResources.white));

            Rect bounds = new Rect();
            labelPaint.getTextBounds("X", 0, 1, bounds);
            // Half the height of a capital glyph. onDraw moves the text down by this amount from
            // the vertical midline so labels sit roughly centered on it.
            labelBaseline = bounds.height() / 2;
        }

        // Background height is one button row plus the nine-patch's top and bottom padding, for
        // example 48 + 8 + 8 = 64 pixels; onMeasure reports this as the view height.
        legendHeight = buttonHeight + padding.top + padding.bottom;

        setOnTouchListener(this);
        setVisibility(View.INVISIBLE);
    }

    private void loadButtonImages() {
        // Set up button images if we haven't loaded them already
        if (buttonImages == null) {
            buttonImages = new SparseArray<LegendDrawable>();

            ContentResolver resolver = getContext().getContentResolver();
            final Uri controllerContentUri = Uri.parse("content://tv.zalvetra.controllerdata/");
            Bundle extras = null;
            try {
                // Asks the controller data provider for its button image bundle. An unregistered
                // provider makes call throw IllegalArgumentException, which is logged and leaves
                // extras null.
                extras = resolver.call(controllerContentUri, "get_button_images", null, null);
            }
            catch (IllegalArgumentException e) {
                Log.e(TAG, "Missing content provider: " + e.getMessage());
            }

            if (extras == null) {
                // Fall back to the bundled button images
                Log.e(TAG, "Missing button image data!");
                buttonImages.put(KeyEvent.KEYCODE_BUTTON_L2, new LegendDrawable(this, resources.getDrawable(DrawableIds.trigger_left)));
                buttonImages.put(KeyEvent.KEYCODE_BUTTON_A, new LegendDrawable(this, resources.getDrawable(DrawableIds.button_o)));
                buttonImages.put(KeyEvent.KEYCODE_BUTTON_X, new LegendDrawable(this, resources.getDrawable(DrawableIds.button_u)));
                buttonImages.put(KeyEvent.KEYCODE_BUTTON_Y, new LegendDrawable(this, resources.getDrawable(DrawableIds.button_y)));
                buttonImages.put(KeyEvent.KEYCODE_BUTTON_B, new LegendDrawable(this, resources.getDrawable(DrawableIds.button_a)));
                buttonImages.put(KeyEvent.KEYCODE_BUTTON_THUMBL, new LegendDrawable(this, resources.getDrawable(DrawableIds.button_l3)));
                buttonImages.put(KeyEvent.KEYCODE_BUTTON_THUMBR, new LegendDrawable(this, resources.getDrawable(DrawableIds.button_r3)));
                buttonImages.put(KeyEvent.KEYCODE_BUTTON_R2, new LegendDrawable(this, resources.getDrawable(DrawableIds.trigger_right)));
            }
            else {
                // Here the provider bundle is used only for the debug log of button names; the
                // artwork itself comes from ButtonRegistry.
                for (int button : buttonCodes) {
                    loadButtonImage(extras, button);
                }

                // Make sure to close all the file descriptors in the Bundle.
                for (String key : extras.keySet()) {
                    // Close failures are swallowed so that one bad value does not stop the
                    // remaining values from being closed.
                    Object value = extras.get(key);
                    if (value instanceof Closeable) {
                        try {
                            ((Closeable) value).close();
                        }
                        catch (final IOException ignored) {
                        }
                    }
                }
            }
        }

        // Set up a new button states container now
        buttonStates = new SparseArray<LegendLabel>();
        // Label states belong to the instance and are rebuilt on every call, one per key code,
        // even when the static images already exist.
        for(int buttonCode:buttonCodes) {
            buttonStates.append(buttonCode, new LegendLabel(this));
        }
    }


    private void loadButtonImage(Bundle extras, int button) {
        String buttonString = String.valueOf(button);
        ButtonArt art = ButtonRegistry.lookup(button);

        // A missing drawable is replaced by the bundled button_o drawable, which is assigned into
        // the looked-up art object.
        if (art.drawable == null) {
            Log.e(TAG, "Missing drawable for button: " + button);

            art.drawable = getResources().getDrawable(DrawableIds.button_o);
        }

        if (art.drawable.getIntrinsicHeight() != buttonHeight) {
            // Scales the bounds to buttonHeight while keeping the aspect ratio. An 80x64 drawable
            // with buttonHeight 48 gets scale 0.75 and bounds of 60x48.
            float scale = (float)buttonHeight / (float)art.drawable.getIntrinsicHeight();

            art.drawable.setBounds(0, 0, (int)(scale * art.drawable.getIntrinsicWidth()), (int)(scale * art.drawable.getIntrinsicHeight()));
        }

        if (SystemConfig.isDebug()) {
            Log.d(TAG, "Adding drawable for button: " + extras.getString(buttonString + "_name") + " keycode: " + button);
        }

        buttonImages.put(button, new LegendDrawable(this, art.drawable));
    }


    public void showButton(int button) {
        buttonStates.get(button).active = true;
        setVisibility(View.VISIBLE);
        layoutButtons();
    }

    public void setVisibleButtons(int... buttons) {
        // Clears all eight entries first, so the result is exactly the given set; passing no codes
        // hides the view.
        for(int buttonCode:buttonCodes) {
            buttonStates.get(buttonCode).active = false;
        }

        for (int button : buttons) {
            buttonStates.get(button).active = true;
        }

        setVisibility(buttons != null && buttons.length > 0 ? View.VISIBLE : View.INVISIBLE);
        layoutButtons();
    }

    public void hideButtons(int... buttons) {
        for (int button : buttons) {
            buttonStates.get(button).active = false;
        }

        // ORs the flags of all eight entries, so the view stays visible while any entry remains
        // active.
        boolean anyActive = false;
        for(int buttonCode:buttonCodes) {
            anyActive |= buttonStates.get(buttonCode).active;
        }
        setVisibility(anyActive ? View.VISIBLE : View.INVISIBLE);
        layoutButtons();
    }

    public void setButtonText(int button, int resId, Object... args) {
        // The label is formatted from the resource with args. Layout is recomputed because entry
        // widths depend on label text widths.
        buttonStates.get(button).setLabel(resources.getString(resId, args));
        layoutButtons();
    }

    public boolean isButtonVisible(int button) {
        return buttonStates.get(button).active;
    }

    public void fadeIn() {
        animateAlpha(0, 1);
    }

    public void fadeOut() {
        animateAlpha(1, 0);
    }

    private void animateAlpha(float fromValue, float toValue) {
        // Jumps to the start alpha first, so the animation always covers the full from/to range
        // over fadeTimeMs, even if an earlier fade stopped midway.
        setAlpha(fromValue);
        ViewPropertyAnimator alphaAnimation = animate();

        if (alphaAnimation != null) {
            alphaAnimation.alpha(toValue);
            alphaAnimation.setDuration(fadeTimeMs);
            alphaAnimation.start();
        }
    }

    /**
     * Places active entries left to right from padding.left, each one its icon width plus text
     * width wide, with buttonSpacing between entries, then sizes and centers the background. With
     * side paddings of 10, spacing 20 and two entries of 40 + 60, the bounds are 10–110 and
     * 130–230 and the background is 240 wide. In a 1280-pixel view, offsetX is then 640 - 120 =
     * 520.
     */
    private void layoutButtons() {
        int left = padding.left;
        int activeButtons = 0;
        for (int button:buttonCodes) {
            LegendDrawable image = buttonImages.get(button);
            LegendLabel label = buttonStates.get(button);

            if (label.active) {
                // Bounds are in background coordinates, before the offsetX shift, and use the icon
                // height; onTouch tests touches against them.
                label.bounds.set(left, padding.top, left + image.width + label.textWidth, padding.top + image.height);

                activeButtons++;
                left += image.width;
                left += label.textWidth;
                left += buttonSpacing; // spacing between buttons
            }
        }

        if (activeButtons == 0) {
            setVisibility(View.INVISIBLE);
        } else {
            left -= buttonSpacing; // remove spacing after last button
            left += padding.right; // add right padding

            background.setBounds(0, 0, left, legendHeight);

            // Centers the background horizontally. getMeasuredWidth must already be set, which is
            // why onMeasure sets its dimension before calling this.
            offsetX = getMeasuredWidth() / 2.0f - left / 2.0f;

            invalidate();
        }
    }

    /**
     * Synthesizes a full press, down then up, through the activity so its normal key handling
     * reacts as if the controller button were pressed; outside an activity nothing happens.
     */
    private void dispatchKeyPress(int keyCode) {
        // If we're hosted by an activity, send the key events through the activity's
        // event dispatcher.
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.dispatchKeyEvent( new KeyEvent(KeyEvent.ACTION_DOWN, keyCode) );
            activity.dispatchKeyEvent( new KeyEvent(KeyEvent.ACTION_UP, keyCode) );
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN is handled. The touch x is shifted by offsetX to match the unshifted
        // bounds, while y needs no shift because drawing adds no vertical offset. The first active
        // entry in buttonCodes order that contains the point is pressed and the event is consumed;
        // otherwise false lets the touch pass on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int button:buttonCodes) {
                LegendLabel label = buttonStates.get(button);
                int x = (int)(event.getX() - offsetX);
                int y = (int)event.getY();

                if (label.active && label.bounds.contains(x, y)) {
                    dispatchKeyPress(button);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever width the parent offers plus the fixed legendHeight, then re-lays out so
        // offsetX uses the new width.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), legendHeight);
        layoutButtons();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Repeats the left advance from layoutButtons (icon, text, spacing) so drawn entries line
        // up with the bounds that onTouch tests.
        int left = padding.left;

        canvas.translate(offsetX, 0);
        background.draw(canvas);

        for (int button:buttonCodes) {
            LegendDrawable image = buttonImages.get(button);
            LegendLabel label = buttonStates.get(button);

            if (label.active) {
                canvas.save();

                // Moves to the entry's left edge and the vertical midline before drawing the icon.
                // The label then goes just right of the icon, labelBaseline below the midline.
                canvas.translate(left, legendHeight/2);
                image.drawable.draw(canvas);

                canvas.save();
                canvas.translate(image.width, labelBaseline);
                canvas.drawText(label.label, 0, 0, labelPaint);
                canvas.restore();

                canvas.restore();

                left += image.width;
                left += label.textWidth;
                left += buttonSpacing;
            }
        }
    }

    private static float labelBaseline;
    static Paint labelPaint;

    private int legendHeight;
    private int buttonSpacing;
    int buttonHeight;
    private Rect padding;
    private float offsetX;
    private int fadeTimeMs;

    private NinePatchDrawable background;
    private SparseArray<LegendLabel> buttonStates;
    /**
     * Static key-code-to-image table, loaded once and reused by later instances.
     */
    private static SparseArray<LegendDrawable> buttonImages;

    private Resources resources;
}
