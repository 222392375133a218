/*
 * Checks the more-games entry and its list. One game is installed in the shadow package manager
 * with a launcher activity, so tapping it must launch that package. Tapping a game that is not
 * installed must download its APK and start the install page with request code 7754. After the
 * server's game list is cleared, a relaunch must hide the entry.
 */
package code;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import code.activitys.MainActivity;
import code.dialogs.MoreGameDialog;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: more games. */
@RunWith(RobolectricTestRunner.class)
public class MoreGameTest {
    /**
     * Gives the test access to the shadow package manager and to the external files directory
     * where the APK lands.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHarness.setUp();
        grantPermissions();
        // 成语接龙 (com.standin.game0) is installed with a launcher page; the others are not
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo game = new PackageInfo();
        game.packageName = "com.standin.game0";
        pm.installPackage(game);
        // An activity with a MAIN action and a LAUNCHER category gives the installed package a
        // launch entry that the package manager can resolve.
        ComponentName main = new ComponentName(game.packageName, game.packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** The install page the app opens with request code 7754 (other starts are skipped). */
    private static Intent installPage(MainActivity activity) {
        // A one-element array lets the lambda hand back its result. Each poll drains the
        // started-for-result intents until it finds code 7754 or runs out, so any other starts are
        // discarded.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor("install page", () -> {
            ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
            while (r != null && r.requestCode != 7754) {
                r = shadowOf(activity).getNextStartedActivityForResult();
            }
            found[0] = r;
            return r != null;
        });
        return found[0].intent;
    }

    @Test
    public void theListOpensAnInstalledGameAndDownloadsTheOthers() {
        MainActivity activity = launchAndLogin();
        View entry = activity.findViewById(R.id.more_game);
        waitFor("entry shown with games", () -> entry.getVisibility() == View.VISIBLE);
        tap(entry);
        MoreGameDialog dialog = waitDialog(activity, MoreGameDialog.class);
        RecyclerView rv = (RecyclerView) view(dialog, R.id.more_rv);
        waitFor("three games", () -> rv.getChildCount() == 3);
        assertTrue(texts(rv).containsAll(Arrays.asList("成语接龙", "答题赚", "消消乐")));
        // Clearing earlier starts makes the next getNextStartedActivity return the intent from the
        // game tap.
        shadowOf(activity).clearNextStartedActivities();

        // The first row is the installed game, so the tap toasts and starts that package.
        tap(rv.getChildAt(0));
        assertEquals("准备前往“成语接龙”", ShadowToast.getTextOfLatestToast());
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.standin.game0", open.getComponent().getPackageName());

        // The third row is not installed, so the tap toasts a download, saves the APK under the
        // external files directory using the game's name, and opens the install page with the APK
        // MIME type.
        tap(rv.getChildAt(2));
        assertEquals("开始下载“消消乐”", ShadowToast.getTextOfLatestToast());
        Intent install = installPage(activity);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(app.getExternalFilesDir(null), "消消乐.apk").length() > 0);

        // a day without games: the next start hides the entry
        server.moreGames.clear();
        MainActivity later = relaunch();
        waitFor("entry hidden", () -> later.findViewById(R.id.more_game).getVisibility() == View.GONE);
    }
}
