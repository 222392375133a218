// Stand-in for the WeChat OpenSDK, which can't be had here: the real SDK only hands requests to an
// installed WeChat app (which this host can't have) and takes answers only from it. This stand-in plays
// WeChat's part as a sign-in service (see WXAPIFactory). Only what the app calls.
package com.tencent.mm.opensdk.modelbase;

/**
 * WeChat's answer to a request, delivered to the app's IWXAPIEventHandler.onResp.
 */
public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
    public String transaction;
}
