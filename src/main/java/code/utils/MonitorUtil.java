/*
 * Launches another installed app and reports, in seconds, how long it was in use once any activity
 * of this app is resumed again. openApp registers a one-shot lifecycle callback before starting
 * the app. That callback passes the time away to getForegroundTime, which uses the system usage
 * events when it can and otherwise falls back to the whole time away. The listener gets error when
 * the launch is impossible, opened after a launch, and finish once on return.
 */
package code.utils;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import code.interfaces.MonitorListener;

/**
 * 试玩监控：打开另一个应用，等用户回到本应用时算出那个应用在前台的时长(秒)，报给 MonitorListener
 */
public class MonitorUtil {
    private static MonitorUtil sInstance;

    public static synchronized MonitorUtil getInstance() {
        if (sInstance == null) {
            sInstance = new MonitorUtil();
        }
        return sInstance;
    }

    public void openApp(Activity activity, String packageName, MonitorListener listener) {
        // A null launch intent means the package is not installed or has no launcher activity, and
        // in that case nothing is registered.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            listener.error("未找到该应用，请先安装");
            return;
        }
        Application application = activity.getApplication();
        // The wall-clock start is needed to query usage events. The elapsed-realtime start gives
        // the time away, which a change to the system clock cannot skew.
        long startTime = System.currentTimeMillis();
        long startElapsed = SystemClock.elapsedRealtime();
        // 本应用任一页面重新回到前台，即视为试玩结束(回调在主线程)
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                // Unregistering first makes the callback fire only once, on the first resume after
                // the launch.
                application.unregisterActivityLifecycleCallbacks(this);
                long during = getForegroundTime(application, packageName, startTime, SystemClock.elapsedRealtime() - startElapsed);
                LogUtil.d("试玩 " + packageName + " 时长(秒)：" + during);
                listener.finish(during);
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        };
        // The callback is registered before startActivity so that no resume is missed, and it is
        // removed again if the launch throws.
        application.registerActivityLifecycleCallbacks(callbacks);
        try {
            activity.startActivity(intent);
            listener.opened();
        } catch (ActivityNotFoundException e) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            listener.error("打开应用失败");
        }
    }

    /**
     * 有“使用情况访问权限”时按系统记录的前台/后台事件累加该应用在前台的时间，
     * 否则取本应用离开前台的整段时间 awayTime；单位秒
     */
    private long getForegroundTime(Context context, String packageName, long start, long awayTime) {
        // end is the wall-clock moment of return, derived from the elapsed time instead of being
        // read from the clock again.
        long end = start + awayTime;
        long foreground = 0;
        boolean hadEvent = false;
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm != null) {
            UsageEvents events = usm.queryEvents(start, end);
            UsageEvents.Event event = new UsageEvents.Event();
            long resumeTime = -1;
            // Events are paired per package. A foreground event at start+2000 and a background
            // event at start+32000 add 30000 ms, and a background event with no foreground event
            // before it is ignored.
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (!packageName.equals(event.getPackageName())) {
                    continue;
                }
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    resumeTime = event.getTimeStamp();
                } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND && resumeTime >= 0) {
                    foreground += event.getTimeStamp() - resumeTime;
                    resumeTime = -1;
                    hadEvent = true;
                }
            }
            // If the app is still in front when the queried window ends, its time counts up to
            // end.
            if (resumeTime >= 0) {
                foreground += end - resumeTime;
                hadEvent = true;
            }
        }
        // Without any paired event, for example without usage access, the time away is used
        // instead. The division truncates, so 1999 ms becomes 1 second.
        return (hadEvent ? foreground : awayTime) / 1000;
    }
}
