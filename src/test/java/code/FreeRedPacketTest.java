/*
 * Opens the free red-packet list and checks three things. The seven counting packets' timers fall
 * by the two seconds of simulated time. A counting packet refuses with a toast. A ready packet
 * pays 200 through the double-by-video button and then starts counting again. A second claim is
 * still paid when the list closes while the claim is on its way.
 */
package code;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import code.activitys.MainActivity;
import code.dialogs.BpDialog;
import code.dialogs.GetRedBagDialog;
import code.dialogs.GetRedBagSuccessDialog;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: free red packets (bpRl → BpDialog). */
@RunWith(RobolectricTestRunner.class)
public class FreeRedPacketTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
    }

    @Test
    public void countdownsTickOpenPacketIsPaidThroughVideoCountingOneRefused() {
        MainActivity activity = launchAndLogin();
        tap(activity.findViewById(R.id.bpRl));
        RecyclerView rv = (RecyclerView) view(waitDialog(activity, BpDialog.class), R.id.bp_rv);
        // Ten rows are expected; the packets arrive from the server, so the count is polled.
        waitFor("ten packets", () -> rv.getChildCount() == 10);
        // `texts` collects only visible texts, so the seven timer strings are all it returns.
        List<String> before = texts(rv);//三个可领，七个在倒计时
        assertEquals(7, before.size());
        // Two seconds of simulated time, so each timer should read two seconds less.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> after = texts(rv);
        for (int i = 0; i < 7; i++) {
            // a status reload from the server (real time) may land in between: one second either way
            assertEquals(seconds(before.get(i)) - 2, seconds(after.get(i)), 1.0);
        }

        // Row 5 is one of the counting packets, so it must refuse without opening the claim
        // dialog.
        tap(rv.getChildAt(5));
        assertEquals("未到领取时间", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(activity, GetRedBagDialog.class));

        tap(rv.getChildAt(0));
        tap(view(waitDialog(activity, GetRedBagDialog.class), R.id.getRedBagRl));//看视频双倍领取
        GetRedBagSuccessDialog paid = waitDialog(activity, GetRedBagSuccessDialog.class);
        // The dialog's "200" and the server's score of 200 both show that the first claim was paid
        // once.
        assertEquals("200", ((TextView) view(paid, R.id.tv1)).getText().toString());
        assertEquals(200, server.score(token()));
        waitFor("packet counts again", () -> rv.getChildAt(0).findViewById(R.id.time_tv).getVisibility() == View.VISIBLE);
        // Example: "00:29:59" is 1799 seconds, above 1700. A restarted countdown starts near half
        // an hour, while a leftover one from the first list would be lower.
        assertTrue(seconds(((TextView) rv.getChildAt(0).findViewById(R.id.time_tv)).getText().toString()) > 1700);

        BpDialog bp = dialog(activity, BpDialog.class);
        tap(rv.getChildAt(1));
        GetRedBagDialog second = waitDialog(activity, GetRedBagDialog.class);
        click(bp, R.id.closeIv);//the list closed while its claim is on the way
        tap(view(second, R.id.getRedBagRl));
        // The server score rising above 200 shows that the second claim was paid after the list
        // closed; the settle then lets late callbacks run against the closed list.
        waitFor("second paid", () -> server.score(token()) > 200);
        settle(300);
    }

    /**
     * Parses "H:M:S" into seconds: "01:02:03" gives 3600 + 120 + 3 = 3723. Any other format
     * throws.
     */
    private static int seconds(String hms) {
        String[] p = hms.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }
}
