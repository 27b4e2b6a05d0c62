/*
 * Applies the locale picked from the list. If the pick has the same language as the current
 * configuration, it just closes LocaleActivity instead.
 */
package tv.zalvetra.oobe;

import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

class LocaleItemClickListener implements AdapterView.OnItemClickListener {
    final LocaleActivity activity;
    final LocaleAdapter adapter;

    LocaleItemClickListener(LocaleActivity activity, LocaleAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long itemID) {
        Locale newLocale = adapter.getLocale(position);
        Locale locale = activity.getResources().getConfiguration().locale;
        // Only the languages are compared, so for example en_US against en_GB counts as unchanged
        // and no switch happens.
        if (newLocale.getLanguage().equals(locale.getLanguage())) {
            activity.finish();
            return;
        }

        activity.setSystemLocale(newLocale);
    }
}
