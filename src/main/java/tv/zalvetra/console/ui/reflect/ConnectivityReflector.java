/*
 * Reaches the non-public ConnectivityManager.getActiveLinkProperties through reflection and wraps
 * its result in a LinkPropertiesInfo. The method is looked up once, when the class is initialized,
 * and reused for every call.
 */
package tv.zalvetra.console.ui.reflect;

import android.net.ConnectivityManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ConnectivityReflector {
    private static final String TAG = ConnectivityReflector.class.getSimpleName();

    /**
     * Left null, with an error logged, when the platform declares no such method.
     */
    private static final Method getActiveLinkPropertiesMethod = findConnectivityMethod("getActiveLinkProperties");

    private static Method findConnectivityMethod(String methodName, Class... params) {
        Method m = null;

        try {
            m = ConnectivityManager.class.getDeclaredMethod(methodName, params);
            m.setAccessible(true);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Unable to reflect ConnectivityManager." + methodName, e);
        }

        return m;
    }


    private static void logError(Exception e) {
        Log.e(TAG, "Unable to invoke", e);
    }


    public static LinkPropertiesInfo fetchActiveLinkProperties(ConnectivityManager connectivityManager) {
        try {
            // A null result still yields a wrapper, which then answers with empty collections.
            return new LinkPropertiesInfo(getActiveLinkPropertiesMethod.invoke(connectivityManager));
        } catch (IllegalAccessException e) {
            logError(e);
        } catch (InvocationTargetException e) {
            logError(e);
        }

        // Reached only after an access or invocation failure has been logged.
        return null;
    }

}
