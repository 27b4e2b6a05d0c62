package tv.zalvetra.console.api;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.UserManager;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import tv.zalvetra.console.common.SystemConfig;

/**
 * Answers questions about the console this code runs on. Each answer is read from the device when
 * asked. Building the instance reads nothing, so getInstance() can run before any Context exists
 * (e.g. inside SystemConfig's static initialiser, through FileUtils.getStorageDirectory).
 */
public final class ConsoleApi {

    private static final String TAG = "ConsoleApi";
    /**
     * Created lazily under the class lock by getInstance, then never replaced.
     */
    private static ConsoleApi instance;

    /**
     * Started requests (ApiRequest) that wait for an activity result. Nothing in this program
     * starts one yet (the plugins are never built), so every result goes unclaimed.
     */
    final List<ApiRequest> requests = new ArrayList<ApiRequest>();

    private ConsoleApi() {
    }

    public static synchronized ConsoleApi getInstance() {
        if (instance == null) {
            instance = new ConsoleApi();
        }
        return instance;
    }

    /**
     * Every context belongs to the same device, so this is the one instance.
     */
    public static ConsoleApi fromContext(Context context) {
        return getInstance();
    }

    /**
     * The running application, found through the hidden ActivityThread class; null when there is
     * none.
     */
    private static Context getContext() {
        try {
            // Reflection avoids compiling against the hidden class; any failure, including a
            // missing method or a non-Context result, is logged and yields null.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Log.e(TAG, "Unable to find the application context", e);
            return null;
        }
    }

    /**
     * Setup runs while the device is not yet provisioned (Settings.Global DEVICE_PROVISIONED is 0
     * or unset).
     */
    public boolean isSetupEnabled() {
        Context c = getContext();
        // With no application context found, setup is reported as not running.
        return c != null && Settings.Global.getInt(c.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) == 0;
    }

    /**
     * True when the SAFE_ZONE console setting is on.
     */
    public boolean isSafeZoneApplied() {
        return SystemConfig.isSafeZone();
    }

    /**
     * System updates apply to the whole device, so only the system user may manage them.
     */
    public boolean canManageSystemUpdates() {
        Context c = getContext();
        // Returns false when no application context is found.
        return c != null && ((UserManager) c.getSystemService(Context.USER_SERVICE)).isSystemUser();
    }

    /**
     * A console's firmware carries the hidden android.os.OuyaEnvironment class, which FileUtils
     * then uses for its storage directory.
     */
    public boolean isOuyaDevice() {
        try {
            // Only whether the class loads matters; nothing from it is used here.
            Class.forName("android.os.OuyaEnvironment");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The type whose name matches Build.DEVICE, ignoring case, else GENERIC.
     */
    public DeviceType getDeviceType() {
        for (DeviceType type : DeviceType.values()) {
            // Build.DEVICE "mojo" in any case gives MOJO; any other value falls through to
            // GENERIC.
            if (type.name().equalsIgnoreCase(Build.DEVICE)) {
                return type;
            }
        }
        return DeviceType.GENERIC;
    }

    /**
     * Offers the result to each waiting request; true once one of them took it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The lock is held while iterating, so code that adds or removes requests must lock the
        // same list. The first request that returns true stops the loop, and later ones never see
        // the result.
        synchronized (requests) {
            for (ApiRequest request : requests) {
                if (request.handleActivityResult(requestCode, resultCode, data)) {
                    return true;
                }
            }
        }
        return false;
    }
}
