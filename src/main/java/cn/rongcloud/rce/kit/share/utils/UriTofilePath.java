/*
 * Turns a shared Uri into a local file path. A null Uri gives null, a file: or schemeless Uri
 * gives its own path, and any scheme other than content: gives null. For content: Uris it first
 * asks the common FileUtil for a real path, and copies the bytes into cache/share only when that
 * path is missing or unreadable.
 */
package cn.rongcloud.rce.kit.share.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file path behind a shared Uri: file: paths as they are; content: files are copied into the
 * app's cache (under their display name) when they have no readable path.
 */
public class UriTofilePath {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String path = cn.rongcloud.common.util.FileUtil.getFilePathFromContentUri(uri, context.getContentResolver());
        // A path that is reported but cannot be read by this process counts as no path, so the
        // copy below runs instead.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            name = null;
        }
        if (name != null) {
            // getName keeps only the last part of the display name, so "a/../b.pdf" is written as
            // cache/share/b.pdf and stays inside that folder.
            name = new File(name).getName();
        }
        if (name == null || name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            // Timestamp fallback, which gives a name with no extension. A later file with the same
            // display name overwrites the earlier copy, because FileOutputStream truncates.
            name = String.valueOf(System.currentTimeMillis());
        }
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        File target = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
