/*
 * Robolectric tests for the about page and the feedback flow, built on AppHarness helpers and the
 * server record that AppHarness keeps. Each test logs in, taps entries on the main page and builds
 * the started page from the recorded intent. It then checks the page's views, the stored
 * preferences and the toasts shown.
 */
package code;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import code.activitys.AboutUsActivity;
import code.activitys.MainActivity;
import code.activitys.SuggestActivity;
import code.activitys.XyActivity;
import code.utils.SharedPreferencesUtil;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: about us and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndFeedbackTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
    }

    /** Taps the view and opens the page it started, as the system would; null when none was started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        // Clearing first means a null result shows that this tap started nothing, instead of
        // picking up an intent from an earlier tap.
        shadowOf(from).clearNextStartedActivities();
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // The test fails if the tap started a different page than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the page is ready to receive clicks.
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aboutShowsVersionSwitchesAndLinks() {
        MainActivity activity = launchAndLogin();
        AboutUsActivity about = open(activity, R.id.headRl, AboutUsActivity.class);
        assertEquals("版本号：V1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        CompoundButton bgm = about.findViewById(R.id.bgm_switch);
        CompoundButton wav = about.findViewById(R.id.wav_switch);
        assertTrue(bgm.isChecked() && wav.isChecked());
        bgm.performClick();
        wav.performClick();
        // The default is true, so reading false proves that each click stored false.
        assertFalse(SharedPreferencesUtil.getBoolean("bgm_is_open", true));
        assertFalse(SharedPreferencesUtil.getBoolean("wav_is_open", true));
        // The agreement link opens XyActivity with type 2 and the privacy link opens it with 1. A
        // result of 0 would mean the extra was absent.
        assertEquals(2, open(about, R.id.agreement_tv, XyActivity.class).getIntent().getIntExtra("type", 0));
        assertEquals(1, open(about, R.id.privacy_tv, XyActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void feedbackReachesTheServerAndASecondWithinTenMinutesIsRefused() {
        MainActivity activity = launchAndLogin();
        SuggestActivity suggest = open(activity, R.id.kfIv, SuggestActivity.class);
        suggest.findViewById(R.id.submit_tv).performClick();
        // Submitting with empty content is refused with a prompt toast.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) suggest.findViewById(R.id.content_et)).setText("第三关的答案有误");
        ((EditText) suggest.findViewById(R.id.contact_et)).setText("13800000000");
        suggest.findViewById(R.id.submit_tv).performClick();
        // Submission is asynchronous, so the test waits until the page finishes itself.
        waitFor("sent", suggest::isFinishing);
        // The server records the content and the contact joined by " | ".
        assertTrue(server.feedbacks.contains("第三关的答案有误 | 13800000000"));
        assertEquals("反馈已提交，感谢您的建议", ShadowToast.getTextOfLatestToast());

        // both entries (the game page's and the splash's) refuse a second one for ten minutes
        assertNull(open(activity, R.id.kfIv, SuggestActivity.class));
        // A refused tap shows this toast and starts no page.
        assertEquals("反馈已收到，请不要重复提交", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the next check prove that the second entry showed a fresh
        // toast.
        ShadowToast.reset();
        assertNull(open(activity, R.id.post_msg, SuggestActivity.class));
        assertEquals("反馈已收到，请不要重复提交", ShadowToast.getTextOfLatestToast());
        // Backdating the stored time by exactly ten minutes shows that the limit ends at the
        // ten-minute mark.
        SharedPreferencesUtil.putLong("last_post_suggest", System.currentTimeMillis() - 10 * 60 * 1000);//sent ten minutes ago
        assertNotNull(open(activity, R.id.kfIv, SuggestActivity.class));
    }
}
