/*
 * Turns Uris from pickers and cameras into local file paths, or copies their content into a file.
 * getPath sorts Uris by scheme and passes document Uris to getDocumentPath. Both end in
 * getDataColumn, which reads the media store's DATA column. Callers such as the image picker fall
 * back to copyToFile when no readable path comes back.
 */
package com.galteria.education.master.utils;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 与本地文件路径
 */
public class UriUtils {

    /**
     * The file path behind a file:// or content:// Uri (media store rows, storage and media
     * documents). Returns null when the Uri names no readable local file.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme other than file or content yields null.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        // DocumentsContract exists only from API 19. On older versions, content Uris go straight
        // to the DATA column query.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        return getDataColumn(context, uri, null, null);
    }

    @TargetApi(19)
    private static String getDocumentPath(Context context, Uri uri) {
        // Document ids are split at ":" into a kind and the rest. For example,
        // "primary:DCIM/a.jpg" or "image:42" give split[0] as the kind and split[1] as the rest.
        String[] split = DocumentsContract.getDocumentId(uri).split(":");
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // Only the primary volume is resolved: "primary:DCIM/a.jpg" becomes the external
            // storage directory plus "/DCIM/a.jpg". Ids for other volumes, or ids with no colon,
            // return null.
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + File.separator + split[1];
            }
            return null;
        }
        if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
            Uri contentUri;
            if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            // For example, "image:42" queries the images table for the row with _ID 42. The id is
            // passed as a bound argument, not spliced into the selection.
            return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            // Only the first row is read. A null cursor, no rows or a missing DATA column all give
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies the content behind uri into dest, for content that has no file path of its own.
     * Returns the path of dest, or null when the content cannot be read.
     */
    public static String copyToFile(Context context, Uri uri, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // The result of mkdirs is not checked. If the folder still cannot be created,
            // FileOutputStream throws, and the catch below returns null.
            if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB blocks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return dest.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
