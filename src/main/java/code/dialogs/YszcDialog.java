/*
 * Privacy-consent dialog shown before play. Its body text links to the user agreement and privacy
 * policy, a second text lists the requested permissions with their purposes, and two buttons
 * accept or refuse. Accepting stores Agreed=true in SharedPreferences, calls the optional
 * OnAgreeListener and closes. Refusing only shows a toast, so the dialog stays up until the user
 * agrees. The window is centered and 30 dp narrower than DpiUtils.getWidth().
 */
package code.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import code.MessageEvent;
import code.activitys.XyActivity;
import code.customView.AlignTextView;
import code.fragments.BaseDialogFragment;
import code.utils.DpiUtils;
import code.utils.SharedPreferencesUtil;
import code.utils.ToastUtils;

import com.zygame.helpgirl.R;

import java.util.Objects;

/**
 * 隐私政策弹窗
 */
public class YszcDialog extends BaseDialogFragment {
    public interface OnAgreeListener{
        /**
         * Called by the agree button after the preference has been saved.
         */
        public void agree();
        public void unAgree();
    }
    public static YszcDialog getNewInstance(){
        return new YszcDialog();
    }

    /**
     * Optional; it may stay null because the agree handler checks it before calling.
     */
    public OnAgreeListener mAgreeListener;

    public void setAgreeListener(OnAgreeListener agreeListener) {
        mAgreeListener = agreeListener;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_yszc, null);
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The 30 dp margin is converted to pixels before it is subtracted, so the dialog leaves
        // room on the sides at any density.
        layoutParams.width = DpiUtils.getWidth() - DpiUtils.dipTopx(30);
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
        initView();
        return mDialog;
    }
    private void initView() {
        AlignTextView contentTv = contentView.findViewById(R.id.content_tv);
        // Without LinkMovementMethod the ClickableSpans set below would draw as links but never
        // receive taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString("欢迎下载本游戏，我们非常重视个人信息和隐私保护。请在使用我们的服务前，详细阅读并同意《用户协议》和《隐私政策》。\n" +
                "\n" +
                "为了提供完整的游戏体验，我们会向您申请必要的权限和信息。您可选择同意或者拒绝权限申请，如果拒绝可能会导致部分游戏体验异常。");
        // Indexes count characters of the first paragraph. 《 sits at 42 and 》 at 47, so 42 to 48
        // covers the user agreement title. 《 at 49 through 》 at 54 gives 49 to 55 for the privacy
        // policy. Editing the text before them shifts both ranges.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), XyActivity.class);
                // Same mapping as the login dialog: type 2 for the user agreement, type 1 for the
                // privacy policy.
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 42, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), XyActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 49, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannableString);


        AlignTextView permissionTv = contentView.findViewById(R.id.permission_tv);
        permissionTv.setText("存储权限：目的为了实现账号、图片的缓存和使用，图片保存与分享。\n" +
                "\n" +
                "设备信息：读取Android-ID、IMEI、OAID、Mac地址信息，目的为验证用户身份保障账号安全。\n" +
                "\n" +
                "位置信息：获取用户粗略位置信息，用于识别用户地理位置，精准推送游戏内容。");

        //同意
        contentView.findViewById(R.id.agree).setOnClickListener(v -> {
            // The flag is written before the listener runs, so a listener that reads it already
            // sees true.
            SharedPreferencesUtil.putBoolean("Agreed",true);
            if (mAgreeListener!=null){
                mAgreeListener.agree();
            }
            dismiss();

        });
        //不同意
        contentView.findViewById(R.id.disagree).setOnClickListener(v -> {
            // Refusing keeps the dialog open and only tells the user that the game cannot start
            // without agreement.
            ToastUtils.showToast("不同意不能开始游戏哟！");

        });


    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }
    @Override
    public void eventBusCall(MessageEvent event) {

    }
}
