/*
 * Declares the Retrofit HTTP endpoints the app calls, all of them GET requests. Most methods take
 * a caller-built query map as their parameters, and each returns an unsent Call that the caller
 * must execute or enqueue. Most responses decode into the shared BaseEntity, while some map to
 * dedicated entities, a raw JSON tree, plain strings or an undecoded body.
 */
package code.network;

import code.entitys.ActivityActiveEntity;
import code.entitys.ActivityInfoEntity;
import code.entitys.AliCheckEntity;
import code.entitys.BaseEntity;
import code.entitys.DownloadEntity;
import code.entitys.MoreGameEntity;
import code.entitys.OneWayCallBackEntity;
import code.entitys.UpdateEntity;
import code.entitys.UserInfoAdEntity;
import code.entitys.WithdrawHistoryEntity;
import code.entitys.WxTokenCodeEntity;
import code.entitys.WxUserInfoEntity;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Paths with a leading slash resolve from the host root and drop any path in the base URL, while
 * the rest resolve relative to the base URL.
 */
public interface NetApi {

    /**
     * Login and token requests both decode into BaseEntity, so which fields are filled depends on
     * what the server returns for each path.
     */
    @GET("Api/ApiLogin?")
    Call<BaseEntity> login(@QueryMap Map<String, String> params);

    @GET("Api/ApiToken?")
    Call<BaseEntity> getToken(@QueryMap Map<String, String> params);

    //获取首页信息
    @GET("Api/ApiEnvelope?")
    Call<BaseEntity> getRedBag(@QueryMap Map<String, String> params);

    @GET("Api/ApiInfo?")
    Call<BaseEntity> refreshUserInfo(@QueryMap Map<String, String> params);

    @GET("Api/ApiEnvelope/getOnlineStatus?")
    Call<BaseEntity> getOnlineStatus(@QueryMap Map<String, String> params);

    //红包界面信息
    @GET("Api/ApiEnvelope/level?")
    Call<BaseEntity> getRedBagNumber(@QueryMap Map<String, String> params);

    //获取阶梯红包配置文件
    @GET("Api/ApiConfig/config?")
    Call<BaseEntity> getRedBagConfig(@QueryMap Map<String, String> params);

    //提现界面信息
    @GET("Api/ApiWithDraw/getList?")
    Call<BaseEntity> getWithdrawList(@QueryMap Map<String, String> params);

    //盲盒
    @GET("Api/ApiEnvelope/getFreeStatus?")
    Call<BaseEntity> getBPStatus(@QueryMap Map<String, String> params);

    @GET("Api/ApiEnvelope/redList?")
    Call<BaseEntity> getRedBagList(@QueryMap Map<String, String> params);

    /**
     * The leading slash makes this resolve from the host root rather than beneath the base URL
     * path.
     */
    @GET("/Api/ApiEnvelope/doLW?")
    Call<BaseEntity> withdrawLimit(@QueryMap Map<String, String> params);

    @GET("/Api/ApiEnvelope/piggy?")
    Call<BaseEntity> getPiggy(@QueryMap Map<String, String> params);

    @GET("Api/ApiEnvelope/su?")
    Call<BaseEntity> superWithdraw(@QueryMap Map<String, String> params);

    @GET("Api/ApiEnvelope/rfree?")
    Call<BaseEntity> refreshBPTime(@QueryMap Map<String, String> params);

    /**
     * Typed as MoreGameEntity rather than BaseEntity, so the body must match that type's shape for
     * the converter.
     */
    @GET("Api/ApiChannel/list?")
    Call<MoreGameEntity> getMoreGameList(@QueryMap Map<String, String> params);

    @GET("Api/ApiMission/setMission?")
    Call<BaseEntity> getDailyTaskRedBag(@QueryMap Map<String, String> params);

    @GET("Api/ApiActive/active_config?")
    Call<ActivityInfoEntity> getActivityInfo(@QueryMap Map<String, String> params);

    /**
     * Three methods share this exact path, so only the query map a caller passes tells the
     * requests apart.
     */
    @GET("Api/ApiActive/?")
    Call<ActivityActiveEntity> activityWithdraw(@QueryMap Map<String, String> params);

    /**
     * This relative path resolves against the Retrofit instance's base URL, so it reaches the
     * intended host only if the instance is built with a matching base.
     */
    @GET("sns/oauth2/access_token?")
    Call<WxTokenCodeEntity> getWxToken(@QueryMap Map<String, String> params);

    @GET("sns/userinfo?")
    Call<WxUserInfoEntity> getWxUserInfo(@QueryMap Map<String, String> params);

    @GET("Api/ApiBind/wx?")
    Call<BaseEntity> wxBind(@QueryMap Map<String, String> params);

    /**
     * Same path as activityWithdraw; the caller's params alone distinguish this request.
     */
    @GET("Api/ApiActive/?")
    Call<ActivityActiveEntity> postActivityComplete(@QueryMap Map<String, String> params);

    /**
     * Same path again, told apart only by its params.
     */
    @GET("Api/ApiActive/?")
    Call<ActivityActiveEntity> postActivityVideo(@QueryMap Map<String, String> params);

    @GET("Api/ApiWithDraw/amount?")
    Call<BaseEntity> withdraw(@QueryMap Map<String, String> params);

    /**
     * Decodes straight into WithdrawHistoryEntity, the same type that
     * NetWorkGetWithdrawHistoryListCallBack takes.
     */
    @GET("Api/ApiWithDraw/userWithdrawList?")
    Call<WithdrawHistoryEntity> getWithdrawHistoryList(@QueryMap Map<String, String> params);

    @GET("Api/ApiEnvelope/dropLp?")
    Call<BaseEntity> refreshTurntable(@QueryMap Map<String, String> params);

    @GET("Api/ApiEnvelope/rlp?")
    Call<BaseEntity> getTurntableResult(@QueryMap Map<String, String> params);

    @GET("Api/ApiWithDraw/tryout?")
    Call<BaseEntity> withDrawTryout(@QueryMap Map<String, String> params);

    /**
     * Returns a raw Gson JsonObject, leaving field lookup to the caller instead of a typed entity.
     */
    @GET("Api/ApiFeedBack/add?")
    Call<JsonObject> suggest(@QueryMap Map<String, String> params);

    /**
     * 请求邀请信息
     */
    @GET("/Api/ApiInfo/subUserInfo?")
    Call<BaseEntity> getInviteInfo(@QueryMap Map<String, String> params);
    /**
     * 请求邀请提现状态
     */
    @GET("/Api/ApiWithDraw/cashList?")
    Call<BaseEntity> getInviteTxListInfo(@QueryMap Map<String, String> params);

    /**
     * 邀请提现
     */
    @GET("/Api/ApiWithDraw/cash?")
    Call<BaseEntity> getInviteTx(@QueryMap Map<String, String> params);

    @GET("Api/ApiVersion?")
    Call<UpdateEntity> checkUpdate(@QueryMap Map<String, String> params);

    @GET("Api/ApiSaf?")
    Call<AliCheckEntity> checkAli(@QueryMap Map<String, String> params);

    /**
     * The Call<String> methods need a converter on the Retrofit instance that can produce a String
     * from the body.
     */
    @GET("Api/ApiPv/?")
    Call<String> dayLive(@QueryMap Map<String, String> params);

    @GET("Api/ApiEvent?")
    Call<String> postEvent(@QueryMap Map<String, String> params);

    @GET("Api/ApiAdPv?")
    Call<String> postAdEvent(@QueryMap Map<String, String> params);

    /**
     * Both download endpoints decode into DownloadEntity.
     */
    @GET("/Api/ApiTryout?")
    Call<DownloadEntity> getDownloadInfo(@QueryMap Map<String, String> params);

    @GET("/Api/ApiTryout/downloadComplate?")
    Call<DownloadEntity> sendDownloadComplete(@QueryMap Map<String, String> params);

    @GET("/Api/ApiReward/?")
    Call<OneWayCallBackEntity> rewardCallBack(@QueryMap Map<String, String> params);

    /**
     * Takes no parameters, fetches a fixed file path and returns an undecoded ResponseBody, which
     * the caller must read and close.
     */
    @GET("/android_ad_info/hb_70/ad_info.json")
    Call<ResponseBody> getAdJson();

    /**
     * 获取不带diamond的广告字段
     */
    @GET("/android_ad_info/hb_70/ad_info_pt.json")
    Call<ResponseBody> getCommonAdJson();

    /**
     * 发送设备信息
     */
    @GET("Api/ApiReport/phoneInfo?")
    Call<BaseEntity> postInfo(@QueryMap Map<String, String> params);

    /**
     * 获取微信机器人列表
     */
    @GET("/Api/ApiInfo/wxGroupUser?")
    Call<BaseEntity> getRobotList(@QueryMap Map<String, String> params);

    /**
     * Decodes into UserInfoAdEntity; like every method here, nothing is sent until the Call is
     * executed or enqueued.
     */
    @GET("/Api/ApiInfo/AdReqCount?")
    Call<UserInfoAdEntity> getUserAdCount(@QueryMap Map<String, String> params);

}
