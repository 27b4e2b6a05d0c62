// Stand-in for the debug activity monitor tool com.debug.tools.monitor.ActivityMonitor, which is
// not served by any registry. It logs the activity events the app reports when DEBUG is on.
package com.debug.tools.monitor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class ActivityMonitor {
    private static final String TAG = "ActivityMonitor";
    private static ActivityMonitor instance;

    private final String packageName;

    private ActivityMonitor(Context context) {
        packageName = context.getPackageName();
    }

    public static synchronized ActivityMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityMonitor(context.getApplicationContext());
        }
        return instance;
    }

    public void onActivityCreated(Activity activity) {
        Log.d(TAG, packageName + " created " + activity.getComponentName().getClassName());
    }

    public void onActivityResumed(Activity activity) {
        Log.d(TAG, packageName + " resumed " + activity.getComponentName().getClassName());
    }
}
