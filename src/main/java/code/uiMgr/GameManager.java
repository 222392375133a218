/*
 * Runs the main quiz screen and its header: init binds views under the given root layout, parses
 * the question list from the assets file tm.json, and starts the online red-bag countdown. Each
 * level shows one question. A correct pick asks the network for a reward and shows a reward
 * dialog, and closing that dialog calls gotoNextLevel. The header, the super red-bag widget and
 * the badges are redrawn from static Constants fields, such as sUserInfoBean and sCurrOnlineTime,
 * which network calls replace. Two main-thread Handler timers tick: the online red-bag countdown
 * and a per-second countdown over the BP entries, announced over EventBus. init must run before
 * any click, question or timer code, because all of them use the views and list it sets up.
 */
package code.uiMgr;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.activitys.AboutUsActivity;
import code.activitys.SuggestActivity;
import code.customView.AlignTextView;
import code.dialogs.ActivityDialog;
import code.dialogs.BpDialog;
import code.dialogs.GetRedBagDialog;
import code.dialogs.GetRedBagSuccessDialog;
import code.dialogs.InviteDialog;
import code.dialogs.LimitDialog;
import code.dialogs.MoreGameDialog;
import code.dialogs.SignInDialog;
import code.dialogs.SuperGetRedBagDialog;
import code.dialogs.TaskDialog;
import code.dialogs.TurntableDialog;
import code.dialogs.WithdrawDialog;
import code.dialogs.WithdrawListDialog;
import code.entitys.BPRedBagEntity;
import code.entitys.QuestionEntity;
import code.entitys.RedBagNumberEntity;
import code.entitys.RedBagType;
import code.interfaces.DialogGetRedBagCallBack;
import code.interfaces.DialogSuperRedBagListener;
import code.network.NetWorkUtil;
import code.utils.AppUtils;
import code.utils.DpiUtils;
import code.utils.LogUtil;
import code.utils.SharedPreferencesUtil;
import code.utils.StatusBarCompat;
import code.utils.TimeUtil;
import code.utils.ToastUtils;
import code.utils.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zygame.helpgirl.R;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One shared instance per process that is also the click listener for the answer views and the
 * header buttons, so onClick dispatches on the view id.
 */
public class GameManager implements View.OnClickListener {

    private static GameManager sGameManager = null;

    /**
     * Lazily creates the single instance; it outlives any one activity, so init must be called
     * again to rebind the views for a new activity.
     */
    public static GameManager getInstance() {
        if (sGameManager == null) {
            sGameManager = new GameManager();
        }
        return sGameManager;
    }

    /**
     * Context and activity from the last init; mActivity supplies the fragment manager for every
     * dialog and the isDestroyed checks that stop the timers.
     */
    private Context mContext;
    AppCompatActivity mActivity;
    private RelativeLayout gameView;

    //    用户信息
    LinearLayout topLl;
    /**
     * Super red-bag widget: container, progress bar image whose width shows progress, light image
     * that rides the bar's end, and percentage text; resetSuRedBag sets all of them.
     */
    RelativeLayout onlineHbRl;
    RelativeLayout mSuRedBagRl;
    ImageView onlineHbIv;
    TextView onlineHbTv;
    ImageView mSuProgressIv;
    ImageView mSuLightIv;
    ImageView userAvatarIv;
    TextView hbMoneyTv;
    TextView videoCoinTv;
    TextView mSuProgressTv;

    LinearLayout middleLl;

    //    在线红包倒计时
    Handler onlineHandler;
    Runnable onlineRunnable;
    /**
     * Toggles between 1 and 2 on each 500 ms tick while the online red bag is claimable, to
     * alternate two icons; the countdown branch forces it back to 1.
     */
    int state = 1;

    //题目
    private TextView levelTv;
    private AlignTextView questionTv;
    private RelativeLayout answer_1_rv;
    private RelativeLayout answer_2_rv;
    private RelativeLayout answer_3_rv;
    private RelativeLayout answer_4_rv;


    /**
     * Parsed once from tm.json in init; looked up with currIndex modulo its size, so levels past
     * the end wrap around (with 100 questions, currIndex 105 shows question 5).
     */
    private List<QuestionEntity> mQuestionList;
    /**
     * The four answer views in screen order; the index here is the argument that onClick passes to
     * selectAnswer.
     */
    private List<RelativeLayout> answers = new ArrayList<>();
    /**
     * Zero-based level; shown to the user as currIndex + 1, taken from the server level in
     * initUserData and raised by one in gotoNextLevel.
     */
    private int currIndex = 0;
    Handler bpHandler;
    Runnable bpRunnable;

    /**
     * Returns null until init has bound gameView.
     */
    public View getHbRlView() {
        if (gameView == null) {
            return null;
        }
        return gameView.findViewById(R.id.hbRl);
    }

    RelativeLayout popRl;
    /**
     * refreshPop tops popRl up to this many bubble images, not counting one of its children.
     */
    int maxPopCount = 3;

    /**
     * Order matters: views are bound first, then the questions are parsed, then the online timer
     * starts. No question is shown here; initUserData does that once user data exists. The root
     * must be a RelativeLayout or the cast throws.
     */
    public void init(AppCompatActivity context, ViewGroup viewGroup) {
        mActivity = context;
        mContext = context;
        gameView = (RelativeLayout) viewGroup;

        initUserUI();
        initQuestionUI();

        String configFile = AppUtils.getFileFromAssets(mContext, "tm.json");
        Gson gson = new Gson();
        // A TypeToken is needed because the generic List<QuestionEntity> type is erased at
        // runtime, so Gson could not build the element type from List.class.
        Type entityType = new TypeToken<List<QuestionEntity>>() {
        }.getType();
        mQuestionList = gson.fromJson(configFile, entityType);

        // Any earlier online timer is cleared inside startOnlineTimer, so repeated init calls
        // leave only one running.
        startOnlineTimer();
    }

    /**
     * Binds the header views and wires their clicks: the head and service icons open screens
     * directly, and the other entries go through onClick.
     */
    private void initUserUI() {


        gameView.findViewById(R.id.headRl).setOnClickListener((view) -> {
            MyApplication.playWav(R.raw.click);
            mActivity.startActivity(new Intent(mContext, AboutUsActivity.class));
        });
        gameView.findViewById(R.id.kfIv).setOnClickListener((view) -> {
            gotoSuggest();
        });

        topLl = gameView.findViewById(R.id.topLl);
        LinearLayout.LayoutParams topLp = (LinearLayout.LayoutParams) topLl.getLayoutParams();
        // Pushes the header below the status bar, adding 5 dp more when DpiUtils.isFull reports a
        // full-screen device; for example, a 24 px status bar at 3 px per dp gives 24 + 15 = 39
        // px.
        topLp.topMargin = StatusBarCompat.getStatusBarHeight(mContext) + (DpiUtils.isFull() ? DpiUtils.dipTopx(5) : 0);
        topLl.setLayoutParams(topLp);

        userAvatarIv = gameView.findViewById(R.id.headIv);

        hbMoneyTv = gameView.findViewById(R.id.hbMoneyTv);
        videoCoinTv = gameView.findViewById(R.id.videoCoinTv);
        onlineHbRl = gameView.findViewById(R.id.onlineHbRl);
        onlineHbIv = gameView.findViewById(R.id.onlineHbIv);
        onlineHbTv = gameView.findViewById(R.id.online_hb);
        popRl = gameView.findViewById(R.id.pop_rl);
        mSuRedBagRl = gameView.findViewById(R.id.su_redbag_rl);
        mSuProgressIv = gameView.findViewById(R.id.su_progress_iv);
        mSuLightIv = gameView.findViewById(R.id.su_light);
        mSuProgressTv = gameView.findViewById(R.id.su_progress_tv);
        // Hidden until resetSuRedBag decides from user data whether and how to show it.
        mSuRedBagRl.setVisibility(View.GONE);

        // These ids fall into the switch in onClick, behind its repeat-click guard and click
        // sound.
        gameView.findViewById(R.id.hbRl).setOnClickListener(this);
        gameView.findViewById(R.id.tx_rl).setOnClickListener(this);
        gameView.findViewById(R.id.taskRL).setOnClickListener(this);
        gameView.findViewById(R.id.signInRL).setOnClickListener(this);
        gameView.findViewById(R.id.bpRl).setOnClickListener(this);
        gameView.findViewById(R.id.zpRl).setOnClickListener(this);
        onlineHbRl.setOnClickListener(this);

        // The observer follows the activity's lifecycle; the entry shows only when the data is
        // non-null and its info list is non-empty, and hides otherwise.
        Constants.getMoreGameEntityLiveData().observe(mActivity, moreGameEntity -> {
            if (moreGameEntity != null && !moreGameEntity.getData().getInfo().isEmpty()) {
                LogUtil.d("显示互导入口");
                gameView.findViewById(R.id.more_game).setVisibility(View.VISIBLE);
            } else {
                LogUtil.d("隐藏互导入口");
                gameView.findViewById(R.id.more_game).setVisibility(View.GONE);
            }
        });

        gameView.findViewById(R.id.more_game).setOnClickListener(this);
    }

    /**
     * Binds the four answer slots and routes their clicks to onClick.
     */
    private void initQuestionUI() {
        levelTv = gameView.findViewById(R.id.levelTv);
        questionTv = gameView.findViewById(R.id.questionTv);
        answer_1_rv = gameView.findViewById(R.id.answer_1);
        answer_2_rv = gameView.findViewById(R.id.answer_2);
        answer_3_rv = gameView.findViewById(R.id.answer_3);
        answer_4_rv = gameView.findViewById(R.id.answer_4);
        answer_1_rv.setOnClickListener(this);
        answer_2_rv.setOnClickListener(this);
        answer_3_rv.setOnClickListener(this);
        answer_4_rv.setOnClickListener(this);

        // Cleared before refilling so that a second init for a new activity does not keep views
        // from the old one; the list must hold exactly these four, in this order.
        answers.clear();
        answers.add(answer_1_rv);
        answers.add(answer_2_rv);
        answers.add(answer_3_rv);
        answers.add(answer_4_rv);
    }

    /**
     * Returns without effect while no live activity is bound or no user data has arrived;
     * otherwise the server level becomes currIndex and the question and super red bag are drawn
     * from it.
     */
    public void initUserData() {
        if (mActivity == null || mActivity.isDestroyed() || Constants.sUserInfoBean == null) {
            return;
        }
        currIndex = Constants.sUserInfoBean.getLevel();
        resetQuestion();
        resetSuRedBag();
    }

    /**
     * Chooses the super red-bag state in this order: the guide flag shows a pulsing logo that only
     * shows a toast; when withdraw_su_able is false, a withdraw_super_day of 0 hides it, a used-up
     * daily count greys it out, progress of 0 or more draws a partial bar, and negative progress
     * hides it; when withdraw_su_able is true it draws a full bar.
     */
    private void resetSuRedBag() {
        if (Constants.sUserInfoBean.getWithdraw_super_guide()) {
            LogUtil.d("显示超级红包1");
            mSuRedBagRl.setVisibility(View.VISIBLE);
            mSuRedBagRl.findViewById(R.id.su_progress_fl).setVisibility(View.GONE);
            mSuProgressTv.setVisibility(View.GONE);

            ImageView suRedBagIv = mSuRedBagRl.findViewById(R.id.su_redbag_iv);
            ViewUtils.setViewScaleAnim(suRedBagIv, 1.0f, 0.9f, 1000);
            suRedBagIv.setImageResource(R.mipmap.super_logo);

            mSuRedBagRl.setOnClickListener((view) -> {
                ToastUtils.showToast("您的活跃度不足，观看视频可提升活跃度，重新获得超级红包机会。");
            });
        } else if (!Constants.sUserInfoBean.isWithdraw_su_able()) {
            // The progress frame and text are made visible first; the branches below may hide them
            // again.
            mSuRedBagRl.findViewById(R.id.su_progress_fl).setVisibility(View.VISIBLE);
            mSuProgressTv.setVisibility(View.VISIBLE);
            if (Constants.sUserInfoBean.getWithdraw_super_day() == 0) {
                //关闭状态
                LogUtil.d("隐藏超级红包2");
                mSuRedBagRl.setVisibility(View.GONE);
            } else if (Constants.sUserInfoBean.getWithdraw_count_su() >= Constants.sUserInfoBean.getWithdraw_super_day()) {
                //次日生效
                LogUtil.d("显示超级红包2");
                mSuRedBagRl.setVisibility(View.VISIBLE);
                mSuRedBagRl.findViewById(R.id.su_progress_fl).setVisibility(View.GONE);
                mSuProgressTv.setVisibility(View.GONE);

                ImageView suRedBagIv = mSuRedBagRl.findViewById(R.id.su_redbag_iv);
                suRedBagIv.setImageResource(R.mipmap.su_redbag_gray);

                suRedBagIv.setOnClickListener((view) -> {
                    ToastUtils.showToast("今日次数已用完，请明日领取");
                });
            } else {
                if (Constants.sUserInfoBean.getSu_processing() >= 0) {
                    LogUtil.d("显示超级红包3");
                    mSuRedBagRl.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams suProgressIvPara = (FrameLayout.LayoutParams) mSuProgressIv.getLayoutParams();
                    // su_processing is a fraction of the 40 dp bar: at 0.25 the bar is 10 dp wide,
                    // the light sits at -6 + 10 = 4 dp, and the text reads "25%" (the int cast
                    // truncates, so 0.259 also shows 25%).
                    suProgressIvPara.width = (int) (DpiUtils.dipTopx(40) * Constants.sUserInfoBean.getSu_processing());
                    mSuProgressIv.setLayoutParams(suProgressIvPara);
                    FrameLayout.LayoutParams suLightIvPara = (FrameLayout.LayoutParams) mSuLightIv.getLayoutParams();
                    suLightIvPara.leftMargin = DpiUtils.dipTopx(-6) + (int) (DpiUtils.dipTopx(40) * Constants.sUserInfoBean.getSu_processing());
                    mSuLightIv.setLayoutParams(suLightIvPara);
                    mSuProgressTv.setText((int) (Constants.sUserInfoBean.getSu_processing() * 100) + "%");

                    ImageView suRedBagIv = mSuRedBagRl.findViewById(R.id.su_redbag_iv);
                    suRedBagIv.setImageResource(R.mipmap.su_redbag);
                    ViewUtils.setViewScaleAnim(suRedBagIv, 1.0f, 0.9f, 1000);

                    mSuRedBagRl.setOnClickListener((view) -> {
                        // Only a progress of exactly 1 opens the claim dialog; any lower value
                        // shows a toast.
                        if (Constants.sUserInfoBean.getSu_processing() == 1) {
                            SuperGetRedBagDialog newInstance = SuperGetRedBagDialog.getNewInstance();
                            newInstance.show(mActivity.getSupportFragmentManager());
                            newInstance.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                                @Override
                                public void getAward(boolean isDouble) {
                                    // Claims a SEC-type reward with an empty id, doubled if the
                                    // dialog asked for it, and shows the returned amount only on
                                    // success.
                                    NetWorkUtil.getRedBag(RedBagType.SEC, "", isDouble, false, (success, redBagNumber) -> {
                                        if (success) {
                                            GetRedBagSuccessDialog newInstance = GetRedBagSuccessDialog.getNewInstance();
                                            newInstance.setSuperGet(false);
                                            newInstance.setScore(redBagNumber);
                                            newInstance.show(mActivity.getSupportFragmentManager());
                                        }
                                    });
                                }

                                @Override
                                public void showVideo() {

                                }

                                @Override
                                public void withdraw() {
                                    WithdrawDialog.getNewInstance().show(mActivity.getSupportFragmentManager());
                                }


                                @Override
                                public void cantSuperDouble() {
                                }

                                @Override
                                public void close() {
                                }
                            });
                        } else {
                            ToastUtils.showToast("进度未满，看视频可增加进度");
                        }
                    });
                } else {
                    LogUtil.d("隐藏超级红包3");
                    mSuRedBagRl.setVisibility(View.GONE);
                }
            }
        } else {
            // withdraw_su_able is true here: the bar is drawn full (40 dp, light at 34 dp, "100%")
            // whatever su_processing holds, but a tap still opens the dialog only when
            // su_processing equals 1.
            LogUtil.d("显示超级红包");
            mSuRedBagRl.setVisibility(View.VISIBLE);
            mSuRedBagRl.findViewById(R.id.su_progress_fl).setVisibility(View.VISIBLE);
            mSuProgressTv.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams suProgressIvPara = (FrameLayout.LayoutParams) mSuProgressIv.getLayoutParams();
            suProgressIvPara.width = DpiUtils.dipTopx(40);
            mSuProgressIv.setLayoutParams(suProgressIvPara);
            FrameLayout.LayoutParams suLightIvPara = (FrameLayout.LayoutParams) mSuLightIv.getLayoutParams();
            suLightIvPara.leftMargin = DpiUtils.dipTopx(-6) + DpiUtils.dipTopx(40);
            mSuLightIv.setLayoutParams(suLightIvPara);
            mSuProgressTv.setText("100%");
            mSuRedBagRl.setOnClickListener((view) -> {
                if (Constants.sUserInfoBean.getSu_processing() == 1) {
                    SuperGetRedBagDialog newInstance = SuperGetRedBagDialog.getNewInstance();
                    newInstance.show(mActivity.getSupportFragmentManager());
                    newInstance.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                        @Override
                        public void getAward(boolean isDouble) {
                            NetWorkUtil.getRedBag(RedBagType.SEC, "", isDouble, false, (success, redBagNumber) -> {
                                if (success) {
                                    GetRedBagSuccessDialog newInstance = GetRedBagSuccessDialog.getNewInstance();
                                    newInstance.setSuperGet(false);
                                    newInstance.setScore(redBagNumber);
                                    newInstance.show(mActivity.getSupportFragmentManager());
                                }
                            });
                        }

                        @Override
                        public void showVideo() {

                        }

                        @Override
                        public void withdraw() {
                            WithdrawDialog.getNewInstance().show(mActivity.getSupportFragmentManager());
                        }

                        @Override
                        public void cantSuperDouble() {

                        }

                        @Override
                        public void close() {

                        }
                    });
                } else {
                    ToastUtils.showToast("进度未满，看视频可增加进度");
                }
            });
        }
    }

    /**
     * Drives the blinking hint on the early levels; resetQuestion clears its queue first so that a
     * hint from the previous level stops.
     */
    private Handler mHandTipsHandler;
    /**
     * Last reward response from passAction; its score and user info feed the dialog choice there.
     */
    private RedBagNumberEntity currLevelRedBagEntity = null;

    /**
     * Draws the current question. Option 0 is the correct answer: each occurrence of it in the
     * question text is replaced by a blank, so "A B C" with option 0 "B" becomes "A （  ） C". The
     * correct option lands at random in slot 0 or slot 1, with option 1 in the other slot.
     */
    private void resetQuestion() {
        int real = currIndex % mQuestionList.size();
        LogUtil.i("重新设置题目：" + (currIndex + 1));
        LogUtil.i("重新设置题目real=：" + real);
        if (mHandTipsHandler != null) {
            // Drops pending blink ticks from the previous level before a new hint may start.
            mHandTipsHandler.removeCallbacksAndMessages(null);
        }
        levelTv.setText(String.format(mContext.getString(R.string.level_title), currIndex + 1));
        String question = mQuestionList.get(real).getQuestion();
        String result = question.replace(mQuestionList.get(real).getOption().get(0), "（  ）");
        questionTv.setText(result);

        // Half the time rightIndex is 1, which puts the correct option in the second slot.
        boolean isEven = (Math.random() < 0.5);
        int rightIndex = isEven ? 1 : 0;

        List<String> optionList = new ArrayList<>();
        if (rightIndex == 0) {
            optionList.add(mQuestionList.get(real).getOption().get(0));
            optionList.add(mQuestionList.get(real).getOption().get(1));

        } else {
            optionList.add(mQuestionList.get(real).getOption().get(1));
            optionList.add(mQuestionList.get(real).getOption().get(0));
        }

        // Only the first two slots are reset: each is enabled again, its hint is hidden and the
        // right or wrong background from the last level is removed.
        for (int i = 0; i < 2; i++) {
            RelativeLayout answerRl = answers.get(i);
            answerRl.setEnabled(true);
            answerRl.setVisibility(View.VISIBLE);
            ImageView tipsImg = answerRl.findViewById(R.id.tips_iv);
            tipsImg.setVisibility(View.GONE);
            TextView answerTv = answerRl.findViewById(R.id.answer_tv);
            answerTv.setBackgroundResource(R.drawable.answer_bg);
            answerTv.setText(optionList.get(i));
        }

        // For currIndex 0, 1 and 2 the hint icon on the correct slot toggles every 500 ms until
        // the next resetQuestion or the activity's destruction.
        if (currIndex < 3) {
            ImageView revealImg = answers.get(rightIndex).findViewById(R.id.tips_iv);
            mHandTipsHandler = new Handler();
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    // The blink ends with the activity it was shown in.
                    if (mActivity.isDestroyed()) {
                        return;
                    }
                    if (revealImg.getVisibility() == View.GONE) {
                        revealImg.setVisibility(View.VISIBLE);
                    } else {
                        revealImg.setVisibility(View.GONE);
                    }
                    //计时器继续走
                    mHandTipsHandler.postDelayed(this, 500);
                }
            };
            // 开始闪烁提示正确答案
            mHandTipsHandler.post(mRunnable);
        }
    }

    /**
     * Compares the tapped text with option 0 of the current question, using the same modulo index
     * as resetQuestion.
     */
    private boolean checkAnswer(String answer) {
        return mQuestionList.get(currIndex % mQuestionList.size()).getOption().get(0).equals(answer);
    }

    /**
     * The tapped slot is disabled so it cannot be picked twice. A wrong pick is marked and the
     * other slots stay open for another try; a right pick is marked and starts the reward flow.
     */
    private void selectAnswer(int which) {
        TextView select = answers.get(which).findViewById(R.id.answer_tv);
        answers.get(which).setEnabled(false);
        if (checkAnswer(select.getText().toString())) {
            MyApplication.playWav(R.raw.pass);
            LogUtil.i("选择答案：" + which + " 正确");
            select.setBackgroundResource(R.drawable.answer_right);
            passAction();
        } else {
            MyApplication.playWav(R.raw.fail);
            LogUtil.i("选择答案：" + which + " 错误");
            select.setBackgroundResource(R.drawable.answer_wrong);
        }
    }

    /**
     * Requests the reward amount for the level. A null response does nothing, so the level does
     * not advance. On the first level (currIndex 0) the returned user info replaces sUserInfoBean
     * and the plain reward dialog shows its score; later levels get the super dialog. Both dialogs
     * advance the level when dismissed.
     */
    private void passAction() {

        LogUtil.d("过关 level = " + currIndex);

        NetWorkUtil.getRedBagNumber((redBagNumberEntityTemp) -> {
            if (redBagNumberEntityTemp != null) {
                currLevelRedBagEntity = redBagNumberEntityTemp;
                if (currIndex < 1) {
                    Constants.sUserInfoBean = currLevelRedBagEntity.getInfoX();
                    LogUtil.d("用户信息更新：" + Constants.sUserInfoBean);
                    showGetRedBag(currLevelRedBagEntity.getScoreX());
                } else {
                    showSuperRedBag();
                }
            }
        });
    }

    /**
     * Raises the level, stores it under "currIndex", then redraws the question and the header.
     * initUserData reads the level from the server, not from this stored value.
     */
    public void gotoNextLevel() {
        LogUtil.d("进入下一关");
        currIndex++;
        SharedPreferencesUtil.putInt("currIndex", currIndex);
        resetQuestion();
        refreshUserInfo();
    }


    /**
     * Dismissing this dialog moves to the next level; showSuccess opens the success dialog with
     * the same score that was passed in.
     */
    public void showGetRedBag(int score) {
        GetRedBagDialog newInstance = GetRedBagDialog.getNewInstance();
        newInstance.setOnDialogDismissListener(() -> {
            gotoNextLevel();
        });
        newInstance.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
            @Override
            public void nextAction(boolean isDouble, boolean isSuper) {
            }

            @Override
            public void showSuccess() {
                GetRedBagSuccessDialog newInstance = GetRedBagSuccessDialog.getNewInstance();
                newInstance.setScore(score);
                newInstance.show(mActivity.getSupportFragmentManager());
            }

            @Override
            public void close() {

            }
        });
        newInstance.show(mActivity.getSupportFragmentManager());
    }

    /**
     * The dismiss listener is set after show and moves to the next level. getAward claims a LEVEL
     * reward keyed by the current currIndex and refreshes the header on success. cantSuperDouble
     * opens a video reward dialog instead, whose claim uses currIndex + 1 as the key and passes
     * isSuper through.
     */
    public void showSuperRedBag() {
        SuperGetRedBagDialog newInstance = SuperGetRedBagDialog.getNewInstance();
        newInstance.show(mActivity.getSupportFragmentManager());
        newInstance.setOnDialogDismissListener(() -> {
            gotoNextLevel();
        });
        newInstance.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
            @Override
            public void getAward(boolean isDouble) {
                NetWorkUtil.getRedBag(RedBagType.LEVEL, String.valueOf(currIndex), isDouble, false, (success, redBagNumber) -> {
                    if (success) {
                        LogUtil.d("隐藏超级加倍弹窗");
                        MyApplication.playWav(R.raw.get_coin);
                        GameManager.getInstance().refreshUserInfo();
                        GetRedBagSuccessDialog newInstance = GetRedBagSuccessDialog.getNewInstance();
                        newInstance.setSuperGet(false);
                        newInstance.setScore(redBagNumber);
                        newInstance.show(mActivity.getSupportFragmentManager());
                    }
                });
            }

            @Override
            public void showVideo() {

            }

            @Override
            public void withdraw() {
                WithdrawDialog.getNewInstance().show(mActivity.getSupportFragmentManager());
            }


            @Override
            public void cantSuperDouble() {
                GetRedBagDialog newInstance = GetRedBagDialog.getNewInstance();
                newInstance.setOnDialogDismissListener(() -> {
                    gotoNextLevel();
                });
                newInstance.setShowVideo(true);
                newInstance.show(mActivity.getSupportFragmentManager());
                newInstance.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                    @Override
                    public void nextAction(boolean isDouble, boolean isSuper) {
                        NetWorkUtil.getRedBag(RedBagType.LEVEL, String.valueOf(currIndex + 1), isDouble, isSuper, (success, redBagNumber) -> {
                            if (success) {
                                GetRedBagSuccessDialog newInstance = GetRedBagSuccessDialog.getNewInstance();
                                newInstance.setSuperGet(isSuper);
                                newInstance.setScore(redBagNumber);
                                newInstance.show(mActivity.getSupportFragmentManager());
                            }
                        });
                    }

                    @Override
                    public void close() {

                    }

                    @Override
                    public void showSuccess() {

                    }
                });
            }

            @Override
            public void close() {

            }
        });
    }


    /**
     * Redraws the header from sUserInfoBean: the avatar, score, video coins, task badge, tab-3
     * marker, invite amount and super red bag. It returns early with no user data or no live
     * activity.
     */
    public void refreshUserInfo() {
        if (Constants.sUserInfoBean == null) {
            LogUtil.e("用户信息为空，刷新用户信息失败");
            return;
        }
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }

        // This only hides the tx_rl entry when active_able is false; nothing here shows it again.
        if (Constants.sUserInfoBean != null && !Constants.sUserInfoBean.getActive_able()) {
            gameView.findViewById(R.id.tx_rl).setVisibility(View.INVISIBLE);
        }

        // When isWx_bind is true the head image URL is loaded; otherwise the bundled logo is used.
        // Both are circle-cropped.
        if (Constants.sUserInfoBean.isWx_bind()) {
            Glide.with(mContext)
                    .load(Constants.sUserInfoBean.getHead_img_url())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(userAvatarIv);
        } else {
            Glide.with(mContext)
                    .load(R.mipmap.logo)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(userAvatarIv);
        }

        hbMoneyTv.setText(String.valueOf(Constants.sUserInfoBean.getScore()));
        resetSuRedBag();

        // Also asks RedBagGroupManager to redraw its coin display from the same user data.
        RedBagGroupManager.getInstance().refreshRedCoin();

        videoCoinTv.setText(String.valueOf(Constants.sUserInfoBean.getVideo_coin()));

        TextView taskRedPointTv = gameView.findViewById(R.id.red_point_tv);
        // The badge shows the sum of both mission groups' red-point counts; 3 + 2 shows "5", and 0
        // hides it.
        int taskRedPointCount = Constants.sUserInfoBean.getMission_config().getMission().getRedPointCount() + Constants.sUserInfoBean.getMission_config().getMission_daily().getRedPointCount();
        if (taskRedPointCount > 0) {
            taskRedPointTv.setText(String.valueOf(taskRedPointCount));
            taskRedPointTv.setVisibility(View.VISIBLE);
        } else {
            taskRedPointTv.setVisibility(View.GONE);
        }
        // A process of 100 or more sets the claim text on tab 3 of the main activity; below that,
        // tab 3's red mark is hidden.
        if (Constants.sUserInfoBean.getLimit_withdraw_data().getProcess() >= 100) {
            Constants.MainActivity.setTabRedTxt(3, "领取");
        } else {
            Constants.MainActivity.setRedVisible(3, false);
        }
        TextView inviteRmbTv = gameView.findViewById(R.id.invite_tx_number_tv);
        // The amount from getMoney() is divided by 10000 to give yuan. For example, 25000 shows as
        // "2.5元".
        inviteRmbTv.setText(new DecimalFormat("0.##").format(Constants.sUserInfoBean.getLimit_withdraw_data().getMoney() / Constants.RATIOF) + "元");
    }


    /**
     * Answer slots skip the repeat-click guard and the click sound, since selectAnswer plays its
     * own pass or fail sound. Every other id passes the guard first; an id outside the switch then
     * plays the click sound and does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.answer_1) {
            selectAnswer(0);
        } else if (view.getId() == R.id.answer_2) {
            selectAnswer(1);
        } else if (view.getId() == R.id.answer_3) {
            selectAnswer(2);
        } else if (view.getId() == R.id.answer_4) {
            selectAnswer(3);
        } else {
            if (!ViewUtils.isNotRepeatClick()) {
                return;
            }
            MyApplication.playWav(R.raw.click);
            switch (view.getId()) {
                case R.id.hbRl:
                    showWithdrawList();
                    break;
                case R.id.tx_rl:
                    showLimitDialog();
                    break;
                case R.id.taskRL:
                    showTask();
                    break;
                case R.id.signInRL:
                    showSignIn();
                    break;
                case R.id.bpRl:
                    showBp();
                    break;
                case R.id.zpRl:
                    showZp();
                    break;
                case R.id.onlineHbRl:
                    showTimerHb();
                    break;
                case R.id.more_game:
                    showMoreDialog();
                    break;
            }
        }
    }

    /**
     * Users with active_able false get the limited-withdraw dialog. Without activity info, a fetch
     * is started and the method returns, so the user has to tap again. Status "3" opens type 3
     * while its countdown is above 0 and type 4 after; any other status is parsed as the type, and
     * a non-numeric one throws.
     */
    public void showLimitDialog() {
        if (Constants.sUserInfoBean == null) {
            return;
        }
        // A user outside the hundred-yuan event (its tx_rl entry hidden) gets the limited withdraw.
        if (!Constants.sUserInfoBean.getActive_able()) {
            LimitDialog.getInstance().show(mActivity.getSupportFragmentManager());
            return;
        }
        if (Constants.sActivityInfoEntity == null) {
            NetWorkUtil.getActivityInfo(null);
            return;
        }
        if (Constants.sActivityInfoEntity.getStatus().equals("3")) {
            if (Constants.sActivityInfoEntity.getCountdown_time() > 0) {
                ActivityDialog.getInstance(3).show(mActivity.getSupportFragmentManager());
            } else {
                ActivityDialog.getInstance(4).show(mActivity.getSupportFragmentManager());
            }
        } else {
            ActivityDialog.getInstance(Integer.parseInt(Constants.sActivityInfoEntity.getStatus())).show(mActivity.getSupportFragmentManager());
        }
    }

    /**
     * Without loaded data this shows a loading toast and starts a fetch; the dialog is not opened
     * when the data arrives, so a later tap is needed.
     */
    public void showMoreDialog() {
        if (Constants.getMoreGameEntity() != null) {
            new MoreGameDialog().show(mActivity.getSupportFragmentManager());
        } else {
            ToastUtils.showToast("数据加载中...");
            NetWorkUtil.getMoreGameList();
        }
    }

    public void showInvite() {
        if (Constants.sUserInfoBean == null) {
            return;
        }
        InviteDialog.getInstance().show(mActivity.getSupportFragmentManager());
    }

    /**
     * Starts a user-info refresh without waiting for it, then fetches the withdraw list; a null
     * result shows a failure toast instead of the dialog.
     */
    public void showWithdrawList() {
        if (Constants.sUserInfoBean == null) {
            return;
        }
        NetWorkUtil.refreshUserInfo(false);
        NetWorkUtil.getWithdrawList((withdrawListEntity) -> {
            if (withdrawListEntity == null) {
                ToastUtils.showToast("提现信息获取失败");
            } else {
                WithdrawListDialog newInstance = WithdrawListDialog.getNewInstance();
                newInstance.setWithdrawListEntity(withdrawListEntity);
                newInstance.show(mActivity.getSupportFragmentManager());
            }
        });


    }

    public void showTask() {
        // Opens the task dialog only once user data and both mission levels exist; the daily
        // mission group is null-checked here.
        if (Constants.sUserInfoBean == null || Constants.sUserInfoBean.getMission_config() == null || Constants.sUserInfoBean.getMission_config().getMission_daily() == null) {
            ToastUtils.showToast("任务信息获取失败");
            return;
        }
        TaskDialog.getInstance().show(mActivity.getSupportFragmentManager());
    }

    public void showSignIn() {
        // Sign-in needs both user data and the online sign entity; otherwise a failure toast
        // shows.
        if (Constants.sUserInfoBean == null || Constants.sOnlineSignEntity == null) {
            ToastUtils.showToast("签到信息获取失败");
            return;
        }
        SignInDialog.getInstance().show(mActivity.getSupportFragmentManager());

    }

    public void showBp() {
        // A null or empty BP list shows a toast instead of the dialog.
        if (Constants.sBPBeanList == null || Constants.sBPBeanList.isEmpty()) {
            ToastUtils.showToast("红包信息获取失败，请稍后再试");
            return;
        }
        BpDialog.getInstance().show(mActivity.getSupportFragmentManager());
    }

    public void showZp() {
        // Unlike the other entries, the turntable has no data guard.
        TurntableDialog.getNewInstance().show(mActivity.getSupportFragmentManager());
    }

    /**
     * Opens the claim only once config is loaded and the online countdown is at 0. A successful
     * claim, direct or through the video fallback, sets sCurrOnlineTime back to sOnlineTime, so
     * the running online timer starts counting down again.
     */
    private void showTimerHb() {
        if (Constants.sConfigBean == null || Constants.sCurrOnlineTime > 0) {
            ToastUtils.showToast("未到领取时间，请稍后再试");
            return;
        }
        SuperGetRedBagDialog newInstance = SuperGetRedBagDialog.getNewInstance();
        newInstance.show(mActivity.getSupportFragmentManager());
        newInstance.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
            @Override
            public void getAward(boolean isDouble) {
                NetWorkUtil.getRedBag(RedBagType.SEC, "", isDouble, false, (success, score) -> {
                    if (success) {
                        Constants.sCurrOnlineTime = Constants.sOnlineTime;
                        GetRedBagSuccessDialog newInstance = GetRedBagSuccessDialog.getNewInstance();
                        newInstance.setSuperGet(false);
                        newInstance.setScore(score);
                        newInstance.show(mActivity.getSupportFragmentManager());
                    }
                });
            }

            @Override
            public void showVideo() {

            }

            @Override
            public void withdraw() {
                WithdrawDialog.getNewInstance().show(mActivity.getSupportFragmentManager());
            }


            @Override
            public void cantSuperDouble() {
                GetRedBagDialog newInstance = GetRedBagDialog.getNewInstance();
                newInstance.setShowVideo(true);
                newInstance.show(mActivity.getSupportFragmentManager());
                newInstance.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                    @Override
                    public void nextAction(boolean isDouble, boolean isSuper) {
                        NetWorkUtil.getRedBag(RedBagType.SEC, "", isDouble, isSuper, (success, score) -> {
                            if (success) {
                                Constants.sCurrOnlineTime = Constants.sOnlineTime;
                                GetRedBagSuccessDialog newInstance = GetRedBagSuccessDialog.getNewInstance();
                                newInstance.setSuperGet(isSuper);
                                newInstance.setScore(score);
                                newInstance.show(mActivity.getSupportFragmentManager());
                            }
                        });
                    }

                    @Override
                    public void close() {

                    }

                    @Override
                    public void showSuccess() {

                    }
                });
            }

            @Override
            public void close() {

            }
        });
    }


    /**
     * Each tick lowers every BP countdown by one, clamped at 0, and posts Refresh_BP for listeners
     * to redraw. The first tick runs at once through post, so a countdown of 10 reads 9 right
     * away. sBPBeanList must be non-null when a tick runs.
     */
    public void startBPTimer() {
        LogUtil.d("白嫖红包开始倒计时");
        if (bpHandler != null) {
            bpHandler.removeCallbacksAndMessages(null);
        }
        bpHandler = new Handler();
        bpRunnable = () -> {
            // The ticking ends with the main activity; the login of its next start starts it again.
            if (Constants.MainActivity.isDestroyed()) {
                return;
            }
            for (BPRedBagEntity.BPBean bean : Constants.sBPBeanList) {
                if (bean.getCountdown() <= 0) {
                    bean.setCountdown(0);
                } else {
                    bean.setCountdown(bean.getCountdown() - 1);
                }
            }
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Refresh_BP));
            // The runnable re-posts itself while the main activity lives. Calling startBPTimer again
            // clears the old handler's queue first, so two timers never run at once.
            bpHandler.postDelayed(bpRunnable, 1000);
        };
        bpHandler.post(bpRunnable);
    }


    /**
     * The countdown lives in the static sCurrOnlineTime, so it carries across activities. The
     * first tick runs at once: starting from 3 the text shows 2, then 1 a second later, and a
     * second after that the count reaches 0, the text turns green and the icon flips every 500 ms.
     */
    public void startOnlineTimer() {
        LogUtil.d("在线红包开始倒计时");
        if (onlineHandler != null) {
            onlineHandler.removeCallbacksAndMessages(null);
        }
        onlineHandler = new Handler();
        onlineRunnable = () -> {
            // The timer ends with the activity bound by init; the next init starts it again.
            if (mActivity.isDestroyed()) {
                return;
            }
            // Before the text view is bound, the tick retries each second without touching the
            // count.
            if (onlineHbTv == null) {
                onlineHandler.postDelayed(onlineRunnable, 1000);
                return;
            }
            if (Constants.sCurrOnlineTime > 0) {
                Constants.sCurrOnlineTime--;
            }
            if (Constants.sCurrOnlineTime <= 0) {
                onlineHbTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_green));
                Constants.sCurrOnlineTime = 0;
                onlineHbTv.setText("可领取");
                if (state == 1) {
                    onlineHbIv.setImageResource(R.mipmap.btn_open_hb);
                    state = 2;
                } else {
                    onlineHbIv.setImageResource(R.mipmap.btn_open_hb2);
                    state = 1;
                }
                onlineHandler.postDelayed(onlineRunnable, 500);
            } else {
                onlineHbIv.setImageResource(R.mipmap.btn_open_hb);
                state = 1;
                onlineHbTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // The remaining seconds are formatted by TimeUtil.getMSFromSecond and padded with
                // a space on each side.
                onlineHbTv.setText(String.format(" %s ", TimeUtil.getMSFromSecond(Constants.sCurrOnlineTime)));
                onlineHandler.postDelayed(onlineRunnable, 1000);
            }
        };
        onlineHandler.post(onlineRunnable);
    }

    /**
     * needAdd is 3 minus the child count less one: with 2 children, 2 bubbles are added; with 4 or
     * more, none. Each bubble is placed at a random spot 0 to 150 dp from the top and 0 to screen
     * width minus 40 dp from the left, then animated.
     */
    public void refreshPop() {
        int needAdd = maxPopCount - (popRl.getChildCount() - 1);
        for (int i = 0; i < needAdd; i++) {
            ImageView popIv = new ImageView(mContext);
            popIv.setImageResource(R.mipmap.pop_icon);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) (Math.random() * DpiUtils.dipTopx(150));
            layoutParams.leftMargin = (int) (Math.random() * (DpiUtils.getWidth() - DpiUtils.dipTopx(40)));
            popRl.addView(popIv, layoutParams);
            ViewUtils.setViewTranslationAnim(popIv, 30, 3000);
        }

    }

    /**
     * Within ten minutes (600000 ms) of the stored last_post_suggest time, a toast replaces the
     * screen. With the default of 0 the gap is always larger, so the feedback screen opens and an
     * analytics event is sent.
     */
    private void gotoSuggest() {
        MyApplication.playWav(R.raw.click);
        long lastPostTime = SharedPreferencesUtil.getLong("last_post_suggest", 0);
        if (System.currentTimeMillis() - lastPostTime < 10 * 60 * 1000) {
            ToastUtils.showToast("反馈已收到，请不要重复提交");
        } else {
            MyApplication.sendUMEvent("Show_Suggest");
            mActivity.startActivity(new Intent(mContext, SuggestActivity.class));
        }
    }


}
