/*
 * Receives WeChat's login and share results, hands them to the shared wx_api to be parsed into
 * onResp, and closes at once. A successful login code is sent to the server through
 * NetWorkUtil.getWxToken. When that succeeds, any open WxLoginDialog on the top and main
 * activities is dismissed and a Bind_Wx event is posted.
 */
package com.zygame.helpgirl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import code.Constants;
import code.MessageEvent;
import code.dialogs.WxLoginDialog;
import code.interfaces.NetWorkCallBack;
import code.network.NetWorkUtil;
import code.utils.LogUtil;
import code.utils.ToastUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页面：WeChat hands its login and share answers only to this class. It has no layout and
 * finishes as soon as the answer is handled; the bind itself completes in the background.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleAnswer(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest answer when the activity is reused.
        setIntent(intent);
        handleAnswer(intent);
    }

    private void handleAnswer(Intent intent) {
        if (Constants.wx_api != null) {
            // handleIntent parses the intent and calls back into onResp on this handler.
            Constants.wx_api.handleIntent(intent, this);
        }
        // The activity finishes even when wx_api is null, so this page never stays open.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d("微信回调 errCode=" + resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            // A cancelled or denied login arrives with a non-OK code and ends here with a toast.
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showToast("微信授权失败");
                return;
            }
            // code -> access token -> user info -> bind -> user info refresh
            NetWorkUtil.getWxToken(((SendAuth.Resp) resp).code, new NetWorkCallBack() {
                @Override
                public void success() {
                    LogUtil.d("微信绑定成功");
                    // Both activities are checked because the dialog may be open on either one.
                    dismissWxLoginDialogs(Constants.TopActivity);
                    dismissWxLoginDialogs(Constants.MainActivity);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Bind_Wx));
                }

                @Override
                public void fail() {
                    ToastUtils.showToast("微信登录失败，请重试");
                }
            });
        } else if (resp instanceof SendMessageToWX.Resp) {
            // Any non-OK share code, including a cancel, shows the failure text.
            ToastUtils.showToast(resp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功" : "分享失败");
        }
    }

    /**
     * Login dialogs opened by the withdraw dialogs have no close control of their own.
     */
    private static void dismissWxLoginDialogs(AppCompatActivity activity) {
        // A missing or finishing activity is skipped, so no dismissal runs on a page that is
        // closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WxLoginDialog) {
                ((WxLoginDialog) fragment).dismiss();
            }
        }
    }
}
