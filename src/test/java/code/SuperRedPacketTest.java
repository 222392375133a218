/*
 * Exercises the super red packet entry on the game page against the server's counters. The user's
 * suVideos drives the progress label, suCount marks today's super withdraw and suGuide the guide
 * state, and the server's suDay decides whether the entry shows at all. After each change to the
 * server state the page is relaunched so the new start reads it. The first test goes from empty
 * progress through a plain claim and a doubled claim to the used-up entry. The second clears the
 * guide with one doubled online red packet and then switches the entry off.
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
import code.dialogs.WithdrawDialog;
import stubserver.StandInServer;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the super red packet entry {@code su_redbag_rl} on the game page. */
@RunWith(RobolectricTestRunner.class)
public class SuperRedPacketTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
    }

    @Test
    public void showsProgressPaysWhenFullThenIsUsedUp() {
        MainActivity activity = launchAndLogin();
        View entry = activity.findViewById(R.id.su_redbag_rl);
        assertEquals(View.VISIBLE, entry.getVisibility());
        // With no videos the label reads 0%, and a tap only shows a toast without opening the
        // offer.
        assertEquals("0%", progress(activity));
        tap(entry);
        assertEquals("进度未满，看视频可增加进度", ShadowToast.getTextOfLatestToast());
        settle(100);
        assertNull(dialog(activity, SuperGetRedBagDialog.class));

        // five videos later, the next start shows the full progress; a plain claim uses it up on the same page
        server.users.get(token()).suVideos = 5;
        // The relaunch picks up the 5 videos set on the server and shows them as full progress.
        MainActivity full = relaunch();
        assertEquals("100%", progress(full));
        tap(full.findViewById(R.id.su_redbag_rl));
        SuperGetRedBagDialog offer = waitDialog(full, SuperGetRedBagDialog.class);
        View panel = view(offer, R.id.dialog_content_rl);
        int[] at = new int[2];
        panel.getLocationOnScreen(at);
        int screen = full.getResources().getDisplayMetrics().widthPixels;
        // Centred means the left gap equals the right gap within 2 px, so 2·x plus the width is
        // about the screen width. For example, x 90 and width 900 on a 1080 px screen give 1080.
        assertTrue("offer centred", Math.abs(2 * at[0] + panel.getWidth() - screen) <= 2 && panel.getWidth() < screen);
        // pt_get_tv takes the plain packet without a video, and it still uses the progress up,
        // back to 0%.
        tap(view(offer, R.id.pt_get_tv));
        waitDialog(full, GetRedBagSuccessDialog.class);
        assertEquals("0%", progress(full));
        tap(full.findViewById(R.id.su_redbag_rl));
        assertEquals("进度未满，看视频可增加进度", ShadowToast.getTextOfLatestToast());

        server.users.get(token()).suVideos = 5;
        MainActivity again = relaunch();
        assertEquals("100%", progress(again));
        tap(again.findViewById(R.id.su_redbag_rl));
        int before = server.score(token());
        // super_get_tv goes through a reward video that doubles the packet.
        tap(view(waitDialog(again, SuperGetRedBagDialog.class), R.id.super_get_tv));
        GetRedBagSuccessDialog ok = waitDialog(again, GetRedBagSuccessDialog.class);
        int paid = server.score(token()) - before;
        assertTrue(paid >= 1000);//a super red packet, doubled by the video
        assertEquals(String.valueOf(paid), ((TextView) view(ok, R.id.tv1)).getText().toString());
        // The super withdraw raises suCount to 1, which the next start reads as today's chance
        // used.
        tap(view(waitDialog(again, WithdrawDialog.class), R.id.open));
        waitFor("super withdraw", () -> server.users.get(token()).suCount == 1);

        // today's super chance is used: the next start shows the used-up entry
        MainActivity third = relaunch();
        // When used up, the progress frame is hidden and the icon answers with a toast.
        assertEquals(View.GONE, third.findViewById(R.id.su_progress_fl).getVisibility());
        tap(third.findViewById(R.id.su_redbag_iv));
        assertEquals("今日次数已用完，请明日领取", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideWaitsForAVideoAndDayZeroHidesTheEntry() {
        launchAndLogin();
        StandInServer.User me = server.users.get(token());
        me.suGuide = true;
        me.suVideos = 5;//full, but the guide keeps the super packet back
        MainActivity activity = relaunch();
        // With the guide on, the frame is hidden even at full progress, and a tap shows the
        // activity toast.
        assertEquals(View.GONE, activity.findViewById(R.id.su_progress_fl).getVisibility());
        tap(activity.findViewById(R.id.su_redbag_rl));
        assertEquals("您的活跃度不足，观看视频可提升活跃度，重新获得超级红包机会。", ShadowToast.getTextOfLatestToast());

        // a doubled online red packet (one video) clears the guide, and the entry shows its progress again
        waitFor("config and reward video", () -> Constants.sConfigBean != null && !AdConfigManager.cacheRewardAdList.isEmpty());
        // Idling one second past sOnlineTime makes the online red packet ready to claim.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Constants.sOnlineTime + 1));
        tap(activity.findViewById(R.id.onlineHbRl));
        tap(view(waitDialog(activity, GetRedBagDialog.class), R.id.getRedBagRl));
        waitDialog(activity, GetRedBagSuccessDialog.class);
        // The single video clears the guide on the same page, and the 5 videos set earlier show as
        // 100%.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.su_progress_fl).getVisibility());
        assertEquals("100%", progress(activity));

        server.suDay = 0;//super red packets switched off
        View off = relaunch().findViewById(R.id.su_redbag_rl);
        assertEquals(View.GONE, off.getVisibility());
    }

    private static String progress(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.su_progress_tv)).getText().toString();
    }
}
