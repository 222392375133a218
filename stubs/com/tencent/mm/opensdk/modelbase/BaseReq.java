// Stand-in for the WeChat OpenSDK, which can't be had here: the real SDK only hands requests to an
// installed WeChat app (which this host can't have) and takes answers only from it. This stand-in plays
// WeChat's part as a sign-in service (see WXAPIFactory). Only what the app calls.
package com.tencent.mm.opensdk.modelbase;

/**
 * A request handed to WeChat through IWXAPI.sendReq.
 */
public abstract class BaseReq {
    public String transaction;
}
