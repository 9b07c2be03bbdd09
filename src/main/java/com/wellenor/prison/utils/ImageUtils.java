package com.wellenor.prison.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.wellenor.prison.api.ApiConfig;

/**
 * Picture helpers of the prison screens: sampled decoding of photos before upload, rotating a
 * camera frame, and the full address of a picture the image server stores.
 */
public class ImageUtils {

    /**
     * Decodes the file at a sample size that keeps it at least reqWidth x reqHeight;
     * null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmapFromFilePath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size into outWidth and outHeight, no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // E.g. 4000 x 3000 for 1000 x 750: halves 2000 x 1500 stay large enough at 1 and 2, not at
        // 4, so the sample is 4 and the result 1000 x 750.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * The bitmap turned by angle degrees (clockwise).
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Full address of a stored picture: a path the server gave is put after the image server's
     * base address; a full http(s) address stays as it is.
     */
    public static String jointPicUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = ApiConfig.INSTANCE.getImageBaseUrl();
        // Avoids a double slash: base ending "/" plus "/a.jpg" gives one "/".
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        return base + url;
    }
}
