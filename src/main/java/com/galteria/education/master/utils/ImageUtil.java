/*
 * Decodes an image file into a bitmap that fits a requested width and height. It first decodes
 * with a power-of-two subsample to save memory, then scales the result exactly, keeping its
 * proportions.
 */
package com.galteria.education.master.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片缩放工具类
 */
public class ImageUtil {

    /**
     * Decodes the image scaled down, keeping its proportions, to fit width x height. Returns
     * null when the file cannot be decoded.
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles while the next halving still covers the box. For 4000x3000 into
        // 800x600: sample 2 gives 2000x1500, sample 4 gives 1000x750, and sample 8 would give
        // 500x375, which is too small, so the sample stays 4.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        // Continuing the example, 1000x750 gives scale = min(0.8, 0.8) = 0.8, so the result is
        // 800x600. A scale of 1 or more means the decoded bitmap already fits.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        // createScaledBitmap may hand back the same bitmap, so it is recycled only when a new one
        // was made.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
