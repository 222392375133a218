/*
 * Provides day counting, same-day checks and countdown text. Day boundaries are taken at local
 * midnight in the default time zone, through getDayStart.
 */
package code.utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * 时间、日期计算
 */
public class TimeUtil {

    /**
     * 从 time 所在的那天到今天过了多少天(同一天为 0)
     */
    public static int passDaysFromTime(long time) {
        // 跨夏令时的一天不是整 24 小时，四舍五入取整
        return (int) Math.round((getDayStart(System.currentTimeMillis()) - getDayStart(time)) / (24 * 60 * 60 * 1000.0));
    }

    /**
     * 上次进入游戏是否是今天；读取后把本次进入时间记为新的上次进入时间
     */
    public static boolean isTheSameDay() {
        // The value must be read before it is written, because putting first would make every call
        // report the same day. A stored 0 means there was no earlier entry and gives false.
        long lastPlayTime = SharedPreferencesUtil.getLong("last_play_time", 0);
        SharedPreferencesUtil.putLong("last_play_time", System.currentTimeMillis());
        return lastPlayTime != 0 && isToday(lastPlayTime);
    }

    public static boolean isToday(long time) {
        return getDayStart(time) == getDayStart(System.currentTimeMillis());
    }

    public static long millisToMin(long millis) {
        // The result is truncated: 119999 ms becomes 1 minute.
        return millis / (60 * 1000);
    }

    /**
     * 距离明天零点的倒计时，格式 HH:mm:ss
     */
    public static String getTomTimesString() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(getDayStart(System.currentTimeMillis()));
        // Adding one day on the calendar rolls over the end of a month or a year correctly.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // At 23:30:00 this gives 1800 s, which is shown as 00:30:00.
        long leftSecond = (tomorrow.getTimeInMillis() - System.currentTimeMillis()) / 1000;
        return getHMSFromSecond((int) leftSecond);
    }

    /**
     * 秒数转 HH:mm:ss
     */
    public static String getHMSFromSecond(int second) {
        // 3725 s gives 01:02:05. Locale.US keeps the digits ASCII under any device locale.
        return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * 秒数转 mm:ss(分钟可超过 59)
     */
    public static String getMSFromSecond(int second) {
        // 3725 s gives 62:05.
        return String.format(Locale.US, "%02d:%02d", second / 60, second % 60);
    }

    //time 所在那天零点的时间戳
    private static long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
