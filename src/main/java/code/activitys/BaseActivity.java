/*
 * Base for the app's pages. It stores itself as mActivity and mContext, and keeps
 * Constants.TopActivity pointing at the page most recently created or resumed. On destroy it
 * clears that pointer only if it still refers to this page. Pages whose layout has status_view and
 * back views call setPageContent instead of setContentView.
 */
package code.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import code.Constants;
import code.MyApplication;
import code.utils.AppUtils;
import code.utils.StatusBarCompat;

import com.zygame.helpgirl.R;

/**
 * 所有页面的基类：保存 mActivity/mContext，并让 Constants.TopActivity 指向前台的页面。
 * 不注册 EventBus，由子类自己注册。
 */
public class BaseActivity extends AppCompatActivity {
    protected AppCompatActivity mActivity;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        Constants.TopActivity = this;
    }

    /**
     * 带标题栏的全屏页面：状态栏隐藏，status_view 占住它的高度，back 播放点击音后返回
     */
    protected void setPageContent(int layoutResID) {
        // The layout passed in must contain status_view and back. If either is missing,
        // findViewById returns null and the calls below throw.
        AppUtils.fullScreen(this);
        AppUtils.hideStatusBar(this);
        setContentView(layoutResID);
        View status_view = findViewById(R.id.status_view);
        ViewGroup.LayoutParams statusParams = status_view.getLayoutParams();
        // The status bar is hidden, but status_view is sized to its height, so the title bar sits
        // below where the bar would be.
        statusParams.height = StatusBarCompat.getStatusBarHeight(this);
        status_view.setLayoutParams(statusParams);
        findViewById(R.id.back).setOnClickListener(view -> {
            MyApplication.playWav(R.raw.click);
            onBackPressed();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其他页面返回时重新成为前台页面
        Constants.TopActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Another page's onCreate or onResume may already have taken TopActivity. Clearing it here
        // without this check would drop that page.
        if (Constants.TopActivity == this) {
            Constants.TopActivity = null;
        }
    }
}
