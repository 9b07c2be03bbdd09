package com.wellenor.prison.ui.wedgit.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 人脸图像工具: turns a camera frame that the face engine found rotated (90, 180, 270 degrees) upright.
 */
public class ImageUtil {

    /**
     * The bitmap turned clockwise by rotateDegree; the same bitmap when it is null or the angle is a whole turn.
     */
    public static Bitmap getRotateBitmap(Bitmap bitmap, float rotateDegree) {
        // E.g. 0, 360 or -720 give the same bitmap back; float % keeps the sign, so -360 % 360 is
        // also 0.
        if (bitmap == null || rotateDegree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        // filter = true smooths the turned pixels; width and height swap for 90 and 270.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
