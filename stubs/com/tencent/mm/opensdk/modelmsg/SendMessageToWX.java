// Stand-in for the WeChat OpenSDK, which can't be had here: the real SDK only hands requests to an
// installed WeChat app (which this host can't have) and takes answers only from it. This stand-in plays
// WeChat's part as a sign-in service (see WXAPIFactory). Only what the app calls.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Sharing a message to a chat (WXSceneSession) or to Moments (WXSceneTimeline).
 */
public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }

    public static class Resp extends BaseResp {
    }
}
