/*
 * List adapter over the locales returned by LocaleUtils.getAvailableLocales, fetched once when the
 * adapter is created. Each row shows the language's name in that same language, with the first
 * letter upper-cased. Positions also serve as item ids.
 */
package tv.zalvetra.oobe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Locale;

import tv.zalvetra.console.common.LocaleUtils;
import tv.zalvetra.console.widgets.OuyaTextView;

class LocaleAdapter extends BaseAdapter {
    final LocaleActivity activity;

    List locales = LocaleUtils.getAvailableLocales();

    public LocaleAdapter(LocaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return locales.size();
    }

    @Override
    public Object getItem(int position) {
        return locales.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Locale locale = (Locale) locales.get(position);

        // A recycled row is reused as it is, so only its text is rewritten for the new position.
        View v = convertView;
        if (v == null) {
            v = View.inflate(parent.getContext(), R.layout.list_item_language, null);
        }

        OuyaTextView languageText = (OuyaTextView) v.findViewById(R.id.language_name);
        String nameText = locale.getDisplayLanguage(locale);
        // A name such as "français" becomes "Français". An empty name would make substring(0,1)
        // throw.
        languageText.setText(nameText.substring(0,1).toUpperCase() + nameText.substring(1));

        return v;
    }

    /**
     * Typed accessor used by LocaleItemClickListener; it returns the same object as getItem, cast
     * to Locale.
     */
    public Locale getLocale(int position) {
        return (Locale) locales.get(position);
    }
}
