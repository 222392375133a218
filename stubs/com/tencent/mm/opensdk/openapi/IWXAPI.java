// Stand-in for the WeChat OpenSDK, which can't be had here: the real SDK only hands requests to an
// installed WeChat app (which this host can't have) and takes answers only from it. This stand-in plays
// WeChat's part as a sign-in service (see WXAPIFactory). Only what the app calls.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
