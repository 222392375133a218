/*
 * Shows the free-claim red bag list as a five-column grid over the shared Constants.sBPBeanList
 * and runs the claim flow for an item whose countdown has reached zero. A tap opens
 * SuperGetRedBagDialog. Its listener claims through NetWorkUtil.getRedBag with RedBagType.FREE and
 * the tapped item's red_id, then shows GetRedBagSuccessDialog on success. The showVideo and
 * fallback paths call refreshBPStatus for the same id. A Refresh_BP event redraws the grid from
 * that shared list, so the adapter only re-reads data that is changed elsewhere.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.adapters.BpRvAdapter;
import code.entitys.RedBagType;
import code.fragments.BaseDialogFragment;
import code.interfaces.DialogGetRedBagCallBack;
import code.interfaces.DialogSuperRedBagListener;
import code.network.NetWorkUtil;
import code.utils.DpiUtils;
import code.utils.LogUtil;
import code.utils.ToastUtils;

import com.sheldonchen.itemdecorations.decorations.GridLayoutDivider;
import com.zygame.helpgirl.R;

import java.util.Objects;

public class BpDialog extends BaseDialogFragment {

    /**
     * Returns a fresh instance on each call, so nothing carries over between shows.
     */
    public static BpDialog getInstance() {
        return new BpDialog();
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {
        // The adapter reads Constants.sBPBeanList directly, so notifying it is enough to show
        // entries changed elsewhere. Before onCreateDialog runs the adapter is null and the event
        // is ignored.
        if (messageEvent.getCode() == MessageEvent.EventCode.Refresh_BP) {
            if (mBpRvAdapter != null){
                mBpRvAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_bp, null);
        // The dialog is not cancelable and the back key is disabled, so the close icon is the only
        // way out.
        mDialog = new Dialog(getActivity(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp1 = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The window is stretched to the full width and height that DpiUtils reports, and centred
        // horizontally.
        lp1.width = DpiUtils.getWidth();
        lp1.height = DpiUtils.getHeight();
        lp1.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp1);
        // native_fl is handed to the base class as the container for native ad content.
        setNativeFl(contentView.findViewById(R.id.native_fl));
        initView();
        return mDialog;
    }

    private BpRvAdapter mBpRvAdapter;
    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v->{
            MyApplication.playWav(R.raw.click);
            dismiss();
        });

        RecyclerView rv = contentView.findViewById(R.id.bp_rv);
        // Five columns. The divider builder adds 10dp white gaps between cells and at the sides,
        // but none under the last row.
        rv.setLayoutManager(new GridLayoutManager(getActivity(),5));
        new GridLayoutDivider.Builder()
                .drawBottomEdgeDivider(false)
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setDividerThickness(DpiUtils.dipTopx(10))
                .setSideDividerThickness(DpiUtils.dipTopx(10))
                .apply(rv);

        // The adapter gets the shared list itself, with no copy made here. This is what lets
        // eventBusCall refresh it with notifyDataSetChanged.
        mBpRvAdapter = new BpRvAdapter(getActivity(), Constants.sBPBeanList);
        rv.setAdapter(mBpRvAdapter);
        mBpRvAdapter.setOnItemClickListener((itemView, position, bean) -> {
            MyApplication.playWav(R.raw.click);
            // A countdown of 0 means the bag can be claimed now. Any other value, for example 30,
            // only shows the toast below and opens nothing.
            if (bean.getCountdown() == 0){
                if (checkActivityNotNull()){
                    SuperGetRedBagDialog superGetRedBagDialog = SuperGetRedBagDialog.getNewInstance();
                    superGetRedBagDialog.show(getActivity().getSupportFragmentManager());
                    // The listener is attached after show. The bean captured here is used by every
                    // network call below, so each call targets the tapped item's red_id.
                    superGetRedBagDialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                        @Override
                        public void getAward(boolean fromAd) {
                            LogUtil.i("领取白嫖红包");
                            // The fourth argument is passed as false here, while the fallback path
                            // forwards showQrDialog. fromAd comes from whichever button
                            // SuperGetRedBagDialog reports.
                            NetWorkUtil.getRedBag(RedBagType.FREE, String.valueOf(bean.getRed_id()), fromAd, false, (success, score) -> {
                                if (success){
                                    // The result arrives in a callback, so the activity is checked
                                    // again before the success dialog is shown.
                                    if (checkActivityNotNull()){
                                        GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                        getRedBagSuccessDialog.setSuperGet(false);
                                        getRedBagSuccessDialog.setScore(score);
                                        getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                    }
                                }
                            });
                        }

                        @Override
                        public void close() {

                        }

                        @Override
                        public void withdraw() {
                            if (checkActivityNotNull()){
                                WithdrawDialog.getNewInstance().show(getActivity().getSupportFragmentManager());
                            }
                        }

                        @Override
                        public void showVideo() {
                            // Only refreshBPStatus is called for this item's id. No claim is made
                            // on this path.
                            NetWorkUtil.refreshBPStatus(String.valueOf(bean.getRed_id()));
                        }

                        @Override
                        public void cantSuperDouble() {
                            // This is the path taken when super doubling is unavailable. It opens
                            // a GetRedBagDialog with video enabled, and that dialog's nextAction
                            // does the claim for the same item.
                            GetRedBagDialog getRedBagDialog = GetRedBagDialog.getNewInstance();
                            getRedBagDialog.setShowVideo(true);
                            getRedBagDialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                                @Override
                                public void close() {

                                }

                                @Override
                                public void nextAction(boolean fromAd, boolean showQrDialog) {
                                    // The status refresh is sent before the claim request. As in
                                    // the path above, the result callback rechecks the activity,
                                    // which is gone once this dialog is closed.
                                    NetWorkUtil.refreshBPStatus(String.valueOf(bean.getRed_id()));
                                    NetWorkUtil.getRedBag(RedBagType.FREE, String.valueOf(bean.getRed_id()), fromAd, showQrDialog, (success, score) -> {
                                        if (success && checkActivityNotNull()){
                                            GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                            // setSuperGet follows showQrDialog here, unlike the
                                            // getAward path, which always passes false.
                                            getRedBagSuccessDialog.setSuperGet(showQrDialog);
                                            getRedBagSuccessDialog.setScore(score);
                                            getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                        }
                                    });
                                }

                                @Override
                                public void showSuccess() {

                                }
                            });
                            // requireNonNull throws NullPointerException if the fragment has no
                            // activity at this point, because this show is not wrapped in
                            // checkActivityNotNull.
                            getRedBagDialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
                        }
                    });
                }
            }else{
                // Shown for any item whose countdown is not zero.
                ToastUtils.showToast("未到领取时间");
            }
        });
    }


}
