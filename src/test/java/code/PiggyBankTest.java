/*
 * Tests the piggy float and PigDialog. A full wallet shows as collectable, and collecting it adds
 * its amount to the server score and replaces PigDialog with the success dialog. After that the
 * float counts down in hh:mm:ss and further taps only toast. When the server refills the wallet, a
 * user-info refresh must stop the countdown and keep the collectable label.
 */
package code;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import code.dialogs.GetRedBagSuccessDialog;
import code.dialogs.PigDialog;
import code.network.NetWorkUtil;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the piggy bank, from the piggy float to PigDialog. */
@RunWith(RobolectricTestRunner.class)
public class PiggyBankTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
    }

    @Test
    public void collectsTheWalletThenCountsDownToTomorrow() {
        MainActivity activity = launchAndLogin();
        waitFor("piggy float", () -> activity.mCQGFloatLayout != null);
        settle(300);
        View pig = activity.mCQGFloatLayout;
        assertEquals("可领取", text(pig.findViewById(R.id.cqg_time_tv)));
        // The wallet and score are read beforehand so the payout can be checked exactly: the score
        // must rise by the wallet amount.
        int wallet = server.users.get(token()).piggyWallet;
        int before = server.score(token());

        PigDialog dialog = open(activity, pig);
        assertEquals(String.valueOf(wallet), text(view(dialog, R.id.pig_count)));
        view(dialog, R.id.get).performClick();
        GetRedBagSuccessDialog ok = waitDialog(activity, GetRedBagSuccessDialog.class);
        assertEquals(String.valueOf(wallet), text(view(ok, R.id.tv1)));
        assertEquals(before + wallet, server.score(token()));
        assertNull(dialog(activity, PigDialog.class));
        view(ok, R.id.sure).performClick();

        // the wallet is empty now: the float counts down to tomorrow and the dialog only toasts
        assertTrue(text(pig.findViewById(R.id.cqg_time_tv)).matches("\\d\\d:\\d\\d:\\d\\d"));
        dialog = open(activity, pig);
        view(dialog, R.id.get).performClick();
        assertEquals("明天再来领取", ShadowToast.getTextOfLatestToast());
        // Settling after the toast checks that no later request pays a second time.
        settle(200);
        assertEquals(before + wallet, server.score(token()));
        assertNull(dialog(activity, GetRedBagSuccessDialog.class));
        view(dialog, R.id.closeIv).performClick();

        // once a refresh finds the wallet collectable again, the countdown stops and "可领取" stays
        server.users.get(token()).piggyWallet = 500;
        NetWorkUtil.refreshUserInfo(false);
        waitFor("collectable", () -> "可领取".equals(text(pig.findViewById(R.id.cqg_time_tv))));
        // Three seconds of looper time would change a running countdown, so an unchanged label
        // shows the countdown has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("可领取", text(pig.findViewById(R.id.cqg_time_tv)));
    }

    /** A short tap on the float, as a finger does it. */
    private static PigDialog open(MainActivity activity, View pig) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The down and up events carry the same time and the same point, so there is no movement
        // or hold between them.
        long now = SystemClock.uptimeMillis();
        pig.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pig.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        return waitDialog(activity, PigDialog.class);
    }

    /**
     * Casts the view to TextView, so it must only be given views that show text.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
