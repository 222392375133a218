// Stand-in for the WeChat OpenSDK, which can't be had here: the real SDK only hands requests to an
// installed WeChat app (which this host can't have) and takes answers only from it. This stand-in plays
// WeChat's part as a sign-in service (see WXAPIFactory). Only what the app calls.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat sign-in: the request asks for a scope, the answer carries a one-time code.
 */
public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
