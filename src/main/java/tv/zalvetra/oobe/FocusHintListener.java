/*
 * Focus listener that shows the focused view's String tag as hint text in hintView,
 * pseudo-localized when that mode is on. The hint is cleared when the view has no tag or loses
 * focus. hintView must be assigned before the first focus change, and the cast requires every tag
 * to be a String.
 */
package tv.zalvetra.oobe;

import android.view.View;

import tv.zalvetra.console.ui.PseudoLocaleResources;
import tv.zalvetra.console.widgets.OuyaTextView;

final class FocusHintListener implements View.OnFocusChangeListener {
    OuyaTextView hintView;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String tag = (String) v.getTag();
            if (tag != null) {
                String text;
                if (PseudoLocaleResources.isEnabled())
                    text = PseudoLocaleResources.pseudoLocalize(tag);
                else
                    text = tag;
                hintView.setText(text);
            } else {
                hintView.setText(R.string.empty_string);
            }
        } else {
            hintView.setText(R.string.empty_string);
        }
    }
}
