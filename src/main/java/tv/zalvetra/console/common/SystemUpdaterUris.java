package tv.zalvetra.console.common;

import android.net.Uri;

/**
 * Content Uris of the system updater
 **/
public class SystemUpdaterUris {
    /**
     * Content Uri for the system updater's preferences, parsed once at class load.
     */
    public static final Uri preferencesUri = Uri.parse("content://tv.zalvetra.systemupdater/preferences/");
}
