/*
 * Builds the About page: it shows the app's version name, opens XyActivity with a type extra from
 * two links, and binds two switches to saved preference flags. The background-music switch saves
 * "bgm_is_open" and then starts or stops music through MyApplication. The sound-effect switch
 * saves "wav_is_open" before it requests the click sound.
 */
package code.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import code.MyApplication;
import code.utils.SharedPreferencesUtil;

import com.zygame.helpgirl.R;

/**
 * 关于我们：版本号，用户协议和隐私政策，背景音乐和音效开关（MyApplication 读这两个设置）。
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContent(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tittle_tv)).setText("关于我们");
        // The version is looked up for the app's own package name. If NameNotFoundException is
        // thrown, the version label keeps its layout text and the page still opens.
        try {
            ((TextView) findViewById(R.id.version_tv)).setText("版本号：V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 类型 2 用户协议，1 隐私政策
        findViewById(R.id.agreement_tv).setOnClickListener(view -> openXy(2));
        findViewById(R.id.privacy_tv).setOnClickListener(view -> openXy(1));

        CompoundButton bgmSwitch = findViewById(R.id.bgm_switch);
        // Both switches default to on when nothing was saved. setChecked runs before the listener
        // is attached, so restoring the saved state neither writes it back nor starts or stops the
        // music.
        bgmSwitch.setChecked(SharedPreferencesUtil.getBoolean("bgm_is_open", true));
        bgmSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferencesUtil.putBoolean("bgm_is_open", isChecked);
            if (isChecked) {
                MyApplication.startBgm();
            } else {
                MyApplication.stopBgm();
            }
        });
        CompoundButton wavSwitch = findViewById(R.id.wav_switch);
        wavSwitch.setChecked(SharedPreferencesUtil.getBoolean("wav_is_open", true));
        wavSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The flag is saved first, so the click sound requested next comes after the new
            // setting is stored.
            SharedPreferencesUtil.putBoolean("wav_is_open", isChecked);
            MyApplication.playWav(R.raw.click);
        });
    }

    /**
     * Plays the click sound, then starts XyActivity with the given value under the "type" extra.
     */
    private void openXy(int type) {
        MyApplication.playWav(R.raw.click);
        Intent intent = new Intent(this, XyActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
