package tv.zalvetra.oobe;

/**
 * What the B button does on a setup screen, and the legend label for it.
 */
public enum BackKeyAction {
    FINISH,
    NONE;

    /**
     * NONE still returns a label, the empty string, so the legend always has one to show.
     */
    public int getLabel() {
        return this == FINISH ? R.string.back_allcaps : R.string.empty_string;
    }

    public void perform(OuyaActivity activity) {
        if (this == FINISH) {
            activity.finish();
        }
    }
}
