/*
 * Full-screen dialog that explains one runtime permission. getNewInstance stores the permission
 * name in the arguments. onCreateDialog maps that name to an index into the parallel title and
 * content arrays, then fills the two text views. Outside touches never close the dialog, and back
 * is turned off through the base class.
 */
package code.dialogs;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import code.MessageEvent;
import code.fragments.BaseDialogFragment;
import code.utils.DpiUtils;

import com.zygame.helpgirl.R;

import java.util.Objects;

public class PermissionEpDialog extends BaseDialogFragment {

    /**
     * Public for the system's recreation; callers use getNewInstance, which puts the permission
     * into arguments that survive recreation.
     */
    public PermissionEpDialog() {
    }

    /**
     * Use this rather than the bare constructor, which leaves the arguments empty and makes
     * onCreateDialog fail.
     */
    public static PermissionEpDialog getNewInstance(String permission) {
        PermissionEpDialog dialog = new PermissionEpDialog();
        Bundle bundle = new Bundle();
        bundle.putString("permission", permission);
        dialog.setArguments(bundle);
        return dialog;
    }

    String mPermission;

    /**
     * Index shared by tittles and contents: 0 is location, 1 is device, 2 is storage.
     */
    int infoIndex = 0;

    /**
     * Must keep the same length and order as contents, since both are read with one index.
     */
    private String[] tittles = new String[]{
            "位置权限使用说明",
            "设备权限使用说明",
            "存储权限使用说明"
    };

    private String[] contents = new String[]{
            "获取您手机的粗略位置，用于向您推荐附近可能感兴趣的信息。",
            "获取您手机的Android-ID、IMEI、OAID、Mac地址信息，为验证用户身份保障账号安全。",
            "获取您手机的存储与读取权限，实现应用内账号、图片数据的缓存和使用。"
    };


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String permission = getArguments().getString("permission");
        mPermission = permission;
        // Any other permission name falls through with index 0 and shows the location text.
        switch (permission) {
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                infoIndex = 2;
                break;
            case "android.permission.ACCESS_FINE_LOCATION":
                infoIndex = 0;
                break;
            case "android.permission.READ_PHONE_STATE":
                infoIndex = 1;
                break;
        }

        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_permission_ep, null);
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window window = mDialog.getWindow();
        //获取窗口属性
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DpiUtils.getWidth();
        // Full height with top gravity, together with the flags below, lets the content reach
        // behind the status bar.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP | Gravity.CENTER;

        // The display-cutout mode exists from API 28, so older versions skip it; short-edges lets
        // the window draw into a notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        window.setAttributes(lp);

        //dialog全屏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Layout-stable plus layout-fullscreen lays the content out under the status bar while the
        // bar stays visible.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        ((TextView) contentView.findViewById(R.id.tittle_tv)).setText(tittles[infoIndex]);
        ((TextView) contentView.findViewById(R.id.content_tv)).setText(contents[infoIndex]);
        return mDialog;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }
}
