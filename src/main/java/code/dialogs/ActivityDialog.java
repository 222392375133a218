/*
 * Shows a full-screen activity dialog whose content depends on the step in type: steps 1 and 2 use
 * the first section, step 3 the second, and any other value the third. Nothing is filled in until
 * NetWorkUtil.getActivityInfo succeeds. Every section then reads the shared static
 * sActivityInfoEntity, and a failed fetch, or one that leaves it null, dismisses the dialog. A
 * fully played reward video posts progress to the server, and on success either advances type or
 * redraws the third section. One Timer counts timeSec down each second and passes each tick to
 * timerHandler, which writes the countdown into whichever section's text view is set.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import code.MessageEvent;
import code.MyApplication;
import code.adUtils.AdConfigManager;
import code.entitys.InviteInfoEntity;
import code.fragments.BaseDialogFragment;
import code.interfaces.AdRewardVideoListener;
import code.interfaces.NetWorkCallBack;
import code.network.NetWorkUtil;
import code.utils.DpiUtils;
import code.utils.GlideUtils;
import code.utils.TimeUtil;
import code.utils.ToastUtils;
import code.utils.ViewUtils;

import com.zygame.helpgirl.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static code.Constants.sActivityInfoEntity;

public class ActivityDialog extends BaseDialogFragment {

    int type; // 1:初始状态  2:观看一次视频后  3:提现状态  4:积累金额提现
    private Timer lTimer;

    private int timeSec;
    TextView timeTvState1;
    private TextView timeViewState2;
    /**
     * Withdrawal thresholds in rising order; the third section uses the position of the current
     * amount in this array to set its progress bar.
     */
    private Integer[] withDrawAmounts = {3000, 5000, 8000, 12000, 18000, 22000, 30000};
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the dialog; the Timer thread only posts empty messages here, and all view updates
     * happen on that looper.
     */
    private final Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // timeTvState1 is checked first, so the second section's countdown only shows once
            // timeTvState1 is null, either because step 3 was opened directly or because the step
            // 2 success path cleared it.
            if (timeTvState1 != null) {
                timeTvState1.setText("活动倒计时 " + TimeUtil.getHMSFromSecond(timeSec));
            } else if (timeViewState2 != null) {
                // state2
                lSpannableString = new SpannableString(TimeUtil.getHMSFromSecond(timeSec) + "\n后可提现");
                // The end index drops the last five characters, which are the newline and the
                // four-character suffix, so only the time text is enlarged to 18sp.
                lSpannableString.setSpan(new AbsoluteSizeSpan(DpiUtils.sp2px(18f)), 0, lSpannableString.toString().length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeViewState2.setText(lSpannableString);
            }
        }
    };
    /**
     * Rebuilt on every tick rather than updated in place.
     */
    private SpannableString lSpannableString;

    /**
     * Builds the dialog through the constructor argument; the current type is kept in the saved
     * state, so the system can recreate the dialog through the empty constructor.
     */
    public static ActivityDialog getInstance(int type) {
        return new ActivityDialog(type);
    }

    public ActivityDialog() {
    }

    public ActivityDialog(int type) {
        this.type = type;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A recreated dialog goes through the empty constructor, so type is restored here; without
        // saved state it stays at the value passed to the constructor, or 0 with the empty one.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_activity, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // The request is asynchronous and the dialog is returned at once, so the section
        // visibility, texts and timer are only set once the callback fires.
        NetWorkUtil.getActivityInfo(new NetWorkCallBack() {
            @Override
            public void success() {
                if (sActivityInfoEntity == null) {
                    ToastUtils.showToast("活动信息获取失败");
                    dismiss();
                    return;
                }
                // Seeds the countdown that startTimer decrements once per second, down to zero.
                timeSec = sActivityInfoEntity.getCountdown_time();
                // Any type other than 1, 2 or 3, including the default 0, falls through to the
                // third section.
                if (type == 1 || type == 2) {
                    initViewType1();
                } else if (type == 3) {
                    initViewType3();
                } else {
                    initViewType4();
                }
            }

            @Override
            public void fail() {
                ToastUtils.showToast("活动信息获取失败");
                dismiss();
            }
        });
        return mDialog;
    }

    private void initViewType1() {
        contentView.findViewById(R.id.state_1).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.state_2).setVisibility(View.GONE);
        contentView.findViewById(R.id.state_3).setVisibility(View.GONE);
        contentView.findViewById(R.id.close_iv_1).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        TextView tipsTv1 = contentView.findViewById(R.id.tips_state_1);
        SpannableString ss = new SpannableString("最高可领取 100元 现金大礼包");
        // In this text, characters 5 to 10 are the space, "100", the yuan sign and the next space,
        // so only the amount is drawn at 24sp.
        ss.setSpan(new AbsoluteSizeSpan(DpiUtils.sp2px(24f)), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsTv1.setText(ss);
        TextView titleTv = contentView.findViewById(R.id.tittle_state_1);
        if (type == 1) {
            titleTv.setText("观看视频1个，领取现金礼包");
        } else {
            titleTv.setText("点击下方立即抽取礼包金额");
        }
        timeTvState1 = contentView.findViewById(R.id.time_state_1);
        ProgressBar bar = contentView.findViewById(R.id.pro_state_1);
        TextView btnTv = contentView.findViewById(R.id.btn_tv_state_1);
        ((TextView) contentView.findViewById(R.id.activity_num)).setText(String.format("当前%s人提现", sActivityInfoEntity.getPepole_count()));
        if (type == 1) {
            bar.setProgress(0);
            btnTv.setText("去完成");
        } else {
            bar.setProgress(100);
            btnTv.setText("立即抽取");
        }
        View btnLay = contentView.findViewById(R.id.btn_state_1);
        ViewUtils.setViewScaleAnim(btnLay, 1f, 1.1f, 1000);
        // The server is told about the video only when the reward callback reports play as true; a
        // skipped or failed ad does nothing.
        btnLay.setOnClickListener(v -> AdConfigManager.showRewardVideoAd(getActivity(), new AdRewardVideoListener() {
            @Override
            public void getAward(boolean play, boolean download, boolean inSource) {
                if (play) {
                    NetWorkUtil.postActivityVideo(new NetWorkCallBack() {
                        @Override
                        public void success() {
                            // The first completed video moves step 1 to step 2 in place by filling
                            // the bar and relabelling the button. A video completed in step 2
                            // moves on to step 3.
                            if (type == 1) {
                                type = 2;
                                bar.setProgress(100);
                                btnTv.setText("立即抽取");
                                TextView titleTv = contentView.findViewById(R.id.tittle_state_1);
                                if (type == 1) {
                                    titleTv.setText("观看视频1个，领取现金礼包");
                                } else {
                                    titleTv.setText("点击下方立即抽取礼包金额");
                                }
                            } else {
                                type = 3;
                                // Clearing this hands the running timer's output over to the
                                // second section's view through the handler's fallback branch.
                                timeTvState1 = null;
                                initViewType3();
                            }
                        }

                        @Override
                        public void fail() {
                            ToastUtils.showToast("请求失败");
                        }
                    });
                }
            }
        }));

        // The timer is shared with initViewType3, so it is started here only once even if the
        // section is rebuilt.
        startTimer();
    }

    final void initViewType3() {
        contentView.findViewById(R.id.state_1).setVisibility(View.GONE);
        contentView.findViewById(R.id.state_2).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.state_3).setVisibility(View.GONE);
        contentView.findViewById(R.id.close_iv_2).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        ((TextView) contentView.findViewById(R.id.num_tv_state_2)).setText(sActivityInfoEntity.getAmount() + "元");

        ((TextView) contentView.findViewById(R.id.num_tips_state_2)).setText(String.format("恭喜你获得%s元现金\n明日登录就可提现到微信", sActivityInfoEntity.getAmount()));

        // Once this is set, and timeTvState1 is null, timerHandler starts writing "time + later
        // withdraw" text here on the next tick.
        timeViewState2 = contentView.findViewById(R.id.time_tv_state_2);
        // When reached from step 2 the timer is already running and this call does nothing; the
        // countdown simply carries on.
        startTimer();
    }

    final void initViewType4() {
        contentView.findViewById(R.id.state_1).setVisibility(View.GONE);
        contentView.findViewById(R.id.state_2).setVisibility(View.GONE);
        contentView.findViewById(R.id.state_3).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.close_iv_3).setOnClickListener(v -> dismiss());

        ProgressBar lProBar = contentView.findViewById(R.id.pro_state_3);
        List<Integer> withDrawAmountList = new ArrayList<>();
        // Copied into a list so indexOf can find the current amount among the thresholds.
        Collections.addAll(withDrawAmountList, withDrawAmounts);

        int index = withDrawAmountList.indexOf(sActivityInfoEntity.getCurrent_amount());
        // A missing amount gives index -1, clamped to 0. For example 8000 is at index 2, so the
        // bar shows 2 / 7 * 100 = 28.57, truncated to 28; the last threshold, 30000, gives 85.
        lProBar.setProgress((int) (Math.max(0, index) * 1f / withDrawAmounts.length * 100));

        TextView tipsTv = contentView.findViewById(R.id.tips_state_3);

        TextView btnTv = contentView.findViewById(R.id.btn_tv_state_3);
        TextView dailyVideoTv = contentView.findViewById(R.id.daily_video_num); //  每日视频数

        String dailyVideoNum = String.format("每日观看视频次数（%d/%d）", sActivityInfoEntity.getUser_video_count_day(), sActivityInfoEntity.getVideo_limit());
        String btnContent;
        String tipsContent;
        View btnLay = contentView.findViewById(R.id.btn_state_3);

        // Three mutually exclusive states are checked in this order: a withdrawal already in
        // progress, a withdrawal now allowed, and otherwise a path that needs either invitations
        // or more videos.
        if (sActivityInfoEntity.getWithdraw_processing()) {

            btnLay.setOnClickListener(v -> {
                ToastUtils.showToast("提现中,请稍后再试");
                // 点击后刷新一下
                NetWorkUtil.getActivityInfo(new NetWorkCallBack() {
                    @Override
                    public void success() {
                        // Redraws this section from sActivityInfoEntity after the refresh; a
                        // failed refresh leaves the section unchanged.
                        initViewType4();
                    }

                    @Override
                    public void fail() {
                    }
                });
            });

            // 正在提现
            btnContent = "提现中";
            tipsContent = "提现中...";

        } else if (sActivityInfoEntity.isWithdraw_able()) {
            tipsContent = "点击下方立即提现到微信";
            btnContent = "立即提现";

            ViewUtils.setViewScaleAnim(btnLay, 1f, 1.1f, 1000);
            btnLay.setOnClickListener(v -> {
                // 可以提现  点击后提现
                AdConfigManager.showRewardVideoAd(getActivity(), (play, download, inSource) -> {
                    if (play) {
                        NetWorkUtil.activityWithdraw(new NetWorkCallBack() {
                            @Override
                            public void success() {
                                ToastUtils.showToast("提现成功");
                                // 提现成功 刷新
                                initViewType4();
                            }

                            @Override
                            public void fail() {
                                ToastUtils.showToast("请求失败");
                            }
                        });
                    }
                });
            });
        } else {

            List<InviteInfoEntity.DataBean.SubUserBean> inviteList = sActivityInfoEntity.getInvite_list();
            // A null invite list hides the invite row and falls back to the video path; an empty
            // but non-null list still uses the invite path.
            boolean canInvite = inviteList != null;
            LinearLayout linearLayout = contentView.findViewById(R.id.rule_invite_ll);
            linearLayout.setVisibility(canInvite ? View.VISIBLE : View.GONE);
            ViewUtils.setViewScaleAnim(btnLay, 1f, 1.1f, 1000);

            if (canInvite) {
                if (sActivityInfoEntity.getInvite_list().isEmpty()) {
                    btnLay.setOnClickListener(v -> {
                        new ShareDialog().show(getActivity().getSupportFragmentManager());
                    });
                    // 能邀请好友 邀请好友的逻辑 为 弹出邀请框 邀请好友
                    tipsContent = "再邀请3个好友即可立即提现";

                } else {
                    int n = 0;
                    for (InviteInfoEntity.DataBean.SubUserBean bean : sActivityInfoEntity.getInvite_list()) {
                        // The layout has a head for each of the first three invitees. Each child is
                        // cast to ImageView.
                        if (n >= linearLayout.getChildCount()) {
                            break;
                        }
                        ImageView headIv = (ImageView) linearLayout.getChildAt(n);
                        GlideUtils.setRoundCorner(getContext(), headIv, bean.getHead_img_url(), 8);
                        n++;
                    }
                    // Three or more invitees unlock withdrawing. For fewer the button opens sharing
                    // instead.
                    if (sActivityInfoEntity.getInvite_list().size() >= 3) {
                        btnLay.setOnClickListener(v -> {
                            // 可以提现  点击后提现
                            AdConfigManager.showRewardVideoAd(getActivity(), (play, download, inSource) -> {

                                if (play) {
                                    NetWorkUtil.activityWithdraw(new NetWorkCallBack() {
                                        @Override
                                        public void success() {
                                            ToastUtils.showToast("提现成功");
                                            // 提现成功 刷新
                                            initViewType4();
                                        }

                                        @Override
                                        public void fail() {
                                            ToastUtils.showToast("请求失败");
                                        }
                                    });
                                }
                            });

                        });
                        tipsContent = "立即提现";
                    } else {
                        // This branch only runs for a non-empty list shorter than three, so the
                        // count is 2 for one invitee and 1 for two.
                        tipsContent = "再邀请" + Math.max(3 - sActivityInfoEntity.getInvite_list().size(), 0) + "个好友即可立即提现";
                        View.OnClickListener onClickListener = v -> {
                            new ShareDialog().show(getActivity().getSupportFragmentManager());
                        };
                        btnLay.setOnClickListener(onClickListener);
                    }
                }
            } else {
                // 继续看视频
                tipsContent = String.format("再看%d个视频必提现", sActivityInfoEntity.getCountdown_video());
                btnLay.setOnClickListener(v -> {
                    // Checked against the counts from the last redraw, before any ad is shown, so
                    // no video is offered once the daily limit is reached.
                    if (sActivityInfoEntity.getUser_video_count_day() >= sActivityInfoEntity.getVideo_limit()) {
                        ToastUtils.showToast("今日视频达到上限");
                        return;
                    }
                    AdConfigManager.showRewardVideoAd(getActivity(), (play, download, inSource) -> {
                        if (play) {
                            NetWorkUtil.postActivityWithdrawVideo(new NetWorkCallBack() {
                                @Override
                                public void success() {
                                    // Each counted video redraws the section, which refreshes the
                                    // remaining-video tip and the daily counter.
                                    initViewType4();
                                }

                                @Override
                                public void fail() {
                                    ToastUtils.showToast("请求失败");
                                }
                            });
                        }
                    });
                });
            }
            // The invite path and the video path share this label; only the tip text and the click
            // action differ.
            btnContent = "去完成";
        }

        // Texts are set after the branches, so every state, including a redraw after success,
        // overwrites all three views.
        dailyVideoTv.setText(dailyVideoNum);
        btnTv.setText(btnContent);
        tipsTv.setText(tipsContent);
    }

    private void startTimer() {
        // lTimer is created at most once per dialog, so later section changes reuse the same
        // countdown.
        if (lTimer == null) {
            lTimer = new Timer();
            // The first tick runs immediately with no delay, so a countdown of 3600 first shows
            // 3599, then falls by one each second and stays at 0.
            lTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timeSec = Math.max(timeSec - 1, 0);
                    timerHandler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lTimer is null when no section was ever built, for example after a failed fetch.
        if (lTimer != null) {
            lTimer.cancel();
        }
    }


    @Override
    public void eventBusCall(MessageEvent event) {

    }
}
