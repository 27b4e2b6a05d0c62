/*
 * A focusable D-pad rating control that draws a box of five stars, shows arrows beside it while
 * active, and shows a label when unrated. Clicking activates it and seeds three stars if none are
 * set. While active, left and right keys change the rating through setStars, which clamps it to 1
 * to 5 and reports to the RatingChangedListener; releasing B or A leaves active mode, and A also
 * submits. Layout sizes are computed once in init and reused by onMeasure and onDraw. Focus
 * changes start or stop a FocusAnimationHelper drawn over the box.
 */
package tv.zalvetra.console.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import tv.zalvetra.console.common.ColorResources;
import tv.zalvetra.console.common.DimenResources;
import tv.zalvetra.console.common.DrawableIds;
import tv.zalvetra.console.common.StringIds;
import tv.zalvetra.console.widgets.util.FocusAnimationHelper;

public class RateButton extends View implements
        View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    private Drawable emptyStar;
    private Drawable fullStar;
    private Drawable leftArrow;
    private Drawable rightArrow;
    private String label;
    private int height;
    /**
     * Width of the star box, including starPadding on both sides; totalWidth adds both arrows and
     * their padding.
     */
    private int width;
    private int totalWidth;
    private float centerY;
    private int textOffsetX;
    private int textOffsetY;
    private int starSpacing;
    private int starPadding;
    private int arrowPadding;
    private int arrowWidth;
    private Rect starBounds;
    private Paint activePaint;
    private Paint inactivePaint;
    private Paint textPaint;
    /**
     * Current rating from 1 to 5, or null when unrated; null makes onDraw show a single empty star
     * and the label.
     */
    private Integer stars;
    /**
     * True while arrow keys edit the rating; onKey consumes keys only in this state.
     */
    private boolean active;
    private RatingChangedListener ratingListener;
    /**
     * External listeners, stored by the overridden setters and called after this view's own
     * handling.
     */
    private OnClickListener clickListener;
    private OnFocusChangeListener focusListener;
    private FocusAnimationHelper focusHelper;

    public RateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The hardware layer is skipped in edit mode, where the view is rendered by a layout
        // editor.
        if (!isInEditMode()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        Resources res = getResources();
        emptyStar = res.getDrawable(DrawableIds.rating_star_empty);
        fullStar = res.getDrawable(DrawableIds.rating_star_full);
        leftArrow = res.getDrawable(DrawableIds.rating_arrow_left);
        rightArrow = res.getDrawable(DrawableIds.rating_arrow_right);

        activePaint = new Paint();
        activePaint.setColor(res.getColor(ColorResources.active_orange));
        inactivePaint = new Paint();
        inactivePaint.setColor(res.getColor(ColorResources.genre_grey));
        textPaint = new Paint();
        textPaint.setColor(res.getColor(ColorResources.button_text_color));
        Typeface tf = Typeface.createFromAsset(res.getAssets(), "fonts/FuturaStd-Bold.otf");
        textPaint.setTypeface(tf);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
        		res.getDimensionPixelSize(DimenResources.rate_button_text_size),
                res.getDisplayMetrics()));
        Rect textBounds = new Rect();
        label = res.getString(StringIds.rate_allcaps);
        textPaint.getTextBounds(label, 0, label.length(), textBounds);
        // Half the label's bound height, used as a y offset so the text sits on the vertical
        // centre line.
        textOffsetY = textBounds.height() / 2;

        arrowPadding = res.getDimensionPixelSize(DimenResources.rate_button_arrow_padding);
        starPadding = res.getDimensionPixelSize(DimenResources.rate_button_star_padding);
        width = res.getDimensionPixelSize(DimenResources.rate_button_width);
        // Five equal slots are cut from the base width before padding is added. With a 200 px
        // width, 10 px star padding, 5 px arrow padding and 20 px arrows, starSpacing is 40, width
        // becomes 220, and totalWidth is 220 + 20 + 20 + 20 = 280.
        starSpacing = width / 5;
        width += 2 * starPadding;
        totalWidth = width + 2 * 2 * arrowPadding
                + leftArrow.getIntrinsicWidth()
                + rightArrow.getIntrinsicWidth();
        height = res.getDimensionPixelSize(DimenResources.rate_button_height);
        // Centres the label in the box space left after the leading star and its padding.
        textOffsetX = (width - (int) textPaint.measureText(label) - starSpacing - starPadding) / 2;
        centerY = height / 2.0f;
        // Stars and arrows are bounded around y = 0 because onDraw first translates the canvas to
        // centerY.
        fullStar.setBounds(0, -starSpacing/2, starSpacing, starSpacing/2);
        emptyStar.setBounds(0, -starSpacing/2, starSpacing, starSpacing/2);
        arrowWidth = leftArrow.getIntrinsicWidth();
        int arrowHeight = leftArrow.getIntrinsicHeight() / 2;
        leftArrow.setBounds(0, -arrowHeight, arrowWidth, arrowHeight);
        rightArrow.setBounds(0, -arrowHeight, arrowWidth, arrowHeight);

        // The box origin is local; onDraw shifts the canvas past the left arrow before filling it.
        starBounds = new Rect(0, 0, width, height);

        focusHelper = new FocusAnimationHelper(this);

        setFocusable(true);
        setClickable(true);
        // The view registers itself through super, because the overridden setters below only store
        // external listeners.
        super.setOnClickListener(this);
        super.setOnFocusChangeListener(this);
        super.setOnKeyListener(this);
    }

    public Integer getStars() {
        return stars;
    }

    public void setStars(Integer stars) {
        if (stars == null) {
            // Clearing a rating that is already empty does nothing, not even a redraw.
            if (this.stars == null) {
                return;
            }
            this.stars = null;
            if (ratingListener != null) {
                ratingListener.onRatingChanged(null);
            }
        } else {
            // Out-of-range values are clamped, so 0 becomes 1 and 7 becomes 5, and the listener
            // receives the clamped value.
            if (stars < 1) {
                stars = 1;
            } else if (stars > 5) {
                stars = 5;
            }
            if (this.stars != null && this.stars == stars) {
                return;
            }
            this.stars = stars;
            if (ratingListener != null) {
                ratingListener.onRatingChanged(this.stars);
            }
        }
        invalidate();
    }

    public void setActive(boolean active) {
        this.active = active;
        // Only activation is reported here. Deactivation is reported from onKey, and losing focus
        // deactivates without any report.
        if (active && ratingListener != null) {
            ratingListener.onActiveChanged(true);
        }
        invalidate();
    }

    public void setOnRatingChangedListener(RatingChangedListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusListener = l;
    }

    @Override
    public void onClick(View v) {
        // Seeds a middle rating of three so that onKey and onDraw have a value once the control is
        // active.
        if (stars == null) {
            setStars(3);
        }
        setActive(true);
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus leaves active mode, so the arrows vanish and keys pass through.
        if (!hasFocus) {
            setActive(false);
        }
        if (hasFocus) {
            focusHelper.start();
        } else {
            focusHelper.stop();
        }
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Redraws because onDraw shows the focus highlight only while the window has focus.
        invalidate();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (active) {
            // Repeats are consumed and ignored, so holding a direction moves only one star per
            // press.
            if (event.getRepeatCount() != 0) {
                // ignore all repeats
                return true;
            }
            int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {
                int stars = this.stars;
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    stars--;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    stars++;
                }
                // Other keys reapply the same rating. Because setStars clamps, pressing left at
                // one star stays at one.
                setStars(stars);
            } else if (action == KeyEvent.ACTION_UP) {
                // Releasing B reports deactivation, while releasing A submits the current rating
                // instead.
                if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                    active = false;
                    if (ratingListener != null) {
                        ratingListener.onActiveChanged(false);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                    active = false;
                    if (ratingListener != null) {
                        ratingListener.onRatingSubmitted(stars);
                    }
                }
            }
            invalidate();
            // Every key is consumed while active, so the D-pad adjusts the rating instead of
            // moving focus.
            return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the size is fixed by init.
        setMeasuredDimension(totalWidth, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (active) {
            canvas.save();
            canvas.translate(0, centerY);
            // The right arrow is hidden at five stars and the left arrow at one, marking the
            // limits.
            if (stars < 5) {
                canvas.save();
                // The right arrow sits arrowPadding in from the view's right edge.
                canvas.translate(totalWidth - arrowPadding - arrowWidth, 0);
                rightArrow.draw(canvas);
                canvas.restore();
            }
            if (stars > 1) {
                canvas.translate(arrowPadding, 0);
                leftArrow.draw(canvas);
            }
            canvas.restore();
        }

        // This shift is made outside any save, so it persists and moves the origin to the left
        // edge of the star box for everything drawn below.
        canvas.translate(arrowWidth + 2 * arrowPadding, 0);
        if (active) {
            canvas.drawRect(starBounds, activePaint);
        } else {
            canvas.drawRect(starBounds, inactivePaint);
        }

        // The focus highlight is drawn over the filled box but under the stars and label.
        if (hasWindowFocus() && hasFocus()) {
            focusHelper.draw(canvas);
        }

        if (stars != null) {
            canvas.translate(starPadding, centerY);
            for (int i = 0; i < 5; i++) {
                // The first slots, as many as the rating, are full and the rest empty; three stars
                // draws full, full, full, empty, empty.
                if (i < stars) {
                    fullStar.draw(canvas);
                } else {
                    emptyStar.draw(canvas);
                }
                canvas.translate(starSpacing, 0);
            }
        } else {
            canvas.translate(starPadding, centerY);
            emptyStar.draw(canvas);
            // The text starts after the first star, offset by textOffsetX to centre it
            // horizontally and by textOffsetY to align it vertically.
            canvas.translate(starSpacing + textOffsetX, textOffsetY);
            canvas.drawText(label, 0, 0, textPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The helper is sized to the star box rather than the measured size, which includes the
        // arrows.
        focusHelper.setSize(width, height);
    }
}
