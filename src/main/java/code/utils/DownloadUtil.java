/*
 * Downloads an APK over OkHttp into the app's storage, reports progress over EventBus and then
 * opens the system installer for it. The download runs on OkHttp's background thread and writes to
 * a temporary file that is renamed only when complete. The same fileName passed to
 * checkApkIsExist, deleteFile, downloadApk and installApk is resolved to a path through getFile,
 * so the file on disk is the only state these methods share.
 */
package code.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import code.MessageEvent;
import code.MyApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * APK 下载与安装：文件存在应用自己的存储目录，下载进度以 Refresh_Download_Progress 事件(0-100 的 Float)发出，
 * 下完后自动安装，安装页以请求码 7754 打开(MainActivity.onActivityResult 处理)
 */
public class DownloadUtil {
    public static final int INSTALL_REQUEST_CODE = 7754;
    public static String UpdateAppName = "update.apk";//更新包的文件名，UpdateDialog 按所提示的版本设置

    private static DownloadUtil sInstance;

    public static synchronized DownloadUtil getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadUtil();
        }
        return sInstance;
    }

    //下载目录：外部存储的应用目录，不可用时用内部 files 目录
    private File getFile(String fileName) {
        Context context = MyApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, fileName);
    }

    //是否已下载完成
    public boolean checkApkIsExist(String fileName) {
        return getFile(fileName).exists();
    }

    public void deleteFile(String fileName) {
        // The result of delete is ignored, so deleting a missing file is not an error.
        getFile(fileName).delete();
    }

    /**
     * 先写入 .tmp 临时文件，完整下载后才改名，所以 checkApkIsExist 只认下完的文件
     */
    public void downloadApk(Activity activity, String url, String fileName) {
        // Uses the app's shared client when one has been set up, and otherwise a fresh default
        // client.
        OkHttpClient client = MyApplication.OkHttpClient != null ? MyApplication.OkHttpClient : new OkHttpClient();
        LogUtil.d("开始下载：" + url);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e("下载失败：" + e.getMessage());
                ToastUtils.showToast("下载失败，请稍后重试");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File file = getFile(fileName);
                File tmpFile = getFile(fileName + ".tmp");
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body is turned into an IOException so that it
                    // takes the failure path below, which removes the partial .tmp file.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length. Then percent stays -1
                    // and no progress is posted until the final 100.
                    long total = body.contentLength();
                    long current = 0;
                    int lastPercent = -1;
                    try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(tmpFile)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                            current += len;
                            // 每增加 1% 发一次进度，100 留到文件就绪后再发
                            int percent = total > 0 ? (int) (current * 100 / total) : -1;
                            // For example, total 2000 bytes and current 990 give percent 49. Only
                            // the first chunk to reach each new whole percent posts, and 99 is the
                            // last value posted here.
                            if (percent > lastPercent && percent < 100) {
                                lastPercent = percent;
                                postProgress(current * 100f / total);
                            }
                        }
                    }
                    // The rename happens only after both streams are closed, so the final name
                    // never points at a half-written file.
                    if (!tmpFile.renameTo(file)) {
                        throw new IOException("rename failed");
                    }
                    LogUtil.d("下载完成：" + file.getAbsolutePath());
                    postProgress(100f);
                    // Installing starts an activity, so the call is moved from the network thread
                    // to the UI thread.
                    activity.runOnUiThread(() -> installApk(activity, fileName));
                } catch (IOException e) {
                    tmpFile.delete();
                    LogUtil.e("下载失败：" + e.getMessage());
                    ToastUtils.showToast("下载失败，请稍后重试");
                }
            }
        });
    }

    private void postProgress(float progress) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Refresh_Download_Progress, Float.valueOf(progress)));
    }

    /**
     * 打开系统安装页；安装前记录已装应用，回到 onActivityResult 后 AppUtils.getNewApp 能找出新装的应用
     */
    public void installApk(Activity activity, String fileName) {
        File file = getFile(fileName);
        // The installer gets a content URI under the authority "<package>.fileprovider" instead of
        // a file path, and the read grant flag lets it open that URI.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AppUtils.refreshOldList();
        activity.startActivityForResult(intent, INSTALL_REQUEST_CODE);
    }
}
