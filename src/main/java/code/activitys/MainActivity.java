/*
 * Hosts the app's main screen: a splash layer, a bottom bar of four tabs over a two-page
 * ViewPager, and two draggable floating buttons added at runtime. Startup runs as a chain of
 * callbacks: privacy consent, daily report and token, guest login, the Wx binding check, hiding
 * the splash, then a permission pass and the ad-config fetch. The chain ends in allowPlay, which
 * starts SDKs, ads and the first floating button; the network fail callbacks have empty bodies, so
 * a failed step stops the chain. EventBus messages handled on the main thread refresh the
 * piggy-bank countdown, add the second floating button, open the download dialog, re-run the login
 * check or play a flying red-packet animation. Floating-button positions are kept in static
 * Constants arrays between resumes, and the countdown Handler is cleared in onDestroy.
 */
package code.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.adUtils.AdConfigManager;
import code.adapters.ViewPagerFragmentAdapter;
import code.dialogs.DownloadSuperGetRedBagDialog;
import code.dialogs.GetPermissionDialog;
import code.dialogs.LoadingDialog;
import code.dialogs.PermissionEpDialog;
import code.dialogs.PigDialog;
import code.dialogs.TryoutWithdrawDialog;
import code.dialogs.WxLoginDialog;
import code.dialogs.YszcDialog;
import code.entitys.ChannelBean;
import code.fragments.GameFragment;
import code.fragments.RedBagGroupFragment;
import code.interfaces.DialogSuperRedBagListener;
import code.interfaces.GetPermissionListener;
import code.interfaces.NetWorkCallBack;
import code.network.NetWorkUtil;
import code.uiMgr.GameManager;
import code.uiMgr.RedBagGroupManager;
import code.utils.AppUtils;
import code.utils.ChannelUtils;
import code.utils.DeviceIdUtil;
import code.utils.DownloadUtil;
import code.utils.DpiUtils;
import code.utils.LogUtil;
import code.utils.SharedPreferencesUtil;
import code.utils.TimeUtil;
import code.utils.ToastUtils;
import code.utils.ViewUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.umeng.message.PushAgent;
import com.zygame.helpgirl.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * The four bottom-tab views in display order, filled by initTabLayout; index i matches
     * tabTxtList[i] and the position passed to setSelectTab, setTabRedTxt and setRedVisible.
     */
    private RelativeLayout[] tabList = new RelativeLayout[4];
    private String[] tabTxtList = new String[]{"答题", "红包群", "邀请赚钱", "百元红包"};

    public RelativeLayout mSplashRl;
    public RelativeLayout mNetErrorRl;

    private TextView tipsTv;

    private WxLoginDialog mWxLoginDialog;

    private FrameLayout mSplashAdFl;

    private LinearLayout tabLayout;

    private ViewPager mViewPager;

    private ImageView sendSuggest;

    /**
     * Final permission verdict, written only by allowPlay; while it is false, onEvent ignores
     * Get_RadBag_Config, so the second floating button is not added.
     */
    public boolean hadPermission = false;

    //记录手机、存储、位置权限是否获得，所有权限检查完成后，计算最终结果到hadPermission中
    private boolean hadGetLocationPermission = false;
    private boolean hadGetPhonePermission = false;
    private boolean hadGetStoragePermission = false;

    public RelativeLayout mHBFloatLayout;
    public RelativeLayout mCQGFloatLayout;
    private ImageView cqgMarkView;
    private TextView cqgTimeTv;
    Handler cqgHandler = null;

    private RelativeLayout.LayoutParams lLayoutParams;
    private RelativeLayout.LayoutParams lLayoutParams2;

    private LoadingDialog mLoadingDialog;
    private DownloadSuperGetRedBagDialog mDownloadSuperGetRedBagDialog;

    //允许返回
    boolean backEnable = false;

    //退出程序
    private long firstBackTime = 0;

    /**
     * Makes HOME_Click fire once per activity instance; the first touch on the overlay clears it.
     */
    boolean isFirstTouch = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.getCode() == MessageEvent.EventCode.Refresh_UserInfo) {
            refreshCQG();
        } else if (event.getCode() == MessageEvent.EventCode.Play_Hb_Anim) {
            // Both the static PlayHbAnim flag and the top-activity check must hold; playAnim
            // clears the flag, so repeated events animate once until something sets the flag
            // again.
            if (Constants.PlayHbAnim && Constants.TopActivity == MainActivity.this) {
                //刷新金币存钱罐，可提现则可直接弹出提现弹窗
                if (Constants.sUserInfoBean != null && Constants.sUserInfoBean.getScore() >= 3000) {
                    // The preference defaults to true and is set false before the list is shown,
                    // so the automatic withdraw list appears only the first time the score is 3000
                    // or more while the preference is unset.
                    if (SharedPreferencesUtil.getBoolean("auto_show_withdraw", true)) {
                        SharedPreferencesUtil.putBoolean("auto_show_withdraw", false);
                        GameManager.getInstance().showWithdrawList();
                    }
                }
                LogUtil.d("Mainactivity playAnim");
                playAnim();
            }
        } else if (event.getCode() == MessageEvent.EventCode.Get_RadBag_Config && hadPermission) {
            // Only reached when hadPermission is true, and the tryout switch in the config must
            // also be on before the second floating button is added.
            if (Constants.sConfigBean != null && Constants.sConfigBean.getConfig().isTryout_open()) {
                addFloatWindow2();
            }
        } else if (event.getCode() == MessageEvent.EventCode.Get_Download_Info) {
            showTryoutDialog();
        } else if (event.getCode() == MessageEvent.EventCode.Bind_Wx) {
            //显示登录弹窗
            checkLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered before the startup network calls begin, so events they post reach onEvent;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        AppUtils.fullScreen(this);
        AppUtils.hideStatusBar(this);

        Constants.MainActivity = this;

        setContentView(R.layout.activity_main);

        initTabLayout();

        initView();

        // initView must run first because it assigns mSplashAdFl; called earlier, AdConfigManager
        // would receive a null container.
        AdConfigManager.setSplashFl(mSplashAdFl);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Starts the startup chain last, after every view it touches has been looked up.
        checkAgreeRule();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored coordinate of 0 on either axis counts as no saved position, so the button keeps
        // its layout-rule placement.
        if (mCQGFloatLayout != null && Constants.floatLocation[0] != 0 && Constants.floatLocation[1] != 0) {
            mCQGFloatLayout.setX(Constants.floatLocation[0]);
            mCQGFloatLayout.setY(Constants.floatLocation[1]);
        }
        if (mHBFloatLayout != null && Constants.float2Location[0] != 0 && Constants.float2Location[1] != 0) {
            mHBFloatLayout.setX(Constants.float2Location[0]);
            mHBFloatLayout.setY(Constants.float2Location[1]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the pending countdown tick so it does not keep reposting after the activity is
        // gone.
        if (cqgHandler != null) {
            cqgHandler.removeCallbacksAndMessages(null);
        }
    }

    //监听返回，双击退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 1000 ms exit. Example: presses at 0 and 700 ms stop the music,
            // call onBackPressed and kill the process 500 ms later; a second press at 1200 ms
            // instead shows the toast again and restarts the window from that press.
            if (backEnable) {
                if (System.currentTimeMillis() - firstBackTime < 1000) {
                    MyApplication.stopBgm();
                    onBackPressed();
                    new Handler().postDelayed(() -> {
                        System.exit(0);
                    }, 500);
                } else {
                    firstBackTime = System.currentTimeMillis();
                    ToastUtils.showToast("再次点击退出");
                }
            }
            // Back is consumed even when backEnable is false, so it does nothing while the splash
            // and login steps are on screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.d("onActivityResult:" + requestCode + " - " + resultCode);

        //获取手机、存储、位置权限
        if (requestCode == XXPermissions.REQUEST_CODE) {
            // Re-reads all three grants from the system and calls allowPlay, so a return with this
            // code finishes the permission pass even though no checkPermission listener ran.
            hadGetPhonePermission = XXPermissions.isGranted(mActivity, Permission.READ_PHONE_STATE);
            hadGetStoragePermission = XXPermissions.isGranted(mActivity, Permission.READ_EXTERNAL_STORAGE);
            hadGetLocationPermission = XXPermissions.isGranted(mActivity, Permission.ACCESS_FINE_LOCATION);
            allowPlay();
        } else if (requestCode == DownloadUtil.INSTALL_REQUEST_CODE) {
            // The installed-package lookup runs off the main thread; every view change is posted
            // back with runOnUiThread.
            new Thread(() -> {
                PackageInfo packageInfo = AppUtils.getNewApp();
                LogUtil.i("新安装在应用信息：" + packageInfo);
                // A null mLoadingDialog means showVideo never ran in this activity, so there is no
                // loading state to clear.
                if (mLoadingDialog == null) {
                    return;
                }
                if (mDownloadSuperGetRedBagDialog == null) {
                    runOnUiThread(() -> {
                        mLoadingDialog.dismiss();
                        mDownloadSuperGetRedBagDialog.setBtnEnable(true);
                    });
                } else {
                    // Views are touched on the main thread only (this is the install-check thread).
                    runOnUiThread(() -> mDownloadSuperGetRedBagDialog.setBtnEnable(false));
                    // Only an exact package-name match with the download entity switches the
                    // dialog to its installed view; on either branch the loading dialog is
                    // dismissed and the button re-enabled.
                    if (packageInfo != null && packageInfo.packageName.equals(Constants.sDownloadEntity.getData().getPackage_name())) {
                        runOnUiThread(() -> {
                            mLoadingDialog.dismiss();
                            mDownloadSuperGetRedBagDialog.refreshHadInstalledView();
                            mDownloadSuperGetRedBagDialog.setBtnEnable(true);
                        });
                    } else {
                        runOnUiThread(() -> {
                            mLoadingDialog.dismiss();
                            mDownloadSuperGetRedBagDialog.setBtnEnable(true);
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Builds a fresh dialog on every call and keeps it in mDownloadSuperGetRedBagDialog, the field
     * the install branch of onActivityResult later updates; only withdraw, showVideo and close
     * have bodies.
     */
    private void showTryoutDialog() {
        if (Constants.sConfigBean.getConfig() != null) {
            mDownloadSuperGetRedBagDialog = DownloadSuperGetRedBagDialog.getNewInstance();
            mDownloadSuperGetRedBagDialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                @Override
                public void getAward(boolean superSuc) {

                }

                @Override
                public void withdraw() {
                    TryoutWithdrawDialog.getNewInstance().show(getSupportFragmentManager());
                }

                @Override
                public void showVideo() {
                    // This loading dialog is the one the install branch of onActivityResult
                    // dismisses. An APK already downloaded is installed directly; otherwise it is
                    // downloaded from the entity's link, both under the name game_name + ".apk".
                    mLoadingDialog = LoadingDialog.getInstance();
                    mLoadingDialog.show(getSupportFragmentManager());

                    if (Constants.sDownloadEntity.isHadDownload()) {
                        DownloadUtil.getInstance().installApk(mActivity, Constants.sDownloadEntity.getData().getGame_name() + ".apk");
                    } else {
                        DownloadUtil.getInstance().downloadApk(mActivity, Constants.sDownloadEntity.getData().getLink(), Constants.sDownloadEntity.getData().getGame_name() + ".apk");
                    }
                }

                @Override
                public void close() {
                    mDownloadSuperGetRedBagDialog.dismiss();
                }

                @Override
                public void cantSuperDouble() {

                }
            });
            mDownloadSuperGetRedBagDialog.show(getSupportFragmentManager());
        }
    }

    //初始化底部tab布局
    private void initTabLayout() {

        // The tab layout, which also holds the ViewPager, is inflated and attached to content_fl
        // before any of its children are looked up.
        FrameLayout mContent_Fl = (FrameLayout) findViewById(R.id.content_fl);
        tabLayout = (LinearLayout) View.inflate(this, R.layout.main_tab_layout, null);
        mContent_Fl.addView(tabLayout);

        // 透明遮罩层监听用于统计首页点击事件
        findViewById(R.id.touch_check_view).setOnTouchListener((v, event) -> {
            if (isFirstTouch) {
                MyApplication.sendUMEvent("HOME_Click");
                isFirstTouch = false;
            }
            // Returning false leaves the touch unconsumed, so the overlay does not claim the
            // gesture.
            return false;
        });

        RelativeLayout tab_1rl = (RelativeLayout) tabLayout.findViewById(R.id.tab1);
        RelativeLayout tab_2rl = (RelativeLayout) tabLayout.findViewById(R.id.tab2);
        RelativeLayout tab_3rl = (RelativeLayout) tabLayout.findViewById(R.id.tab3);
        RelativeLayout tab_4rl = (RelativeLayout) tabLayout.findViewById(R.id.tab4);

        tabList[0] = tab_1rl;
        tabList[1] = tab_2rl;
        tabList[2] = tab_3rl;
        tabList[3] = tab_4rl;

        // initTab reads tabList, so it must run after the four assignments above.
        initTab();

        mViewPager = tabLayout.findViewById(R.id.vp);
        //ViewPager配置Fragemnt
        GameFragment fragment1 = GameFragment.newInstance();
        RedBagGroupFragment fragment2 = RedBagGroupFragment.newInstance();

        // Only two fragments are added, so the pager has pages 0 and 1; tabs 2 and 3 never map to
        // a page (see setSelectTab).
        ViewPagerFragmentAdapter vpAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        vpAdapter.addFragment(fragment1);
        vpAdapter.addFragment(fragment2);

        mViewPager.setAdapter(vpAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Swiping also goes through setSelectTab, which keeps the tab colours in step with
                // the page.
                setSelectTab(i);
                // 红包群页面点击统计
                if (i == 1) {
                    MyApplication.sendUMEvent("ClickWxGroup");
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Colours tab 0 as selected at startup.
        setSelectTab(0);
    }

    //初始化各tab点击事件
    private void initTab() {
        int ind = 0;
        for (final RelativeLayout tab : tabList) {
            // The lambda needs an effectively final value, so the counter is copied; each click
            // handler keeps its own position.
            int index = ind;
            tab.setOnClickListener(v -> {
                MyApplication.playWav(R.raw.click);
                setSelectTab(index);
            });
            ((TextView) tab.findViewById(R.id.tab_tv)).setText(tabTxtList[ind]);
            ind++;
        }
    }

    //设置当前底部菜单
    private void setSelectTab(int position) {
        // Tabs 2 and 3 open GameManager views instead of pages and return early, so the
        // highlighted tab and current page stay as they were. Example: tapping tab 3 calls
        // showLimitDialog while tab 0 stays red.
        if (position == 2) {
            GameManager.getInstance().showInvite();
            return;
        } else if (position == 3) {
            GameManager.getInstance().showLimitDialog();
            return;
        }
        int ind = 0;
        for (final RelativeLayout tab : tabList) {
            TextView tabTv = (TextView) tab.findViewById(R.id.tab_tv);
            if (ind == position) {
                tabTv.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else {
                tabTv.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            ind++;
        }
        // Reached only for positions 0 and 1, the two pages the adapter holds.
        mViewPager.setCurrentItem(position);
    }

    //设置底部tab TV
    public void setTabRedTxt(int position, String text) {

        // position must be 0 to 3 to index tabList. The badge text is set and made visible; tab 1
        // also gets a 1000 ms translation animation of -10.
        TextView tab_red_tv = tabList[position].findViewById(R.id.red_tv);
        tab_red_tv.setText(text);
        tab_red_tv.setVisibility(View.VISIBLE);
        if (position == 1) {
            ViewUtils.setViewTranslationAnim(tab_red_tv, -10F, 1000);
        }
    }

    //设置底部tab Visible
    public void setRedVisible(int position, boolean visible) {
        // Hides with GONE rather than INVISIBLE, so the badge takes no space when hidden.
        TextView tab_red_tv = tabList[position].findViewById(R.id.red_tv);
        tab_red_tv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //获取渠道号
    private void getChannel() {
        // Reads a JSON string bundled in the APK under Constants.CHANNEL_FILE_NAME and takes its
        // qd field; a parse failure leaves channelBean null, and a null bean or an empty qd both
        // leave Constants.Channel empty.
        String channelStr = ChannelUtils.getChannelJsonDataFromApk(this, Constants.CHANNEL_FILE_NAME);
        ChannelBean channelBean = null;
        try {
            channelBean = ChannelBean.getEntity(new org.json.JSONObject(channelStr));
        } catch (Exception e) {
            LogUtil.d("渠道信息解析失败：" + channelStr);
        }
        String qd = "";
        if (channelBean != null) {
            qd = channelBean.getQd();
        }
        if (!TextUtils.isEmpty(qd)) {
            Constants.Channel = qd;
        } else {
            Constants.Channel = "";
        }
    }

    // 获取邀请码
    private void getInviteCode() {
        // Example: clipboard "hbGame#ABC" splits into ["hbGame", "ABC"], giving InviteCode "ABC";
        // "hbGame#" alone splits into one element, since String.split drops trailing empty
        // strings, giving an empty code; text without "hbGame#" leaves InviteCode untouched.
        String str = AppUtils.getStringFromClipboard(this);

        if (!TextUtils.isEmpty(str)) {
            if (str.contains("hbGame#")) {
                String[] split = str.split("#");
                if (split.length >= 2) {
                    Constants.InviteCode = split[1];
                } else {
                    Constants.InviteCode = "";
                }
            }
        }
    }

    //获取webInfo
    private void getWebInfo() {
        // A throwaway WebView is created only to read the default user agent, then destroyed.
        WebView webView = new WebView(this);
        String useragent = webView.getSettings().getUserAgentString();
        webView.destroy();
        // With an empty user agent none of the NetWorkUtil fields are written, so they keep their
        // earlier values.
        if (!TextUtils.isEmpty(useragent)) {
            NetWorkUtil.w = String.valueOf(DpiUtils.getScreenDPWidth());
            NetWorkUtil.h = String.valueOf(DpiUtils.getScreenDPHeight());
            NetWorkUtil.os = "android";
            NetWorkUtil.model = Build.MODEL;
            NetWorkUtil.os_ver = Build.VERSION.RELEASE;
            NetWorkUtil.webkit = "";
            //取 "Mobile Safari/" 之后到下一个空格之间的版本号
            int startIndex = useragent.indexOf("Mobile Safari/");
            LogUtil.d("web index=" + startIndex);
            // Example: a user agent ending in "Mobile Safari/537.36" has no following space, so
            // endIndex becomes the string length and webkit is "537.36"; without that marker
            // webkit stays empty.
            if (startIndex >= 0) {
                startIndex = startIndex + "Mobile Safari/".length();
                int endIndex = useragent.indexOf(" ", startIndex);
                if (endIndex < 0) {
                    endIndex = useragent.length();
                }
                NetWorkUtil.webkit = useragent.substring(startIndex, endIndex);
            }

            LogUtil.d("web w:" + NetWorkUtil.w);
            LogUtil.d("web h:" + NetWorkUtil.h);
            LogUtil.d("web os:" + NetWorkUtil.os);
            LogUtil.d("web model:" + NetWorkUtil.model);
            LogUtil.d("web os_ver:" + NetWorkUtil.os_ver);
            LogUtil.d("web webkit:" + NetWorkUtil.webkit);
        }
    }

    private void initView() {
        // hb_anim_root is the container playAnim fills and clears.
        hb_anim_root = (FrameLayout) findViewById(R.id.hb_anim_root);
        mSplashAdFl = (FrameLayout) findViewById(R.id.splash_fl);
        mSplashRl = (RelativeLayout) findViewById(R.id.splashRl);
        // 拦截闪屏层的点击
        mSplashRl.setOnClickListener(v -> {

        });
        mNetErrorRl = (RelativeLayout) findViewById(R.id.netErrorRl);
        tipsTv = (TextView) findViewById(R.id.tipsTv);
        sendSuggest = (ImageView) findViewById(R.id.post_msg);
        sendSuggest.setOnClickListener(v -> gotoSuggest());

        // The splash stays visible with the loading text until hideSplash hides it.
        mSplashRl.setVisibility(View.VISIBLE);
        tipsTv.setText(getString(R.string.loading));
    }

    //检查是否已通过隐私政策
    private void checkAgreeRule() {
        LogUtil.d("step1.检查隐私政策");
        // A missing preference reads as false, so the privacy dialog shows on first launch.
        boolean agreed = SharedPreferencesUtil.getBoolean("Agreed", false);
        if (!agreed) {
            YszcDialog mYszcDialog = YszcDialog.getNewInstance();
            // Both agree and unAgree continue to postDaily, so the chain proceeds whichever choice
            // is made; this method does not write "Agreed".
            mYszcDialog.setAgreeListener(new YszcDialog.OnAgreeListener() {
                @Override
                public void agree() {
                    postDaily();
                }

                @Override
                public void unAgree() {
                    postDaily();
                }
            });
            mYszcDialog.show(getSupportFragmentManager());
        } else {
            postDaily();
        }
    }

    //上报日活
    public void postDaily() {
        LogUtil.d("step2.已同意隐私政策，上报日活，游客登录");
        NetWorkUtil.dayLive();
        // Guest login runs only after the token call succeeds; fail is empty, so a token failure
        // leaves the splash up with no retry from this class.
        NetWorkUtil.getToken(new NetWorkCallBack() {
            @Override
            public void success() {
                ykLogin();
            }

            @Override
            public void fail() {
            }
        });
    }

    //游客登录
    private void ykLogin() {
        // On success the login check follows; a failure ends the chain here.
        NetWorkUtil.ykLogin(new NetWorkCallBack() {
            @Override
            public void success() {
                LogUtil.d("step3.游客登录完成，检查登录状态");
                checkLogin();
            }

            @Override
            public void fail() {
            }
        });
    }

    //检查是否已登录
    private void checkLogin() {
        // Also called from onEvent on Bind_Wx. A bound user gets any held login dialog dismissed
        // and cleared, then hideSplash; for an unbound user a dialog is created only when none is
        // held, so repeated calls do not stack dialogs.
        if (Constants.sUserInfoBean != null && Constants.sUserInfoBean.isWx_bind()) {
            LogUtil.d("step4.已绑定微信");
            if (mWxLoginDialog != null) {
                mWxLoginDialog.dismiss();
                mWxLoginDialog = null;
            }
            hideSplash();
        } else {
            LogUtil.d("step4.未绑定微信，去绑定");
            if (mWxLoginDialog == null) {
                mWxLoginDialog = WxLoginDialog.getNewInstance();
                mWxLoginDialog.show(getSupportFragmentManager());
            }
        }
    }

    //跳转到游戏页(绑定微信/获取token 为前置条件)
    public void hideSplash() {
        LogUtil.d("step5.跳转到游戏页");
        // From here on the back key can exit the app.
        backEnable = true;
        mSplashRl.setVisibility(View.GONE);
        sendSuggest.setVisibility(View.GONE);
        MyApplication.sendUMEvent("Home");
        MyApplication.startBgm();
        showPermissionDialog();
    }

    //检测是否需要检测权限
    private void showPermissionDialog() {
        // Current grants decide whether the dialog below can be skipped.
        hadGetPhonePermission = XXPermissions.isGranted(mActivity, Permission.READ_PHONE_STATE);
        hadGetStoragePermission = XXPermissions.isGranted(mActivity, Permission.READ_EXTERNAL_STORAGE);
        hadGetLocationPermission = XXPermissions.isGranted(mActivity, Permission.ACCESS_FINE_LOCATION);
        // durTime is 1,800,000 ms. Example: a check 20 minutes ago gives 1,200,000 ms, so the
        // dialog is skipped with getAdJson(true); after 31 minutes the grants are tested. A
        // missing preference reads 0, so the first run always tests.
        long lastCheckTime = SharedPreferencesUtil.getLong("check_permission_time", 0);
        long currentTime = System.currentTimeMillis();
        long durTime = 1000 * 60 * 30;//30分钟
        if (currentTime - lastCheckTime > durTime) {//超过30分钟没有检测，检测
            if (hadGetLocationPermission && hadGetStoragePermission && hadGetPhonePermission) {
                LogUtil.d("step6.权限已全部获得，跳过权限弹窗");
                getAdJson(true);
            } else {
                LogUtil.d("step6.权限弹窗");
                GetPermissionDialog dialog = GetPermissionDialog.getInstance();
                // Dismissal of the dialog continues the chain with getAdJson(false), which runs
                // the per-permission requests.
                dialog.setOnDialogDismissListener(() -> getAdJson(false));
                dialog.show(getSupportFragmentManager());
            }
        } else {
            LogUtil.d("step6.30分钟内，跳过权限弹窗");
            getAdJson(true);
        }
    }

    //获取广告文件
    private void getAdJson(boolean skipCheckPermission) {
        LogUtil.d("step7.获取广告文件");
        // The flag chooses what follows a loaded ad file: true goes straight to allowPlay with the
        // grants read in showPermissionDialog; false runs the phone, storage and optional location
        // requests. On failure nothing continues.
        NetWorkUtil.getAdJson(new NetWorkCallBack() {
            @Override
            public void success() {
                if (skipCheckPermission) {
                    LogUtil.d("step8.已跳过权限检查");
                    allowPlay();
                } else {
                    checkPhonePermission();
                }
            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * 手机权限
     */
    public void checkPhonePermission() {
        LogUtil.d("step8.开始检查权限");
        // When phone was earlier marked never, the permission settings page is opened instead and
        // no listener runs, so storage and location are not requested from here.
        if (SharedPreferencesUtil.getBoolean("is_never_phone", false)) {
            XXPermissions.startPermissionActivity(mActivity, Permission.READ_PHONE_STATE);
        } else {
            checkPermission(Permission.READ_PHONE_STATE, new GetPermissionListener() {
                @Override
                public void success() {
                    hadGetPhonePermission = true;
                }

                @Override
                public void fail() {
                    hadGetPhonePermission = false;
                }

                @Override
                public void skip() {
                    hadGetPhonePermission = false;
                }

                @Override
                public void complete() {
                    // complete follows success or fail on every path of checkPermission, so each
                    // step starts the next exactly once.
                    checkStoragePermission();
                }
            });
        }
    }

    /**
     * 存储权限
     */
    public void checkStoragePermission() {
        checkPermission(Permission.WRITE_EXTERNAL_STORAGE, new GetPermissionListener() {
            @Override
            public void success() {
                hadGetStoragePermission = true;
            }

            @Override
            public void fail() {
                hadGetStoragePermission = false;
            }

            @Override
            public void skip() {
                hadGetStoragePermission = false;
            }

            @Override
            public void complete() {
                // Location is requested only when the ad config enables it and its version equals
                // this app's version code; allowPlay tests the same condition to decide whether
                // location counts.
                if (AdConfigManager.mAdInfoEntity.getCheck_location_permission() &&
                        AdConfigManager.mAdInfoEntity.getCheck_location_permission_version() == AppUtils.getVersionCode(mContext)) {
                    checkLocationPermission();
                } else {
                    allowPlay();
                }
            }
        });
    }

    /**
     * 位置权限
     */
    public void checkLocationPermission() {
        // The last request in the chain; its completion always leads to allowPlay.
        checkPermission(Permission.ACCESS_FINE_LOCATION, new GetPermissionListener() {
            @Override
            public void success() {
                hadGetLocationPermission = true;
            }

            @Override
            public void fail() {
                hadGetLocationPermission = false;
            }

            @Override
            public void skip() {
                hadGetLocationPermission = false;
            }

            @Override
            public void complete() {
                allowPlay();
            }
        });
    }

    /**
     * Decides per permission: a stored never flag gives fail without prompting, an existing grant
     * gives success, otherwise the system request runs. The caller's complete is always called
     * after success or fail so the chain can move on.
     */
    private void checkPermission(String permission, GetPermissionListener permissionListener) {
        LogUtil.d("检查权限:" + permission);
        String never_string = "";

        switch (permission) {
            case Permission.READ_PHONE_STATE:
                // Each permission maps to its own preference key, so a permanent refusal of one
                // does not suppress the others.
                never_string = "is_never_phone";
                break;
            case Permission.WRITE_EXTERNAL_STORAGE:
                never_string = "is_never_storage";
                break;
            case Permission.ACCESS_FINE_LOCATION:
                never_string = "is_never_location";
                break;
        }

        if (SharedPreferencesUtil.getBoolean(never_string, false)) {
            //用户已设置为不再获取
            LogUtil.d("检查权限：用户已拒绝");
            permissionListener.fail();
            permissionListener.complete();
        } else if (XXPermissions.isGranted(MainActivity.this, permission)) {
            LogUtil.d("检查权限: 已获取");
            permissionListener.success();
            permissionListener.complete();
        } else {
            // The explanation dialog stays over the system request and is dismissed in both
            // callbacks.
            PermissionEpDialog permissionEpDialog = PermissionEpDialog.getNewInstance(permission);
            permissionEpDialog.show(getSupportFragmentManager());
            String finalNever_string = never_string;
            XXPermissions.with(MainActivity.this).permission(permission)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            LogUtil.d("检查权限: 获得权限-成功");
                            permissionListener.success();
                            permissionListener.complete();
                            permissionEpDialog.dismiss();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            LogUtil.d("检查权限: 获得权限-失败");
                            LogUtil.d("检查权限: 是否不再获取-" + never);
                            // Stores the library's never flag, so later runs go straight to fail
                            // without prompting.
                            SharedPreferencesUtil.putBoolean(finalNever_string, never);
                            permissionListener.fail();
                            permissionListener.complete();
                            permissionEpDialog.dismiss();
                        }
                    });
        }
    }

    //开始进入游戏
    private void allowPlay() {
        LogUtil.d("检查权限结果:手机|存储|位置  -  " + hadGetPhonePermission + " | " + hadGetStoragePermission + " | " + hadGetLocationPermission);
        // Example: phone and storage granted with location refused gives true, unless the location
        // check is enabled for this version code, in which case the line below makes it false.
        hadPermission = (hadGetPhonePermission && hadGetStoragePermission);
        if (AdConfigManager.mAdInfoEntity.getCheck_location_permission() &&
                AdConfigManager.mAdInfoEntity.getCheck_location_permission_version() == AppUtils.getVersionCode(mContext)) {
            hadPermission = (hadGetPhonePermission && hadGetStoragePermission && hadGetLocationPermission);
        }
        // Written even when grants are missing, which starts the 30-minute window
        // showPermissionDialog honours.
        SharedPreferencesUtil.putLong("check_permission_time", System.currentTimeMillis());

        if (hadPermission) {
            LogUtil.d("step9.已获得全部权限，执行以下操作（初始化sdk，上报设备信息，检查更新）");
            getWebInfo();
            getChannel();
            getInviteCode();
            // Device info is posted only from DeviceIdUtil's init callback, after the id is ready.
            DeviceIdUtil.getInstance().init(this, () -> NetWorkUtil.postInfo());

            MyApplication.initSDK();
            PushAgent.getInstance(this).onAppStart();
            MyApplication.sendUMEvent("Splash");

            // The city from the location callback goes both to Constants and to
            // RedBagGroupManager.
            AppUtils.startGetLocation(this, (province, district, city, adcode) -> {
                Constants.City = city;
                RedBagGroupManager.getInstance().setCity(city);
            });

            checkVersionUpdate();
        } else {
            LogUtil.d("step9.未获得全部权限，不执行以下操作（初始化sdk，上报设备信息，检查更新）");
        }

        // Ad setup and the first floating button run whether or not permissions were granted.
        LogUtil.d("step10.初始化广告");
        AdConfigManager.getAdInfoSuccess();
        AdConfigManager.prepareLoadAds();
        if (AdConfigManager.isCanShowAd()) {
            AdConfigManager.showSplash();
        }
        addFloatWindow();
    }

    //去反馈界面
    private void gotoSuggest() {
        MyApplication.playWav(R.raw.click);
        // The gap is 600,000 ms; a missing preference reads 0, so the first tap always opens the
        // feedback screen. Example: a last post 4 minutes ago gives 240,000 ms and shows the toast
        // instead.
        long lastTime = SharedPreferencesUtil.getLong("last_post_suggest", 0);
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime) >= 1000 * 60 * 10) {
            MyApplication.sendUMEvent("Show_Suggest");
            startActivity(new Intent(this, SuggestActivity.class));
        } else {
            ToastUtils.showToast("反馈已收到，请不要重复提交");
        }
    }

    //检查更新
    public void checkVersionUpdate() {
        LogUtil.d("检查更新");
        NetWorkUtil.checkUpdate(this);
    }

    //添加悬浮窗
    public void addFloatWindow() {
        // Repeated calls are no-ops, so only one piggy-bank button exists.
        if (mCQGFloatLayout != null) {
            return;
        }
        LogUtil.d("addFloatWindow");

        RelativeLayout mRootView = (RelativeLayout) findViewById(R.id.root_view);

        mCQGFloatLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.float_layout, null);
        // 45 by 65 dp, anchored bottom-right with a 100 dp bottom and 10 dp right margin;
        // addFloatWindow2 mirrors this on the left.
        lLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lLayoutParams.width = DpiUtils.dipTopx(45F);
        lLayoutParams.height = DpiUtils.dipTopx(65F);
        lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lLayoutParams.bottomMargin = DpiUtils.dipTopx(100F);
        lLayoutParams.rightMargin = DpiUtils.dipTopx(10F);
        mRootView.addView(mCQGFloatLayout, lLayoutParams);

        cqgTimeTv = mCQGFloatLayout.findViewById(R.id.cqg_time_tv);
        cqgMarkView = mCQGFloatLayout.findViewById(R.id.cqg_mark);
        ViewUtils.setViewScaleAnim(cqgMarkView, 0.8F, 1.0F, 1000);
        // refreshCQG does nothing unless cqgTimeTv and cqgMarkView are set, so it must come after
        // these lookups.
        refreshCQG();

        mCQGFloatLayout.setOnTouchListener(mOnTouchListener);
        Constants.floatLocation[0] = mCQGFloatLayout.getX();
        Constants.floatLocation[1] = mCQGFloatLayout.getY();
    }

    public void refreshCQG() {
        if (cqgMarkView != null && cqgTimeTv != null) {
            // A positive piggy wallet balance means it can be collected and the ticker stops;
            // otherwise the countdown to tomorrow is shown and refreshed each second.
            boolean canGetMoney = Constants.sUserInfoBean != null && Constants.sUserInfoBean.getPiggy_wallet() > 0;
            cqgMarkView.setVisibility(canGetMoney ? View.VISIBLE : View.GONE);
            cqgTimeTv.setText(canGetMoney ? "可领取" : TimeUtil.getTomTimesString());
            if (!canGetMoney) {
                startCQGHandler();
            } else if (cqgHandler != null) {
                cqgHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Returns null until addFloatWindow has run; playAnim takes null to mean every packet flies to
     * the red-packet target.
     */
    public float[] getFloatLocation() {
        if (mCQGFloatLayout == null) {
            return null;
        }
        return new float[]{mCQGFloatLayout.getX(), mCQGFloatLayout.getY()};
    }

    private void startCQGHandler() {
        // Clearing pending callbacks first keeps a single ticker even when refreshCQG runs many
        // times.
        if (cqgHandler != null) {
            cqgHandler.removeCallbacksAndMessages(null);
        }
        long currTime = System.currentTimeMillis();
        cqgHandler = new Handler();
        cqgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cqgTimeTv != null) {
                    // currTime is fixed when the ticker starts; once the day rolls over the user
                    // info is refreshed, and that refresh restarts or stops the ticker.
                    boolean isToday = TimeUtil.isToday(currTime);
                    if (isToday) {
                        cqgTimeTv.setText(TimeUtil.getTomTimesString());
                    } else {
                        NetWorkUtil.refreshUserInfo(false);
                    }
                    // Reposts every 1000 ms while cqgTimeTv is set; refreshCQG (when money is
                    // collectable), a later startCQGHandler or onDestroy removes it.
                    cqgHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * Drag state shared by the listener below, valid from ACTION_DOWN to ACTION_UP of one gesture;
     * both floating buttons share it.
     */
    private float old_x;
    private float old_y;
    private int mTouchStartX;
    private int mTouchStartY;

    /**
     * Attached to both floating buttons; it drags either one and turns a quick tap into that
     * button's action.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        private long startTouchTime = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    old_x = v.getX();
                    old_y = v.getY();
                    startTouchTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Moves the view by the raw finger offset from where the gesture began.
                    // Example: down at raw (500, 800) with the view at (900, 1200), then a move to
                    // (520, 790), places the view at (920, 1190).
                    int changeX = ((int) event.getRawX()) - mTouchStartX;
                    int changeY = ((int) event.getRawY()) - mTouchStartY;

                    v.setX(old_x + changeX);
                    v.setY(old_y + changeY);

                    // Any view whose id is not cqg_float is treated as the second button, so this
                    // listener must only be attached to these two.
                    if (v.getId() == R.id.cqg_float) {
                        Constants.floatLocation[0] = mCQGFloatLayout.getX();
                        Constants.floatLocation[1] = mCQGFloatLayout.getY();
                    } else {
                        Constants.float2Location[0] = mHBFloatLayout.getX();
                        Constants.float2Location[1] = mHBFloatLayout.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    long use_time = System.currentTimeMillis() - startTouchTime;
                    // A touch released within 100 ms counts as a tap even if the finger moved;
                    // longer touches only drag.
                    if (use_time < 100) {
                        if (v.getId() == R.id.cqg_float) {
                            MyApplication.playWav(R.raw.click);
                            if (Constants.sUserInfoBean != null) {
                                PigDialog.getNewInstance().show(Constants.TopActivity.getSupportFragmentManager());
                            }
                        } else {
                            // Without cached download info it fetches it first; otherwise it posts
                            // Get_Download_Info, which onEvent turns into showTryoutDialog.
                            if (Constants.sDownloadEntity == null) {
                                NetWorkUtil.getDownloadInfo();
                            } else {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Get_Download_Info));
                            }
                        }
                    }
                    break;
            }
            // Always consumes the gesture so the button keeps receiving MOVE and UP.
            return true;
        }
    };

    //添加悬浮窗2金币
    public void addFloatWindow2() {
        // Repeated calls are no-ops once the button has been created.
        if (mHBFloatLayout != null) {
            return;
        }
        LogUtil.d("addFloatWindow2");
        RelativeLayout mRootView = (RelativeLayout) findViewById(R.id.root_view);
        mHBFloatLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.float_2_layout, null);
        lLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lLayoutParams2.width = DpiUtils.dipTopx(45F);
        lLayoutParams2.height = DpiUtils.dipTopx(65F);
        lLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lLayoutParams2.bottomMargin = DpiUtils.dipTopx(100F);
        lLayoutParams2.leftMargin = DpiUtils.dipTopx(10F);
        mRootView.addView(mHBFloatLayout, lLayoutParams2);
        // Unlike the first button, the scale animation here runs on the whole layout.
        ViewUtils.setViewScaleAnim(mHBFloatLayout, 0.8F, 1.0F, 1000);

        mHBFloatLayout.setOnTouchListener(mOnTouchListener);
        Constants.float2Location[0] = mHBFloatLayout.getX();
        Constants.float2Location[1] = mHBFloatLayout.getY();
    }

    //隐藏悬浮窗2金币
    public void hideFloatWindow2() {
        // Removes the view but keeps mHBFloatLayout set, so a later addFloatWindow2 returns early
        // and does not add it back.
        RelativeLayout root_view = findViewById(R.id.root_view);
        root_view.removeView(mHBFloatLayout);
    }

    private FrameLayout hb_anim_root;

    /**
     * Spreads the children of hb_anim_1 outward, then flies them to their targets, and removes the
     * overlay when both phases end.
     */
    public void playAnim() {
        Constants.PlayHbAnim = false;
        // Without the target view nothing is drawn; the flag is already cleared, so this event
        // does not retry.
        View hbView = GameManager.getInstance().getHbRlView();
        if (hbView == null) {
            return;
        }
        int[] location = new int[2];
        hbView.getLocationInWindow(location);

        LogUtil.d("目标的位置：x=" + location[0] + " y=" + location[1]);
        // Subtracting half the screen size turns the absolute target into an offset from the
        // screen centre, shifted 10 dp.
        float toX = -DpiUtils.getWidth() / 2 + hbView.getLeft() + DpiUtils.dipTopx(10F);
        float toY = -DpiUtils.getHeight() / 2 + location[1] - DpiUtils.dipTopx(10F);

        LogUtil.d("目标位置：x=" + toX + " y=" + toY);

        RelativeLayout hb_anim_rl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.hb_anim_1, null);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        hb_anim_root.addView(hb_anim_rl, flp);

        float tox2 = 0;
        float toy2 = 0;
        int hb_and_qbb = 0;
        // When the piggy-bank button exists, the first 5 children fly to it and the rest to
        // hbView; otherwise all fly to hbView.
        float[] floatLocation = Constants.MainActivity.getFloatLocation();
        if (floatLocation != null) {
            hb_and_qbb = 5;
            LogUtil.d("存钱罐目标的位置：x=" + floatLocation[0] + " y=" + floatLocation[1]);
            tox2 = -DpiUtils.getWidth() / 2 + floatLocation[0];
            toy2 = -DpiUtils.getHeight() / 2 + floatLocation[1];
        }

        int childrenCount = hb_anim_rl.getChildCount();
        int width = DpiUtils.getWidth() / 3;

        // Example with 12 children: turn is 3, so i 0 to 3 and 7 to 8 fling right and the rest
        // left; i up to 6 fling down (positive y) and 7 to 11 up, each up to a third of the screen
        // width.
        int turn = childrenCount / 4;
        //抛出去的距离
        List<Float> xList = new ArrayList<>();
        List<Float> yList = new ArrayList<>();
        //飞向目标的距离
        List<Float> xList2 = new ArrayList<>();
        List<Float> yList2 = new ArrayList<>();
        for (int i = 0; i < childrenCount; i++) {
            int xdx = -1;
            if (i <= (turn) || (i > turn * 2 && i < turn * 3)) {
                xdx = 1;
            }
            float x = (float) (xdx * (Math.random() * width));
            float y = (float) (Math.random() * width * ((i <= childrenCount / 2) ? 1 : -1));
            xList.add(x);
            yList.add(y);

            if (i < hb_and_qbb) {
                xList2.add(tox2);
                yList2.add(toy2);
            } else {
                xList2.add(toX);
                yList2.add(toY);
            }

        }

        // Phase one, 1000 ms decelerating: each child moves from 0 to its random offset while
        // scaling from 0.8 to 1.0.
        ValueAnimator va1 = ValueAnimator.ofFloat(0, 1);
        va1.setInterpolator(new DecelerateInterpolator());

        va1.setDuration(1000);
        va1.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            for (int i = 0; i < childrenCount; i++) {
                float ox = xList.get(i) * f;
                float oy = yList.get(i) * f;
                float s = 0.2F * f + 0.8F;
                View item = hb_anim_rl.getChildAt(i);
                item.setTranslationX(ox);
                item.setTranslationY(oy);
                item.setScaleX(s);
                item.setScaleY(s);
            }
        });

        // Phase two, 600 ms accelerating: each child moves from its flung offset to its target
        // while shrinking from 1 to 0.
        ValueAnimator va2 = ValueAnimator.ofFloat(0, 1);
        va2.setInterpolator(new AccelerateInterpolator());
        va2.setDuration(600);
        va2.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            for (int i = 0; i < childrenCount; i++) {
                float ox = xList.get(i) + (xList2.get(i) - xList.get(i)) * f;
                float oy = yList.get(i) + (yList2.get(i) - yList.get(i)) * f;
                float s = 1 - f;
                View item = hb_anim_rl.getChildAt(i);
                item.setTranslationX(ox);
                item.setTranslationY(oy);
                item.setScaleX(s);
                item.setScaleY(s);
            }
        });

        AnimatorSet set = new AnimatorSet();
        // va2 starts only after va1 ends, so the whole animation takes 1600 ms.
        set.play(va1).before(va2);
        set.start();

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clears all of hb_anim_root, including overlays from any other playAnim still
                // running.
                hb_anim_root.removeAllViews();
            }
        });
    }
}
