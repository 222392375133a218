/*
 * Static Android helpers for window flags, clipboard, package info, assets, sharing, new-install
 * detection and location. Most methods stand alone. The install check has shared state:
 * refreshOldList stores a snapshot of package names in sOldPackages, and getNewApp compares the
 * current package list against it. The location path runs in stages: startGetLocation finds a fix
 * and hands it to getAddress, which geocodes on a background thread and delivers province,
 * district and city on the main thread.
 */
package code.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import code.MyApplication;
import code.interfaces.GetLocationCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 应用相关工具：全屏、剪贴板、版本号、定位、已安装应用、分享、assets 文件
 */
public class AppUtils {

    //全屏，内容可以延伸到刘海区域
    public static void fullScreen(Activity activity) {
        // Hides the status bar through a window flag; on Android P and later the layout also
        // extends into the short-edge display cutout.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    //隐藏状态栏，内容画在状态栏的位置下面
    public static void hideStatusBar(Activity activity) {
        // FULLSCREEN hides the bar, while LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content out as
        // if the bar were absent, so the content does not shift when the bar reappears.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static String getStringFromClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        // An empty clipboard gives an empty string rather than null, and only the first clip item
        // is ever read.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText turns non-text items such as URIs or intents into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static int getVersionCode(Context context) {
        try {
            // Returns this app's own versionCode, or 0 if the package lookup throws.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getFileFromAssets(Context context, String fileName) {
        // Try-with-resources closes the asset stream. Any read error is logged and turned into an
        // empty string, so a missing file looks the same as an empty one.
        try (InputStream is = context.getAssets().open(fileName)) {
            return readString(is);
        } catch (IOException e) {
            LogUtil.e("读取assets文件失败：" + fileName);
            return "";
        }
    }

    //读出整个流的 UTF-8 文本
    static String readString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Decoding happens once over all the collected bytes, so a multi-byte UTF-8 character
        // split across two 4096-byte reads still decodes correctly.
        return out.toString("UTF-8");
    }

    //应用是否已安装
    public static boolean checkAppExist(Context context, String packageName) {
        try {
            // Whether the app exists is decided only by whether the package manager throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package without a launchable activity gives no intent and is skipped without notice.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    //系统分享文本(带链接)
    public static void systemShareUri(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, "分享到");
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it, startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /************ 新安装应用检测 *************/
    private static Set<String> sOldPackages;//上次快照时已安装的包名

    //记录当前已安装的应用
    public static synchronized void refreshOldList() {
        // Replaces the whole snapshot with the package names installed right now.
        sOldPackages = new HashSet<>();
        for (PackageInfo info : getInstalledPackages()) {
            sOldPackages.add(info.packageName);
        }
    }

    /**
     * 上次 refreshOldList 之后新装的应用(有多个时取最后安装的)，没有则返回 null；
     * 不改动快照，所以重复调用得到同一个应用
     */
    public static synchronized PackageInfo getNewApp() {
        // When no snapshot exists yet, the first call only takes one and reports nothing new.
        if (sOldPackages == null) {
            refreshOldList();
            return null;
        }
        PackageInfo newApp = null;
        for (PackageInfo info : getInstalledPackages()) {
            // Keeps the newest package missing from the snapshot. For example, if A (installed at
            // 100) and B (at 200) are both missing, B is returned.
            if (!sOldPackages.contains(info.packageName) && (newApp == null || info.firstInstallTime > newApp.firstInstallTime)) {
                newApp = info;
            }
        }
        return newApp;
    }

    private static List<PackageInfo> getInstalledPackages() {
        // Goes through the application context, so no Activity is needed.
        return MyApplication.getContext().getPackageManager().getInstalledPackages(0);
    }

    /************ 定位 *************/

    /**
     * 用系统定位取当前位置，再用 Geocoder 解析出省、区、市后在主线程回调；
     * 没有定位权限、取不到位置或解析不出地址时不回调
     */
    public static void startGetLocation(Activity activity, GetLocationCallBack callBack) {
        // Either fine or coarse permission is enough; the method returns without a callback only
        // when both are denied.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.d("定位：没有定位权限");
            return;
        }
        Context context = activity.getApplicationContext();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        // Scans every enabled provider and keeps the cached fix with the latest timestamp.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last != null) {
            getAddress(context, last, callBack);
            return;
        }
        // With no cached fix, live updates are requested from the best enabled provider that meets
        // coarse accuracy.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        String provider = lm.getBestProvider(criteria, true);
        if (provider == null) {
            LogUtil.d("定位：没有可用的定位方式");
            return;
        }
        // Zero minimum time and distance ask for a fix as soon as possible; the listener runs on
        // the main looper.
        lm.requestLocationUpdates(provider, 0, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Unregisters on the first fix, so each request triggers at most one address
                // lookup.
                lm.removeUpdates(this);
                getAddress(context, location, callBack);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }

    private static void getAddress(Context context, Location location, GetLocationCallBack callBack) {
        // Without a geocoder backend no lookup runs and the callback is never invoked.
        if (!Geocoder.isPresent()) {
            LogUtil.d("定位：设备不支持地址解析");
            return;
        }
        // getFromLocation blocks until the lookup finishes, so it runs on a new thread rather than
        // the caller's.
        new Thread(() -> {
            try {
                List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list == null || list.isEmpty()) {
                    LogUtil.d("定位：未解析到地址");
                    return;
                }
                // Only one result is requested (maxResults 1), and that first address is the one
                // used.
                Address address = list.get(0);
                // Missing fields become empty strings, so the callback never receives null for
                // province, district or city.
                String province = notNull(address.getAdminArea());
                String district = notNull(address.getSubLocality());
                String city = notNull(address.getLocality());
                // 系统 Address 没有行政区划代码(adcode)
                new Handler(Looper.getMainLooper()).post(() -> callBack.callBack(province, district, city, ""));
            } catch (IOException e) {
                LogUtil.e("定位：地址解析失败 " + e.getMessage());
            }
        }).start();
    }

    private static String notNull(String s) {
        return s == null ? "" : s;
    }
}
