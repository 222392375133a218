/*
 * Invite-sharing dialog that builds a share card from the cached invite info: the app logo as a
 * round avatar, a QR code of the invite link, and a tip line with its last four characters
 * highlighted. Its buttons send a bitmap of that card to a WeChat chat or the WeChat timeline
 * through the WeChat SDK, open a larger QR dialog, or pass text with the link to the system share
 * sheet. Without invite info the dialog closes itself instead of building its views. The WeChat
 * and system share buttons log Share_Event first.
 */
package code.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.fragments.BaseDialogFragment;
import code.utils.AppUtils;
import code.utils.BitMapUtil;
import code.utils.DpiUtils;
import code.utils.LogUtil;
import code.utils.ViewUtils;
import code.utils.ZXingUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zygame.helpgirl.R;

public class ShareDialog extends BaseDialogFragment {

    private static final String saveJPGFileName = "share.jpg";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the base class's canShowAd flag for this dialog, as LoadingDialog does.
        canShowAd = false;
    }

    /**
     * Root of the share card; share() renders it to a bitmap, so it must be laid out by the time a
     * share button is tapped.
     */
    private RelativeLayout shareRl;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        mDialog = new Dialog(getContext(), R.style.ShareDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(20);
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        // initView reads the invite info with no check of its own, so it only runs when the info
        // is present.
        if (Constants.sInviteInfoEntity != null) {
            initView();
        } else {
            dismiss();
        }
        return mDialog;
    }

    private void initView() {
        shareRl = contentView.findViewById(R.id.share_rl);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        contentView.findViewById(R.id.share_wx).setOnClickListener(v -> {
            // 1 picks the chat scene; share maps every other value to the timeline.
            share(1);
        });
        contentView.findViewById(R.id.share_wx_circle).setOnClickListener(v -> {
            share(2);
        });
        contentView.findViewById(R.id.share_qr_code).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (checkActivityNotNull()) {
                // The fragment manager comes from the activity, so the tap does nothing if the
                // activity is gone.
                BigQrCodeDialog dialog = new BigQrCodeDialog();
                dialog.show(getActivity().getSupportFragmentManager());
            }
        });
        contentView.findViewById(R.id.share_other).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            sendShareEvent();
            // The link follows a newline, so it sits on its own line in the shared text.
            String text = "玩游戏赚零花钱，新用户即可领最高【88元】红包，可立即提现，点击链接下载吧！(好运连连，红包48小时内有效)\n" + Constants.sInviteInfoEntity.getData().getLink();
            AppUtils.systemShareUri(getContext(), text);

        });
        TextView textView = contentView.findViewById(R.id.tips_tv);
        // Highlights the tip's last four characters: a 20-character tip gets the span from 16 to
        // 20. A tip shorter than four characters gives a negative start, and setSpan throws.
        SpannableString spannableString = new SpannableString(textView.getText());
        //设置高亮文本颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00FF06")),
                textView.getText().length() - 4,
                textView.getText().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

        ImageView userAvatarIv = contentView.findViewById(R.id.user_avatar_iv);
        Glide.with(getContext()).load(R.mipmap.logo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userAvatarIv);
        ImageView qrCodeIv = contentView.findViewById(R.id.qr_code_iv);
        LogUtil.d("生成二维码url:" + Constants.sInviteInfoEntity.getData().getLink());
        // The QR bitmap is sized at 63dp converted to pixels for this screen's density.
        Bitmap codeIcon = ZXingUtils.createQRCode(Constants.sInviteInfoEntity.getData().getLink(), DpiUtils.dipTopx(63));

        qrCodeIv.setImageBitmap(codeIcon);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void share(int type) {
        sendShareEvent();
        MyApplication.playWav(R.raw.click);
        // Captures the card at its current on-screen size; the same bitmap is both the shared
        // image and, passed through BitMapUtil, the thumbnail.
        Bitmap bmp = ViewUtils.getBitmapByView(shareRl, shareRl.getWidth(), shareRl.getHeight());
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.title = getString(R.string.app_name);
        msg.description = "一起来赚钱";
        msg.thumbData = BitMapUtil.getBytesFromBitmap(bmp, 30);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current milliseconds, so shares made at
        // different moments get different ids.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        Constants.wx_api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type yields the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void sendShareEvent() {
        MyApplication.sendUMEvent("Share_Event");
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }
}
