// Stand-in for the Xiaomi game-center SDK entry class of this name (the SDK is not served by any
// registry). Only the call XiaomiPlugin makes: it logs the app info it was started with.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class e {
    public static void a(Context context, MiAppInfo info) {
        Log.i("GameCenterSdk", "Initialised for " + context.getPackageName() + ": " + info);
    }
}
