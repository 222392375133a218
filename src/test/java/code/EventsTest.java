/*
 * Checks that `MyApplication.sendUMEvent` reports to both the analytics recorder
 * (`MobclickAgent.getEvents()`) and the server's event list. Each test starts with both lists
 * empty. One test goes through the game page's UI; the other calls the method directly with events
 * the server should take and ones it should drop.
 */
package code;

import com.umeng.analytics.MobclickAgent;
import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import code.activitys.MainActivity;

import static code.AppHarness.*;
import static org.junit.Assert.*;

/** Job 22: events (MyApplication.sendUMEvent to the analytics stand-in and the server's event endpoint). */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        MobclickAgent.getEvents().clear();
        server.events.clear();
    }

    /**
     * Reads a copy of the recorder's list, so events added while it is read do not disturb the
     * loop.
     */
    private static List<String> analytics() {
        List<String> ids = new ArrayList<>();
        for (MobclickAgent.Event e : new ArrayList<>(MobclickAgent.getEvents())) {
            ids.add(e.id);
        }
        return ids;
    }

    @Test
    public void theGamePageAndTheGroupTabReportTheirEvents() {
        MainActivity activity = launchAndLogin();
        activity.findViewById(R.id.tab2).performClick();
        // The server gets events over the network on its own threads, so its list is polled; the
        // analytics list is filled by then.
        waitFor("server got both", () -> server.events.containsAll(Arrays.asList("Home", "ClickWxGroup")));
        assertTrue(analytics().containsAll(Arrays.asList("Home", "ClickWxGroup")));
    }

    @Test
    public void levelsUpToEightReachTheServerAndFilteredEventsGoNowhere() {
        MyApplication.sendUMEvent("Level", Collections.singletonMap("level", "3"));
        MyApplication.sendUMEvent("PassLevel", Collections.singletonMap("level", "8"));
        MyApplication.sendUMEvent("Level", Collections.singletonMap("level", "9"));
        MyApplication.sendUMEvent("Share_Event", Collections.singletonMap("from", "wx"));
        MyApplication.sendUMEvent("SignOk");
        MyApplication.sendUMEvent("PassSuperClose", Collections.singletonMap("level", "1"));
        MyApplication.sendUMEvent("");
        MyApplication.sendUMEvent("Update");

        // The server names carry the level value after the event id: "Level" with level "3"
        // arrives as "Level3". Level 9 does not arrive, and neither do the other filtered events.
        waitFor("server events", () -> server.events.containsAll(Arrays.asList("Level3", "PassLevel8", "Update")));
        settle(300);
        List<String> filtered = Arrays.asList("Level9", "Share_Event", "SignOk", "PassSuperClose", "PassSuperClose1", "");
        assertTrue(server.events.toString(), Collections.disjoint(server.events, filtered));
        // Analytics drops only "SignOk", "PassSuperClose" and the empty id; "Share_Event" reaches
        // analytics but not the server.
        assertEquals(Arrays.asList("Level", "PassLevel", "Level", "Share_Event", "Update"), analytics());
        // Index 3 is the "Share_Event" entry, and its map keeps the "from" value.
        assertEquals("wx", MobclickAgent.getEvents().get(3).map.get("from"));
    }
}
