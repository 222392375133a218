/*
 * Reads the text of a named entry from the app's own installed APK, which is a zip file, so a
 * value packed at build time can be read at run time.
 */
package code.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号：打包时写进 APK 的渠道 JSON 文件(如 META-INF/channel_file，内容 {"qd":"..."})
 */
public class ChannelUtils {

    /**
     * 在安装包里找名为 fileName 的文件(任意目录下)，返回其内容；找不到或读取失败返回 ""
     */
    public static String getChannelJsonDataFromApk(Context context, String fileName) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Matches the bare name or any path ending in /fileName, and the first matching
                // entry wins.
                if (entry.getName().equals(fileName) || entry.getName().endsWith("/" + fileName)) {
                    try (InputStream is = apk.getInputStream(entry)) {
                        return AppUtils.readString(is).trim();
                    }
                }
            }
        } catch (IOException e) {
            // Failures to open the APK or to read the entry both land here and fall through to the
            // empty result.
            LogUtil.e("读取渠道文件失败：" + e.getMessage());
        }
        return "";
    }
}
