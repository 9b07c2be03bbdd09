/*
 * Finds an image file's MIME type by decoding only its header and compares it with the MIME_TYPES
 * table; also rescales bitmaps through a matrix.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

public class ImageUtils {

    private static final String[] MIME_TYPES = new String[]{
            mimo_1011.s.s.s.d(new byte[]{}, ""),
            mimo_1011.s.s.s.d(new byte[]{}, ""),
            mimo_1011.s.s.s.d(new byte[]{}, ""),
            mimo_1011.s.s.s.d(new byte[]{}, ""),
            mimo_1011.s.s.s.d(new byte[]{}, ""),
            mimo_1011.s.s.s.d(new byte[]{}, ""),
            mimo_1011.s.s.s.d(new byte[]{}, ""),
    };

    public static boolean isPrimaryMimeType(String iamgePath) {
        if (TextUtils.isEmpty(iamgePath)) {
            return false;
        }

        // inJustDecodeBounds makes decodeFile fill in size and type without allocating pixels,
        // which keeps the check cheap for large images; if the file cannot be decoded, outMimeType
        // stays null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(iamgePath, options);

        String outMimeType = options.outMimeType;
        // Only the first entry of the list counts here.
        if (!TextUtils.equals(outMimeType, MIME_TYPES[0])) {
            return false;
        }

        return true;
    }

    public static boolean isSupportedMimeType(String iamgePath) {
        if (TextUtils.isEmpty(iamgePath)) {
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(iamgePath, options);

        String outMimeType = options.outMimeType;
        // True as soon as the decoded type matches any entry, so the order of the table does not
        // matter here.
        for (String mimeType : MIME_TYPES) {
            if (TextUtils.equals(outMimeType, mimeType)) {
                return true;
            }
        }
        return false;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();
        // Float division keeps fractional factors: a 200x100 bitmap scaled to 100x100 gets 0.5
        // horizontally and 1.0 vertically. The last createBitmap argument turns on filtering,
        // which smooths the resampled pixels.
        float scaleWidth = ((float) newWidth) / oldWidth;
        float scaleHeight = ((float) newHeight) / oldHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
    }
}
