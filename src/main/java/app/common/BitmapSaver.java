/*
 * Saves a bitmap as a JPEG at quality 50 in the DCIM folder, in a subfolder named after the app
 * package, and reports whether the image was stored. Below API 29 it writes a file directly and
 * then asks the media scanner to index it. From API 29 it inserts a pending MediaStore row,
 * streams the image into it and then clears the pending flag. If that write fails, it deletes the
 * row.
 */
package app.common;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapSaver {
    /**
     * Returns false for a null bitmap, and otherwise true only when compression succeeded (on API
     * 29 and later, also once the row has been marked not pending).
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        boolean isSave = false;
        if (bitmap == null)
            return false;
        if (Build.VERSION.SDK_INT < 29) {
            File picDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM);
            // The file name is the current time in milliseconds plus ".jpg", so saves made in the
            // same millisecond get the same name.
            File appDir = new File(picDir, context.getPackageName()
                    + File.separator + System.currentTimeMillis() + ".jpg");
            OutputStream outputStream = null;
            try {
                // The parent folder is created first so createNewFile can succeed; the results of
                // mkdirs and createNewFile are ignored.
                if (!appDir.exists()) {
                    File file = appDir.getParentFile();
                    file.mkdirs();
                    //在新建文件夹下新建照片
                    appDir.createNewFile();
                }
                outputStream = new BufferedOutputStream(new FileOutputStream(appDir));
                // 通过io流的方式来压缩保存图片
                isSave = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                // On this path the bitmap is recycled after writing, so callers must not draw it
                // afterwards; the API 29 path leaves it usable.
                if (!bitmap.isRecycled())
                    bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The scan runs only after a successful compress, so a failed write is never indexed.
            if (isSave)
                MediaScannerConnection.scanFile(context, new String[]{appDir.getAbsolutePath()}, new String[]{"image/*"}, new MediaScanCompletedListener());
        } else {
            Uri collectionUri;
            // Uses the external images collection when shared storage is mounted, otherwise the
            // internal one.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断有没有媒体安装
                collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else {
                collectionUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
            // IS_PENDING 1 keeps the entry hidden from other apps until the bytes are written.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());

            // insert can return null; then nothing is written and false is returned.
            Uri uri = context.getContentResolver().insert(collectionUri, values);
            OutputStream outputStream = null;
            try {
                if (uri != null) {
                    outputStream = context.getContentResolver().openOutputStream(uri);
                    // A false compress is turned into an exception so the catch below deletes the
                    // half-written row.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream))
                        throw new IOException("compress failed");
                    // The values object is reused with only IS_PENDING 0, so the update touches
                    // just that column.
                    values.clear();
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    context.getContentResolver().update(uri, values, null, null);
                    isSave = true;
                }
            } catch (Exception e) {
                // Catches any exception, including one from openOutputStream, and removes the row
                // so no empty entry is left.
                if (uri != null) {
                    context.getContentResolver().delete(uri, null, null);

                }
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSave;
    }
}
