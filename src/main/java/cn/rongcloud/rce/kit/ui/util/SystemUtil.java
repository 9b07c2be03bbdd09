package cn.rongcloud.rce.kit.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Screen helpers: dp to pixels, a screenshot of an activity and a blurred copy of a bitmap
 * (used behind the lock and password screens).
 */
public class SystemUtil {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 2.75 is 8.25, which gives 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The activity's window content as a bitmap; null when it has not been laid out.
     */
    public static Bitmap getActivityScreenshot(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        // Before layout the decor view has no size, and createBitmap does not accept a zero width
        // or height.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A blurred copy: the bitmap is shrunk by scale, box-blurred with the given radius (in pixels
     * of the small copy) and left small; as a background it is stretched back, which smooths it.
     */
    public static Bitmap getBlurryBitmap(Context context, Bitmap source, float radius, float scale) {
        if (source == null) {
            return null;
        }
        // Never smaller than one pixel per side: 1080×1920 at scale 0.1 gives 108×192.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[pixels.length];
        // A horizontal pass writes pixels into out, then a vertical pass writes out back into
        // pixels, so the result ends up in pixels.
        boxBlur(pixels, out, width, height, r, true);
        boxBlur(out, pixels, width, height, r, false);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                for (int k = -radius; k <= radius; k++) {
                    int xx = horizontal ? x + k : x;
                    int yy = horizontal ? y : y + k;
                    // Neighbours beyond the edge are skipped, and the average is taken over the
                    // rest. count is always at least 1, because k = 0 is always inside.
                    if (xx < 0 || yy < 0 || xx >= width || yy >= height) {
                        continue;
                    }
                    int p = in[yy * width + xx];
                    a += (p >>> 24) & 0xff;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    count++;
                }
                // Each channel, alpha included, is averaged on its own and put back in its own
                // byte.
                out[y * width + x] = ((a / count) << 24) | ((red / count) << 16) | ((green / count) << 8) | (blue / count);
            }
        }
    }
}
