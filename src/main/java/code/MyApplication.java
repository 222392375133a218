/*
 * Sets up the app's own process only: it records the first-launch time and today's entry count in
 * shared preferences, builds the shared OkHttp client, starts a network receiver and a
 * foreground/background poller, and registers the WeChat API. Analytics, attribution and
 * device-security setup wait for initSDK, which reads the ad config and user info from static
 * fields. So attribution starts only if those are already set. Static helpers play looping
 * background music and one-shot sound effects. Both are gated on the main-process check and on
 * on/off flags in preferences. The foreground poller drives the music and saves today's play time.
 */
package code;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import code.adUtils.AdConfigManager;
import code.broadcast.NetworkStateReceiver;
import code.interfaces.NetChangeListener;
import code.network.MyHttpLoggingInterceptor;
import code.network.NetWorkUtil;
import code.push.PushHelper;
import code.utils.LogUtil;
import code.utils.SharedPreferencesUtil;
import code.utils.TimeUtil;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zygame.helpgirl.R;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecuritySession;

import okhttp3.OkHttpClient;

public class MyApplication extends Application implements NetChangeListener {

    /**
     * Set in onCreate. Every static helper that reaches getContext depends on it, so none of them
     * may run before the application is created.
     */
    private static MyApplication mainApplication;


    public static Context getContext() {
        return mainApplication.getApplicationContext(); // 返回的是Application上下文
    }

    public static Context getApplication() {
        return mainApplication;
    }


    @Override
    protected void attachBaseContext(Context baseContext) {
        super.attachBaseContext(baseContext);
    }

    /**
     * 获取当前进程的名称
     * main进程的会返回包名
     */
    private String getProcessName(Context cxt) {
        // Matches this process's pid against the running-process list. Returns null when the list
        // is unavailable or no entry matches, which isMainProcess treats as not the main process.
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == android.os.Process.myPid()) {
                if (proInfo.processName != null) {
                    return proInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * Filled in onCreate from getProcessName and may be null. isMainProcess compares it to the
     * package name, the name the main process runs under.
     */
    public static String ProcessName = "";

    private static boolean isMainProcess() {
        // Empty or null means the process name could not be found, and the check then returns
        // false, so all process-gated work is skipped.
        if (TextUtils.isEmpty(ProcessName)) {
            return false;
        }
        return ProcessName.equals(getContext().getPackageName());
    }

    @Override public void onCreate() {
        super.onCreate();
        mainApplication = this;

        ProcessName = getProcessName(getContext());
        LogUtil.d("进程名：" + ProcessName);

        // Everything after this check runs only in the main process, so other processes skip
        // preferences, counters, timers, receivers, the HTTP client and WeChat setup.
        if (!isMainProcess()) {
            LogUtil.d("不在主进程内，跳过执行");
            return;
        }

        SharedPreferencesUtil.init(this, getPackageName() + "_SP", Context.MODE_APPEND); // SP数据读取初始化
        // The first-launch timestamp is written only once and later launches keep it, so PlayDay
        // counts days since that first launch.
        if (SharedPreferencesUtil.getLong("first_time", 0) == 0) { // 判断程序与第一次使用,SharedPreferences存入当前时间
            LogUtil.d("记录第一次游戏时间");
            SharedPreferencesUtil.putLong("first_time", System.currentTimeMillis());
        }

        Constants.PlayDay = TimeUtil.passDaysFromTime(SharedPreferencesUtil.getLong("first_time", 0));
        LogUtil.d("玩游戏第多少天：" + Constants.PlayDay);

        Constants.sTodayPlayStartTime = System.currentTimeMillis();
        Constants.LastPlayIsToday = TimeUtil.isTheSameDay();
        // When the last session was on the same day, today's play time and entry count carry over
        // from preferences; otherwise both restart at zero. For example, two earlier entries today
        // give sTodayIntoTimes 3 after the increment, which is written back at once.
        if (Constants.LastPlayIsToday) {
            Constants.sTodayPlayTime = SharedPreferencesUtil.getLong("today_total_time", 0);
            Constants.sTodayIntoTimes = SharedPreferencesUtil.getInt("TodayIntoTimes", 0);
        } else {
            Constants.sTodayPlayTime = 0;
            Constants.sTodayIntoTimes = 0;
        }
        Constants.sTodayIntoTimes++;
        SharedPreferencesUtil.putInt("TodayIntoTimes", Constants.sTodayIntoTimes);
        LogUtil.i("当日进入次数=" + Constants.sTodayIntoTimes);

        // The poller resets sTodayPlayStartTime set above. initNet must run before anything uses
        // the static OkHttpClient.
        startListenerApp(); // 开启程序进出监听计时
        startListenerNetWork(); // 开启网络状态监听
        initNet();

        initWx();
    }


    public static void initSDK() { // 第三方SDK初始化
        LogUtil.d("第三方SDK初始化");

        initUM();

        // Attribution starts only when the remote switch is on and the user has bound WeChat. If
        // the config or user info is still null, nothing is initialised here.
        if (AdConfigManager.mAdInfoEntity != null && AdConfigManager.mAdInfoEntity.getJl_open()) { // 巨量开关打开且绑定了微信
            if (Constants.sUserInfoBean != null && Constants.sUserInfoBean.isWx_bind()) {
                initJLSDK();
            }
        }

        // Token fetching starts from the init callback: after a two-second delay getAliToken runs
        // on a new thread. Constants.sAliToken is therefore filled asynchronously and may still be
        // unset right after initSDK returns.
        SecurityDevice.getInstance().init(getContext(), "YOUR_SECURITY_DEVICE_APP_KEY", result -> {
            new Handler().postDelayed(() -> { // 延迟两秒后获取Token
                getAliToken();
            }, 2000);
        });
    }

    public static boolean hadGetAliToken = false;

    public static void getAliToken() {
        new Thread() {
            @Override public void run() {
                SecuritySession securitySession = SecurityDevice.getInstance().getSession();
                // The token is stored only when a session exists and its code equals 10000;
                // otherwise sAliToken keeps its previous value.
                if (securitySession != null && 10000 == securitySession.code) {
                    Constants.sAliToken = securitySession.session;
                    // 此处已经获取到最新的sessionId
                }
            }
        }.start();
    }


    /**
     * Shared HTTP client, null until initNet runs in the main process; other processes never build
     * it.
     */
    public static okhttp3.OkHttpClient OkHttpClient;

    private void initNet() {
        MyHttpLoggingInterceptor logging = new MyHttpLoggingInterceptor(message -> {
            Log.i("api message", message);
        });
        // Connect, read and write timeouts are each 5 seconds, and messages from the logging
        // interceptor go to Log.i under the tag "api message".
        OkHttpClient = new okhttp3.OkHttpClient.Builder() // 创建OkHttpClient时传入日志拦截器
                .addInterceptor(logging).connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).build();
    }

    public static boolean hadLogin = false;

    public static void initJLSDK() {
        // The switch is checked again here, so a direct caller cannot start AppLog while it is
        // off.
        if (AdConfigManager.mAdInfoEntity != null && AdConfigManager.mAdInfoEntity.getJl_open()) {
            LogUtil.d("巨量-上报激活");
            InitConfig config = new InitConfig("373225", Constants.JL_CHANNEL);
            config.setUriConfig(0);
            config.setEnablePlay(true);
            config.setAbEnable(true);
            config.setAutoStart(true);
            // 初始化
            AppLog.init(getApplication(), config);
        }
    }

    public static void registerJL() {
        if (AdConfigManager.mAdInfoEntity != null && AdConfigManager.mAdInfoEntity.getJl_open()) {
            LogUtil.d("巨量-上报注册");
            String method = "JL"; // 注册方式
            // Always reports a successful registration with the method name "JL".
            boolean success = true; // 是否注册成功 true成功 false失败
            GameReportHelper.onEventRegister(method, success);
        }
    }

    public static void purchaseJL() {
        if (AdConfigManager.mAdInfoEntity != null && AdConfigManager.mAdInfoEntity.getJl_open()) {
            LogUtil.d("巨量-上报支付");
            // All purchase fields are literals, so every call reports the same one-unit purchase
            // with success true.
            String paymentType = "test_type"; // 支付类型
            String productName = "test_name"; // 商品名称
            String productID = "1"; // 商品 ID
            int amount = 1; // 商品数量
            String currency = "JL";
            final String currencySymbol = "¥";
            boolean success = true; // 支付是否成功
            int orderID = 1;
            GameReportHelper.onEventPurchase(paymentType, productName, productID, amount, currency, currencySymbol, success, orderID);
        }
    }


    public static void initUM() {
        PushHelper.preInit(getContext());
        PushHelper.init(getContext());
    }

    public static void sendUMEvent(String eventID) {
        sendUMEvent(eventID, null);
    }

    public static void sendUMEvent(String eventID, Map map) {
        // 空事件及以下事件不上报
        if (TextUtils.isEmpty(eventID) || eventID.equals("PassSuperDialog") || eventID.equals("OtherSuperDialog") || eventID.equals("PassSuperDoubleGet") || eventID.equals("OtherSuperDialogDoubleGet") || eventID.equals("PassSuperPtGet") || eventID.equals("PassSuperClose") || eventID.equals("SignOnlineGet") || eventID.equals("SignOk") || eventID.equals("OtherSuperDialogPtGet")) {
            return;
        }
        LogUtil.d("sendUMEvent:" + eventID);
        // With a map, the event goes to analytics with its attributes but reaches the server only
        // for Level and PassLevel. Without a map, every event goes to both.
        if (map != null) {
            MobclickAgent.onEvent(getContext(), eventID, map);
            // 上报自己服务器

            if (eventID.equals("Level") || eventID.equals("PassLevel")) {
                // The level value must be a numeric string. The server event name is the id with
                // the level appended: Level with level "3" posts Level3, while level "9" posts
                // nothing.
                String level = (String) map.get("level");
                if (!TextUtils.isEmpty(level) && Integer.parseInt(level) <= 8) {
                    NetWorkUtil.postEvent(eventID + map.get("level"));
                }
            }
        } else {
            MobclickAgent.onEvent(getContext(), eventID);
            // 上报自己服务器
            NetWorkUtil.postEvent(eventID);
        }
    }

    // 关于程序进出检测
    private void startListenerApp() {
        // The Handler is bound to the thread calling this method, onCreate's main thread. Only the
        // first check runs on the new thread; each later one is reposted to the main thread every
        // 100 ms for the life of the process.
        final Handler lHandler = new Handler();
        new Thread(new Runnable() {
            @Override public void run() {
                // appIsRunBackground holds the last seen state, so each branch fires once per
                // transition. Returning to the foreground restarts the session clock and music;
                // going to the background saves today's total and pauses the music.
                if (appIsRunBackground && !appIsBackground()) {
                    LogUtil.d("应用在前台");
                    appIsRunBackground = false;
                    Constants.sTodayPlayStartTime = System.currentTimeMillis();//后台的时间不算在线
                    startBgm();
                } else if (!appIsRunBackground && appIsBackground()) {
                    LogUtil.d("应用在后台");
                    appIsRunBackground = true;
                    Constants.getTodayTotalTime();//保存今天的在线时间
                    stopBgm();
                }
                lHandler.postDelayed(this, 100);
            }
        }).start();
    }

    public static boolean appIsRunBackground = false; // false前台 true后台

    public static boolean appIsBackground() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appPIDList = am.getRunningAppProcesses();
        // Defaults to background when the list is null or lacks this package's process. If several
        // entries share the name, the last one decides.
        boolean isBackground = true;
        if (appPIDList != null) {
            // 以最后一个同名进程的状态为准
            for (ActivityManager.RunningAppProcessInfo appPI : appPIDList) {
                if (appPI.processName.equals(getContext().getPackageName())) {
                    isBackground = appPI.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return isBackground;
    }


    /**
     * 网络监听
     */
    private void startListenerNetWork() {
        // The receiver passes CONNECTIVITY_ACTION changes to onConnect and onDisConnect, which
        // only log.
        NetworkStateReceiver receiver = new NetworkStateReceiver();
        receiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }


    @Override public void onConnect() {
        LogUtil.d("网络连接");
    }

    @Override public void onDisConnect() {
        LogUtil.d("网络断开");
    }

    /**
     * Single background-music player shared by the static helpers; null until the first playBGM
     * builds one.
     */
    private static MediaPlayer sBgmMp;

    private static void playBGM(int res) {
        if (!isMainProcess()) {
            return;
        }
        if (SharedPreferencesUtil.getBoolean("bgm_is_open", true)) {
            // Any earlier player is released and dropped before a new one is built, so only one
            // background track plays at a time.
            if (sBgmMp != null) {
                sBgmMp.pause();
                sBgmMp.release();
                sBgmMp = null;
            }
            try {
                AssetFileDescriptor afd = getContext().getResources().openRawResourceFd(res);
                // A missing descriptor schedules another attempt one second later. This keeps
                // repeating until the resource opens or music is switched off.
                if (afd == null) {
                    LogUtil.d("背景音乐文件获取失败");
                    new Handler().postDelayed(() -> playBGM(res), 1000);
                    return;
                }

                sBgmMp = new MediaPlayer();
                sBgmMp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor is closed right after setDataSource. prepare runs synchronously
                // on the caller's thread, and the track loops at 0.3 volume on both channels.
                afd.close();
                sBgmMp.prepare();
                sBgmMp.setLooping(true);
                sBgmMp.setVolume(0.3f, 0.3f);
                sBgmMp.start();

                LogUtil.d("背景音乐 开始播放");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void startBgm() {
        if (!isMainProcess()) {
            LogUtil.d("不在主进程内，跳过执行 startBgm");
            return;
        }
        // stopBgm pauses the old player; playBGM then releases it and starts the bg track from the
        // beginning.
        if (SharedPreferencesUtil.getBoolean("bgm_is_open", true)) {
            LogUtil.d("背景音乐：start");
            stopBgm();
            playBGM(R.raw.bg);
        }
    }

    public static void stopBgm() {
        if (!isMainProcess()) {
            LogUtil.d("不在主进程内，跳过执行 stopBgm");
            return;
        }
        if (sBgmMp != null) {
            LogUtil.d("背景音乐：stop");
            // Stopping only pauses. The player keeps its resources until the next playBGM releases
            // it.
            sBgmMp.pause();
        }
    }

    /**
     * Built lazily on the first playWav with room for one stream, so starting an effect while
     * another plays may stop the earlier one.
     */
    private static SoundPool mSoundPool;

    public static void playWav(int res) {
        if (!isMainProcess()) {
            return;
        }
        if (SharedPreferencesUtil.getBoolean("wav_is_open", true)) {
            if (mSoundPool == null) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(1);
                AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
                audioAttributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
                audioAttributesBuilder.setUsage(AudioAttributes.USAGE_MEDIA);
                builder.setAudioAttributes(audioAttributesBuilder.build());
                mSoundPool = builder.build();
            }
            // Each call loads the resource again and replaces the pool's single load-complete
            // listener. That listener plays this call's soundId once, at half volume and normal
            // rate, after loading finishes.
            final int soundId = mSoundPool.load(getContext(), res, 1); // 加载音频资源
            mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> mSoundPool.play(soundId, 0.5F, 0.5F, 1, 0, 1.0F));
        }
    }


    ///////////////////////////////////// 微信相关 /////////////////////////////////////

    private void initWx() {
        // 初始化微信api
        Constants.wx_api = WXAPIFactory.createWXAPI(getApplicationContext(), Constants.WX_APP_ID, true);
        // 将应用的appId注册到微信
        Constants.wx_api.registerApp(Constants.WX_APP_ID);
        // 监听微信启动广播
        registerReceiver(new BroadcastReceiver() {

            // Receiving the WeChat refresh broadcast only writes a log line.
            @Override public void onReceive(Context context, Intent intent) {
                LogUtil.d("微信已注册");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Does nothing until initWx has created wx_api in the main process. Otherwise it requests
     * authorization with the user-info scope and a fixed state string; the reply is not handled in
     * this method.
     */
    public static void wxLogin() {
        if (Constants.wx_api != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_login_action";
            Constants.wx_api.sendReq(req);
        }
    }

}
