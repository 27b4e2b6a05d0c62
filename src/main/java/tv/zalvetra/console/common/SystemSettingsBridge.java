/*
 * Reads device system properties by reflection on android.os.SystemProperties. It looks up the
 * two-string get method once at class load, and returns the caller's default whenever that lookup
 * or the call fails.
 */
package tv.zalvetra.console.common;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemSettingsBridge {

    private static final String TAG = "SystemSettingsBridge";
    /**
     * This is null when the lookup failed; getSystemProperty checks it before every call.
     */
    private static final Method systemPropertiesGetter;

    static {
        Method method = null;
        try {
            Class<?> systemPropertiesClazz = Class.forName("android.os.SystemProperties");
            method = systemPropertiesClazz.getMethod("get", String.class, String.class);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Unable to access SystemProperties", e);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Unable to access SystemProperties", e);
        }
        systemPropertiesGetter = method;
    }

    public static String getSystemProperty(String key, String def) {
        if (systemPropertiesGetter == null) {
            Log.w(TAG, "Unable to get system properties, returning default");
            return def;
        }

        // The target method is static, so null stands for the receiver. A failure inside the call
        // is logged, and def is returned.
        try {
            return (String) systemPropertiesGetter.invoke(null, key, def);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Failure setting property", e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Failure setting property", e);
        }

        return def;
    }
}
