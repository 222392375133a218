/*
 * Checks the consent dialog on a first launch and its absence once the Agreed flag is stored.
 * Refusing shows a toast and keeps the dialog open. Agreeing stores the flag, logs in as a guest
 * through /Api/ApiLogin and leads on to WxLoginDialog.
 */
package code;

import android.view.View;
import android.widget.TextView;

import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import code.activitys.MainActivity;
import code.dialogs.WxLoginDialog;
import code.dialogs.YszcDialog;
import code.utils.SharedPreferencesUtil;

import static code.AppHarness.*;
import static org.junit.Assert.*;

/** Job 1: start and consent. */
@RunWith(RobolectricTestRunner.class)
public class StartAndConsentTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
    }

    @Test
    public void firstLaunchAsksConsentThenLogsInAsGuest() {
        MainActivity activity = launch();
        assertEquals("加载中...", ((TextView) activity.findViewById(R.id.tipsTv)).getText().toString());
        YszcDialog consent = waitDialog(activity, YszcDialog.class);

        // Refusing must leave Agreed false and keep the dialog shown.
        click(consent, R.id.disagree);
        assertEquals("不同意不能开始游戏哟！", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesUtil.getBoolean("Agreed", false));
        assertNotNull(dialog(activity, YszcDialog.class));

        click(consent, R.id.agree);
        assertTrue(SharedPreferencesUtil.getBoolean("Agreed", false));
        waitDialog(activity, WxLoginDialog.class);
        // A non-empty token and at least one login request show that the guest login ran after
        // agreeing; the splash stays visible meanwhile.
        assertFalse(token().isEmpty());
        assertTrue(server.requestCount("/Api/ApiLogin") > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splashRl).getVisibility());
    }

    @Test
    public void secondLaunchSkipsTheDialog() {
        // Storing Agreed before launch follows the path a returning user takes.
        SharedPreferencesUtil.putBoolean("Agreed", true);
        MainActivity activity = launch();
        waitDialog(activity, WxLoginDialog.class);
        assertNull(dialog(activity, YszcDialog.class));
    }
}
