package code;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;

import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import code.activitys.MainActivity;
import code.activitys.XyActivity;
import code.dialogs.WxLoginDialog;
import code.utils.SharedPreferencesUtil;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        // With this flag preset, the launch goes straight to the WeChat login dialog that the
        // tests wait for, with no agreement dialog to click through.
        SharedPreferencesUtil.putBoolean("Agreed", true);
    }

    @Test
    public void bindingShowsTheGamePageWithTheUsersData() {
        MainActivity activity = launch();
        WxLoginDialog login = waitDialog(activity, WxLoginDialog.class);

        click(login, R.id.wx_login);
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        settle(100);
        // The application's queue of started activities stays empty, so no login request went out.
        assertNull("nothing sent", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        click(login, R.id.checkbox);
        click(login, R.id.wx_login);
        deliverWeChatAnswer();
        waitFor("splash hidden", () -> activity.findViewById(R.id.splashRl).getVisibility() == View.GONE);
        assertNull(dialog(activity, WxLoginDialog.class));
        assertTrue(Constants.sUserInfoBean.isWx_bind());
        assertFalse(Constants.sUserInfoBean.getHead_img_url().isEmpty());
        assertTrue(server.users.get(token()).wxBind);
    }

    @Test
    public void theTwoLinksOpenAgreementAndPrivacy() {
        MainActivity activity = launch();
        WxLoginDialog login = waitDialog(activity, WxLoginDialog.class);
        CheckBox box = (CheckBox) view(login, R.id.checkbox);
        ClickableSpan[] spans = ((Spanned) box.getText()).getSpans(0, box.length(), ClickableSpan.class);
        int[] types = new int[2];
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(box);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(XyActivity.class.getName(), intent.getComponent().getClassName());
            types[i] = intent.getIntExtra("type", 0);
        }
        // The first span opens type 2, the second type 1; a missing extra would read as the
        // default 0.
        assertArrayEquals(new int[]{2, 1}, types);
    }
}
