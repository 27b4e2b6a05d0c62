package tv.zalvetra.console.widgets;

/**
 * Called when an OuyaTextView becomes selected.
 */
public interface OnSelectedListener {

    /**
     * Called from OuyaTextView.setSelected(true) after the base class has updated its state.
     */
    public void onSelected();
}
