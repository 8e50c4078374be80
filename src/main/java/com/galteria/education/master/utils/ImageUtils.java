package com.galteria.education.master.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 压缩图片工具类
 */
public class ImageUtils {

    /**
     * Scales srcPath to at most maxSize x maxSize and writes it as a JPEG of the given quality
     * to destPath. Returns the written file, or null when the image cannot be read or written.
     */
    public static File compressImage(String srcPath, String destPath, int quality, int maxSize) {
        Bitmap bitmap = ImageUtil.getImageThumbnail(srcPath, maxSize, maxSize);
        if (bitmap == null) {
            return null;
        }
        File dest = new File(destPath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            return dest;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
