package tv.zalvetra.console.common;

import android.os.FileObserver;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import tv.zalvetra.util.IoUtils;

/**
 * System configuration management
 */
public class SystemConfig {

    static final String logTag = SystemConfig.class.getSimpleName();

    private static final List<ConfigListener> listeners =
            new ArrayList<ConfigListener>();

    /**
     * These paths are built during class initialization, so FileUtils.getStorageDirectory runs,
     * and is cached, the first time SystemConfig is touched.
     */
    private static final String configPath =
            FileUtils.getStorageDirectory() + "/ouya_config.properties";
    private static final String serverConfigPath =
            FileUtils.getStorageDirectory() + "/ouya_config.server.json";

    private static FileObserver serverObserver = new ServerConfigObserver(serverConfigPath);
    private static FileObserver propertiesObserver = new PropertiesObserver(configPath);

    /**
     * Add listener for config changes
     *
     * @param listener Listener object
     */
    public static void addListener(ConfigListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Reloads configuration
     */
    public static void reload() {
        loadProperties(false);
    }

    /**
     * Loads properties from the local config file
     *
     * @param notify If true, notify listeners
     */
    static void loadProperties(boolean notify) {
        try {
            // A missing file is ignored silently; only keys whose names match a ConfigKey constant
            // become system properties.
            final File file = new File(configPath);
            final Properties properties = new Properties();

            final FileInputStream inputStream = new FileInputStream(file);
            try {
                properties.load(inputStream);
            } finally {
                inputStream.close();
            }

            for (String key : properties.stringPropertyNames()) {
                // Make sure it's a valid key
                try {
                    ConfigKey.valueOf(key);
                    System.setProperty(key, properties.getProperty(key));
                } catch (IllegalArgumentException ignore) {}
            }
        } catch (FileNotFoundException ignore) {
        } catch (IOException e) {
            Log.w(logTag, e);
        }

        // Watching is restarted here because the properties observer stops itself when the file is
        // deleted.
        propertiesObserver.startWatching();

        // Server values are applied after the local file, so a key set in both ends up with the
        // server value.
        reloadServerConfig(false);

        if (notify) {
            notifyListeners();
        }
    }

    /**
     * Saves server config JSON file
     *
     * @param text Text to save
     */
    public static void saveServerConfig(final String text) {
        try {
            // Writes the text with the platform default charset; a reload with notification
            // follows only when the write succeeds.
            final File file = new File(FileUtils.getStorageDirectory(), "ouya_config.server.json");

            BufferedOutputStream stream = new BufferedOutputStream(
                    new FileOutputStream(file));
            try {
                stream.write(text.getBytes());
            } finally {
                stream.close();
            }

            reloadServerConfig(true);

        } catch (FileNotFoundException e) {
            Log.w(logTag, e);
        } catch (IOException e) {
            Log.w(logTag, e);
        }
    }

    /**
     * Reloads the server configuration
     *
     * @param notify If true, notify listeners
     */
    static void reloadServerConfig(boolean notify) {
        applyServerConfig(true);

        if (notify) {
            notifyListeners();
        }
    }

    /**
     * Applies server configuration
     *
     * @param set If true, set properties. Otherwise, unset
     */
    private static void applyServerConfig(boolean set) {
        try {
            final File file =
                    new File(FileUtils.getStorageDirectory(), "ouya_config.server.json");

            // The file is created when absent so that the observer has something to watch and an
            // empty file means no settings.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (FileNotFoundException ignorable) {
                    Log.w(logTag, "Unable to create server config file");
                    return;
                } catch (IOException e) {
                    Log.e(logTag, "Error creating file: " + e);
                }
            }

            serverObserver.startWatching();

            final String text = IoUtils.readFile(file);
            // An empty file applies nothing; malformed JSON is logged and any keys already applied
            // stay in place.
            if (!text.isEmpty()) {
                final JSONObject root = new JSONObject(text);
                final Iterator<String> names = root.keys();

                while (names.hasNext()) {
                    final String key = names.next();

                    // Make sure it's a valid key
                    try {
                        ConfigKey.valueOf(key);
                    } catch (IllegalArgumentException ignore) {
                        continue;
                    }

                    // Keys with a null or non-string value are left unchanged.
                    final String value = root.optString(key, null);
                    if (value != null) {
                        if (set)
                            System.setProperty(key, value);
                        else
                            System.clearProperty(key);
                    }
                }
            }

        } catch (JSONException ex) {
            Log.w(logTag, ex);
        }
    }

    /**
     * Notifies listeners of settings changes
     */
    private static void notifyListeners() {
        // The list is copied under the lock and listeners are called outside it, so a listener can
        // call addListener without deadlocking; a throwing listener does not stop the rest.
        ConfigListener[] tempListeners = new ConfigListener[1];

        synchronized (listeners) {
            if (listeners.size() == 0) {
                return;
            }
            tempListeners = listeners.toArray(tempListeners);
        }

        for (ConfigListener listener : tempListeners) {
            try {
                listener.onConfigChanged();
            } catch (Exception ex) {
                Log.e(logTag, "Error while notifying observer", ex);
            }
        }
    }

    /**
     * Checks if the safe zone setting is enabled.
     *
     * @return If true, safe zone is enabled
     */
    public static boolean isSafeZone() {
        return System.getProperty(ConfigKey.SAFE_ZONE.name(), "0").equals("1");
    }

    /**
     * Checks if debug key is enabled
     *
     * @return If true, debug mode
     */
    public static boolean isDebug() {
        return System.getProperty(ConfigKey.DEBUG.name(), "0").equals("1");
    }

    /**
     * Gets the update text URL to retrieve strings from
     *
     * @return Update text URL
     */
    public static String getUpdateTextUrl() {
        return System.getProperty(ConfigKey.UPDATE_TEXT_URL.name(),
                "https://console-services.example/update_strings.txt");
    }

    /**
     * Checks if the LOC_XXX setting is enabled
     *
     * @return If true, LOC_XXX is enabled
     */
    public static boolean isLocXxx() {
        return System.getProperty(ConfigKey.LOC_XXX.name(), "0").equals("1");
    }

    /**
     * Gets the localization multiplier
     *
     * @return a floating point value multiplier in [1..3] range
     */
    public static float getLocMultiplier() {
        // Falls back to 1.0 when the value is unparsable or outside 1 to 3, e.g. "5" gives 1.0.
        float res = 1.0f;
        try {
            res = Float.valueOf(
                    System.getProperty(ConfigKey.LOC_MULTIPLIER.name(), "1"));

            if (res < 1.0f || res > 3.0f) {
                res = 1.0f;
            }
        } catch (Exception ignorable) {
        }
        return res;
    }

    /**
     * Checks if the system agreements are enabled (true by default)
     *
     * @return If true, agreements should be enabled
     */
    public static boolean areAgreementsEnabled() {
        return System.getProperty(ConfigKey.ENABLE_AGREEMENTS.name(), "1").equals("1");
    }

    /**
     * Checks if the system should query the user for gender and DOB
     *
     * @return If true, the user will be queried (the default)
     */
    public static boolean isQueryGenderDob() {
        return System.getProperty(ConfigKey.QUERY_GENDER_DOB.name(), "1").equals("1");
    }

    /**
     * Gets the ouya version
     *
     * @return OUYA version
     */
    public static String getOuyaVersion() {
        // The override property is honoured only while DEBUG is "1"; otherwise the system property
        // is returned, or null if it is unset.
        String res = SystemSettingsBridge.getSystemProperty("ro.ouya.version", null);
        if (isDebug()) {
            final String override = System.getProperty(ConfigKey.OVERRIDE_OUYA_VERSION.name(), null);
            if (override != null) {
                res = override;
            }
        }
        return res;
    }
}
