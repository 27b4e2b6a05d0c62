// Stand-in for the Xiaomi game-center SDK class of this name (the SDK is not served by any
// registry). Only the members XiaomiPlugin calls, under the names the code uses.
package com.xiaomi.gamecenter.sdk.entry;

/**
 * The app's id, key and orientation, as XiaomiPlugin sets them.
 */
public class MiAppInfo {
    private String appId;
    private String appKey;
    private c mode;

    public void a(String appId) {
        this.appId = appId;
    }

    public void b(String appKey) {
        this.appKey = appKey;
    }

    public void a(c mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "MiAppInfo{" + appId + ", " + (appKey != null) + ", " + mode + "}";
    }
}
