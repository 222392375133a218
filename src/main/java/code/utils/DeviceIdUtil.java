/*
 * Keeps one process-wide instance that reads the Android ID and the IMEI once in init, stores them
 * as strings that are never null, and then calls back. The getters return "" until init has run.
 */
package code.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import code.interfaces.DeviceIdCallBack;

/**
 * 设备ID：读取 Android ID 和 IMEI(需要手机权限，Android 10 起普通应用读不到，为 "")，读完后回调
 */
public class DeviceIdUtil {
    private static DeviceIdUtil sInstance;

    private String mAndroidId = "";
    private String mImei = "";

    public static synchronized DeviceIdUtil getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceIdUtil();
        }
        return sInstance;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public void init(Context context, DeviceIdCallBack callBack) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        mAndroidId = androidId == null ? "" : androidId;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26 (O), so older systems use getDeviceId instead.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            mImei = imei == null ? "" : imei;
        } catch (SecurityException e) {
            // Without phone permission the read throws SecurityException, and the IMEI is left
            // empty instead of crashing the app.
            mImei = "";
        }
        LogUtil.d("设备ID：androidId=" + mAndroidId + " imei=" + mImei);
        // The callback runs synchronously on the caller's thread, before init returns.
        callBack.callBack();
    }

    public String getAndroidId() {
        return mAndroidId;
    }

    public String getImei() {
        return mImei;
    }
}
