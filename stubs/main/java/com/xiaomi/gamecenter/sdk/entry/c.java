// Stand-in for the Xiaomi game-center SDK enum of this name (the SDK is not served by any
// registry). Only the constant XiaomiPlugin uses.
package com.xiaomi.gamecenter.sdk.entry;

public enum c {
    offline
}
