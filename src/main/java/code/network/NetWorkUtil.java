/*
 * Sends every request to the game server or WeChat through two cached Retrofit interfaces and
 * handles the replies on the main thread. Each public method builds its form with map or params,
 * sends it through send, sendData or sendUser, then writes results into Constants, posts a
 * MessageEvent or calls a callback. params adds Constants.sGameToken, so getToken must succeed
 * before those calls; ykLogin then starts the other startup loads. Calls that change the user go
 * through sendUser, which stores the returned user info before the callback runs.
 */
package code.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.adUtils.AdConfigManager;
import code.dialogs.UpdateDialog;
import code.entitys.ActivityActiveEntity;
import code.entitys.AdInfoEntity;
import code.entitys.BPRedBagEntity;
import code.entitys.BaseEntity;
import code.entitys.ConfigEntity;
import code.entitys.InviteInfoEntity;
import code.entitys.InviteTxListEntity;
import code.entitys.MissionConfigBean;
import code.entitys.OnlineSignEntity;
import code.entitys.RedBagListEntity;
import code.entitys.RedBagNumberEntity;
import code.entitys.RedBagType;
import code.entitys.RobotEntity;
import code.entitys.UserInfoBean;
import code.entitys.WithdrawListEntity;
import code.entitys.WxTokenCodeEntity;
import code.entitys.WxUserInfoEntity;
import code.interfaces.AdStateListener;
import code.interfaces.NetWorkCallBack;
import code.interfaces.NetWorkGetRedBagCallBack;
import code.interfaces.NetWorkGetRedBagNumberCallBack;
import code.interfaces.NetWorkGetWithdrawHistoryListCallBack;
import code.interfaces.NetWorkTurntableResult;
import code.uiMgr.GameManager;
import code.utils.AppUtils;
import code.utils.DeviceIdUtil;
import code.utils.LogUtil;
import code.utils.SharedPreferencesUtil;
import code.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zygame.helpgirl.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求。所有接口都异步请求，结果在主线程处理：更新 Constants 里的数据、发事件、回调（回调可为 null）。
 * getToken 之后的请求都带 token。服务器地址在 res/values/config.xml
 */
public class NetWorkUtil {

    //设备信息，MainActivity.getWebInfo 填写，postInfo 上报
    public static String w = "";
    public static String h = "";
    public static String os = "";
    public static String model = "";
    public static String os_ver = "";
    public static String webkit = "";

    /**
     * One Gson with default settings converts data blocks in sendData and the ad config, matching
     * JSON keys to field names.
     */
    private static final Gson sGson = new Gson();
    /**
     * The client the cached interfaces were built with; api() compares it by reference.
     */
    private static OkHttpClient sClient;
    private static NetApi sApi;//游戏服务器
    private static NetApi sWxApi;//微信接口

    private static NetApi api() {
        // OkHttpClient 在 MyApplication.onCreate 里创建，换了就重建
        if (sApi == null || sClient != MyApplication.OkHttpClient) {
            sClient = MyApplication.OkHttpClient;
            sApi = create(R.string.server_url);
            sWxApi = create(R.string.wx_api_url);
        }
        return sApi;
    }

    private static NetApi wxApi() {
        // Called only to build or refresh sWxApi, which is never created on its own.
        api();
        return sWxApi;
    }

    private static NetApi create(int urlRes) {
        // Posting each callback to the main looper lets result handlers touch views and LiveData
        // directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit uses the first converter that accepts a type, and the Gson factory accepts any
        // type, hence the order.
        return new Retrofit.Builder()
                .baseUrl(MyApplication.getContext().getString(urlRes))
                .client(sClient)
                .callbackExecutor(mainHandler::post)//回调在主线程
                .addConverterFactory(ScalarsConverterFactory.create())//String 返回，必须在 Gson 之前
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NetApi.class);
    }

    //请求参数，依次为 key、value
    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Keys and values alternate; a trailing key without a value is dropped, e.g. map("a", "1",
        // "b") gives {a=1}. A null value becomes "" and a repeated key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    //带 token 的请求参数
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = map(keyValues);
        // Put after the pairs, so it replaces any token passed in. dayLive, getToken, getAdJson
        // and the WeChat calls do not use this and send no token.
        map.put("token", Constants.sGameToken);
        return map;
    }

    private interface Result<T> {
        void result(T t);
    }

    /**
     * 异步请求，失败（网络错误、BaseEntity 的 is_success 为 false）时结果为 null，服务器的提示会 toast 出来
     */
    private static <T> void send(Call<T> call, Result<T> result) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit gives a null body for non-2xx codes, so those also reach result as
                // null.
                T body = response.body();
                // Only BaseEntity replies are checked; other reply types pass through even when
                // they report failure, so their handlers check for themselves.
                if (body instanceof BaseEntity && !((BaseEntity) body).isIs_success()) {
                    LogUtil.e("请求失败：" + call.request().url().encodedPath() + " " + ((BaseEntity) body).getMessage());
                    if (!TextUtils.isEmpty(((BaseEntity) body).getMessage())) {
                        ToastUtils.showToast(((BaseEntity) body).getMessage());
                    }
                    body = null;
                }
                result.result(body);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                LogUtil.e("请求失败：" + call.request().url().encodedPath() + " " + t);
                // Network errors and replies that fail to convert both end here.
                result.result(null);
            }
        });
    }

    /**
     * BaseEntity 接口：成功时把 data 转成 type，失败时为 null
     */
    private static <T> void sendData(Call<BaseEntity> call, Type type, Result<T> result) {
        // A null data field also gives null, since Gson returns null for null input.
        send(call, entity -> result.result(entity == null ? null : sGson.fromJson(entity.getData(), type)));
    }

    /**
     * 改变用户数据的接口：返回新的用户信息，更新后再回调
     */
    private static void sendUser(Call<BaseEntity> call, String successToast, NetWorkCallBack callBack) {
        // The user info is stored and its event posted before done runs, so callbacks already see
        // the new Constants.sUserInfoBean.
        sendData(call, UserInfoBean.class, (UserInfoBean data) -> {
            if (data != null) {
                if (successToast != null) {
                    ToastUtils.showToast(successToast);
                }
                setUserInfo(data.getInfo());
            }
            // The toast shows only on success; on failure send has already toasted the server
            // message.
            done(callBack, data != null);
        });
    }

    private static void done(NetWorkCallBack callBack, boolean success) {
        // A null callback is allowed and ignored.
        if (callBack != null) {
            if (success) {
                callBack.success();
            } else {
                callBack.fail();
            }
        }
    }

    private static void post(int code) {
        EventBus.getDefault().post(new MessageEvent(code));
    }

    //用户信息更新：刷新游戏页，通知各界面
    private static void setUserInfo(UserInfoBean.InfoBean info) {
        // Replaces the whole object, so the ad fields refreshAdState wrote in place give way to
        // the new reply.
        Constants.sUserInfoBean = info;
        GameManager.getInstance().refreshUserInfo();
        post(MessageEvent.EventCode.Refresh_UserInfo);
    }

    ///////////////////////////////////// 启动、登录 /////////////////////////////////////

    //上报日活
    public static void dayLive() {
        // Sent without a token; the reply is only logged.
        send(api().dayLive(map("android", Constants.Android, "channel", Constants.Channel)), s -> LogUtil.d("日活上报：" + s));
    }

    //获取 token；带上次的 token，服务器认得就还是原来的游客
    public static void getToken(NetWorkCallBack callBack) {
        // The saved token is "" on first launch.
        Map<String, String> params = map("app_id", Constants.APP_ID, "app_secret", Constants.APP_SECRET, "android", Constants.Android,
                "token", SharedPreferencesUtil.getString("game_token", ""));
        sendData(api().getToken(params), JsonObject.class, (JsonObject data) -> {
            if (data != null) {
                Constants.sGameToken = data.get("token").getAsString();
                Constants.sUid = data.get("uid").getAsString();
                // Saved only on success, so a failed request keeps the previously stored token.
                SharedPreferencesUtil.putString("game_token", Constants.sGameToken);
            }
            done(callBack, data != null);
        });
    }

    //游客登录；登录后加载配置、红包金额、白嫖红包、在线签到、机器人和更多游戏
    public static void ykLogin(NetWorkCallBack callBack) {
        // A null invite code or ali token is sent as "" by map.
        sendData(api().login(params("channel", Constants.Channel, "invite_code", Constants.InviteCode, "ali_token", Constants.sAliToken)), UserInfoBean.class, (UserInfoBean data) -> {
            if (data != null) {
                Constants.sUserInfoBean = data.getInfo();
                // GameFragment reads this flag when its view is created.
                MyApplication.hadLogin = true;
                // The six loads start together and finish in any order; none waits for another.
                getRedBagConfig();
                getRedBagList();
                getBPStatus();
                getOnlineStatus(null);
                getRobotList(null);
                getMoreGameList();
                // 游戏页已建好就显示用户数据，否则 GameFragment 建好时看 hadLogin 再显示
                GameManager.getInstance().initUserData();
                GameManager.getInstance().refreshUserInfo();
            }
            done(callBack, data != null);
        });
    }

    //获取广告配置
    public static void getAdJson(NetWorkCallBack callBack) {
        // Not a BaseEntity reply, so only a network or HTTP failure gives null; the body is read
        // once as text and parsed with sGson.
        send(api().getAdJson(), body -> {
            AdInfoEntity adInfoEntity = null;
            if (body != null) {
                try {
                    adInfoEntity = sGson.fromJson(body.string(), AdInfoEntity.class);
                } catch (IOException e) {
                    LogUtil.e("广告配置读取失败：" + e);
                }
            }
            if (adInfoEntity != null) {
                AdConfigManager.setAdInfo(adInfoEntity);
            }
            // Reports failure when the body is missing, unreadable or parsed to null.
            done(callBack, adInfoEntity != null);
        });
    }

    //上报设备信息，带渠道和邀请码
    public static void postInfo() {
        // Must run after the device fields are filled; before that they go out as "".
        send(api().postInfo(params("w", w, "h", h, "os", os, "model", model, "os_ver", os_ver, "webkit", webkit,
                "channel", Constants.Channel, "invite_code", Constants.InviteCode,
                "android_id", DeviceIdUtil.getInstance().getAndroidId(), "imei", DeviceIdUtil.getInstance().getImei())),
                entity -> LogUtil.d("设备信息上报：" + (entity != null)));
    }

    //检查更新，服务器版本大于本地时弹更新框
    public static void checkUpdate(AppCompatActivity activity) {
        int versionCode = AppUtils.getVersionCode(activity);
        // Example: local 12 and server 13 shows the dialog; equal codes show nothing.
        send(api().checkUpdate(params("version_code", String.valueOf(versionCode))), entity -> {
            if (entity != null && entity.getData() != null) {
                Constants.sUpdateBean = entity.getData();
                // The activity may be gone by the time the reply arrives, hence the isDestroyed
                // check.
                if (entity.getData().getVersion_code() > versionCode && !activity.isDestroyed()) {
                    UpdateDialog.getInstance().show(activity.getSupportFragmentManager());
                }
            }
            // 检查更新在取得权限之后，这时再取一次配置，Get_RadBag_Config 才会加上试玩浮标
            getRedBagConfig();
        });
    }

    //配置
    private static void getRedBagConfig() {
        // Stored only when the config object is present; a null countdown keeps the previous
        // Constants.sOnlineTime.
        sendData(api().getRedBagConfig(params()), ConfigEntity.class, (ConfigEntity data) -> {
            if (data != null && data.getConfig() != null) {
                Constants.sConfigBean = data;
                if (data.getConfig().getCountdown_time() != null) {
                    Constants.sOnlineTime = data.getConfig().getCountdown_time();
                }
                post(MessageEvent.EventCode.Get_RadBag_Config);
            }
        });
    }

    //各种红包金额
    private static void getRedBagList() {
        // A failed load keeps the previous amounts.
        sendData(api().getRedBagList(params()), RedBagListEntity.class, (RedBagListEntity data) -> {
            if (data != null) {
                Constants.sRedBagListBean = data;
            }
        });
    }

    //白嫖红包状态：转成列表（BpDialog 持有这个列表，原地更新）后开始倒计时
    private static void getBPStatus() {
        sendData(api().getBPStatus(params()), BPRedBagEntity.class, (BPRedBagEntity data) -> {
            if (data == null) {
                return;
            }
            List<BPRedBagEntity.BPBean> list = new ArrayList<>();
            // The ten fixed slots become a list with null slots skipped, e.g. only bean1 to bean3
            // present gives three items.
            for (BPRedBagEntity.BPBean bean : new BPRedBagEntity.BPBean[]{data.getBean1(), data.getBean2(), data.getBean3(), data.getBean4(),
                    data.getBean5(), data.getBean6(), data.getBean7(), data.getBean8(), data.getBean9(), data.getBean10()}) {
                if (bean != null) {
                    list.add(bean);
                }
            }
            // Refilling the existing list keeps everyone holding it in step instead of leaving
            // them with a stale list.
            if (Constants.sBPBeanList == null) {
                Constants.sBPBeanList = list;
            } else {
                Constants.sBPBeanList.clear();
                Constants.sBPBeanList.addAll(list);
            }
            // The timer restarts after every successful load, including the reloads after a free
            // red bag is claimed or its video watched.
            GameManager.getInstance().startBPTimer();
        });
    }

    //在线签到状态
    public static void getOnlineStatus(NetWorkCallBack callBack) {
        // Callers pass null when they only need the stored state and the Refresh_Online event.
        sendData(api().getOnlineStatus(params()), OnlineSignEntity.class, (OnlineSignEntity data) -> {
            if (data != null) {
                Constants.sOnlineSignEntity = data;
                post(MessageEvent.EventCode.Refresh_Online);
            }
            done(callBack, data != null);
        });
    }

    //红包群机器人
    public static void getRobotList(NetWorkCallBack callBack) {
        sendData(api().getRobotList(params()), RobotEntity.class, (RobotEntity data) -> {
            if (data != null) {
                Constants.sRobotEntity = data;
            }
            done(callBack, data != null);
        });
    }

    //更多游戏
    public static void getMoreGameList() {
        send(api().getMoreGameList(params()), entity -> {
            if (entity != null && entity.getData() != null) {
                // LiveData.setValue must run on the main thread, which the callback executor
                // ensures.
                Constants.getMoreGameEntityLiveData().setValue(entity);
            }
        });
    }

    //微信登录：code 换 access_token，取微信用户信息，绑定到游戏账号，用户信息刷新后回调
    public static void getWxToken(String code, NetWorkCallBack callBack) {
        // The three steps chain: token, then profile, then bind; a null or empty result at any
        // step ends with done(callBack, false). WeChat replies are not BaseEntity, so only these
        // checks catch their errors.
        send(wxApi().getWxToken(map("appid", Constants.WX_APP_ID, "secret", Constants.WX_APP_SECRET, "code", code, "grant_type", "authorization_code")), token -> {
            if (token == null || TextUtils.isEmpty(token.getAccess_token())) {
                done(callBack, false);
            } else {
                getWxUserInfo(token, callBack);
            }
        });
    }

    private static void getWxUserInfo(WxTokenCodeEntity token, NetWorkCallBack callBack) {
        // openid comes from the token reply; an empty openid in the profile also fails the login.
        send(wxApi().getWxUserInfo(map("access_token", token.getAccess_token(), "openid", token.getOpenid())), userInfo -> {
            if (userInfo == null || TextUtils.isEmpty(userInfo.getOpenid())) {
                done(callBack, false);
            } else {
                wxBind(userInfo, callBack);
            }
        });
    }

    private static void wxBind(WxUserInfoEntity userInfo, NetWorkCallBack callBack) {
        // Null profile fields go out as ""; the bind reply updates the user info through sendUser.
        sendUser(api().wxBind(params("openid", userInfo.getOpenid(), "unionid", userInfo.getUnionid(), "nickname", userInfo.getNickname(),
                "headimgurl", userInfo.getHeadimgurl(), "sex", String.valueOf(userInfo.getSex()))), null, callBack);
    }

    ///////////////////////////////////// 用户、红包 /////////////////////////////////////

    //刷新用户信息，isPlayAnim 时刷新后播放红包飞入动画
    public static void refreshUserInfo(boolean isPlayAnim) {
        // Without a callback, a failure shows only through send's log and toast.
        sendData(api().refreshUserInfo(params()), UserInfoBean.class, (UserInfoBean data) -> {
            if (data != null) {
                setUserInfo(data.getInfo());
                if (isPlayAnim) {
                    post(MessageEvent.EventCode.Play_Hb_Anim);
                }
            }
        });
    }

    //过关：本关红包金额和用户信息，失败时为 null
    public static void getRedBagNumber(NetWorkGetRedBagNumberCallBack callBack) {
        // callBack must not be null: the method reference throws NullPointerException when
        // evaluated. It receives null on failure.
        sendData(api().getRedBagNumber(params()), RedBagNumberEntity.class, callBack::callBack);
    }

    /**
     * 领红包，回调领到的金额。type 见 RedBagType；id：过关红包为关卡，白嫖红包为 red_id，转盘为格子，
     * 在线签到（SEC）为档位 "1"…"5"，在线红包、超级红包、红包群红包为 ""。isDouble 看了视频翻倍
     */
    public static void getRedBag(String type, String id, boolean isDouble, boolean isSuper, NetWorkGetRedBagCallBack callBack) {
        // Flags go out as "1" or "0".
        sendData(api().getRedBag(params("type", type, "id", id, "is_double", isDouble ? "1" : "0", "is_super", isSuper ? "1" : "0")), RedBagNumberEntity.class, (RedBagNumberEntity data) -> {
            if (data != null) {
                setUserInfo(data.getInfoX());
                // Each claim type then refreshes its own state: limited withdraw posts
                // Refresh_Limite, free red bags reload their status, online sign-in reloads its
                // status; other types update only the user info.
                if (RedBagType.LIMIT_WITHDRAW.equals(type)) {
                    post(MessageEvent.EventCode.Refresh_Limite);
                } else if (RedBagType.FREE.equals(type)) {
                    getBPStatus();
                } else if (RedBagType.SEC.equals(type)) {
                    getOnlineStatus(null);
                }
            }
            if (callBack != null) {
                // On failure the callback gets false and 0.
                callBack.result(data != null, data == null ? 0 : data.getScoreX());
            }
        });
    }

    //领任务奖励，用户信息刷新后回调
    public static void getDailyTaskRedBag(MissionConfigBean.TaskBean task, NetWorkCallBack callBack) {
        // task must not be null; only its name is sent.
        sendUser(api().getDailyTaskRedBag(params("name", task.getName())), null, callBack);
    }

    //白嫖红包看视频：重新计时，再刷新状态
    public static void refreshBPStatus(String redId) {
        // The status reloads whether or not the reset succeeded.
        send(api().refreshBPTime(params("red_id", redId)), entity -> getBPStatus());
    }

    //转盘抽奖，只在成功时回调格子 1…6
    public static void getTurntableResult(NetWorkTurntableResult callBack) {
        // The data block is read as a plain number.
        sendData(api().getTurntableResult(params()), Integer.class, (Integer position) -> {
            if (position != null && callBack != null) {
                callBack.result(position);
            }
        });
    }

    //结束本次转盘结果
    public static void refreshTurntableResult() {
        send(api().refreshTurntable(params()), entity -> {
        });
    }

    //存钱罐领取，成功后用户信息刷新（PigDialog 等 Refresh_UserInfo）
    public static void getPiggy() {
        sendUser(api().getPiggy(params()), null, null);
    }

    ///////////////////////////////////// 提现 /////////////////////////////////////

    //提现列表，失败时为 null
    public static void getWithdrawList(NetWorkCallBack.WithdrawListCallBack callBack) {
        sendData(api().getWithdrawList(params()), WithdrawListEntity.class, (WithdrawListEntity data) -> {
            if (callBack != null) {
                callBack.success(data);
            }
        });
    }

    //提现，amount 为 1/10000 元
    public static void withdraw(int amount, NetWorkCallBack callBack) {
        // amount uses the same unit as WithdrawListEntity.InfoBean.amount, so a tier's value can
        // be passed as is.
        sendUser(api().withdraw(params("amount", String.valueOf(amount))), "提现成功，请在微信中查收", callBack);
    }

    //提现记录，失败时为 null
    public static void getWithdrawHistoryList(NetWorkGetWithdrawHistoryListCallBack callBack) {
        // callBack must not be null, for the same method-reference reason as in getRedBagNumber.
        send(api().getWithdrawHistoryList(params()), callBack::result);
    }

    //超级提现
    public static void getSuperWithdraw(NetWorkCallBack callBack) {
        sendUser(api().superWithdraw(params()), "提现成功，请在微信中查收", callBack);
    }

    //限时提现，进度满了才能提
    public static void withdrawLimit() {
        // Only success posts Refresh_Limite; a failure has already been toasted by send.
        sendUser(api().withdrawLimit(params()), "提现成功，请在微信中查收", new NetWorkCallBack() {
            @Override
            public void success() {
                post(MessageEvent.EventCode.Refresh_Limite);
            }

            @Override
            public void fail() {
            }
        });
    }

    //试玩提现
    public static void withDrawTryout(NetWorkCallBack callBack) {
        sendUser(api().withDrawTryout(params()), "提现成功，请在微信中查收", callBack);
    }

    ///////////////////////////////////// 百元红包活动 /////////////////////////////////////

    //活动信息
    public static void getActivityInfo(NetWorkCallBack callBack) {
        send(api().getActivityInfo(params()), entity -> {
            // Success needs data and its info object; otherwise sActivityInfoEntity keeps its old
            // value.
            boolean success = entity != null && entity.getData() != null && entity.getData().getInfo() != null;
            if (success) {
                Constants.sActivityInfoEntity = entity.getData().getInfo();
            }
            done(callBack, success);
        });
    }

    //活动的三个操作共用 Api/ApiActive/，用参数 action 区分：video、withdraw、complete；成功后先刷新活动信息再回调
    private static void activeAction(Call<ActivityActiveEntity> call, NetWorkCallBack callBack) {
        send(call, entity -> {
            if (entity == null) {
                done(callBack, false);
            } else {
                // Example: the action succeeds but the info refresh fails, so the callback gets
                // fail.
                getActivityInfo(callBack);
            }
        });
    }

    //参加活动的视频
    public static void postActivityVideo(NetWorkCallBack callBack) {
        activeAction(api().postActivityVideo(params("action", "video")), callBack);
    }

    //活动提现
    public static void activityWithdraw(NetWorkCallBack callBack) {
        activeAction(api().activityWithdraw(params("action", "withdraw")), callBack);
    }

    //提现阶段的视频任务
    public static void postActivityWithdrawVideo(NetWorkCallBack callBack) {
        activeAction(api().postActivityComplete(params("action", "complete")), callBack);
    }

    ///////////////////////////////////// 邀请 /////////////////////////////////////

    //邀请信息，每页 20 个好友
    public static void getInviteInfo(int page) {
        // Each call replaces sInviteInfoEntity, so loading page 2 drops page 1's data from it;
        // inviteTx reloads page 1.
        sendData(api().getInviteInfo(params("page", String.valueOf(page), "page_size", "20")), InviteInfoEntity.DataBean.class, (InviteInfoEntity.DataBean data) -> {
            if (data != null) {
                InviteInfoEntity inviteInfoEntity = new InviteInfoEntity();
                inviteInfoEntity.setData(data);
                Constants.sInviteInfoEntity = inviteInfoEntity;
                post(MessageEvent.EventCode.Get_Invite_Info);
            }
        });
    }

    //邀请提现档位
    public static void getInviteTxListInfo() {
        // A TypeToken keeps the list's element type, which a class literal cannot express.
        Type type = new TypeToken<List<InviteTxListEntity.DataBean>>() {
        }.getType();
        sendData(api().getInviteTxListInfo(params()), type, (List<InviteTxListEntity.DataBean> data) -> {
            if (data != null) {
                InviteTxListEntity inviteTxListEntity = new InviteTxListEntity();
                inviteTxListEntity.setData(data);
                // The list travels in the event and is not kept in Constants.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Get_Invite_Tx_List, inviteTxListEntity));
            }
        });
    }

    //邀请提现（元），成功后刷新邀请信息
    public static void inviteTx(float yuan) {
        // Unlike withdraw, the amount is in yuan as float text, e.g. 0.5f goes out as "0.5"; any
        // non-null data counts as success.
        sendData(api().getInviteTx(params("amount", String.valueOf(yuan))), JsonElement.class, (JsonElement data) -> {
            if (data != null) {
                ToastUtils.showToast("提现成功，请在微信中查收");
                getInviteInfo(1);
            }
        });
    }

    ///////////////////////////////////// 广告、上报 /////////////////////////////////////

    //广告请求状态（是否被限制）
    public static void refreshAdState(AdStateListener listener) {
        send(api().getUserAdCount(params()), entity -> {
            // is_success is checked here because send only does that for BaseEntity replies.
            boolean success = entity != null && entity.isIs_success() && entity.getData() != null;
            if (success) {
                // Needs Constants.sUserInfoBean set by login; before that this throws
                // NullPointerException.
                Constants.sUserInfoBean.setAd_req_status(entity.getData().getAd_req_status());
                Constants.sUserInfoBean.setAd_req_status_ttl(entity.getData().getAd_req_status_ttl());
                Constants.sUserInfoBean.setAd_req_warning(entity.getData().getAd_req_warning());
            }
            if (listener != null) {
                if (success) {
                    listener.success();
                } else {
                    listener.fail();
                }
            }
        });
    }

    //广告事件上报，action 见 AdConfigManager.AD_ACTION_*
    public static void postADEvent(AdInfoEntity.AdBean bean, String action) {
        // bean must not be null; the price goes out as its String.valueOf text and the reply is
        // ignored.
        send(api().postAdEvent(params("action", action, "platform", bean.getPlatform(), "ad_id", bean.getAdId(), "type", bean.getType(),
                "ad_type", bean.getAdType(), "price", String.valueOf(bean.getPrice()))), s -> {
        });
    }

    //平台没有奖励回调时，由服务器发奖励；成功失败都回调
    public static void postRewardAdCallBack(AdInfoEntity.AdBean bean, NetWorkCallBack callBack) {
        // Any non-null reply counts as success.
        send(api().rewardCallBack(params("platform", bean.getPlatform(), "ad_id", bean.getAdId(), "type", bean.getType())), entity -> done(callBack, entity != null));
    }

    //阿里风控校验
    public static void checkAli() {
        // A null ali token goes out as ""; the reply is ignored.
        send(api().checkAli(params("ali_token", Constants.sAliToken)), entity -> {
        });
    }

    //事件上报
    public static void postEvent(String eventId) {
        send(api().postEvent(params("event", eventId)), s -> {
        });
    }

    //意见反馈
    public static void suggest(String content, String contact, NetWorkCallBack callBack) {
        // The reply is checked by hand: a missing is_success key counts as failure.
        send(api().suggest(params("content", content, "contact", contact)), json -> done(callBack, json != null && json.has("is_success") && json.get("is_success").getAsBoolean()));
    }

    //试玩任务信息
    public static void getDownloadInfo() {
        send(api().getDownloadInfo(params()), entity -> {
            // Stored and announced only when data is present.
            if (entity != null && entity.getData() != null) {
                Constants.sDownloadEntity = entity;
                post(MessageEvent.EventCode.Get_Download_Info);
            }
        });
    }
}
