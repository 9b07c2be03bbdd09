// Stand-in for the ArcSoft image util (com.arcsoft.imageutil), written from the app's calls: bitmap alignment and conversion to raw
// image bytes (BGR24, NV21, GRAY), done here in Java.
package com.arcsoft.imageutil;

import android.graphics.Bitmap;

public final class ArcSoftImageUtil {
    public static final int CODE_SUCCESS = ArcSoftImageUtilError.CODE_SUCCESS;

    private ArcSoftImageUtil() {
    }

    /** The bitmap cropped to a width that is a multiple of 4 (and an even height); same if aligned. */
    public static Bitmap getAlignedBitmap(Bitmap bitmap, boolean cut) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth() & ~3;
        int h = bitmap.getHeight() & ~1;
        if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
            return bitmap;
        }
        if (cut) {
            return Bitmap.createBitmap(bitmap, 0, 0, Math.max(w, 4), Math.max(h, 2));
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(w, 4), Math.max(h, 2), true);
    }

    public static byte[] createImageData(int width, int height, ArcSoftImageFormat format) {
        switch (format) {
            case BGR24:
                return new byte[width * height * 3];
            case NV21:
                return new byte[width * height * 3 / 2];
            default:
                return new byte[width * height];
        }
    }

    public static int bitmapToImageData(Bitmap bitmap, byte[] data, ArcSoftImageFormat format) {
        if (bitmap == null || data == null || format == null) {
            return ArcSoftImageUtilError.CODE_NULL_PARAMS;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (data.length < createImageData(w, h, format).length) {
            return ArcSoftImageUtilError.CODE_INVALID_PARAMS;
        }
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        switch (format) {
            case BGR24:
                for (int i = 0; i < argb.length; i++) {
                    int p = argb[i];
                    data[i * 3] = (byte) (p & 0xff);
                    data[i * 3 + 1] = (byte) ((p >> 8) & 0xff);
                    data[i * 3 + 2] = (byte) ((p >> 16) & 0xff);
                }
                return CODE_SUCCESS;
            case GRAY:
                for (int i = 0; i < argb.length; i++) {
                    data[i] = (byte) luma(argb[i]);
                }
                return CODE_SUCCESS;
            case NV21:
                if ((w & 1) != 0 || (h & 1) != 0) {
                    return ArcSoftImageUtilError.CODE_INVALID_PARAMS;
                }
                int uv = w * h;
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int p = argb[y * w + x];
                        data[y * w + x] = (byte) luma(p);
                        if ((y & 1) == 0 && (x & 1) == 0) {
                            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                            int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                            int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                            data[uv++] = (byte) clamp(v);
                            data[uv++] = (byte) clamp(u);
                        }
                    }
                }
                return CODE_SUCCESS;
            default:
                return ArcSoftImageUtilError.CODE_UNSUPPORTED_FORMAT;
        }
    }

    private static int luma(int p) {
        int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
        return clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
