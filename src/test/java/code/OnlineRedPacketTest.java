/*
 * Follows the online red packet on the game page. Once the countdown of Constants.sOnlineTime
 * seconds runs out, the entry reads as collectable, and a tap leads through the video red packet
 * to a paid score. The countdown then restarts, and during it taps only toast and pay nothing.
 */
package code;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import code.activitys.MainActivity;
import code.adUtils.AdConfigManager;
import code.dialogs.GetRedBagDialog;
import code.dialogs.GetRedBagSuccessDialog;
import code.dialogs.SuperGetRedBagDialog;
import code.utils.TimeUtil;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the online red packet {@code onlineHbRl} on the game page. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRedPacketTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
    }

    @Test
    public void countsDownThenPaysAndRestarts() {
        MainActivity activity = launchAndLogin();
        // Both the config and a cached reward ad are needed first, because the paying path goes
        // through the video red packet.
        waitFor("config and reward video", () -> Constants.sConfigBean != null && !AdConfigManager.cacheRewardAdList.isEmpty());
        View entry = activity.findViewById(R.id.onlineHbRl);
        TextView timeTv = activity.findViewById(R.id.online_hb);
        // One second past the online time lets the countdown reach its end.
        idle(Constants.sOnlineTime + 1);
        assertEquals("可领取", timeTv.getText().toString());

        tap(entry);
        // a user without a super chance gets the video red packet in place of the super dialog
        tap(view(waitDialog(activity, GetRedBagDialog.class), R.id.getRedBagRl));
        GetRedBagSuccessDialog ok = waitDialog(activity, GetRedBagSuccessDialog.class);
        assertEquals(String.valueOf(server.score(token())), ((TextView) view(ok, R.id.tv1)).getText().toString());
        assertTrue(server.score(token()) > 0);
        tap(view(ok, R.id.sure));

        idle(1);
        // One second after paying, the current time must be within 10 of the full time, so the
        // countdown has restarted near sOnlineTime. The label shows it in TimeUtil's format with a
        // space on each side.
        assertTrue("restarted", Constants.sCurrOnlineTime > Constants.sOnlineTime - 10);
        assertEquals(" " + TimeUtil.getMSFromSecond(Constants.sCurrOnlineTime) + " ", timeTv.getText().toString());
        int paid = server.score(token());
        tap(entry);
        assertEquals("未到领取时间，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Idling a second after the early tap shows that neither dialog opens and that the score
        // stays where it was.
        idle(1);
        assertNull(dialog(activity, SuperGetRedBagDialog.class));
        assertNull(dialog(activity, GetRedBagDialog.class));
        assertEquals(paid, server.score(token()));
    }

    /**
     * Advances the main looper's clock by whole seconds, running any delayed tasks that fall due
     * in that time.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
