/*
 * Provides locale helpers: listing the locales the system assets provide, fetching a string
 * resource in a chosen locale, and formatting a price in a given currency.
 */
package tv.zalvetra.console.common;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class LocaleUtils {
    public static List getAvailableLocales() {
        final String[] locales = android.content.res.Resources.getSystem().getAssets().getLocales();

        final List available = new ArrayList();
        final int N = locales.length;

        for (int i = 0; i < N; i++) {
            // Only entries of exactly five characters are kept, split into a two-letter language
            // and a two-letter country around index 2. For example, en_US gives language en and
            // country US, while a bare language entry such as fr is dropped.
            if (locales[i].length() == 5) {
                final String language = locales[i].substring(0, 2);
                final String country = locales[i].substring(3, 5);
                available.add(new Locale(language, country));
            }
        }

        return available;
    }

    public static String getStringForLocale(final Resources resources, final int resourceId, final Locale locale) {
        // Copying the configuration leaves the caller's Resources on its own locale; a separate
        // Resources built on the same assets resolves the string in the requested locale.
        final Configuration newConfiguration = new Configuration(resources.getConfiguration());
        newConfiguration.locale = locale;

        final Resources localizedResources = new Resources(resources.getAssets(), resources.getDisplayMetrics(), newConfiguration);
        final String text = localizedResources.getString(resourceId);

        // Restore the old locale
        new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());

        return text;
    }

    public static String formatCurrency(final String currencyCode, final double price) {
        if (currencyCode == null || currencyCode.isEmpty()) {
            throw new IllegalArgumentException("Currency code cannot be empty or null!");
        }
        // The pattern comes from the default locale and the currency from the code;
        // Currency.getInstance throws IllegalArgumentException for an unknown code.
        final DecimalFormat df = (DecimalFormat)NumberFormat.getCurrencyInstance();
        df.setCurrency(Currency.getInstance(currencyCode));
        return df.format(price);
    }
}
