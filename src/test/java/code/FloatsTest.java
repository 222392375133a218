/*
 * Checks the piggy and red-packet floats on the game page. A moved touch shifts each float by the
 * finger's offset and opens nothing. The place survives a pause and resume. A touch without
 * movement opens the float's own dialog. The red-packet dialog needs the super double, so the test
 * gives the user videos on the server and refreshes the user info before tapping.
 */
package code;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.activitys.MainActivity;
import code.dialogs.DownloadSuperGetRedBagDialog;
import code.dialogs.PigDialog;
import code.network.NetWorkUtil;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: the piggy and red-packet floats: dragging, keeping the place, tapping. */
@RunWith(RobolectricTestRunner.class)
public class FloatsTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
    }

    @Test
    public void dragMovesAndKeepsThePlaceTapOpensTheDialog() throws InterruptedException {
        MainActivity activity = launchAndLogin();
        // The floats are created after login, some time after the game page shows, so they are
        // polled for.
        waitFor("both floats", () -> activity.mCQGFloatLayout != null && activity.mHBFloatLayout != null);
        View pig = activity.mCQGFloatLayout;
        View red = activity.mHBFloatLayout;
        float pigX = pig.getX(), pigY = pig.getY(), redX = red.getX(), redY = red.getY();

        // Example: the piggy moved by (-60, -120) must end 60 px left of and 120 px above where it
        // started; each axis is checked to within 0.5 px.
        touch(pig, 200, -60, -120);
        touch(red, 200, 80, -200);
        assertEquals(pigX - 60, pig.getX(), 0.5f);
        assertEquals(pigY - 120, pig.getY(), 0.5f);
        assertEquals(redX + 80, red.getX(), 0.5f);
        assertEquals(redY - 200, red.getY(), 0.5f);
        settle(200);
        // The settle gives any posted click time to run before asserting that no dialog opened.
        assertNull("a drag is no tap", dialog(activity, PigDialog.class));

        // Pause and resume through the instrumentation; the positions checked afterwards must
        // still be the dragged ones.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pigX - 60, pig.getX(), 0.5f);
        assertEquals(redY - 200, red.getY(), 0.5f);

        // Zero offset and zero duration make a tap.
        touch(pig, 0, 0, 0);
        click(waitDialog(activity, PigDialog.class), R.id.closeIv);
        // the red-packet float's dialog offers the super double, so it opens while the user has one
        server.users.get(token()).suVideos = 5;
        // The server's new video count only reaches the app through this refresh; the wait ends
        // when the stored user info allows the super double.
        NetWorkUtil.refreshUserInfo(false);
        waitFor("super double", () -> Constants.sUserInfoBean.isWithdraw_su_able());
        touch(red, 0, 0, 0);
        waitDialog(activity, DownloadSuperGetRedBagDialog.class);
    }

    /** Finger down, moved by (dx, dy), up after {@code ms} (the float times the touch on the wall clock). */
    private static void touch(View v, int ms, float dx, float dy) throws InterruptedException {
        // All three events share the down time `t`; the up event's time is `t + ms`.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20 + dx, 20 + dy, 0));
        // The sleep is real time, because the float measures the touch on the wall clock and
        // simulated looper time would not count.
        Thread.sleep(ms);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 20 + dx, 20 + dy, 0));
    }
}
