package tv.zalvetra.oobe;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import java.util.Locale;

import tv.zalvetra.console.ui.AlertDialogBuilder;

/**
 * Setup step that lets the user pick the system language from a dialog. It sets no result.
 */
public class LocaleActivity extends OuyaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ListView list = new ListView(this);
        LocaleAdapter adapter = new LocaleAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new LocaleItemClickListener(this, adapter));

        // The locale dialog: a row picks a language, cancel or the button only closes the step.
        new AlertDialogBuilder(this)
            .setCustomView(list)
            .setNegativeButton(R.string.cancel, new LocaleDialogClickListener(this))
            .setOnCancelListener(new LocaleCancelListener(this))
            .show();
    }

    /**
     * Changes the system language through the platform's hidden locale picker. Where that is not
     * allowed, only this process's default locale and resources change.
     */
    void setSystemLocale(Locale locale) {
        try {
            // This is a reflective call into a hidden platform class. Any failure, whether a
            // missing class, method or a denied call, takes the fallback.
            Class.forName("com.android.internal.app.LocalePicker")
                .getMethod("updateLocale", Locale.class)
                .invoke(null, locale);
        } catch (Exception e) {
            Log.w("LocaleActivity", "System locale not changed", e);
            // The fallback changes only this process. Other apps keep their language.
            Locale.setDefault(locale);
            Resources res = getApplicationContext().getResources();
            // This works on a copy, so the live configuration changes only through
            // updateConfiguration.
            Configuration config = new Configuration(res.getConfiguration());
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        // Finishes in both cases with no result, and OOBEController moves on either way.
        finish();
    }
}
