package code.activitys;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import code.Constants;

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

    @Override
    protected void onResume() {
        super.onResume();
        // 从其他页面返回时重新成为前台页面
        Constants.TopActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Constants.TopActivity == this) {
            Constants.TopActivity = null;
        }
    }
}
