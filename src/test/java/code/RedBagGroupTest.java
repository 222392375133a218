/*
 * Drives the red-packet groups end to end. After login it opens the second tab and checks the
 * three group rows. It then advances the main looper in 6-second steps until the server's robots
 * have posted a red packet into one group, and compares each row and the tab's unread badge with
 * RedBagGroupManager's group list. Next it checks that a partial row update matches a full rebind,
 * grabs the packet in its group through a video, and checks that a second grab pays nothing. The
 * group list is fetched once and read again after each idle, so the test relies on it being
 * updated in place.
 */
package code;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import code.activitys.MainActivity;
import code.activitys.RedBagGroupActivity;
import code.adUtils.AdConfigManager;
import code.dialogs.GetRedBagSuccessDialog;
import code.entitys.GroupBean;
import code.entitys.MessageBean;
import code.uiMgr.RedBagGroupManager;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: red-packet groups (tab "红包群" → RedBagGroupFragment → RedBagGroupActivity). */
@RunWith(RobolectricTestRunner.class)
public class RedBagGroupTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
        // static state outlives earlier tests' main looper and clock: a fresh group manager, no ad load
        // left hanging
        ReflectionHelpers.setStaticField(RedBagGroupManager.class, "sRedBagGroupManager", null);
        ReflectionHelpers.setStaticField(AdConfigManager.class, "isLoading", false);
    }

    /**
     * Scrolls so the row at position is laid out and idles the main looper so the scroll and
     * layout run, then returns its holder. Without the idle, findViewHolderForAdapterPosition can
     * return null for a row that was off screen.
     */
    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void robotsPostToTheGroupsAndARedPacketIsGrabbedThroughAVideo() {
        MainActivity activity = launchAndLogin();
        activity.findViewById(R.id.tab2).performClick();
        RecyclerView groups = activity.findViewById(R.id.group_rv);
        // Idling lets the tab switch and the first bind of the group list finish before any row is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // a robot may already have posted: the first text of each row is its group's name
        List<String> names = Arrays.asList("世界红包群", "同城红包群", "家族红包群");
        for (int g = 0; g < 3; g++) {
            assertEquals(names.get(g), texts(row(groups, g).itemView).get(0));
        }

        // the server's robots post every 6 s, about one in three a red packet
        List<GroupBean> list = RedBagGroupManager.getInstance().getGroupList();
        MessageBean packet = null;
        int index = -1;
        // At most 20 rounds of 6 s, 120 s of looper time in all. The outer loops stop at the first
        // group holding a message of type 1, which the test treats as a red packet, and keep that
        // group's index. The inner loop keeps scanning that group, so its last type-1 message is
        // the one kept.
        for (int i = 0; i < 20 && packet == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            for (int g = 0; g < 3 && packet == null; g++) {
                for (MessageBean m : list.get(g).getMsg_list()) {
                    if (m.getMsg_type() == 1) {
                        packet = m;
                        index = g;
                    }
                }
            }
        }
        assertNotNull("a robot sent a red packet", packet);
        // settle lets pending posts and binds land before the unread counts are summed.
        settle(100);
        int unread = 0;
        for (int g = 0; g < 3; g++) {
            GroupBean group = list.get(g);
            unread += group.getUnreadMsgCount();
            // Groups with no message yet are skipped. For the others, text 1 starts with the
            // sender's name and a colon, and text 2 is the unread count.
            if (group.getLastMsg() != null) {
                List<String> shown = texts(row(groups, g).itemView);
                assertTrue(shown.toString(), shown.get(1).startsWith(group.getLastMsg().getUser_name() + ":"));
                assertEquals(String.valueOf(group.getUnreadMsgCount()), shown.get(2));
            }
        }
        // The tab shows its label and then the sum of the three unread counts. For example, counts
        // 2, 0 and 1 give the texts 红包群 and 3.
        assertEquals(Arrays.asList("红包群", String.valueOf(unread)), texts(activity.findViewById(R.id.tab2)));

        // list one row high, scrolled to the family group: its new messages show in its own row as a full bind would
        groups.setLayoutParams(new LinearLayout.LayoutParams(-1, groups.getChildAt(0).getHeight()));
        // The family group's message count before waiting, so the loop below can tell when a robot
        // has posted there.
        int before = list.get(2).getMsg_list().size();
        row(groups, 2);
        // Uses the same 20 × 6 s bound as above and stops as soon as the family group has grown.
        for (int i = 0; i < 20 && list.get(2).getMsg_list().size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        assertTrue("a robot posted to the family group", list.get(2).getMsg_list().size() > before);
        // These are the texts after the in-place update. They are compared with the texts after a
        // full rebind forced through notifyItemChanged, and equal lists mean the partial update
        // left nothing stale.
        List<String> partial = texts(row(groups, 2).itemView);
        groups.getAdapter().notifyItemChanged(2);
        assertEquals(texts(row(groups, 2).itemView), partial);

        // The click starts RedBagGroupActivity. The intent is taken from the shadow and the
        // activity is built by hand, because Robolectric records started activities rather than
        // launching them.
        row(groups, index).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        RedBagGroupActivity group = Robolectric.buildActivity(RedBagGroupActivity.class, intent).setup().get();
        assertEquals(list.get(index).getName(), ((TextView) group.findViewById(R.id.tittle_tv)).getText().toString());
        // Opening a group resets its unread count to zero.
        assertEquals(0, list.get(index).getUnreadMsgCount());
        RecyclerView msgs = group.findViewById(R.id.msg_rv);
        // The packet's index in the message list is used as its adapter position. This holds only
        // while the adapter shows the list in order with no extra rows.
        int position = list.get(index).getMsg_list().indexOf(packet);
        assertTrue(texts(row(msgs, position).itemView).contains("看视频领红包"));

        // The score before the grab, so paid below counts only this packet.
        int score = server.score(token());
        server.users.get(token()).suVideos = 5;//a group packet is no super packet
        row(msgs, position).itemView.performClick();
        GetRedBagSuccessDialog ok = waitDialog(group, GetRedBagSuccessDialog.class);
        int paid = server.score(token()) - score;
        // A group packet pays between 1 and 499 coins.
        assertTrue(paid > 0 && paid < 500);
        assertEquals(5, server.users.get(token()).suVideos);
        assertEquals(String.valueOf(paid), ((TextView) view(ok, R.id.tv1)).getText().toString());
        assertTrue(texts(row(msgs, position).itemView).contains("已领取"));
        // The own message is built as 抢到了, the amount and 红包币. For 120 coins that gives 抢到了120红包币.
        String grabbed = "抢到了" + paid + "红包币";
        assertTrue(list.get(index).getMsg_list().stream().anyMatch(m -> m.isOwn() && grabbed.equals(m.getMsg())));
        // The coin label is refreshed after the payment, so the test waits until it shows the
        // server's score.
        waitFor("coin shown", () -> ((TextView) group.findViewById(R.id.coin_tv)).getText().toString().equals("红包币：" + server.score(token())));

        // a packet already taken is refused without another video or payment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        row(msgs, position).itemView.performClick();
        assertEquals("红包已领取", ShadowToast.getTextOfLatestToast());
        // settle gives a refused grab time to reach the server if it were sent. The score must
        // still be the old score plus the single payment.
        settle(200);
        assertEquals(score + paid, server.score(token()));
    }
}
