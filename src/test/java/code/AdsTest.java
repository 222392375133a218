/*
 * Drives the app in Robolectric through login and checks each ad slot against what the test server
 * records. The slots covered are splash, the piggy dialog's banner, the success dialog's native
 * ad, the interaction ad and reward videos. Ad events land in `server.events` under names such as
 * "ad:reveal" and "ad:click". Tests take a count before an action and wait for it to grow, because
 * earlier reports keep arriving over real time. `setUp` resets `AdConfigManager`'s static fields,
 * since they outlive each test's application. `tearDown` puts the two static switches that tests
 * flip back to their starting values.
 */
package code;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.umeng.analytics.MobclickAgent;
import com.zygame.helpgirl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import code.activitys.MainActivity;
import code.adUtils.AdConfigManager;
import code.entitys.AdInfoEntity;
import code.dialogs.BpDialog;
import code.dialogs.GetRedBagSuccessDialog;
import code.dialogs.PigDialog;
import code.dialogs.TaskDialog;
import code.dialogs.WxLoginDialog;
import code.dialogs.YszcDialog;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: ads (splash, banner, native, interaction and reward through the ylh stand-in the server configures). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * `AppHarness.setUp` must run first: it starts the server on the first test, and
     * `server.events.clear()` below would otherwise hit a null server.
     */
    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
        // static state outlives earlier tests' main looper and clock: splash slots from the first, no ad
        // load left hanging, no video cached
        AdConfigManager.splashIndex = 0;
        // `isLoading` is private, so it is reset by reflection; the second test reads and waits on
        // the same field.
        ReflectionHelpers.setStaticField(AdConfigManager.class, "isLoading", false);
        AdConfigManager.cacheRewardAdList.clear();
        AdConfigManager.cacheRewardAdInfoList.clear();
        // Cleared so that `aBannedUserGetsNoAds` can demand that no "ad:" event at all was
        // recorded, and so that the presence checks on "ad:req" only see this test's reports.
        server.events.clear();
    }

    @After
    public void tearDown() {
        // `@After` runs even when a test fails, so a test that fails halfway through still does
        // not leave ads switched off. It also does not leave `UnifiedInterstitialAD.renderFails`
        // set, which is a static field shared by all later tests.
        AdConfigManager.setCanShowAd(true);// later tests' users are not banned
        UnifiedInterstitialAD.renderFails = false;
    }

    /**
     * Advances the main looper's simulated clock and runs the tasks due within it, without waiting
     * in real time. Delayed posts such as the splash's three-second end therefore fire at once.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Counts exact matches only, so "ad:reveal" does not also count "ad:req".
     */
    private static int count(String event) {
        return Collections.frequency(server.events, event);
    }

    /**
     * Down and up at the same point and time read as a tap, not a drag; `FloatsTest` shows that a
     * moved touch shifts the float instead of opening it.
     */
    private static PigDialog openPiggy(MainActivity activity) {
        View pig = activity.findViewById(R.id.cqg_float);
        long t = SystemClock.uptimeMillis();
        pig.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pig.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        return waitDialog(activity, PigDialog.class);
    }

    /** Waits for the start's splash ad and lets its 3 s run out, so it ends before a later start. */
    private static void splashShowsAndEnds(MainActivity activity, String what) {
        // The splash counts as shown once any visible text inside `splash_fl` contains the checked
        // word. Then 3100 ms of simulated time pass the 3 s run, and the view must be GONE.
        ViewGroup splash = activity.findViewById(R.id.splash_fl);
        waitFor(what, () -> texts(splash).contains("广告"));
        idleFor(3100);
        assertEquals(View.GONE, splash.getVisibility());
    }

    /** Taps "go" on the daily watch-video task. */
    private static void watchVideoTask(MainActivity activity) {
        // `scrollToPosition` only asks for a layout. The 10 ms idle lets it happen, so that
        // `findViewHolderForAdapterPosition(2)` returns a holder rather than null.
        activity.findViewById(R.id.taskRL).performClick();
        RecyclerView daily = (RecyclerView) view(waitDialog(activity, TaskDialog.class), R.id.task_rv_2);
        daily.scrollToPosition(2);
        idleFor(10);
        daily.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.task_state).performClick();
    }

    @Test
    public void splashBannerNativeInteractionAndRewardRunThroughTheStandIn() {
        MainActivity activity = launchAndLogin();
        splashShowsAndEnds(activity, "splash ad");

        PigDialog pig = openPiggy(activity);
        ViewGroup banner = (ViewGroup) view(pig, R.id.banner_fl);
        waitFor("banner", () -> texts(banner).contains("广告"));
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        waitFor("click reported", () -> count("ad:click") == 1);

        click(pig, R.id.get);
        GetRedBagSuccessDialog ok = waitDialog(activity, GetRedBagSuccessDialog.class);
        waitFor("native", () -> texts(view(ok, R.id.native_fl)).contains("广告位 ylh_native_1"));
        // The 300 ms let the native ad's own reveal report arrive before the snapshot, so the wait
        // below counts only the interaction ad.
        settle(300);
        int reveals = count("ad:reveal");
        AdConfigManager.showInteractionTimes = 1;// every second success dialog closes with an interaction ad
        click(ok, R.id.sure);
        waitFor("interaction shown", () -> count("ad:reveal") == reveals + 1);

        // 1100 ms of simulated time put the next `performClick` outside the app's one-second
        // repeat-tap guard.
        idleFor(1100);
        // The task dialog's reward is detected by one extra "/Api/ApiInfo" request after the video
        // closes.
        int infos = server.requestCount("/Api/ApiInfo");
        AdConfigManager.cacheRewardAdInfoList.get(0).setAdType(null);// a slot with no ad type plays as a reward video
        watchVideoTask(activity);
        waitFor("reward reached the task dialog", () -> server.requestCount("/Api/ApiInfo") == infos + 1);
        // Two reveals past the snapshot: one for the interaction ad, one for the reward video.
        waitFor("video shown", () -> count("ad:reveal") == reveals + 2);
        assertTrue(server.events.contains("ad:req") && server.events.contains("ad:return_num"));
    }

    @Test
    public void fullScreenAdsThatFailToRenderAreReportedAsFailures() {
        MainActivity activity = launchAndLogin();
        // The first video must be cached before `maxCacheNum` is raised to 2, so exactly one free
        // place is left for the full-screen slot.
        waitFor("video cached", () -> !AdConfigManager.cacheRewardAdInfoList.isEmpty());
        UnifiedInterstitialAD.renderFails = true;
        AdConfigManager.maxCacheNum = 2;// room beside the cached video, so a load cycle goes on to the full-screen slot
        AdConfigManager.reLoadRewardAds();
        // Runs main-looper tasks one at a time, for at most 500, and stops as soon as
        // `currRepeatNum` leaves 0. A full idle would carry the cycle to its end before the
        // mid-cycle state could be checked.
        for (int i = 0; i < 500 && ReflectionHelpers.<Integer>getStaticField(AdConfigManager.class, "currRepeatNum") == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("the failed round went on to a repeat pass", 1, (int) ReflectionHelpers.getStaticField(AdConfigManager.class, "currRepeatNum"));
        assertTrue("still loading while the repeat pass runs", ReflectionHelpers.getStaticField(AdConfigManager.class, "isLoading"));
        waitFor("load cycle ended", () -> !ReflectionHelpers.<Boolean>getStaticField(AdConfigManager.class, "isLoading"));

        AdConfigManager.showInteractionAd(activity);// fails, and every other slot is closed
        // Lets the failed show finish before rendering is allowed again.
        settle(300);
        UnifiedInterstitialAD.renderFails = false;
        int reveals = count("ad:reveal");
        AdConfigManager.showInteractionAd(activity);
        waitFor("the next interaction starts again from the first slot", () -> count("ad:reveal") == reveals + 1);
    }

    @Test
    public void eachPlatformTheServerOpensLoadsShowsAndRewards() {
        // The first start logs in; each pass of the loop below is a later start of the same user,
        // with `server.adPlatform` choosing the platform the server opens.
        splashShowsAndEnds(launchAndLogin(), "first splash");
        for (String platform : new String[]{"csj", "ks", "sigmob", "gm", "ylh"}) {
            server.adPlatform = platform;
            AdConfigManager.splashIndex = 0;// a new start tries the splash slots from the first
            MainActivity activity = relaunch();
            splashShowsAndEnds(activity, platform + " splash");
            if (!platform.equals("sigmob")) {// the sigmob control has neither banner nor native ads
                // `tap` clears the repeat guard, since each pass comes without the clock moving a
                // second.
                tap(activity.findViewById(R.id.bpRl));
                BpDialog bp = waitDialog(activity, BpDialog.class);
                waitFor(platform + " native", () -> texts(view(bp, R.id.native_fl)).contains("广告"));
                bp.dismiss();
            }
            // a video cached from the platform open before is shown first; the reload then takes this one
            waitFor(platform + " video", () -> {
                List<AdInfoEntity.AdBean> cached = AdConfigManager.cacheRewardAdInfoList;
                if (cached.isEmpty()) return false;
                // Example: on the "ks" pass the cache may still hold the "csj" video. It is
                // watched, and the next poll looks again until the reload has put a "ks" video
                // first.
                if (cached.get(0).getPlatform().equals(platform)) return true;
                watch(activity);
                return false;
            });
            int reveals = count("ad:reveal");
            // The platform name is the failure message, so a refused reward names the platform
            // that refused it.
            assertTrue(platform, watch(activity));
            waitFor("shown video reported", () -> count("ad:reveal") == reveals + 1);
        }
    }

    @Test
    public void aBannedUserGetsNoAds() {
        // Plain `launch` instead of `launchAndLogin`, because the ban must be set after the guest
        // account exists (its token is stored) and before the WeChat bind completes setup.
        MainActivity activity = launch();
        click(waitDialog(activity, YszcDialog.class), R.id.agree);
        WxLoginDialog login = waitDialog(activity, WxLoginDialog.class);
        server.users.get(token()).adBanned = true;
        click(login, R.id.checkbox);
        click(login, R.id.wx_login);
        deliverWeChatAnswer();
        // The piggy float's presence marks that setup after login has run.
        waitFor("ads set up", () -> activity.findViewById(R.id.cqg_float) != null);
        settle(300);
        // A banned user gets no view added to the splash container or the piggy banner.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.splash_fl)).getChildCount());
        assertEquals(0, ((ViewGroup) view(openPiggy(activity), R.id.banner_fl)).getChildCount());

        idleFor(1100);
        int infos = server.requestCount("/Api/ApiInfo");
        int umEvents = MobclickAgent.getEvents().size();
        watchVideoTask(activity);
        waitFor("warning", () -> "广告请求过于频繁，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Only analytics events sent after the snapshot are searched, so an earlier "cant_show_ad"
        // cannot satisfy the check.
        assertTrue(MobclickAgent.getEvents().subList(umEvents, MobclickAgent.getEvents().size()).stream().anyMatch(e -> e.id.equals("cant_show_ad")));
        settle(200);
        // No extra "/Api/ApiInfo" request means no reward went through; the 200 ms settle gives a
        // late one time to show.
        assertEquals(infos, server.requestCount("/Api/ApiInfo"));
        assertTrue(server.events.toString(), server.events.stream().noneMatch(e -> e.startsWith("ad:")));
    }
}
