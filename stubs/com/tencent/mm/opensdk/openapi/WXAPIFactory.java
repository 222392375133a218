// Stand-in for the WeChat OpenSDK, which can't be had here: the real SDK only hands requests to an
// installed WeChat app (which this host can't have) and takes answers only from it. This stand-in plays
// WeChat's part as a sign-in service: a SendAuth.Req is answered with a SendAuth.Resp carrying a fresh
// one-time code, a SendMessageToWX.Req with a success answer. Like WeChat, it delivers the answer by
// starting <app package>.wxapi.WXEntryActivity, whose handleIntent call reads it back and hands it to
// the activity's IWXAPIEventHandler.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(context.getApplicationContext(), appId);
    }

    private static class StandInWXAPI implements IWXAPI {
        // Extras of the answer intent; handleIntent reads them back.
        private static final String EXTRA_KIND = "wx_stand_in_kind";
        private static final String EXTRA_ERR_CODE = "wx_stand_in_err_code";
        private static final String EXTRA_TRANSACTION = "wx_stand_in_transaction";
        private static final String EXTRA_CODE = "wx_stand_in_code";
        private static final String EXTRA_STATE = "wx_stand_in_state";
        private static final String KIND_AUTH = "auth";
        private static final String KIND_SHARE = "share";

        private final Context mContext;
        private final String mAppId;
        private boolean mRegistered = false;

        StandInWXAPI(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mRegistered = appId != null && appId.equals(mAppId);
            return mRegistered;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!mRegistered || req == null) {
                return false;
            }
            String pkg = mContext.getPackageName();
            Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            answer.putExtra(EXTRA_TRANSACTION, req.transaction);
            if (req instanceof SendAuth.Req) {
                // The user "agrees" at once: a fresh one-time code for the app's server to exchange.
                answer.putExtra(EXTRA_KIND, KIND_AUTH);
                answer.putExtra(EXTRA_CODE, "code-" + UUID.randomUUID());
                answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req shareReq = (SendMessageToWX.Req) req;
                if (shareReq.message == null || shareReq.message.mediaObject == null) {
                    return false;
                }
                answer.putExtra(EXTRA_KIND, KIND_SHARE);
            } else {
                return false;
            }
            // WeChat answers later, from outside the caller's stack.
            new Handler(Looper.getMainLooper()).post(() -> mContext.startActivity(answer));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            String kind = intent.getStringExtra(EXTRA_KIND);
            BaseResp resp;
            if (KIND_AUTH.equals(kind)) {
                SendAuth.Resp authResp = new SendAuth.Resp();
                authResp.code = intent.getStringExtra(EXTRA_CODE);
                authResp.state = intent.getStringExtra(EXTRA_STATE);
                resp = authResp;
            } else if (KIND_SHARE.equals(kind)) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
