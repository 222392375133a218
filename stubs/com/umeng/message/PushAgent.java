/*
 * Stand-in for Umeng push (com.umeng.message): the served com.umeng.umsdk jars fail under
 * Robolectric (VerifyError). register answers on the main thread: with a device token (made once
 * per install and kept in the app's preferences) after UMConfigure.init, else with a failure;
 * onAppStart has nothing to report to.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {
    private static PushAgent sInstance;
    private final Context mContext;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void register(UPushRegisterCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!UMConfigure.isInit()) {
            handler.post(() -> callback.onFailure("-1", "UMConfigure.init not called"));
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", token).apply();
        }
        String deviceToken = token;
        handler.post(() -> callback.onSuccess(deviceToken));
    }

    public void onAppStart() {
    }
}
