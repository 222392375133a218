/*
 * Checks the online-time tiers of the sign-in dialog. Play time is set through Constants and the
 * app is sent to the background and back; time spent away must not count toward today's total. The
 * test then checks the dialog's texts and a tap on an unreached tier. It also checks a paid claim
 * on a reached tier against the server's score.
 */
package code;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import code.activitys.MainActivity;
import code.dialogs.GetRedBagSuccessDialog;
import code.dialogs.SignInDialog;
import code.utils.SharedPreferencesUtil;

import static code.AppHarness.*;
import static org.junit.Assert.*;

/** Job 10: sign-in / online tiers (signInRL → SignInDialog). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
    }

    /**
     * Reads the state label of tier i, which also serves as that tier's claim button.
     */
    private static String state(ViewGroup tiers, int i) {
        return ((TextView) tiers.getChildAt(i).findViewById(R.id.tier_state_tv)).getText().toString();
    }

    @Test
    public void reachedTierIsClaimedAndPaidOthersWait() {
        MainActivity activity = launchAndLogin();
        Constants.synchronizationPlayTime(6);//今天已在线 6 分钟
        // 2 more minutes played, then 30 minutes in the background: saved on leaving, not counted while away
        Constants.sTodayPlayStartTime -= 2 * 60000;
        inFront(false);
        // Leaving saves the total: the 6 synced minutes plus the 2 moved off the start time give
        // 8.
        assertEquals(8, SharedPreferencesUtil.getLong("today_total_time", 0) / 60000);
        Constants.sTodayPlayStartTime -= 30 * 60000;
        // The 30 minutes moved back while away are dropped on return, so the dialog still reads 8
        // minutes.
        inFront(true);
        tap(activity.findViewById(R.id.signInRL));
        SignInDialog dialog = waitDialog(activity, SignInDialog.class);
        // At 8 minutes the 1 and 5 minute tiers show 领取, and the 10, 30 and 60 minute tiers show
        // 未达成.
        assertEquals(Arrays.asList("在线领红包", "今日已在线 8 分钟", "在线 1 分钟", "+100", "领取", "在线 5 分钟", "+200", "领取",
                "在线 10 分钟", "+300", "未达成", "在线 30 分钟", "+500", "未达成", "在线 60 分钟", "+800", "未达成", "×"),
                texts(dialog.getDialog().getWindow().getDecorView()));
        ViewGroup tiers = (ViewGroup) view(dialog, R.id.tier_ll);

        tap(tiers.getChildAt(2).findViewById(R.id.tier_state_tv));//10 分钟还没到
        settle(200);
        assertNull(dialog(activity, GetRedBagSuccessDialog.class));
        // No success dialog and a score of 0 show that the unreached tier paid nothing.
        assertEquals(0, server.score(token()));

        tap(tiers.getChildAt(1).findViewById(R.id.tier_state_tv));
        GetRedBagSuccessDialog paid = waitDialog(activity, GetRedBagSuccessDialog.class);
        assertEquals("200", ((TextView) view(paid, R.id.tv1)).getText().toString());
        assertEquals(200, server.score(token()));
        // After the refresh, tier 1 reads 已领取 and is disabled, while tier 0 stays claimable.
        waitFor("tier state refreshed", () -> "已领取".equals(state(tiers, 1)));
        assertEquals("领取", state(tiers, 0));
        assertFalse(tiers.getChildAt(1).findViewById(R.id.tier_state_tv).isEnabled());
    }
}
