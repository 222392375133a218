/*
 * Stand-in for the Umeng common SDK (com.umeng.commonsdk): the served com.umeng.umsdk jars fail
 * under Robolectric (VerifyError). It only remembers whether init was called, which
 * PushAgent.register needs.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sInit = false;

    public static void preInit(Context context, String appKey, String channel) {
        // Nothing to prepare: the stand-in keeps no state before init.
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }
}
