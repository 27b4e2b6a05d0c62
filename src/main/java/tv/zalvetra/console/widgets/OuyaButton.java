package tv.zalvetra.console.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import tv.zalvetra.console.widgets.util.FocusAnimationHelper;
import tv.zalvetra.console.widgets.util.TextViewStyler;

/**
 * A Button that plays feedback sounds on click and focus, triggers clicks on
 * touch release and draws an animated border while focused.
 * 
 * The focus sound can be suppressed globally through
 * {@link #suppressFocusSound}.
 * 
 */
public class OuyaButton extends Button {
	private FocusAnimationHelper focusAnimation;
	private boolean showSelectionBorder = true;

	/**
	 * Static, so setting it mutes the focus sound for every OuyaButton in the process until it is
	 * reset.
	 */
	public static boolean suppressFocusSound = false;

	public OuyaButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.buttonStyle);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Activity context
	 * @param attrs
	 *            View attributes
	 * @param style
	 *            Style that's used to define button characteristics
	 */
	public OuyaButton(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		TextViewStyler.applyStyle(this, attrs, style);
		// Clicks fire on touch release through this listener.
		setOnTouchListener(new ButtonTouchListener(this));
		focusAnimation = new FocusAnimationHelper(this);
		// Sets the speed of the focus border wipe animation.
		focusAnimation.setAnimWipeSpeed(0.8f);
		// Wrapped even with no caller's listener, so the focus sound plays.
		setOnFocusChangeListener(null);
	}

	protected void setShowSelectionBorder(boolean show) {
		showSelectionBorder = show;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// The border animation runs only while the button holds focus.
		if (gainFocus) {
			focusAnimation.start();
		} else {
			focusAnimation.stop();
		}
	}

	/*
	 * Wrap some event listeners so that we can play the appropriate sounds on
	 * user interaction
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Always wraps, even a null listener, so the click sound still plays.
		super.setOnClickListener(new ButtonClickListener(this, listener));
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		// Wraps the listener so the focus sound plays before the caller's listener runs.
		super.setOnFocusChangeListener(new ButtonFocusListener(this, listener));
	}

	protected FocusAnimationHelper getFocusAnimation() {
		return focusAnimation;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The border is drawn only when focused and when subclasses have not turned it off.
		if (isFocused() && showSelectionBorder) {
			focusAnimation.draw(canvas);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps the border geometry in step with the view size.
		focusAnimation.setSize(w, h);
	}
}
