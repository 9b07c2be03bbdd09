// Stand-in for the IM SDK (io.rong.message.utils.BitmapUtil), written from the app's calls.
package io.rong.message.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class BitmapUtil {
    /** The picture scaled so its longer side is at most sizeLimit (and shorter side not below minSize where possible). */
    public static Bitmap getThumbBitmap(Context context, Uri uri, int sizeLimit, int minSize) {
        Bitmap b = decode(context, uri, sizeLimit);
        if (b == null) return null;
        int w = b.getWidth(), h = b.getHeight();
        float scale = Math.min(1f, sizeLimit / (float) Math.max(w, h));
        if (Math.min(w, h) * scale < minSize) scale = Math.min(1f, minSize / (float) Math.min(w, h));
        if (scale >= 1f) return b;
        return Bitmap.createScaledBitmap(b, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
    }

    public static Bitmap getResizedBitmap(Context context, Uri uri, int widthLimit, int heightLimit) {
        Bitmap b = decode(context, uri, Math.max(widthLimit, heightLimit));
        if (b == null) return null;
        float scale = Math.min(1f, Math.min(widthLimit / (float) b.getWidth(), heightLimit / (float) b.getHeight()));
        if (scale >= 1f) return b;
        return Bitmap.createScaledBitmap(b, Math.max(1, (int) (b.getWidth() * scale)), Math.max(1, (int) (b.getHeight() * scale)), true);
    }

    private static Bitmap decode(Context context, Uri uri, int limit) {
        if (uri == null) return null;
        try {
            if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(uri.getPath(), o);
                int sample = 1;
                while (limit > 0 && Math.max(o.outWidth, o.outHeight) / (sample * 2) >= limit) sample *= 2;
                o.inJustDecodeBounds = false;
                o.inSampleSize = sample;
                return BitmapFactory.decodeFile(uri.getPath(), o);
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
