/*
 * Manages a cache folder for moment pictures and sorts addresses into remote (http/https) or local
 * (file, content or absolute path). It also turns content addresses into file paths and writes
 * shrunk JPEG copies. compressImage reads its source twice through open, first for the size and
 * then for the pixels, and writes into getCachePath. If init has not run, that folder falls back
 * to the JVM temp folder.
 */
package io.rongcloud.moment.lib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pictures of the moments: where they are cached, what kind of address they have, and shrinking
 * them before upload (longest side at most 1280 pixels, JPEG quality 80).
 */
public class MediaUtils {
    /**
     * Longest side in pixels after shrinking. Decoding first samples the image down to within
     * twice this size, and scaling then brings it to at most this size.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * Set by init. It stays null until then, and getCachePath fills it from the temp folder if it
     * is still null.
     */
    private static String cachePath;

    /**
     * Sets the cache folder (the app's cache dir + "/moment"); called when the client starts.
     */
    public static void init(Context context) {
        File dir = new File(context.getCacheDir(), "moment");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cachePath = dir.getAbsolutePath();
    }

    public static String getCachePath() {
        if (cachePath == null) {
            File dir = new File(System.getProperty("java.io.tmpdir"), "moment");
            dir.mkdirs();
            cachePath = dir.getAbsolutePath();
        }
        return cachePath;
    }

    /**
     * The file name at the end of an address.
     */
    public static String getImageName(String uri) {
        if (TextUtils.isEmpty(uri)) {
            // An empty address yields the current time in milliseconds as the name.
            return String.valueOf(System.currentTimeMillis());
        }
        String name = Uri.parse(uri).getLastPathSegment();
        // An address with no last segment, such as one ending in a slash, gets its hash code as a
        // decimal string, which may be negative.
        return TextUtils.isEmpty(name) ? String.valueOf(uri.hashCode()) : name;
    }

    public static boolean isLegalRemoteUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isLegalLocalUrl(String url) {
        // A leading slash counts as a local absolute path even without a scheme.
        return !TextUtils.isEmpty(url) && (url.startsWith("file://") || url.startsWith("content://") || url.startsWith("/"));
    }

    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the provider for the DATA column; a provider that lacks the column, or throws,
        // gives null.
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /**
     * The address of a picture file (a file: URI, which every reader here understands).
     */
    public static Uri getImageContentUri(Context context, File file) {
        return Uri.fromFile(file);
    }

    /**
     * Writes a shrunk JPEG copy of the picture into the cache and returns its file: address; null
     * when it cannot be read.
     */
    public static String compressImage(Uri uri, ContentResolver resolver) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(uri, resolver)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            // Doubles the sample size while the sampled longest side is over 2560. Example:
            // 6000x4000 gives 6000 > 2560, so 2; 3000 > 2560, so 4; 1500 stops. The decode is then
            // 1500x1000. If the bounds pass failed, the sizes are -1, so the sample stays 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE * 2) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            // The stream is reopened because the bounds pass has already consumed the first one.
            try (InputStream in = open(uri, resolver)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Continuing the example, 1500 > 1280 gives a scale of 1280/1500 ≈ 0.853 and a
            // 1280x853 bitmap.
            if (side > MAX_SIDE) {
                float scale = MAX_SIDE / (float) side;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
            File out = new File(getCachePath(), "compressed_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            }
            return Uri.fromFile(out).toString();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The file behind a file: address or a path.
     */
    public static File convertBitmap2File(String localPath) {
        Uri uri = Uri.parse(localPath);
        // A file: address is reduced to its path; any other string, including a bare path, is used
        // as it is.
        return new File("file".equals(uri.getScheme()) ? uri.getPath() : localPath);
    }

    /**
     * Bare paths and file: addresses are read directly. Other addresses go through the resolver,
     * and a null from it becomes an IOException, so compressImage returns null.
     */
    private static InputStream open(Uri uri, ContentResolver resolver) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new java.io.FileInputStream(uri.getPath());
        }
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }
}
