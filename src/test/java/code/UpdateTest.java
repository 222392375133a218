package code;

import android.content.Intent;
import android.widget.TextView;

import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import code.activitys.MainActivity;
import code.dialogs.UpdateDialog;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: update (allowPlay → checkVersionUpdate → UpdateDialog → download and install, or cancel). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final String APK = "/download/helpgirl_2.apk";
    private MainActivity first, activity;

    @Before
    public void setUp() {
        AppHarness.setUp();
        // Granted earlier, so the setup runs straight after the login and ends in the update check.
        grantPermissions();
    }

    @Test
    public void newerVersionIsDownloadedOnceAndInstalled() {
        // Cleared so that the wait below sees this launch's check, not an earlier one.
        Constants.sUpdateBean = null;
        first = launchAndLogin();
        waitFor("version checked", () -> Constants.sUpdateBean != null);
        settle(100);
        assertNull("the server's version is the app's own", dialog(first, UpdateDialog.class));

        // A later start, once the server has a newer version.
        server.versionCode = 2;
        activity = launch();
        UpdateDialog update = waitDialog(activity, UpdateDialog.class);
        assertEquals("最新版本：2.0", ((TextView) view(update, R.id.newVersionTv)).getText().toString());
        assertEquals("1.答题更流畅\n2.修复已知问题", ((TextView) view(update, R.id.msg)).getText().toString());

        // Counted from here, so downloads made earlier in the test don't count.
        int downloads = server.requestCount(APK);
        click(update, R.id.updateTv);
        // The first tap fetches the apk once before the install page opens.
        installStarted();
        assertEquals(downloads + 1, server.requestCount(APK));
        // The kept apk is installed again without a second download.
        click(update, R.id.updateTv);
        installStarted();
        assertEquals(downloads + 1, server.requestCount(APK));

        click(update, R.id.cancelTv);
        // Cancel closes the dialog without a download.
        waitFor("update closed", () -> dialog(activity, UpdateDialog.class) == null);

        // A still newer version is downloaded, not the kept one installed.
        server.versionCode = 3;
        activity = launch();
        update = waitDialog(activity, UpdateDialog.class);
        assertEquals("最新版本：3.0", ((TextView) view(update, R.id.newVersionTv)).getText().toString());
        click(update, R.id.updateTv);
        installStarted();
        assertEquals(1, server.requestCount("/download/helpgirl_3.apk"));
    }

    private void installStarted() {
        // A one-slot array, because the lambda can only write to an effectively final variable.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Activities started that are not a VIEW intent are passed over until the install page
        // comes.
        waitFor("install page", () -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && Intent.ACTION_VIEW.equals(started[0].intent.getAction()));
        assertEquals(7754, started[0].requestCode);
        assertEquals("application/vnd.android.package-archive", started[0].intent.getType());
    }
}
