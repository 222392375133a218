/*
 * Feedback form. It requires non-empty trimmed content, while the contact field may be empty. The
 * submit button stays disabled while the request is running. On success the page stores the
 * current time under "last_post_suggest", shows a toast and closes. On failure it shows a toast
 * and enables the button again for a retry.
 */
package code.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import code.MyApplication;
import code.interfaces.NetWorkCallBack;
import code.network.NetWorkUtil;
import code.utils.SharedPreferencesUtil;
import code.utils.ToastUtils;

import com.zygame.helpgirl.R;

/**
 * 意见反馈：提交成功后记下时间（last_post_suggest），入口据此 10 分钟内不让再次提交。
 */
public class SuggestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContent(R.layout.activity_suggest);
        ((TextView) findViewById(R.id.tittle_tv)).setText("意见反馈");

        EditText contentEt = findViewById(R.id.content_et);
        EditText contactEt = findViewById(R.id.contact_et);
        View submit = findViewById(R.id.submit_tv);
        submit.setOnClickListener(view -> {
            MyApplication.playWav(R.raw.click);
            // The text is trimmed first, so content that is only whitespace counts as empty and is
            // rejected.
            String content = contentEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast("请输入反馈内容");
                return;
            }
            // The button is disabled before the request so repeated taps cannot send duplicates.
            // Only the fail path enables it again, because success closes the page.
            submit.setEnabled(false);
            NetWorkUtil.suggest(content, contactEt.getText().toString().trim(), new NetWorkCallBack() {
                @Override
                public void success() {
                    // Stores epoch milliseconds from System.currentTimeMillis.
                    SharedPreferencesUtil.putLong("last_post_suggest", System.currentTimeMillis());
                    ToastUtils.showToast("反馈已提交，感谢您的建议");
                    finish();
                }

                @Override
                public void fail() {
                    ToastUtils.showToast("提交失败，请稍后再试");
                    submit.setEnabled(true);
                }
            });
        });
    }
}
