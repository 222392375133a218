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
import code.dialogs.GetRedBagDialog;
import code.dialogs.GetRedBagSuccessDialog;
import code.dialogs.TurntableDialog;
import code.entitys.RedBagListEntity;
import stubserver.StandInServer;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: turntable (zpRl → TurntableDialog). */
@RunWith(RobolectricTestRunner.class)
public class TurntableTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
    }

    @Test
    public void spinsLandOnTheServersCellUntilARedPacketIsClaimedDouble() {
        MainActivity activity = launchAndLogin();
        StandInServer.User user = server.users.get(token());
        tap(activity.findViewById(R.id.zpRl));
        TurntableDialog dialog = waitDialog(activity, TurntableDialog.class);
        TextView times = (TextView) view(dialog, R.id.times_tv);
        assertEquals("剩余次数：10", times.getText().toString());
        View wheel = view(dialog, R.id.turntable_rl);
        GetRedBagDialog prize = null;
        // Spins until a red-packet dialog shows, failing after the eighth spin.
        for (int spins = 1; prize == null; spins++) {
            assertTrue("a red packet within 8 spins", spins <= 8);
            int left = user.lpCount;
            tap(view(dialog, R.id.start));
            waitFor("server spun", () -> user.lpCount != left);
            // The server's chosen cell, read only once the count has changed, so it belongs to
            // this spin.
            int cell = user.pendingLp;
            waitFor("count shown", () -> times.getText().toString().equals("剩余次数：" + (left - 1)));
            tap(view(dialog, R.id.start));//again while the wheel turns: no second spin
            settle(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));//转 3 秒，停 1 秒
            // Four full turns (1440 degrees) plus 60 degrees per cell, within 15. For cell 3 the
            // rotation must be near -1560, since -(-1560) - 1440 = 120 = (3 - 1) * 60.
            assertEquals("cell " + cell, (cell - 1) * 60, -wheel.getRotation() - 1440, 15.01);
            assertEquals("剩余次数：" + user.lpCount, times.getText().toString());//抽中 +5 次时两边都加
            assertEquals(spins, user.tlpCount);
            prize = dialog(activity, GetRedBagDialog.class);
        }
        int score = server.score(token());
        tap(view(prize, R.id.getRedBagRl));
        GetRedBagSuccessDialog paid = waitDialog(activity, GetRedBagSuccessDialog.class);
        // The shown payout must equal the score the server added for the claim.
        assertEquals(String.valueOf(server.score(token()) - score), ((TextView) view(paid, R.id.tv1)).getText().toString());
        assertTrue(server.score(token()) > score);
        tap(view(paid, R.id.sure));
        // Confirming the payout turns the wheel back to zero.
        assertEquals(0f, wheel.getRotation(), 0);

        user.lpCount = 0;//次数用完，服务器拒绝
        String shown = times.getText().toString();
        tap(view(dialog, R.id.start));
        waitFor("refused", () -> "抽奖次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown, times.getText().toString());

        tap(view(dialog, R.id.closeIv));
        RedBagListEntity list = Constants.sRedBagListBean;
        Constants.sRedBagListBean = null;//the red-packet amounts not loaded
        tap(activity.findViewById(R.id.zpRl));
        waitFor("no data", () -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        // With the amounts missing, the tap shows a toast and opens no dialog; the saved list is
        // put back on the shared field below.
        assertNull(dialog(activity, TurntableDialog.class));
        Constants.sRedBagListBean = list;
    }
}
