/*
 * Drives the hundred-yuan event and the limited withdraw through MainActivity's fourth tab,
 * against StandInServer. The test reads the dialogs' text and the server's per-user record side by
 * side. Each test logs in, edits the server's User fields to put the account at a chosen step,
 * opens the dialog, then taps buttons and waits for the text or server state each step should
 * produce. Clearing Constants.sActivityInfoEntity before each test makes openEvent's first wait
 * depend on a load made during that test.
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
import code.dialogs.ActivityDialog;
import code.dialogs.LimitDialog;
import code.fragments.BaseDialogFragment;
import code.network.NetWorkUtil;
import code.uiMgr.GameManager;
import stubserver.StandInServer;

import static code.AppHarness.*;
import static org.junit.Assert.*;

/** Job 15: the hundred-yuan event (ActivityDialog, status 1-4) and the limited withdraw (LimitDialog). */
@RunWith(RobolectricTestRunner.class)
public class HundredYuanTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
        Constants.sActivityInfoEntity = null;//left by an earlier test's user
    }

    /**
     * Casts the view with this id inside the dialog to TextView, so any id used here must name a
     * text view.
     */
    private static String text(BaseDialogFragment d, int id) {
        return ((TextView) view(d, id)).getText().toString();
    }

    /** The tab's first tap only loads the event's info; the second opens the dialog of its status. */
    private static ActivityDialog openEvent(MainActivity activity) {
        View tab = activity.findViewById(R.id.tab4);
        tap(tab);
        // The second tap depends on the info set by the first one, so this wait keeps the two taps
        // in order.
        waitFor("event info", () -> Constants.sActivityInfoEntity != null);
        tap(tab);
        return waitDialog(activity, ActivityDialog.class);
    }

    @Test
    public void joinWithAVideoThenDrawTheAmount() {
        MainActivity activity = launchAndLogin();
        StandInServer.User me = server.users.get(token());
        ActivityDialog event = openEvent(activity);
        // Status 1 is recognised by the button text, and the title is then checked to match that
        // status.
        waitFor("status 1", () -> "去完成".equals(text(event, R.id.btn_tv_state_1)));
        assertEquals("观看视频1个，领取现金礼包", text(event, R.id.tittle_state_1));

        tap(view(event, R.id.btn_state_1));
        waitFor("status 2", () -> "立即抽取".equals(text(event, R.id.btn_tv_state_1)));
        assertEquals("点击下方立即抽取礼包金额", text(event, R.id.tittle_state_1));

        // A second tap on the same button draws the amount. The server then records step 3, and
        // the label must show the drawn amount with the yuan suffix.
        tap(view(event, R.id.btn_state_1));
        waitFor("amount drawn", () -> view(event, R.id.state_2).getVisibility() == View.VISIBLE);
        assertEquals(3, me.activeStep);
        // activeAmount is a double, so the expected text is its Java string form plus the suffix;
        // for example, 88.8 gives 88.8元.
        assertEquals(me.activeAmount + "元", text(event, R.id.num_tv_state_2));
        assertEquals(View.GONE, view(event, R.id.state_1).getVisibility());

        controller.recreate();//e.g. a rotation: the dialog comes back on the drawn amount
        ActivityDialog again = waitDialog(controller.get(), ActivityDialog.class);
        waitFor("drawn amount again", () -> view(again, R.id.state_2).getVisibility() == View.VISIBLE);
        // The time view is kept before closing, so its text can still be read after the dialog is
        // gone.
        TextView time = (TextView) view(again, R.id.time_tv_state_2);
        click(again, R.id.close_iv_2);
        // The first settle lets the close take effect. The text read then must be unchanged after
        // another 1100 ms, which is longer than one second.
        settle(300);
        String stopped = time.getText().toString();
        settle(1100);
        assertEquals(stopped, time.getText().toString());//closed: the countdown stops
    }

    @Test
    public void withdrawStageTakesVideosUpToTheDailyLimitAndPays() {
        MainActivity activity = launchAndLogin();
        StandInServer.User me = server.users.get(token());
        // Step 3 with activeVideos 2 and 9 videos today puts the user at status 4, one video short
        // of the withdraw, with a daily count of 9 of 10.
        me.activeStep = 3;//drawn yesterday: today the withdraw stage is open
        me.activeAmount = 88.8;
        me.activeVideos = 2;
        me.activeVideosToday = 9;
        ActivityDialog event = openEvent(activity);
        waitFor("status 4", () -> "再看1个视频必提现".equals(text(event, R.id.tips_state_3)));
        assertEquals("每日观看视频次数（9/10）", text(event, R.id.daily_video_num));

        // One video brings today's count to the limit and opens the withdraw button; the next tap
        // pays.
        tap(view(event, R.id.btn_state_3));
        waitFor("withdraw open", () -> "立即提现".equals(text(event, R.id.btn_tv_state_3)));
        tap(view(event, R.id.btn_state_3));
        waitFor("paid", () -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // After paying, the server is on stage 1 and logs the payout as the first history entry,
        // and the tip then asks for 3 videos.
        assertEquals(1, me.activeStage);
        assertEquals("百元红包提现", me.history.get(0).get("type"));
        waitFor("next stage", () -> "再看3个视频必提现".equals(text(event, R.id.tips_state_3)));

        // Today's count is now 10, so this tap only gets the limit toast, and the settle confirms
        // that the count stayed at 10.
        tap(view(event, R.id.btn_state_3));
        assertEquals("今日视频达到上限", ShadowToast.getTextOfLatestToast());
        settle(300);
        assertEquals(10, me.activeVideosToday);
    }

    @Test
    public void limitedWithdrawClaimsProgressByVideoThenPays() {
        MainActivity activity = launchAndLogin();
        StandInServer.User me = server.users.get(token());
        // Progress 80 with activeAble false means the tab must open LimitDialog instead of
        // ActivityDialog, but only after the refreshed user info shows that the user is out of the
        // event.
        me.limitProcess = 80;
        me.activeAble = false;//the server leaves this user out of the event
        NetWorkUtil.refreshUserInfo(false);
        waitFor("out of the event", () -> !Constants.sUserInfoBean.getActive_able());
        activity.findViewById(R.id.tab4).performClick();
        LimitDialog limit = waitDialog(activity, LimitDialog.class);
        assertEquals("5元红包", text(limit, R.id.tv2));

        // Each claim adds ten points: 80 becomes 90, then 90 becomes 100, shown as a percentage
        // with one decimal. Full progress sets the tab badge text.
        tap(view(limit, R.id.limit));
        waitFor("progress claimed", () -> "90.0%".equals(text(limit, R.id.pro_tv)));
        assertEquals("领取进度成功", ShadowToast.getTextOfLatestToast());
        tap(view(limit, R.id.limit));
        waitFor("full", () -> "100.0%".equals(text(limit, R.id.pro_tv)));
        TextView badge = activity.findViewById(R.id.tab4).findViewById(R.id.red_tv);
        assertEquals("领取", badge.getText().toString());

        // A third tap at 100% withdraws, resets progress to 0.0%, logs the payout and hides the
        // badge.
        tap(view(limit, R.id.limit));
        waitFor("withdrawn", () -> "0.0%".equals(text(limit, R.id.pro_tv)));
        assertEquals("限时提现", me.history.get(0).get("type"));
        assertEquals(View.GONE, badge.getVisibility());

        click(limit, R.id.closeIv);
        Constants.sUserInfoBean.getLimit_withdraw_data().setMoney(5000f);//a limit of half a yuan
        GameManager.getInstance().refreshUserInfo();
        // 5000 shown as 0.5元 means the label divides the money by 10000.
        assertEquals("0.5元", ((TextView) activity.findViewById(R.id.invite_tx_number_tv)).getText().toString());
        activity.findViewById(R.id.tab4).performClick();
        assertEquals("0.5元红包", text(waitDialog(activity, LimitDialog.class), R.id.tv2));
    }
}
