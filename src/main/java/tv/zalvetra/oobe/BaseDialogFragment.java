/*
 * Dialog fragment base that rewrites its view tree with pseudo-localized text when
 * PseudoLocaleResources reports that mode is enabled. The cast requires the root view to be a
 * ViewGroup.
 */
package tv.zalvetra.oobe;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import tv.zalvetra.console.ui.PseudoLocaleResources;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (PseudoLocaleResources.isEnabled()) {
            PseudoLocaleResources.applyToViews((ViewGroup)view);
        }
    }
}
