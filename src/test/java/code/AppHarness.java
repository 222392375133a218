package code;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zygame.helpgirl.R;
import com.zygame.helpgirl.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import code.activitys.MainActivity;
import code.adUtils.AdConfigManager;
import code.fragments.BaseDialogFragment;
import stubserver.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the job tests: the stand-in server, the launch, and waiting for its replies. */
public final class AppHarness {
    /**
     * Shared by every test in the JVM; setUp puts its settings back rather than starting a new
     * one.
     */
    public static StandInServer server;

    private AppHarness() {
    }

    /** Starts the stand-in server once per test JVM and gives the media shadow a length for every sound. */
    public static void setUp() {
        // Started only on the first call and kept for the rest of the run.
        if (server == null) {
            server = StandInServer.start(StandInServer.DEFAULT_PORT);
        }
        server.versionCode = 1;// the server settings that tests change, back at their starting values for each test
        server.adPlatform = "ylh";
        server.suDay = 1;
        server.moreGames.clear();
        server.moreGames.addAll(Arrays.asList("成语接龙", "答题赚", "消消乐"));
        // The app's static state outlives each test's application: the repeat-click guard's last tap (the clock
        // restarts), the earlier tests' pages and dialogs still on the bus, the single dialogs bound to those
        // pages, and FileProvider's cache of an earlier test's folders.
        ReflectionHelpers.setStaticField(code.utils.ViewUtils.class, "sLastClickTime", -1000L);
        // The keys are copied first, because unregister removes entries from the map being
        // iterated.
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        new ArrayList<>(subscribers.keySet()).forEach(EventBus.getDefault()::unregister);
        ReflectionHelpers.setStaticField(code.dialogs.UpdateDialog.class, "sUpdateDialog", null);
        ReflectionHelpers.setStaticField(code.dialogs.LoadingDialog.class, "sLoadingDialog", null);
        ReflectionHelpers.setStaticField(code.dialogs.UnusableDialog.class, "sUnusableDialog", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Every sound reports 3,600,000 ms (one hour) with no preparation delay, so none ends
        // within a test.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }

    /** Phone, storage and location granted beforehand, so the setup after login goes straight through. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The last launch's controller, for a recreation of its activity. */
    public static ActivityController<MainActivity> controller;

    public static MainActivity launch() {
        // Kept in controller for a later recreation of the same activity.
        return (controller = Robolectric.buildActivity(MainActivity.class)).setup().get();
    }

    /** Runs the main looper until the condition holds, while the server answers on its own threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A 10 s wall-clock limit: the server answers on its own threads, so real time has to
        // pass, not only looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks due now, including replies the server threads posted meanwhile.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // Gives the server threads real time between polls.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets posted and network work settle for a while. */
    public static void settle(long millis) {
        // Counts wall time; the looper clock does not move here.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseDialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose dialog is showing counts; a dismissed one still in the manager
            // does not.
            if (type.isInstance(f) && ((BaseDialogFragment) f).getDialog() != null && ((BaseDialogFragment) f).getDialog().isShowing()) {
                return (T) f;
            }
        }
        return null;
    }

    public static <T extends BaseDialogFragment> T waitDialog(FragmentActivity activity, Class<T> type) {
        waitFor(type.getSimpleName(), () -> dialog(activity, type) != null);
        return dialog(activity, type);
    }

    public static View view(BaseDialogFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    /** A tap; the app's one-second repeat guard is cleared first (for taps that come without the clock moving). */
    public static void tap(View v) {
        // Far enough in the past that the one-second guard has passed whatever the looper clock
        // reads.
        ReflectionHelpers.setStaticField(code.utils.ViewUtils.class, "sLastClickTime", -1000000L);
        v.performClick();
        // Runs what the click posted before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(BaseDialogFragment dialog, int id) {
        // Unlike tap, leaves the repeat guard as it is.
        view(dialog, id).performClick();
    }

    /** Delivers what the WeChat stand-in started to the answer activity, as the system would. */
    public static void deliverWeChatAnswer() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips every other started intent, implicit ones with no component included.
        while (intent != null && (intent.getComponent() == null || !WXEntryActivity.class.getName().equals(intent.getComponent().getClassName()))) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("WeChat answered", intent != null);
        // Delivered by building the answer activity with that intent, as the system would start
        // it.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    /** Consent, guest login and the WeChat bind, as a new user does it; returns with the game page shown. */
    public static MainActivity launchAndLogin() {
        MainActivity activity = launch();
        click(waitDialog(activity, code.dialogs.YszcDialog.class), R.id.agree);
        code.dialogs.WxLoginDialog login = waitDialog(activity, code.dialogs.WxLoginDialog.class);
        click(login, R.id.checkbox);
        click(login, R.id.wx_login);
        deliverWeChatAnswer();
        // The game page counts as shown once splashRl is gone.
        waitFor("splash hidden", () -> activity.findViewById(R.id.splashRl).getVisibility() == View.GONE);
        return activity;
    }

    /** Shows the first cached reward video, as every reward button does; true once it rewarded. */
    public static boolean watch(MainActivity activity) {
        // [0] marks that the callback came, [1] holds isReward; arrays because the lambda can only
        // capture effectively final locals.
        boolean[] rewarded = {false, false};
        AdConfigManager.showRewardVideoAd(activity, (isReward, receipt, isClickCancel) -> {
            rewarded[0] = true;
            rewarded[1] = isReward;
        });
        waitFor("video closed", () -> rewarded[0]);
        return rewarded[1];
    }

    /** A later start of the app by the same user; returns with the game page shown. */
    public static MainActivity relaunch() {
        MainActivity activity = launch();
        waitFor("game page", () -> activity.findViewById(R.id.splashRl).getVisibility() == View.GONE);
        return activity;
    }

    /** Every text shown in the view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Hidden or gone views are skipped with all their children, so hidden text never counts.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, which the counts in the tests rely on.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Moves the app's process to the front or the back, and lets the app's 100 ms watch notice it. */
    public static void inFront(boolean front) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), null);
        // FOREGROUND counts as in front, CACHED as at the back.
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        // 200 ms of looper time covers two ticks of the 100 ms watch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    public static String token() {
        // Empty when no token is saved.
        return code.utils.SharedPreferencesUtil.getString("game_token", "");
    }
}
