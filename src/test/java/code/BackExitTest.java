package code;

import android.view.KeyEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import code.activitys.MainActivity;
import code.dialogs.YszcDialog;

import static code.AppHarness.*;
import static org.junit.Assert.*;

/** Job 23: back and exit on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BackExitTest {
    private MainActivity splash, activity;

    @Before
    public void setUp() {
        AppHarness.setUp();
    }

    @Test
    public void backIsSwallowedDuringTheSplashThenTwoQuickPressesExit() throws InterruptedException {
        splash = launch();
        waitDialog(splash, YszcDialog.class);
        // Back during the splash is swallowed: the activity stays and no toast shows.
        back(splash);
        assertFalse(splash.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
        // The splash activity leaves the bus, so it does not react to the events of the login
        // launch below.
        EventBus.getDefault().unregister(splash);

        activity = launchAndLogin();
        int toasts = ShadowToast.shownToastCount();
        back(activity);
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        // The app times the presses by the wall clock: a second press after more than a second only toasts again.
        Thread.sleep(1100);
        back(activity);
        // Two toasts in all: the late second press only toasted again.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // The third press comes within a second of the second, so it exits.
        back(activity);
        assertTrue(activity.isFinishing());
        // The process exit is posted 500 ms later; the main looper is not run on, so it stays pending.
    }

    private static void back(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
