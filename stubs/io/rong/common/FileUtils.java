// Stand-in for the IM SDK's file helpers (io.rong.common.FileUtils), written from the app's calls.
package io.rong.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    private static final String TAG = "FileUtils";

    public static byte[] file2byte(File file) {
        if (file == null || !file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            RLog.e(TAG, "file2byte " + e.getMessage());
            return null;
        }
    }

    public static byte[] getByteFromUri(Uri uri) {
        if (uri == null || uri.getPath() == null) return null;
        return file2byte(new File(uri.getPath()));
    }

    public static File byte2File(byte[] data, String path, String fileName) {
        if (data == null || path == null || fileName == null) return null;
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) return null;
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            RLog.e(TAG, "byte2File " + e.getMessage());
            return null;
        }
    }

    public static File convertBitmap2File(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) return null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return byte2File(bos.toByteArray(), dir, name);
    }

    public static File copyFile(File src, String path, String name) {
        return byte2File(file2byte(src), path, name);
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        out.flush();
    }

    public static long getFileSize(File file) { return file == null || !file.exists() ? 0L : file.length(); }

    public static boolean removeFile(String path) {
        if (path == null) return false;
        File f = new File(path);
        return f.exists() && f.delete();
    }

    public static String getInternalCachePath(Context context, String dir) {
        File f = new File(context.getCacheDir(), dir);
        if (!f.exists()) f.mkdirs();
        return f.getAbsolutePath();
    }

    public static String getMediaDownloadDir(Context context) { return getMediaDownloadDir(context, "media"); }

    public static String getMediaDownloadDir(Context context, String type) {
        File base = context.getExternalFilesDir(null);
        File f = new File(base == null ? context.getFilesDir() : base, type);
        if (!f.exists()) f.mkdirs();
        return f.getAbsolutePath();
    }

    public static String getTempFilePath(Context context, String uid) {
        return getInternalCachePath(context, "download") + File.separator + uid + ".tmp";
    }

    public static String getStringFromFile(String path) {
        byte[] data = path == null ? null : file2byte(new File(path));
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public static Bitmap decodeBitmapFromFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0 && (o.outWidth / sample > maxWidth || o.outHeight / sample > maxHeight)) sample *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }

    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    public static boolean uriStartWithFile(Uri uri) { return uri != null && "file".equals(uri.getScheme()); }

    public static boolean uriStartWithContent(Uri uri) { return uri != null && "content".equals(uri.getScheme()); }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        copy(in, bos);
        return bos.toByteArray();
    }
}
