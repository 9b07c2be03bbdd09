/*
 * Static helpers built on the Android file and MediaStore APIs. Two save methods copy a picture
 * into the shared image collection through insertImage, which adds a MediaStore row and streams
 * the bytes into it. The bitmap variant first writes a JPEG file into the app's own pictures
 * folder and then copies that file. Other helpers pick app folders, resolve content URIs to paths
 * and decode downsampled bitmaps.
 */
package cn.rongcloud.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: app folders, content URIs, bitmaps and saving pictures to the gallery.
 */
public class FileUtil {

    /**
     * Both callbacks are invoked synchronously on the thread that called saveImageToGallery.
     */
    public interface SaveImageCallBack {
        void onSuccess();

        void onError(Exception e);
    }

    /**
     * A folder of the app's external files (internal files when there is no external storage),
     * created when missing.
     */
    public static String getFilePath(Context context, String dirName) {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files folder is used instead.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, dirName);
        if (!dir.exists()) {
            // The mkdirs result is not checked, so the returned path may name a folder that could
            // not be created.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The file path of a file: or content: URI (null when it has none).
     */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Asks the provider for its DATA column; try-with-resources closes the cursor, and a null
        // cursor is allowed there.
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            // Providers that reject the query or the column throw, and that case also yields null.
            return null;
        }
        return null;
    }

    /**
     * Decodes a picture scaled down (by powers of two) to at most width x height.
     */
    public static Bitmap decodeBitmapFromFile(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only reads outWidth and outHeight, without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while halving again would still reach the target. For example, 4000 x
        // 3000 with target 1000 x 1000 goes 1, 2, 4 and stops at 4, giving 1000 x 750. A zero or
        // negative target leaves the sample at 1.
        while (width > 0 && height > 0 && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void saveImageToGallery(Context context, File imageFile, SaveImageCallBack callBack) {
        // Any failure, including a missing file, a refused insert or a copy error, goes to
        // onError.
        try (InputStream in = new FileInputStream(imageFile)) {
            insertImage(context, imageFile.getName(), in);
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onError(e);
            }
        }
    }

    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The file is named by the current time in milliseconds, so saves in the same millisecond
        // share a name.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            insertImage(context, file.getName(), in);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds a row labelled image/jpeg with the given display name, then copies the stream into it
     * in 8 KB chunks. The caller owns the input stream and closes it.
     */
    private static void insertImage(Context context, String name, InputStream in) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null URI or output stream is turned into an IOException, so callers report failure
        // instead of crashing.
        if (uri == null) {
            throw new IOException("gallery refused the picture");
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("gallery refused the picture");
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }
}
