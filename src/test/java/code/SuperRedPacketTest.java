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
import code.dialogs.GetRedBagSuccessDialog;
import code.dialogs.SuperGetRedBagDialog;
import code.dialogs.WithdrawDialog;

import static code.AppHarness.*;
import static org.junit.Assert.*;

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
        assertEquals("0%", progress(activity));
        tap(entry);
        assertEquals("进度未满，看视频可增加进度", ShadowToast.getTextOfLatestToast());
        settle(100);
        assertNull(dialog(activity, SuperGetRedBagDialog.class));

        // five videos later, the next start shows the full progress; a plain claim uses it up on the same page
        server.users.get(token()).suVideos = 5;
        MainActivity full = relaunch();
        assertEquals("100%", progress(full));
        tap(full.findViewById(R.id.su_redbag_rl));
        tap(view(waitDialog(full, SuperGetRedBagDialog.class), R.id.pt_get_tv));
        waitDialog(full, GetRedBagSuccessDialog.class);
        assertEquals("0%", progress(full));
        tap(full.findViewById(R.id.su_redbag_rl));
        assertEquals("进度未满，看视频可增加进度", ShadowToast.getTextOfLatestToast());

        server.users.get(token()).suVideos = 5;
        MainActivity again = relaunch();
        assertEquals("100%", progress(again));
        tap(again.findViewById(R.id.su_redbag_rl));
        int before = server.score(token());
        tap(view(waitDialog(again, SuperGetRedBagDialog.class), R.id.super_get_tv));
        GetRedBagSuccessDialog ok = waitDialog(again, GetRedBagSuccessDialog.class);
        int paid = server.score(token()) - before;
        assertTrue(paid >= 1000);//a super red packet, doubled by the video
        assertEquals(String.valueOf(paid), ((TextView) view(ok, R.id.tv1)).getText().toString());
        tap(view(waitDialog(again, WithdrawDialog.class), R.id.open));
        waitFor("super withdraw", () -> server.users.get(token()).suCount == 1);

        // today's super chance is used: the next start shows the used-up entry
        MainActivity third = relaunch();
        assertEquals(View.GONE, third.findViewById(R.id.su_progress_fl).getVisibility());
        tap(third.findViewById(R.id.su_redbag_iv));
        assertEquals("今日次数已用完，请明日领取", ShadowToast.getTextOfLatestToast());
    }

    private static String progress(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.su_progress_tv)).getText().toString();
    }
}
