/*
 * Keeps three fixed red-packet groups (world, city, family) with their message lists, and while
 * running feeds them robot messages on a main-looper Handler. It posts one message every
 * MSG_PERIOD milliseconds, up to MSG_BATCH per start. start first makes sure the robot list in
 * Constants.sRobotEntity is loaded, then schedules mRobotRunnable, which calls addRobotMsg and
 * reposts itself. Each new message passes through addMsg, which sets its read state from
 * mOpenGroup, posts the group's add event on EventBus and recomputes the main tab's unread badge.
 * The GROUP_* constants index mGroupList, mAddEvents and mGetEvents alike.
 */
package code.uiMgr;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import code.Constants;
import code.MessageEvent;
import code.entitys.GroupBean;
import code.entitys.MessageBean;
import code.entitys.RobotEntity;
import code.fragments.RedBagGroupFragment;
import code.interfaces.NetWorkCallBack;
import code.network.NetWorkUtil;
import code.utils.LogUtil;

import com.zygame.helpgirl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 红包群：世界群、同城群、家族群的消息。服务器的机器人定时发文字和红包消息，
 * 每条消息发出 Add_*_Msg，红包被领取发出 Get_Hb_*_Group，并刷新首页"红包群"tab 的未读数。
 * 和 GameManager 一样是主线程里的单例。
 */
public class RedBagGroupManager {

    private static RedBagGroupManager sRedBagGroupManager = null;

    public static RedBagGroupManager getInstance() {
        if (sRedBagGroupManager == null) {
            sRedBagGroupManager = new RedBagGroupManager();
        }
        return sRedBagGroupManager;
    }

    public static final int GROUP_WORLD = 0;
    public static final int GROUP_CITY = 1;
    public static final int GROUP_FAMILY = 2;

    private static final long MSG_PERIOD = 6000;//机器人发消息的间隔
    /**
     * With a 6000 ms period, one batch of 20 posts its first message 6 s after start and its last
     * at about 120 s.
     */
    private static final int MSG_BATCH = 20;//每次开始后最多发的消息数，发完停下，等下次开始

    private static final String[] ROBOT_TEXTS = {"大家好", "刚抢了一个大红包，手气不错", "今天答题到第几关了？",
            "红包来得太快了", "谢谢老板的红包", "有人一起答题吗", "提现到账了，真快", "又来晚了一步"};

    private final List<GroupBean> mGroupList = new ArrayList<>();
    /**
     * EventBus codes for a new message in each group, in the same order as mGroupList; mGetEvents
     * holds the codes for a claimed red packet.
     */
    private final int[] mAddEvents;
    private final int[] mGetEvents;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Random mRandom = new Random();

    /**
     * Stays true from start until the runnable runs out of count or the robot-list request fails.
     * While it is true, start only refills the count and does not post a second runnable.
     */
    private boolean isRunning = false;
    private int mLeftMsgCount = 0;
    /**
     * -1 matches no group index, so while no group is open every robot message arrives unread.
     */
    private int mOpenGroup = -1;//正在看的群，它的新消息直接算已读
    private RedBagGroupFragment mGroupFragment;

    private RedBagGroupManager() {
        mGroupList.add(newGroup("世界红包群", R.drawable.ui_base_group_world));
        mGroupList.add(newGroup("同城红包群", R.drawable.ui_base_group_city));
        mGroupList.add(newGroup("家族红包群", R.drawable.ui_base_group_family));
        mAddEvents = new int[]{MessageEvent.EventCode.Add_World_Msg, MessageEvent.EventCode.Add_City_Msg, MessageEvent.EventCode.Add_Family_Msg};
        mGetEvents = new int[]{MessageEvent.EventCode.Get_Hb_World_Group, MessageEvent.EventCode.Get_Hb_City_Group, MessageEvent.EventCode.Get_Hb_Family_Group};
    }

    private GroupBean newGroup(String name, int avatarId) {
        GroupBean group = new GroupBean();
        group.setName(name);
        group.setAvatar_id(avatarId);
        return group;
    }

    public List<GroupBean> getGroupList() {
        return mGroupList;
    }

    /**
     * 事件对应的群下标，不是群事件时返回 -1
     */
    public int getGroupIndex(int eventCode) {
        for (int i = 0; i < mGroupList.size(); i++) {
            // Both the add code and the get code map to the same group; for example
            // Get_Hb_City_Group yields 1 (GROUP_CITY).
            if (mAddEvents[i] == eventCode || mGetEvents[i] == eventCode) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 定位得到城市后，同城群改用城市名
     */
    public void setCity(String city) {
        if (TextUtils.isEmpty(city)) {
            return;
        }
        mGroupList.get(GROUP_CITY).setName(city + "红包群");
        // Posts the city add event without a message, so listeners redraw the renamed group.
        EventBus.getDefault().post(new MessageEvent(mAddEvents[GROUP_CITY]));
    }

    /**
     * 用户信息刷新后（登录、过关等）刷新红包群页面的红包币，机器人继续发消息
     */
    public void refreshRedCoin() {
        if (mGroupFragment != null) {
            mGroupFragment.refreshRedCoin();
        }
        if (Constants.GroupActivity != null) {
            Constants.GroupActivity.refreshRedCoin();
        }
        // Every user-info refresh also restarts the robot batch, or tops it up if one is already
        // running.
        start();
    }

    public void setGroupFragment(RedBagGroupFragment groupFragment) {
        mGroupFragment = groupFragment;
    }

    /**
     * 进入某个群（-1 表示离开），它的消息都算已读
     */
    public void setOpenGroup(int index) {
        mOpenGroup = index;
        if (index >= 0) {
            // Marks every message in the group read before the badge is recomputed, so entering a
            // group removes its share of the count.
            for (MessageBean msg : mGroupList.get(index).getMsg_list()) {
                msg.setRead(true);
            }
        }
        refreshTabRed();
    }

    /**
     * 开始（或续上）机器人发消息，最多再发 MSG_BATCH 条
     */
    public void start() {
        // The count is refilled before the isRunning check, so a start during a running batch
        // extends it to 20 more messages without doubling the posting rate.
        mLeftMsgCount = MSG_BATCH;
        if (isRunning) {
            return;
        }
        isRunning = true;
        // If the robot list is already loaded, the first message is scheduled at once. Otherwise
        // the list is fetched first and scheduling happens only on success.
        if (Constants.sRobotEntity != null) {
            mHandler.postDelayed(mRobotRunnable, MSG_PERIOD);
            return;
        }
        NetWorkUtil.getRobotList(new NetWorkCallBack() {
            @Override
            public void success() {
                mHandler.postDelayed(mRobotRunnable, MSG_PERIOD);
            }

            @Override
            public void fail() {
                LogUtil.e("机器人列表获取失败");
                // Clearing the flag lets a later start retry the fetch.
                isRunning = false;
            }
        });
    }

    private final Runnable mRobotRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the count is exhausted, the flag is cleared and the runnable stops reposting,
            // so the next start posts it afresh.
            if (mLeftMsgCount <= 0) {
                isRunning = false;
                return;
            }
            // The count drops even when addRobotMsg returns early because the robot list is empty,
            // so such ticks still use up the batch.
            mLeftMsgCount--;
            addRobotMsg();
            mHandler.postDelayed(this, MSG_PERIOD);
        }
    };

    private void addRobotMsg() {
        if (Constants.sRobotEntity == null || Constants.sRobotEntity.getList() == null || Constants.sRobotEntity.getList().isEmpty()) {
            return;
        }
        List<RobotEntity.RobotBean> robots = Constants.sRobotEntity.getList();
        // The robot, the message kind and the target group are each chosen at random,
        // independently of one another.
        RobotEntity.RobotBean robot = robots.get(mRandom.nextInt(robots.size()));
        MessageBean msg = new MessageBean();
        msg.setUser_name(robot.getUsername());
        msg.setUser_avatar(robot.getHead_img_url());
        // 三条里约有一条是红包
        if (mRandom.nextInt(3) == 0) {
            // Type 1 marks a red-packet message. nextInt(3) == 0 gives it a one-in-three chance;
            // otherwise the message is a random line from ROBOT_TEXTS.
            msg.setMsg_type(1);
            msg.setMsg("恭喜发财，大吉大利");
        } else {
            msg.setMsg(ROBOT_TEXTS[mRandom.nextInt(ROBOT_TEXTS.length)]);
        }
        addMsg(mRandom.nextInt(mGroupList.size()), msg);
    }

    private void addMsg(int index, MessageBean msg) {
        // Own messages, and messages in the open group, are read on arrival and never add to the
        // badge.
        msg.setRead(msg.isOwn() || index == mOpenGroup);
        mGroupList.get(index).getMsg_list().add(msg);
        // The message travels with the event, so listeners can append it without re-reading the
        // list.
        EventBus.getDefault().post(new MessageEvent(mAddEvents[index], msg));
        refreshTabRed();
    }

    /**
     * 群里的红包领取成功：标记已领取，自己发一条领取消息
     */
    public void setRedBagGot(int index, MessageBean redBagMsg, int score) {
        // Sets the flag on the shared message object, so every list holding that object sees it as
        // claimed.
        redBagMsg.setGet(true);
        MessageBean ownMsg = new MessageBean();
        ownMsg.setOwn(true);
        ownMsg.setUser_name("我");
        ownMsg.setUser_avatar_id(R.mipmap.logo);
        ownMsg.setMsg("抢到了" + score + "红包币");
        // The own message goes through addMsg, so its add event is posted before the get event
        // below.
        addMsg(index, ownMsg);
        EventBus.getDefault().post(new MessageEvent(mGetEvents[index], redBagMsg));
    }

    /**
     * 首页"红包群"tab 显示所有群的未读消息数
     */
    private void refreshTabRed() {
        // With no main activity there is nothing to update; the count is rebuilt from the lists on
        // the next call.
        if (Constants.MainActivity == null) {
            return;
        }
        int count = 0;
        for (GroupBean group : mGroupList) {
            count += group.getUnreadMsgCount();
        }
        if (count > 0) {
            // Counts above 99 are capped for display, so 120 shows "99+"; a count of zero hides
            // the badge instead of showing "0".
            Constants.MainActivity.setTabRedTxt(1, count > 99 ? "99+" : String.valueOf(count));
        } else {
            Constants.MainActivity.setRedVisible(1, false);
        }
    }
}
