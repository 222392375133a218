/*
 * Stand-in for the Aliyun device-security SDK (net.security.device.api, shipped only as a vendor
 * AAR). A plain stand-in: init reports success (10000) on the main thread; getSession then answers
 * 10000 with a fresh session token, and before init an error code with no token.
 */
package net.security.device.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class SecurityDevice {
    public static final int SC_SUCCESS = 10000;
    public static final int SC_NOT_INIT = 10001;

    private static final SecurityDevice sInstance = new SecurityDevice();
    private volatile boolean mInit = false;

    public static SecurityDevice getInstance() {
        return sInstance;
    }

    public void init(Context context, String appKey, SecurityInitListener listener) {
        mInit = true;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinish(SC_SUCCESS));
    }

    public SecuritySession getSession() {
        if (!mInit) {
            return new SecuritySession(SC_NOT_INIT, null);
        }
        return new SecuritySession(SC_SUCCESS, UUID.randomUUID().toString().replace("-", ""));
    }
}
