/*
 * Shows one group's messages from RedBagGroupManager and lets the user claim a red packet by
 * watching a rewarded video. The group index comes from the intent and defaults to GROUP_WORLD.
 * Each resume marks that group as open and calls start on the manager. A MessageEvent whose code
 * maps to this group redraws the list and scrolls to the end. A claim runs a repeat-click check,
 * then the reward video, then the network request, then setRedBagGot and the success dialog.
 * Constants.GroupActivity points at the live page; on destroy this page resets it and sets the
 * open group to -1.
 */
package code.activitys;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.adUtils.AdConfigManager;
import code.adapters.MessageRvAdapter;
import code.dialogs.GetRedBagSuccessDialog;
import code.entitys.GroupBean;
import code.entitys.MessageBean;
import code.entitys.RedBagType;
import code.network.NetWorkUtil;
import code.uiMgr.RedBagGroupManager;
import code.utils.ToastUtils;
import code.utils.ViewUtils;

import com.zygame.helpgirl.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抢红包页面：一个群的消息，红包看视频后领取
 */
public class RedBagGroupActivity extends BaseActivity {
    /**
     * Intent extra key holding the group's position in getGroupList().
     */
    public static final String GROUP_INDEX = "group_index";

    private int mGroupIndex;
    private RecyclerView mMsgRv;
    private MessageRvAdapter mAdapter;
    private TextView mCoinTv;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events whose code maps to another group are ignored. For a match, the whole list is
        // redrawn and scrolled to the last item so the newest message is visible.
        if (RedBagGroupManager.getInstance().getGroupIndex(event.getCode()) == mGroupIndex) {
            mAdapter.notifyDataSetChanged();
            mMsgRv.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events update the list even while this
        // page is paused.
        EventBus.getDefault().register(this);
        setPageContent(R.layout.activity_red_bag_group);
        Constants.GroupActivity = this;

        mGroupIndex = getIntent().getIntExtra(GROUP_INDEX, RedBagGroupManager.GROUP_WORLD);
        // The index is used directly with get, so an out-of-range intent value throws here.
        GroupBean group = RedBagGroupManager.getInstance().getGroupList().get(mGroupIndex);
        ((TextView) findViewById(R.id.tittle_tv)).setText(group.getName());
        mCoinTv = findViewById(R.id.coin_tv);
        mMsgRv = findViewById(R.id.msg_rv);
        mMsgRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageRvAdapter(this, group.getMsg_list());
        mAdapter.setOnItemClickListener((view, position, item) -> getRedBag(item));
        mMsgRv.setAdapter(mAdapter);
        mMsgRv.scrollToPosition(mAdapter.getItemCount() - 1);
        refreshRedCoin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, for example after returning from the reward video. It marks this
        // group as open again and restarts the manager.
        RedBagGroupManager.getInstance().setOpenGroup(mGroupIndex);
        RedBagGroupManager.getInstance().start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The reset runs only if this instance is still the registered group page. A newer group
        // page keeps its open-group index.
        if (Constants.GroupActivity == this) {
            Constants.GroupActivity = null;
            RedBagGroupManager.getInstance().setOpenGroup(-1);
        }
    }

    /**
     * Leaves the label unchanged until Constants.sUserInfoBean has been set.
     */
    public void refreshRedCoin() {
        if (Constants.sUserInfoBean != null) {
            mCoinTv.setText("红包币：" + Constants.sUserInfoBean.getScore());
        }
    }

    //看视频领红包
    private void getRedBag(MessageBean msg) {
        // Only items with msg_type 1 can be claimed. Taps on other items return without any
        // feedback.
        if (msg == null || msg.getMsg_type() != 1) {
            return;
        }
        if (msg.isGet()) {
            ToastUtils.showToast("红包已领取");
            return;
        }
        // The repeat-click check comes after the already-claimed toast, so repeated taps on a
        // claimed packet still show that toast.
        if (!ViewUtils.isNotRepeatClick()) {
            return;
        }
        MyApplication.playWav(R.raw.click);
        AdConfigManager.showRewardVideoAd(this, (isReward, receipt, isClickCancel) -> {
            // When isReward is false, no request is sent. The receipt and isClickCancel values are
            // not used here.
            if (!isReward) {
                return;
            }
            // The score comes from the request's callback. On success the message is marked as
            // claimed with that score, and the dialog shows it. On failure nothing is shown here.
            NetWorkUtil.getRedBag(RedBagType.GROUP, "", false, false, (success, score) -> {
                if (success) {
                    RedBagGroupManager.getInstance().setRedBagGot(mGroupIndex, msg, score);
                    GetRedBagSuccessDialog newInstance = GetRedBagSuccessDialog.getNewInstance();
                    newInstance.setScore(score);
                    newInstance.show(getSupportFragmentManager());
                }
            });
        });
    }
}
