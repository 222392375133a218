/*
 * Binds task rows, each with a label whose count is coloured red, a progress bar, a progress
 * fraction and a state button. The task name decides which counter from Constants.sUserInfoBean
 * counts as progress. The constructor's type picks cumulative or daily counters for the wheel and
 * level tasks. Button clicks go to the TaskAdapterAction set through setTaskAdapterAction, either
 * as go-perform with a task kind or as claim with type, position and item.
 */
package code.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import code.Constants;
import code.entitys.MissionConfigBean;
import code.interfaces.TaskAdapterAction;
import code.utils.DpiUtils;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.zygame.helpgirl.R;

import java.util.List;

public class TaskAdapter extends EasyRVAdapter<MissionConfigBean.TaskBean> {
    private TaskAdapterAction mTaskAdapterAction;
    /**
     * A value of 1 reads the non-today counters (getAlp_count, getLevel), and any other value
     * reads the today counters.
     */
    int type; //任务类型1或2


    public void setTaskAdapterAction(TaskAdapterAction taskAdapterAction) {
        mTaskAdapterAction = taskAdapterAction;
    }

    public TaskAdapter(Context context, List<MissionConfigBean.TaskBean> datas, int type) {
        super(context, datas, R.layout.item_task_layout);
        this.type = type;
    }


    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, MissionConfigBean.TaskBean item) {
        int now_count = 0;
        // The kind passed to goPerformTask is 1 for sign-in, 2 for the wheel and 3 for levels,
        // while watch-video tasks keep the default 4.
        int kind = 4;
        SpannableString s;
        //次数标为红色
        if (item.getName().contains("sign")) {
            //签到
            now_count = Constants.sUserInfoBean.getSign_days();
            String text = "签到 " + item.getCount() + " 次";
            s = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
            // The span starts at the space after the two-character prefix and stops before the
            // last character. For count 5, "签到 5 次" has length 6, so indices 2 to 5 cover " 5 ".
            s.setSpan(span, 2, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            kind = 1;
        } else if (item.getName().contains("lp")) {
            //转盘
            if (type == 1) {//类型1
                now_count = Constants.sUserInfoBean.getAlp_count();
            } else {//类型2
                now_count = Constants.sUserInfoBean.getTlp_count();
            }
            String text = "转盘抽奖 " + item.getCount() + " 次";
            s = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
            s.setSpan(span, 4, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            kind = 2;
        } else if (item.getName().contains("watch_video")) {
            //观看视频 都一样
            now_count = Constants.sUserInfoBean.getToday_watch_video_count();
            String text = "观看 " + item.getCount() + " 个视频";
            s = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
            // The span ends three before the length to leave out the three-character suffix. "观看
            // 10 个视频" has length 9, so 2 to 6 covers " 10 ".
            s.setSpan(span, 2, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (type == 1) {//类型1
                now_count = Constants.sUserInfoBean.getLevel();
            } else {//类型2
                now_count = Constants.sUserInfoBean.getToday_level();
            }
            String text = "通过 " + item.getCount() + " 个关卡";
            s = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
            s.setSpan(span, 2, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            kind = 3;
        }
        TextView mTaskNameTv = viewHolder.getView(R.id.task_name_tv);
        mTaskNameTv.setText(s);
        viewHolder.setText(R.id.task_coin_tv, "+" + item.getScore());
        viewHolder.setVisible(R.id.task_coin_tv,false);
        TextView mNowProTv = viewHolder.getView(R.id.task_pro_tv);
        ImageView mProIv = viewHolder.getView(R.id.task_pro_iv);
        RelativeLayout.LayoutParams proIvLp = (RelativeLayout.LayoutParams) mProIv.getLayoutParams();
        proIvLp.width = 0;
        mProIv.setLayoutParams(proIvLp);
        if (item.getStatus() == 1) {//1前往完成
            viewHolder.setImageResource(R.id.task_state, R.mipmap.btn_task_finish);
            mNowProTv.setText(now_count + "/" + item.getCount());
            // A full bar is 100dp, so progress of 3 out of 5 gives 0.6 * 100 = 60dp before
            // conversion to pixels.
            proIvLp.width = DpiUtils.dipTopx(now_count * 1.0F / item.getCount() * 100);
            mProIv.setLayoutParams(proIvLp);
            // Copied into an effectively final local because kind is reassigned above, and a
            // lambda may only capture effectively final variables.
            int finalKind = kind;
            viewHolder.setOnClickListener(R.id.task_state, v -> {
                if (mTaskAdapterAction != null) {
                    mTaskAdapterAction.goPerformTask(finalKind);
                }
            });
        } else if (item.getStatus() == 2) {//立即领取
            // Status 2 means the task is ready to claim. The bar and fraction show full, and the
            // click hands type, position and item to getCoin.
            viewHolder.setImageResource(R.id.task_state, R.mipmap.btn_task_lq);
            mNowProTv.setText(item.getCount() + "/" + item.getCount());
            proIvLp.width = DpiUtils.dipTopx(100);
            mProIv.setLayoutParams(proIvLp);
            viewHolder.setOnClickListener(R.id.task_state, v -> {
                if (mTaskAdapterAction != null) {
                    mTaskAdapterAction.getCoin(type, position, item);
                }
            });
        } else {//已领取
            // Any other status is shown as claimed, with a full bar.
            viewHolder.setImageResource(R.id.task_state, R.mipmap.btn_task_ylq);
            mNowProTv.setText(item.getCount() + "/" + item.getCount());
            proIvLp.width = DpiUtils.dipTopx(100);
            mProIv.setLayoutParams(proIvLp);
        }
    }
}
