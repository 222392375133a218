/*
 * Shrinks a bitmap to a small JPEG byte array that fits a size limit, first by scaling down and
 * then by lowering quality in steps.
 */
package code.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩
 */
public class BitMapUtil {
    private static final int THUMB_SIZE = 150;//缩略图长边(px)

    /**
     * 把图片缩成长边 150px 的缩略图，再降低 JPEG 质量直到不超过 maxKb KB(微信缩略图上限 64KB)；原图不变
     */
    public static byte[] getBytesFromBitmap(Bitmap bitmap, int maxKb) {
        // Scaling only ever shrinks. A 600x300 image gives 0.25 and becomes 150x75, while a 100x80
        // image gives 1 and keeps its size.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Tries quality 100, 90 and so on down to 10, and stops at 10 even if the output still
        // exceeds maxKb*1024 bytes.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // When no scaling is needed, the scaled result can be the caller's own bitmap, which must
        // not be recycled here.
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return out.toByteArray();
    }
}
