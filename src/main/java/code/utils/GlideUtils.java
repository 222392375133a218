/*
 * Loads images into ImageViews through Glide, from a URL string or a resource id, and can crop
 * them to fill the view and round the corners. Glide.with binds each request to the lifecycle of
 * the given context.
 */
package code.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide 加载图片，网络地址或本地资源
 */
public class GlideUtils {

    public static void setPic(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void setPic(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 居中裁剪后切圆角，radius 单位 px
     */
    public static void setRoundCorner(Context context, ImageView imageView, String url, int radius) {
        // CenterCrop runs first so the corners are rounded on the cropped image. In the other
        // order, the crop would cut the rounded corners away.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    public static void setRoundCorner(Context context, ImageView imageView, int resId, int radius) {
        Glide.with(context).load(resId).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }
}
