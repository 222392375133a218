/*
 * Walks the try-out download offered by the red-packet float. The float offers nothing until the
 * server allows the super double again; then the offer downloads, opens an install page and waits
 * for the package to appear. Installing goes through ShadowPackageManager. Playing is done by
 * advancing the system clock between a pause and a resume of the game page. Two minutes of play
 * fail the task and close the offer, while six minutes lead to the try-out withdraw that the
 * server records. Constants.sDownloadEntity is static and holds install state, so it is cleared
 * before and after the test.
 */
package code;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zygame.helpgirl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import code.activitys.MainActivity;
import code.dialogs.DownloadSuperGetRedBagDialog;
import code.dialogs.LoadingDialog;
import code.dialogs.TryoutWithdrawDialog;
import code.network.NetWorkUtil;
import stubserver.StandInServer;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: try-out download. */
@RunWith(RobolectricTestRunner.class)
public class TryoutTest {
    /**
     * Package name of the try-out app that install registers; play checks that the opened intent
     * targets it.
     */
    private static final String APP = "com.standin.tryout";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
        Constants.sDownloadEntity = null;//left by an earlier test
    }

    @After
    public void tearDown() {
        Constants.sDownloadEntity = null;//its install state belongs to this test's phone
    }

    /** A short touch on the red-packet float. */
    private static void touch(View v) {
        // Down and up at the same time and at the same point (5, 5) make a short touch with no
        // movement.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system installs the app with a launcher page. */
    private void install() throws Exception {
        // Registers the package and its main activity with a MAIN/LAUNCHER filter, so a launch
        // intent for the package can be resolved.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        pm.installPackage(info);
        ComponentName main = new ComponentName(APP, APP + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** The try-out app is opened, the user plays it for a while, then comes back to the game. */
    private void play(MainActivity activity, DownloadSuperGetRedBagDialog dialog, Duration away) {
        // Cleared so that the next started activity is the one this tap opens.
        shadowOf(activity).clearNextStartedActivities();
        tap(view(dialog, R.id.getRedBagIv));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(APP, started.getComponent().getPackageName());
        // Advancing the clock between the pause and the resume makes the game see away as the time
        // spent in the try-out app.
        ShadowSystemClock.advanceBy(away);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadInstallPlayLongEnoughThenWithdraw() throws Exception {
        MainActivity activity = launchAndLogin();
        StandInServer.User me = server.users.get(token());
        // The float exists only when the config allows it, so the test waits for it to appear.
        waitFor("float shown (config allows)", () -> activity.mHBFloatLayout != null);

        // while the super double is used up the float offers nothing
        touch(activity.mHBFloatLayout);
        // The touch still loads the try-out info even though no offer opens.
        waitFor("try-out info", () -> Constants.sDownloadEntity != null);
        settle(200);
        assertNull(dialog(activity, DownloadSuperGetRedBagDialog.class));

        me.suVideos = 5;
        // After suVideos is set, refreshing the user info brings back isWithdraw_su_able, and the
        // float needs it to offer the download.
        NetWorkUtil.refreshUserInfo(false);
        waitFor("super double back", () -> Constants.sUserInfoBean.isWithdraw_su_able());
        touch(activity.mHBFloatLayout);
        DownloadSuperGetRedBagDialog offer = waitDialog(activity, DownloadSuperGetRedBagDialog.class);

        tap(view(offer, R.id.getRedBagIv));
        waitDialog(activity, LoadingDialog.class);
        ShadowActivity.IntentForResult[] page = new ShadowActivity.IntentForResult[1];
        // The install page is started for a result with request code 7754, and the wait keeps the
        // intent it last read in page[0].
        waitFor("install page", () -> (page[0] = shadowOf(activity).getNextStartedActivityForResult()) != null && page[0].requestCode == 7754);
        assertNotNull(dialog(activity, LoadingDialog.class));
        assertTrue(Constants.sDownloadEntity.isHadDownload());

        install();
        // The package is installed before RESULT_OK comes back, so the game detects the install
        // and closes the loading dialog.
        shadowOf(activity).receiveResult(page[0].intent, Activity.RESULT_OK, null);
        waitFor("install detected", () -> Constants.sDownloadEntity.isHadInstall() && dialog(activity, LoadingDialog.class) == null);
        // a reward video after the install takes a new snapshot of the installed apps; PLAY still opens the try-out app
        assertTrue(watch(activity));

        // two minutes of play are too short
        play(activity, offer, Duration.ofMinutes(2));
        // After two minutes the toast reports failure, and the offer then closes.
        assertEquals("试玩时间不足，任务失败", ShadowToast.getTextOfLatestToast());
        waitFor("offer closed", () -> dialog(activity, DownloadSuperGetRedBagDialog.class) == null);

        touch(activity.mHBFloatLayout);
        DownloadSuperGetRedBagDialog again = waitDialog(activity, DownloadSuperGetRedBagDialog.class);
        // A fresh offer from the float, played for six minutes, leads to the withdraw dialog.
        play(activity, again, Duration.ofMinutes(6));
        TryoutWithdrawDialog withdraw = waitDialog(activity, TryoutWithdrawDialog.class);
        assertTrue(((TextView) view(withdraw, R.id.tips_tv)).getText().toString().contains("tryout_game"));
        click(withdraw, R.id.open);
        waitFor("withdrawn", () -> dialog(activity, TryoutWithdrawDialog.class) == null);
        // tryoutDone and a history entry typed 试玩提现 show that the server recorded the withdraw.
        assertTrue(me.tryoutDone);
        assertEquals("试玩提现", me.history.get(0).get("type"));
    }
}
