/*
 * Fills two RecyclerViews, the cumulative list and the daily list, each with a fresh TaskAdapter
 * built from the mission config in Constants.sUserInfoBean, and registers this dialog as the
 * adapter's action callback. The dialog rebuilds them when it is created and on each
 * Refresh_UserInfo event. The adapter calls back getCoin to claim a finished task through
 * getDailyTaskRedBag, and goPerformTask to open the screen where a task is done.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.adUtils.AdConfigManager;
import code.adapters.TaskAdapter;
import code.entitys.MissionConfigBean;
import code.fragments.BaseDialogFragment;
import code.interfaces.NetWorkCallBack;
import code.interfaces.TaskAdapterAction;
import code.network.NetWorkUtil;
import code.uiMgr.GameManager;
import code.utils.DpiUtils;
import code.utils.ViewUtils;

import com.zygame.helpgirl.R;

import java.util.ArrayList;

/**
 * 任务弹窗：累计任务（类型1）和每日任务（类型2）两个列表。
 * 列表每次都从当前的 Constants.sUserInfoBean 重建，因为刷新用户信息会替换整个对象。
 */
public class TaskDialog extends BaseDialogFragment implements TaskAdapterAction {

    public static TaskDialog getInstance() {
        return new TaskDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_task, null);
        mDialog = new Dialog(getActivity(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the screen width minus 40dp, which leaves 20dp on each side because the window
        // is centred.
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(40);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        ((RecyclerView) contentView.findViewById(R.id.task_rv_1)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) contentView.findViewById(R.id.task_rv_2)).setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshList();
        return mDialog;
    }

    private void refreshList() {
        // With no view, no user info or no mission config, nothing is rebuilt and the lists keep
        // whatever they last showed.
        if (contentView == null || Constants.sUserInfoBean == null || Constants.sUserInfoBean.getMission_config() == null) {
            return;
        }
        setTaskList(R.id.task_rv_1, Constants.sUserInfoBean.getMission_config().getMission(), 1);
        setTaskList(R.id.task_rv_2, Constants.sUserInfoBean.getMission_config().getMission_daily(), 2);
    }

    private void setTaskList(int rvId, MissionConfigBean.MissionBean mission, int type) {
        TaskAdapter taskAdapter = new TaskAdapter(contentView.getContext(),
                mission == null || mission.getList() == null ? new ArrayList<>() : mission.getList(), type);
        taskAdapter.setTaskAdapterAction(this);
        ((RecyclerView) contentView.findViewById(rvId)).setAdapter(taskAdapter);
    }

    /**
     * TaskAdapter passes (list type, position, task).
     */
    @Override
    public void getCoin(int type, int position, MissionConfigBean.TaskBean task) {
        // A rapid repeat tap returns before the sound plays and before any request is sent.
        if (!ViewUtils.isNotRepeatClick()) {
            return;
        }
        MyApplication.playWav(R.raw.click);
        NetWorkUtil.getDailyTaskRedBag(task, new NetWorkCallBack() {
            @Override
            public void success() {
                // 列表由 Refresh_UserInfo 刷新
                if (checkActivityNotNull()) {
                    GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                    // The amount shown comes from the task itself, not from the server's reply.
                    getRedBagSuccessDialog.setScore(task.getScore());
                    getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                }
            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * TaskAdapter passes the task kind: 1 sign-in, 2 turntable, 3 levels, 4 watch a video.
     */
    @Override
    public void goPerformTask(int kind) {
        MyApplication.playWav(R.raw.click);
        // Kinds 1 to 3 have their own cases; any other value, including 4, plays a reward video.
        switch (kind) {
            case 1:
                GameManager.getInstance().showSignIn();
                break;
            case 2:
                GameManager.getInstance().showZp();
                break;
            case 3:
                //回到游戏去答题
                dismiss();
                break;
            default:
                AdConfigManager.showRewardVideoAd(getActivity(), (isReward, receipt, isClickCancel) -> {
                    // Only a granted reward reloads user info; a skipped or failed video does
                    // nothing.
                    if (isReward) {
                        NetWorkUtil.refreshUserInfo(false);
                    }
                });
                break;
        }
    }

    @Override
    public void eventBusCall(MessageEvent event) {
        if (event.getCode() == MessageEvent.EventCode.Refresh_UserInfo) {
            refreshList();
        }
    }
}
