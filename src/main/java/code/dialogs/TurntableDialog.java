/*
 * Runs a prize wheel. When the dialog is created, it fills the wheel's labels and spin counter
 * from the global Constants.sRedBagListBean and Constants.sUserInfoBean. The start button asks
 * NetWorkUtil for a result slot, and the reply lowers the stored spin count and feeds startRun.
 * startRun spins the turntable_rl view onto that slot and, a second after it stops, either applies
 * a slot-5 or slot-6 prize or opens SuperGetRedBagDialog to claim a red bag. The claim flow chains
 * further dialogs through listener callbacks, and its close paths call
 * NetWorkUtil.refreshTurntableResult and put the wheel back at rotation 0.
 */
package code.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.entitys.RedBagType;
import code.fragments.BaseDialogFragment;
import code.interfaces.DialogGetRedBagCallBack;
import code.interfaces.DialogSuperRedBagListener;
import code.network.NetWorkUtil;
import code.utils.DpiUtils;
import code.utils.LogUtil;
import code.utils.ToastUtils;

import com.zygame.helpgirl.R;

/**
 * 描述：抽奖活动对话框
 */
public class TurntableDialog extends BaseDialogFragment {
    /**
     * Spin counter label; initView fills it, and the spin reply and the slot-5 prize rewrite it
     * from Constants.sUserInfoBean.getLp_count().
     */
    TextView times_tv;
    /**
     * Rotating wheel container; set in initView and rotated by startRun's animator, so it stays
     * null when initView was skipped.
     */
    View turntable;
    /**
     * True from a spin's reply until its result shows, so a tap meanwhile starts no second spin.
     */
    private boolean isRunning;

    /**
     * Returns a fresh instance on each call, so no state carries over between showings, unlike the
     * shared instances of UnusableDialog and UpdateDialog.
     */
    public static TurntableDialog getNewInstance() {
        return new TurntableDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guard for the globals initView reads. onCreateDialog has skipped initView when one is
        // missing, so the dialog only toasts and closes.
        if (Constants.sRedBagListBean == null || Constants.sRedBagListBean.getList() == null||Constants.sUserInfoBean==null) {
            ToastUtils.showToast("数据异常");
            dismiss();
        }
    }

    /**
     * Builds an untitled dialog sized to DpiUtils width and height and centred horizontally;
     * neither the dialog's cancel nor a touch outside closes it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_turntable, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpiUtils.getWidth();
        params.height = DpiUtils.getHeight();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);

        // Hands the banner container to BaseDialogFragment.
        setBannerFl(contentView.findViewById(R.id.banner_fl));

        // Same three checks as onActivityCreated; without them initView would dereference a null
        // bean, and the later check closes the empty dialog.
        if (Constants.sRedBagListBean != null && Constants.sRedBagListBean.getList() != null && Constants.sUserInfoBean != null) {
            initView();
        }
        return mDialog;
    }

    /**
     * Wires the close and start buttons and fills slots 5 and 6 and the counter; it is called only
     * from onCreateDialog, after the global beans are checked.
     */
    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener((view -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        }));

        turntable = contentView.findViewById(R.id.turntable_rl);
        TextView number_tv_1 = contentView.findViewById(R.id.number_tv_1);
        TextView number_tv_2 = contentView.findViewById(R.id.number_tv_2);
        TextView number_tv_3 = contentView.findViewById(R.id.number_tv_3);
        TextView number_tv_4 = contentView.findViewById(R.id.number_tv_4);
        TextView number_tv_5 = contentView.findViewById(R.id.number_tv_5);
        TextView number_tv_6 = contentView.findViewById(R.id.number_tv_6);
        ImageView icon_iv_1 = contentView.findViewById(R.id.icon_iv_1);
        ImageView icon_iv_2 = contentView.findViewById(R.id.icon_iv_2);
        ImageView icon_iv_3 = contentView.findViewById(R.id.icon_iv_3);
        ImageView icon_iv_4 = contentView.findViewById(R.id.icon_iv_4);
        ImageView icon_iv_5 = contentView.findViewById(R.id.icon_iv_5);
        ImageView icon_iv_6 = contentView.findViewById(R.id.icon_iv_6);

        // Slot 5's label is the count from get_$5 followed by "次" (times); it keeps its layout
        // text when the lp entry or that value is null.
        if(Constants.sRedBagListBean.getList().getLp() !=null && Constants.sRedBagListBean.getList().getLp().get_$5() !=null) {
            number_tv_5.setText(Constants.sRedBagListBean.getList().getLp().get_$5() + "次");
        }
        // Slot 6 always shows the fixed "next time double" text and icon.
        number_tv_6.setText("下次2倍");
        icon_iv_5.setImageResource(R.mipmap.hb_chou_ico);
        icon_iv_6.setImageResource(R.mipmap.double_ico2);

        times_tv = contentView.findViewById(R.id.times_tv);
        // The label keeps its layout text when the count is null.
        if (Constants.sUserInfoBean.getLp_count() != null) {
            times_tv.setText("剩余次数：" + Constants.sUserInfoBean.getLp_count());
        }

        // Order of checks: the click sound plays on every tap. A spin still animating or waiting
        // to show its result ends the tap there, and so does a count of zero or less, which shows
        // a "no spins left" toast.
        contentView.findViewById(R.id.start).setOnClickListener((view)->{
            MyApplication.playWav(R.raw.click);
            if (isRunning) {
                return;
            }
            if(Constants.sUserInfoBean.getLp_count()<=0){
                ToastUtils.showToast("抽奖次数已用完");
                return;
            }
            // The animator always starts at 0, so the wheel is reset first to avoid a jump from
            // where the last spin left it.
            turntable.setRotation(0);
            // result is the slot number returned by getTurntableResult; the counter is lowered
            // here on the reply, not at the moment of the tap.
            NetWorkUtil.getTurntableResult(result -> {
                isRunning = true;
                Constants.sUserInfoBean.setLp_count(Constants.sUserInfoBean.getLp_count()-1);
                if (Constants.sUserInfoBean.getLp_count() != null) {
                    times_tv.setText("剩余次数：" + Constants.sUserInfoBean.getLp_count());
                }
                LogUtil.d("轮盘返回结果："+result);
                // 每格60度，先转满4圈，再加上±15度以内的随机偏移
                float angle=(float)((result-1)*60+1440+((Math.random()*15)*(Math.random()<0.5?-1:1)));
                LogUtil.d("轮盘角度："+angle);
                startRun(result,angle);
            });
        });
    }

    /**
     * Spins the wheel by angle and then resolves prize. The animator has no target object; its
     * update listener copies each animated value onto turntable.
     */
    private void startRun(int prize, float angle) {
        ObjectAnimator rotationAnim = new ObjectAnimator();
        // Animates from 0 to the negative angle, so the wheel turns the opposite way to a positive
        // rotation; 1570 becomes -1570, about 4.36 turns.
        rotationAnim.setFloatValues(0, -angle);
        // Three seconds, slow at both ends.
        rotationAnim.setDuration(3000);
        rotationAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        rotationAnim.addUpdateListener((animation)->{
            float currentDegrees=(float)animation.getAnimatedValue();
            turntable.setRotation(currentDegrees);
        });
        rotationAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Waits one second after the wheel stops before clearing isRunning and acting on
                // the prize, so the user sees the landing slot first. The Handler uses the looper
                // of the thread that ends the animation.
                new Handler().postDelayed(()->{
                    isRunning = false;
                    // Slots 5 and 6 are settled inside the wheel and return without a claim
                    // dialog; slots 1 to 4, and any value outside 1 to 6, break out of the switch
                    // to the red-bag claim below.
                    switch (prize){
                        case 1:
                            int score=Constants.sRedBagListBean.getList().getLp().get_$1();
                            break;
                        case 2:
                            int score2=Constants.sRedBagListBean.getList().getLp().get_$2();
                            break;
                        case 3:
                            int score3=Constants.sRedBagListBean.getList().getLp().get_$3();
                            break;
                        case 4:
                            int score4=Constants.sRedBagListBean.getList().getLp().get_$4();
                            break;
                        case 5:
                            ToastUtils.showLongToast("恭喜抽中：抽奖次数+5");
                            // Five extra spins are added to the shared count and shown at once.
                            Constants.sUserInfoBean.setLp_count(Constants.sUserInfoBean.getLp_count()+5);
                            times_tv.setText("剩余次数：" + Constants.sUserInfoBean.getLp_count());
                            return;
                        case 6:
                            ToastUtils.showLongToast("恭喜抽中：下次奖励翻倍");
                            return;
                    }
                    // Claims run only while the fragment still has an activity; the dialogs below
                    // are shown on the activity's fragment manager, not this fragment's.
                    if(checkActivityNotNull()) {
                        SuperGetRedBagDialog superGetRedBagDialog = SuperGetRedBagDialog.getNewInstance();
                        superGetRedBagDialog.show(getActivity().getSupportFragmentManager());
                        superGetRedBagDialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                            @Override
                            public void getAward(boolean isSuperGet) {
                                NetWorkUtil.getRedBag(RedBagType.LP,String.valueOf(prize), isSuperGet, false,(isSuccess,score)->{
                                    if(isSuccess&&checkActivityNotNull()){
                                        GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                        getRedBagSuccessDialog.setSuperGet(false);
                                        getRedBagSuccessDialog.setScore(score);
                                        getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                    }
                                });
                            }

                            @Override
                            public void withdraw() {
                                if(checkActivityNotNull()){
                                    WithdrawDialog withdrawDialog = WithdrawDialog.getNewInstance();
                                    withdrawDialog.show(getActivity().getSupportFragmentManager());
                                }
                            }

                            @Override
                            public void close() {
                                NetWorkUtil.refreshTurntableResult();
                                turntable.setRotation(0);
                            }

                            @Override
                            public void showVideo() {

                            }

                            @Override
                            public void cantSuperDouble() {
                                if(checkActivityNotNull()){
                                    GetRedBagDialog getRedBagDialog = GetRedBagDialog.getNewInstance();
                                    getRedBagDialog.setShowVideo(true);
                                    getRedBagDialog.show(getActivity().getSupportFragmentManager());
                                    getRedBagDialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                                        @Override
                                        public void showSuccess() {

                                        }

                                        @Override
                                        public void nextAction(boolean isDouble,boolean isSuperGet) {
                                            NetWorkUtil.getRedBag(RedBagType.LP,String.valueOf(prize),isDouble,isSuperGet,(isSuccess,score)->{
                                                if(isSuccess){
                                                    if(checkActivityNotNull()){
                                                        GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                                        getRedBagSuccessDialog.setSuperGet(isSuperGet);
                                                        getRedBagSuccessDialog.setScore(score);
                                                        getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                                        getRedBagSuccessDialog.setOnDialogDismissListener(()->{
                                                            NetWorkUtil.refreshTurntableResult();
                                                            turntable.setRotation(0);
                                                        });
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void close() {
                                            NetWorkUtil.refreshTurntableResult();
                                            turntable.setRotation(0);
                                        }
                                    });
                                }
                            }
                        });
                    }
                },1000);
            }
        });
        rotationAnim.start();
    }

    /**
     * No events are handled.
     */
    @Override
    public void eventBusCall(MessageEvent event) {

    }

}
