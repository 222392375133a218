/*
 * Wraps Umeng SDK setup in two static steps. preInit registers the app key and channel early. init
 * later finishes setup with the message secret and registers the device for push, logging either
 * the device token or the error code and description.
 */
package code.push;

import android.content.Context;

import code.Constants;
import code.utils.LogUtil;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

/**
 * 友盟统计与推送初始化
 */
public class PushHelper {
    private static final String UM_APP_KEY = "YOUR_UMENG_APPKEY";// 申请的应用信息
    private static final String UM_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";// 申请的应用信息

    //预初始化
    public static void preInit(Context context) {
        UMConfigure.preInit(context, UM_APP_KEY, Constants.Channel);
    }

    //正式初始化并注册推送
    public static void init(Context context) {
        UMConfigure.init(context, UM_APP_KEY, Constants.Channel, UMConfigure.DEVICE_TYPE_PHONE, UM_MESSAGE_SECRET);
        // The registration result arrives through this callback; nothing is stored, so the device
        // token appears only in the log.
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.d("友盟推送注册成功，deviceToken：" + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                LogUtil.e("友盟推送注册失败：" + errCode + " " + errDesc);
            }
        });
    }
}
