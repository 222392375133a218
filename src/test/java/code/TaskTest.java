/*
 * Walks the task dialog. It checks the rows of both task lists, then finishes the daily sign-in
 * through the sign-in dialog that the task's button opens. That task is claimed once for 100
 * coins, and a second claim must pay nothing. The next daily tasks' buttons then open the
 * turntable, play a video and return to the game. Progress, the red point and the score follow the
 * server after each step, so most checks wait instead of reading at once.
 */
package code;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import code.activitys.MainActivity;
import code.dialogs.GetRedBagSuccessDialog;
import code.dialogs.SignInDialog;
import code.dialogs.TaskDialog;
import code.dialogs.TurntableDialog;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: tasks (taskRL → TaskDialog). */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    @Before
    public void setUp() {
        AppHarness.setUp();
        grantPermissions();
    }

    /** Row pos of a task list, scrolled into view. */
    private static View row(TaskDialog dialog, int list, int pos) {
        RecyclerView rv = (RecyclerView) view(dialog, list);
        waitFor("row " + pos, () -> {//刷新用户信息时列表会换新的 adapter，回到顶部
            rv.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idle();
            // Each try scrolls again and idles, and it succeeds only once the holder exists, so
            // the itemView read below is never taken from a null holder.
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void finishedTaskIsClaimedOnceAndGoOpensWhatTheTaskNeeds() {
        MainActivity activity = launchAndLogin();
        // Two minutes of play reach the 1-minute tier claimed below.
        Constants.synchronizationPlayTime(2);
        tap(activity.findViewById(R.id.taskRL));
        TaskDialog dialog = waitDialog(activity, TaskDialog.class);
        // The first list holds four tasks, and rows 0 and 3 are its first and last.
        assertEquals(4, ((RecyclerView) view(dialog, R.id.task_rv_1)).getAdapter().getItemCount());
        assertEquals(Arrays.asList("签到 3 次", "0/3"), texts(row(dialog, R.id.task_rv_1, 0)));
        assertEquals(Arrays.asList("通过 50 个关卡", "0/50"), texts(row(dialog, R.id.task_rv_1, 3)));
        assertEquals(Arrays.asList("签到 1 次", "0/1"), texts(row(dialog, R.id.task_rv_2, 0)));

        //"前往"签到：在签到弹窗领一档，每日签到就完成了
        tap(row(dialog, R.id.task_rv_2, 0).findViewById(R.id.task_state));
        SignInDialog signIn = waitDialog(activity, SignInDialog.class);
        // Tier 0 is the 1-minute tier, reached by the 2 minutes set above.
        tap(((ViewGroup) view(signIn, R.id.tier_ll)).getChildAt(0).findViewById(R.id.tier_state_tv));
        waitFor("task finished", () -> "1/1".equals(text(row(dialog, R.id.task_rv_2, 0), R.id.task_pro_tv)));
        // The same claim also counts toward the 3-sign-in task, now 1/3, and the red point shows
        // one claimable task.
        assertEquals("1/3", text(row(dialog, R.id.task_rv_1, 0), R.id.task_pro_tv));
        assertEquals("1", ((TextView) activity.findViewById(R.id.red_point_tv)).getText().toString());
        // Closing the success dialog and the sign-in dialog leaves the task dialog in front for
        // the claim.
        tap(view(waitDialog(activity, GetRedBagSuccessDialog.class), R.id.sure));
        tap(view(signIn, R.id.closeIv));

        int score = server.score(token());
        tap(row(dialog, R.id.task_rv_2, 0).findViewById(R.id.task_state));
        // The server records the claim as daily_sign and pays 100, and the success dialog shows
        // the same 100.
        waitFor("claimed", () -> server.users.get(token()).claimedTasks.contains("daily_sign"));
        assertEquals(score + 100, server.score(token()));
        assertEquals("100", ((TextView) view(waitDialog(activity, GetRedBagSuccessDialog.class), R.id.tv1)).getText().toString());
        waitFor("red point gone", () -> activity.findViewById(R.id.red_point_tv).getVisibility() == View.GONE);
        tap(row(dialog, R.id.task_rv_2, 0).findViewById(R.id.task_state));//已领取，不再发
        settle(200);
        assertEquals(score + 100, server.score(token()));

        tap(row(dialog, R.id.task_rv_2, 1).findViewById(R.id.task_state));
        tap(view(waitDialog(activity, TurntableDialog.class), R.id.closeIv));
        // The ApiInfo request count before the video, so that a later request shows the user info
        // was refreshed afterwards.
        int infos = server.requestCount("/Api/ApiInfo");
        tap(row(dialog, R.id.task_rv_2, 2).findViewById(R.id.task_state));//看视频
        waitFor("video watched, info refreshed", () -> server.requestCount("/Api/ApiInfo") > infos);
        // A todayVideos count of 1 shows that the watched video was counted once.
        waitFor("the day's videos counted", () -> server.users.get(token()).todayVideos == 1);
        tap(row(dialog, R.id.task_rv_2, 3).findViewById(R.id.task_state));//去答题
        // The answer task closes the task dialog, which leaves the game page in front.
        waitFor("back to the game", () -> dialog(activity, TaskDialog.class) == null);
    }
}
