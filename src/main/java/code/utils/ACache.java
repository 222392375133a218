/*
 * Hands out one cache object per folder under the app's cache directory and creates the folder
 * when the object is built. get is synchronized and keys instances by absolute path, so repeated
 * calls with the same name return the same object.
 */
package code.utils;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个缓存名对应应用缓存目录下的一个文件夹，同名只建一个实例
 */
public class ACache {
    private static final Map<String, ACache> sInstances = new HashMap<>();
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        mCacheDir.mkdirs();
    }

    public static synchronized ACache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        ACache cache = sInstances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            sInstances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }
}
