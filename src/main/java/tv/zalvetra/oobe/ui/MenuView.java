package tv.zalvetra.oobe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tv.zalvetra.console.sound.SoundEffect;
import tv.zalvetra.console.sound.SoundManager;
import tv.zalvetra.console.widgets.OuyaTextView;

/**
 * Supports navigation among menu items.
 */
public class MenuView extends LinearLayout {

	private int selectedIndex = -1;

	/**
	 * Starts with a listener that does nothing, so key and touch clicks never hit null.
	 */
	OnItemClickListener itemClickedListener = new NoOpItemClickListener(this);

	private SoundEffect focusSfx = SoundEffect.BUTTON_FOCUS;
	private SoundEffect clickSfx = SoundEffect.BUTTON_CLICK;

	/**
	 * Handles controller navigation among the items. Automatically applies click
	 * listeners to views we add to this container. First item added is selected.
	 */
	public MenuView(Context context) {
		super(context);

		// the container itself takes focus to handle key navigation
		setupFocusable();
	}

	/**
	 * Handles controller navigation among the items. Automatically applies click
	 * listeners to views we add to this container. First item added is selected.
	 */
	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// the container itself takes focus to handle key navigation
		setupFocusable();
	}

	/**
	 * Handles controller navigation among the items. Automatically applies click
	 * listeners to views we add to this container. First item added is selected.
	 */
	public MenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// the container itself takes focus to handle key navigation
		setupFocusable();
	}

	private void setupFocusable() {
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Adds the view to this panel. If the view holds a text item and nothing is
	 * selected yet, selects it. Sets up a click listener for the view.
	 */
	@Override
	public void addView(View view, int index) {
		// Selection is checked before super.addView, so getChildCount() still equals the index the
		// view gets when appended. Inserting at a different index makes selectedIndex point at the
		// wrong child.
		selectFirstSelectable(view);
		setupTouchListener(view);
		super.addView(view, index);
	}

	/**
	 * Adds the view to this panel. If the view holds a text item and nothing is
	 * selected yet, selects it. Sets up a click listener for the view.
	 */
	@Override
	public void addView(View view, int index, ViewGroup.LayoutParams params) {
		selectFirstSelectable(view);
		setupTouchListener(view);
		super.addView(view, index, params);
	}

	/**
	 * Gets the button that is currently selected.
     */
	public OuyaTextView getCurrentSelection() {
		// getChildAt returns null for -1 or out-of-range indexes, so this returns null when
		// nothing is selected.
		final View child = getChildAt(selectedIndex);
		return child != null ? findTextView(child) : null;
	}

    /**
     * Sets the currently selected button in the menu, given by its title.
     */
	public void setCurrentSelection(String menuTitle) {
		for (int i = 0; i < getChildCount(); i++) {
			final OuyaTextView tv = findTextView(getChildAt(i));
			// The title is matched exactly against the text; only the first matching child is
			// selected.
			if (tv != null && tv.getText().equals(menuTitle)) {
				setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Selects the view if it is the first item with text added to the menu.
     */
	private void selectFirstSelectable(View view) {
		// Only children that contain an OuyaTextView can become selected; children without one,
		// such as dividers, are skipped.
		if (findTextView(view) != null && selectedIndex < 0) {
			selectedIndex = getChildCount();
			view.setSelected(true);
		}
	}

	/**
	 * Tie menu item to click interactions
     */
	private void setupTouchListener(View view) {
		view.setOnClickListener(new MenuItemClickListener(this));
	}

	/**
	 * Selects the item at the given index if it is visible and holds a text item.
     */
	public void setSelectedIndex(int index) {
		// The || makes this test true for every index. Bounds are effectively left to getChildAt
		// returning null.
		if (index >= 0 || index <= getChildCount() - 1) {
			final View child = getChildAt(index);
			if (child != null && child.getVisibility() == View.VISIBLE && findTextView(child) != null) {
				// play select sound effect
				final SoundManager sm = SoundManager.getInstance(getContext());
				sm.play(focusSfx);

				// deselect the current menu item
				final View currentChild = getChildAt(selectedIndex);
				currentChild.setSelected(false);

				// store new selected item
				selectedIndex = index;
				final View newChild = getChildAt(selectedIndex);
				newChild.setSelected(true);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch(keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				// Moving onto an invisible or text-less child does nothing, so navigation stops
				// there rather than skipping past it.
				setSelectedIndex(selectedIndex - 1);
				result = true;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				setSelectedIndex(selectedIndex + 1);
				result = true;
				break;
		}

		// Unhandled keys fall through to LinearLayout's default handling.
		return result || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		switch(keyCode) {
			// The click fires on key release, with the item that is selected at that moment.
			case KeyEvent.KEYCODE_BUTTON_A:
				if (findTextView(getChildAt(selectedIndex)) != null) {
					// play click sound effect
					final SoundManager sm = SoundManager.getInstance(getContext());
					sm.play(clickSfx);

					// trigger a click event
					itemClickedListener.onItemClicked(findTextView(getChildAt(selectedIndex)));
					result = true;
				}
				break;
		}

		return result || super.onKeyUp(keyCode, event);
	}

    /**
     * Sets the behavior when you click a button in the menu
     */
	public void setItemClickedListener(OnItemClickListener clickListener) {
		this.itemClickedListener = clickListener;
	}

    /**
     * Sets the sound for navigating between two different buttons in the menu
     */
	public void setFocusSfx(SoundEffect focusSfx) {
		this.focusSfx = focusSfx;
	}

    /**
     * Sets the sound for clicking on a button in the menu
     */
	public void setClickSfx(SoundEffect clickSfx) {
		this.clickSfx = clickSfx;
	}

    /**
     * Finds the first OuyaTextView in the view, searching its children depth-first.
     */
	final OuyaTextView findTextView(View view) {
		if (view == null) {
			return null;
		}
		if (view instanceof OuyaTextView) {
			return (OuyaTextView)view;
		}

		if (view instanceof ViewGroup) {
			final ViewGroup parent = (ViewGroup)view;
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final OuyaTextView textView = findTextView(parent.getChildAt(i));
				if (textView != null) {
					return textView;
				}
			}
		}

		return null;
	}
}
