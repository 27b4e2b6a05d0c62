/*
 * Rewrites a fragment's views with pseudo-localized text once the view exists, only when enabled;
 * the root view must be a ViewGroup.
 */
package tv.zalvetra.console.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class PseudoLocaleFragment extends Fragment {
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        if (PseudoLocaleResources.isEnabled()) {
            PseudoLocaleResources.applyToViews((ViewGroup) view);
        }
    }
}
