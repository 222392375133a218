package code;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.Consumer;

import code.activitys.MainActivity;
import code.dialogs.BpDialog;
import code.dialogs.SuperGetRedBagDialog;
import code.dialogs.WithdrawDialog;
import code.dialogs.WithdrawHistoryListDialog;
import code.dialogs.WithdrawListDialog;
import code.dialogs.WithdrawQuestionDialog;
import code.dialogs.WxLoginDialog;
import code.dialogs.YszcDialog;
import code.network.NetWorkUtil;
import stubserver.StandInServer;

import static code.AppHarness.*;
import static org.junit.Assert.*;

/** Job 8: withdraw (hbRl → WithdrawListDialog, history, rules; WithdrawDialog super withdraw). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
    }

    /** launchAndLogin, with the user's server state set between the guest login and the WeChat bind. */
    private static MainActivity loginAs(Consumer<StandInServer.User> state) {
        MainActivity activity = launch();
        click(waitDialog(activity, YszcDialog.class), R.id.agree);
        WxLoginDialog login = waitDialog(activity, WxLoginDialog.class);
        // Runs while the login dialog is open, before the WeChat answer, so the changed state is
        // already on the server when the bind completes.
        state.accept(server.users.get(token()));
        click(login, R.id.checkbox);
        click(login, R.id.wx_login);
        deliverWeChatAnswer();
        waitFor("splash hidden", () -> activity.findViewById(R.id.splashRl).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void withdrawsWhatTheBalanceCoversAndShowsItInTheHistory() {
        MainActivity activity = loginAs(u -> u.score = 12000);
        tap(activity.findViewById(R.id.hbRl));
        WithdrawListDialog list = waitDialog(activity, WithdrawListDialog.class);
        RecyclerView rv = (RecyclerView) view(list, R.id.withdraw_rv);
        // Six amounts, each item giving two texts: the amount and its limit label.
        waitFor("amounts", () -> rv.getChildCount() == 6);
        assertEquals(Arrays.asList("0.3元", "可提现", "0.5元", "可提现", "1元", "可提现", "5元", "无限制", "10元", "无限制", "200元", "无限制"), texts(rv));
        assertEquals("12000", ((TextView) view(list, R.id.hb_number_tv)).getText().toString());

        tap(rv.getChildAt(3));
        // Index 3 is 5元. The balance of 12000 is worth 1.2元 at 10000 per yuan (the 1元 withdraw
        // below takes 12000 to 2000), so 5 - 1.2 = 3.8 is missing.
        assertEquals("余额不足，还差3.8元", ((TextView) view(list, R.id.can_withdraw_tv)).getText().toString());
        tap(view(list, R.id.video_coin_number_tv));
        waitFor("refused", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(dialog(activity, WithdrawListDialog.class));
        // A refused withdraw keeps the list open and leaves the server balance untouched.
        assertEquals(12000, server.score(token()));

        tap(rv.getChildAt(2));
        assertEquals("可提现1元", ((TextView) view(list, R.id.can_withdraw_tv)).getText().toString());
        tap(view(list, R.id.video_coin_number_tv));
        waitFor("withdrawn", () -> dialog(activity, WithdrawListDialog.class) == null);
        assertEquals("提现成功，请在微信中查收", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, server.score(token()));
        // The main page's balance follows the server after the withdraw.
        assertEquals("2000", ((TextView) activity.findViewById(R.id.hbMoneyTv)).getText().toString());

        tap(activity.findViewById(R.id.hbRl));
        WithdrawListDialog again = waitDialog(activity, WithdrawListDialog.class);
        RecyclerView againRv = (RecyclerView) view(again, R.id.withdraw_rv);
        waitFor("amounts", () -> againRv.getChildCount() == 6);
        // After one 1元 withdraw the first three amounts show remaining counts; only those six
        // texts are compared.
        assertEquals(Arrays.asList("0.3元", "剩余1次", "0.5元", "剩余1次", "1元", "剩余2次"), texts(againRv).subList(0, 6));
        tap(view(again, R.id.tx_history));
        WithdrawHistoryListDialog history = waitDialog(activity, WithdrawHistoryListDialog.class);
        RecyclerView historyRv = (RecyclerView) view(history, R.id.withdraw_history_rv);
        waitFor("history", () -> historyRv.getChildCount() == 1);
        assertTrue(texts(historyRv).containsAll(Arrays.asList("已发送", "微信提现1元")));
        tap(view(history, R.id.question));
        waitDialog(activity, WithdrawQuestionDialog.class);
    }

    @Test
    public void unboundUserIsSentToWeChatLogin() {
        MainActivity activity = launchAndLogin();
        server.users.get(token()).wxBind = false;
        tap(activity.findViewById(R.id.hbRl));
        WithdrawListDialog list = waitDialog(activity, WithdrawListDialog.class);
        // Opening the list refreshes user info, so the app sees the bind the server dropped after
        // login.
        waitFor("user info refreshed", () -> !Constants.sUserInfoBean.isWx_bind());
        assertNull(dialog(activity, WxLoginDialog.class));
        tap(view(list, R.id.video_coin_number_tv));
        waitDialog(activity, WxLoginDialog.class);
        // The refused withdraw left no history entry on the server.
        assertEquals(0, server.users.get(token()).history.size());
    }

    @Test
    public void listBackAfterARotationTakesAUserInfoRefreshWhileItLoads() throws Exception {
        MainActivity activity = launchAndLogin();
        tap(activity.findViewById(R.id.hbRl));
        waitDialog(activity, WithdrawListDialog.class);
        activity.recreate();//the list dialog comes back without its list and loads it again
        NetWorkUtil.refreshUserInfo(false);
        Thread.sleep(300);//the refresh's reply is in before the list's
        settle(500);
        // Passes only if nothing logged under the EventBus tag names the list dialog, which the
        // refresh reached mid-reload.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(l -> l.msg.contains("WithdrawListDialog")));
    }

    @Test
    public void superRedPacketLeadsToTheSuperWithdraw() {
        // Sets suVideos to 5 on the server before the bind; the packet list then shows ten items,
        // and the first leads to the super red packet dialog.
        MainActivity activity = loginAs(u -> u.suVideos = 5);
        server.users.get(token()).wxBind = false;//the bind is lost: the withdraw asks for it, then goes on
        NetWorkUtil.refreshUserInfo(false);
        waitFor("unbound", () -> !Constants.sUserInfoBean.isWx_bind());
        tap(activity.findViewById(R.id.bpRl));
        RecyclerView rv = (RecyclerView) view(waitDialog(activity, BpDialog.class), R.id.bp_rv);
        waitFor("packets", () -> rv.getChildCount() == 10);
        tap(rv.getChildAt(0));
        tap(view(waitDialog(activity, SuperGetRedBagDialog.class), R.id.super_get_tv));
        WithdrawDialog withdraw = waitDialog(activity, WithdrawDialog.class);
        // The first tap, with the bind lost, brings up the WeChat login instead of withdrawing.
        tap(view(withdraw, R.id.open));
        WxLoginDialog login = waitDialog(activity, WxLoginDialog.class);
        click(login, R.id.checkbox);
        click(login, R.id.wx_login);
        deliverWeChatAnswer();
        waitFor("bound", () -> Constants.sUserInfoBean.isWx_bind() && dialog(activity, WxLoginDialog.class) == null);
        // After the bind the open button is still enabled, so the same dialog can finish the
        // withdraw.
        assertTrue(view(withdraw, R.id.open).isEnabled());
        tap(view(withdraw, R.id.open));
        waitFor("withdrawn", () -> dialog(activity, WithdrawDialog.class) == null);
        StandInServer.User u = server.users.get(token());
        // The server marks the super withdraw used and records it first in the history.
        assertFalse(u.suAble);
        assertEquals("超级提现", u.history.get(0).get("type"));
    }
}
