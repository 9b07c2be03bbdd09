package com.wellenor.prison.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File path of a picked picture's Uri: a file:// Uri gives its path, a content:// Uri the path
 * the media store keeps for it; null when there is none.
 */
public class UriUtils {

    /**
     * Null for a null Uri, any other scheme, no row, no DATA column, or a query that throws.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndex gives -1 when the provider has no DATA column; the result is
                    // then null.
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        // The DATA value itself may be null.
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException ignored) {
                // not readable: no path
            }
        }
        return null;
    }
}
