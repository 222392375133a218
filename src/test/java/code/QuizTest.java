package code;

import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import code.activitys.MainActivity;
import code.adUtils.AdConfigManager;
import code.dialogs.GetRedBagDialog;
import code.dialogs.GetRedBagSuccessDialog;
import code.dialogs.SuperGetRedBagDialog;
import stubserver.StandInServer;
import code.dialogs.WithdrawDialog;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the quiz on the game page, from the answer buttons to the level red packet. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @Before
    public void setUp() {
        // Every test starts from the same fresh harness state, so earlier tests leave nothing
        // behind.
        AppHarness.setUp();
        grantPermissions();
    }

    @Test
    public void answersClaimTheLevelRedPacketAndAdvance() throws Exception {
        MainActivity activity = launchAndLogin();
        assertEquals("第1关", text(activity.findViewById(R.id.levelTv)));
        assertEquals("床前（  ）光，疑是地上霜", text(activity.findViewById(R.id.questionTv)));

        TextView wrong = answer(activity, "白日");
        // The tap goes to the row that holds the option's text; the wrong-answer background is
        // then read from the text view itself.
        tap((View) wrong.getParent());
        assertEquals(R.drawable.answer_wrong, shadowOf(wrong.getBackground()).getCreatedFromResId());
        assertTrue("fail sound", played(R.raw.fail));
        // A wrong answer leaves the level where it was.
        assertEquals("第1关", text(activity.findViewById(R.id.levelTv)));

        // first level: the plain red packet, paid by the level call itself
        tap((View) answer(activity, "明月").getParent());
        tap(view(waitDialog(activity, GetRedBagDialog.class), R.id.getRedBagRl));
        closeSuccess(activity, 0);
        // 3000 is the whole first packet, so the next closeSuccess counts its payout from 3000.
        assertEquals(3000, server.score(token()));
        assertEquals("第2关", text(activity.findViewById(R.id.levelTv)));
        assertEquals("3000", text(activity.findViewById(R.id.hbMoneyTv)));

        // later level without a super chance: the super dialog hands over to the video red packet
        server.users.get(token()).suVideos = 4;
        tap((View) answer(activity, "啼鸟").getParent());
        tap(view(waitDialog(activity, GetRedBagDialog.class), R.id.getRedBagRl));
        closeSuccess(activity, 3000);
        assertEquals("第3关", text(activity.findViewById(R.id.levelTv)));

        // that video filled the super progress: the super dialog shows and doubles through a video
        int before = server.score(token());
        tap((View) answer(activity, "北京").getParent());
        tap(view(waitDialog(activity, SuperGetRedBagDialog.class), R.id.super_get_tv));
        closeSuccess(activity, before);
        assertEquals("第4关", text(activity.findViewById(R.id.levelTv)));
        assertEquals(String.valueOf(server.score(token())), text(activity.findViewById(R.id.hbMoneyTv)));
        StandInServer.User me = server.users.get(token());
        tap(view(dialog(activity, WithdrawDialog.class), R.id.open));
        // The withdraw is recorded asynchronously; the history is read only once it has an entry.
        waitFor("super withdraw", () -> !me.history.isEmpty());
        assertEquals("超级提现", me.history.get(0).get("type"));
        // Two videos so far: the video red packet at level 2 and the doubling at level 3. Counting
        // either twice would give more.
        assertEquals("each shown video counted once", 2, me.todayVideos);

        // the super packet used the progress up, and today's super withdraw is done: a video that fills the
        // progress again the same day leaves the entry used up and the next level at the video red packet
        me.suVideos = 4;
        before = server.score(token());
        tap((View) answer(activity, "东方").getParent());
        tap(view(waitDialog(activity, GetRedBagDialog.class), R.id.getRedBagRl));
        closeSuccess(activity, before);
        // With the day's super chance used, the progress frame stays hidden even though the videos
        // filled it.
        assertEquals(View.GONE, activity.findViewById(R.id.su_progress_fl).getVisibility());
        tap(activity.findViewById(R.id.su_redbag_iv));
        assertEquals("今日次数已用完，请明日领取", ShadowToast.getTextOfLatestToast());
        tap((View) answer(activity, "竹子").getParent());
        waitDialog(activity, GetRedBagDialog.class);
        // Level 5 must open only the plain dialog, with no super dialog beside it.
        assertNull(dialog(activity, SuperGetRedBagDialog.class));
    }

    @Test
    public void levelsPastTheLastQuestionStartOver() {
        launchAndLogin();
        // Stored level 13 shows as 第14关, and 13 mod 12 = 1 picks the second question, the same one
        // as 第2关.
        server.users.get(token()).level = 13;//tm.json holds 12 questions
        MainActivity activity = relaunch();
        assertEquals("第14关", text(activity.findViewById(R.id.levelTv)));
        assertEquals("春眠不觉晓，处处闻（  ）", text(activity.findViewById(R.id.questionTv)));
    }

    /** Waits for the success dialog, checks it shows what the server paid since {@code before}, and closes it. */
    private static void closeSuccess(MainActivity activity, int before) {
        GetRedBagSuccessDialog ok = waitDialog(activity, GetRedBagSuccessDialog.class);
        // The payout is taken from the server, so the dialog must show exactly what was credited.
        int paid = server.score(token()) - before;
        assertTrue(paid > 0);
        assertEquals(String.valueOf(paid), text(view(ok, R.id.tv1)));
        View sure = view(ok, R.id.sure), ad = view(ok, R.id.native_fl);
        // Waits for the native ad to fill, so both positions are final before they are compared.
        waitFor("native ad", () -> !texts(ad).isEmpty());
        int[] sureAt = new int[2], adAt = new int[2];
        sure.getLocationOnScreen(sureAt);
        ad.getLocationOnScreen(adAt);
        // The button's bottom edge must not pass the ad's top edge. For example, a button at y 800
        // that is 100 high needs the ad at y 900 or lower.
        assertTrue("button above the ad", sureAt[1] + sure.getHeight() <= adAt[1]);
        tap(sure);
        // Waits for the next reward video to be cached, so a following step that needs a video can
        // play one.
        waitFor("reward video loaded", () -> !AdConfigManager.cacheRewardAdList.isEmpty());
    }

    private static TextView answer(MainActivity activity, String option) {
        // Only the two answer slots are searched; an option found in neither fails the test.
        for (int id : new int[]{R.id.answer_1, R.id.answer_2}) {
            TextView tv = activity.findViewById(id).findViewById(R.id.answer_tv);
            if (text(tv).equals(option)) return tv;
        }
        throw new AssertionError("no answer " + option);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Lets the sound pool finish loading the sample and tells whether it was then played. */
    private static boolean played(int res) throws Exception {
        // mSoundPool is a private static field, so it is read by reflection.
        Field f = MyApplication.class.getDeclaredField("mSoundPool");
        f.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) f.get(null));
        // Cleared first, so only a play that follows this load counts.
        pool.clearPlayed();
        pool.notifyResourceLoaded(res, true);
        return pool.wasResourcePlayed(res);
    }
}
