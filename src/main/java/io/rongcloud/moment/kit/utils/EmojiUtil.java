/*
 * Supplies the emoji picker with a fixed table of Unicode code points. Callers read the count and
 * each code point by index, and can get a Drawable that paints the character as text. init should
 * run first with a Context so the drawables use the screen density.
 */
package io.rongcloud.moment.kit.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;

/**
 * The emoji of the moments comment input: standard Unicode emoji, shown as text (so a comment
 * keeps them as plain characters).
 */
public class EmojiUtil {
    /**
     * The order of this table defines each emoji's index for getEmojiCode and getEmojiDrawable.
     * Values above 0xFFFF become a surrogate pair of two chars.
     */
    private static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60E, 0x1F60D, 0x1F618, 0x1F617, 0x1F619, 0x1F61A, 0x263A, 0x1F642, 0x1F917, 0x1F914,
            0x1F610, 0x1F611, 0x1F636, 0x1F644, 0x1F60F, 0x1F623, 0x1F625, 0x1F62E, 0x1F910, 0x1F62F,
            0x1F62A, 0x1F62B, 0x1F634, 0x1F60C, 0x1F61B, 0x1F61C, 0x1F61D, 0x1F612, 0x1F613, 0x1F614,
            0x1F615, 0x1F643, 0x1F911, 0x1F632, 0x1F641, 0x1F616, 0x1F61E, 0x1F61F, 0x1F624, 0x1F622,
            0x1F62D, 0x1F626, 0x1F627, 0x1F628, 0x1F629, 0x1F62C, 0x1F630, 0x1F631, 0x1F633, 0x1F635,
            0x1F621, 0x1F620, 0x1F637, 0x1F912, 0x1F915, 0x1F607, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F,
            0x1F4AA, 0x2764, 0x1F494, 0x1F339, 0x1F389};
    /**
     * Stays 1 until init runs, so drawables made before then are sized as if one dp were one
     * pixel.
     */
    private static float density = 1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int getEmojiSize() {
        return CODE_POINTS.length;
    }

    /**
     * The code point of the emoji at index.
     */
    public static int getEmojiCode(int index) {
        // An index outside 0 to getEmojiSize() - 1 throws ArrayIndexOutOfBoundsException.
        return CODE_POINTS[index];
    }

    public static Drawable getEmojiDrawable(Context context, int index) {
        // Drawables are 28 dp square: at density 2.0 that is 56 px, with a text size of 44.8 px
        // from the 0.8 factor in EmojiDrawable.
        return new EmojiDrawable(new String(Character.toChars(CODE_POINTS[index])), 28 * density);
    }

    /**
     * Emoji are plain characters here, which the text view draws itself; nothing to replace.
     */
    public static void ensure(Spannable text) {
    }

    private static class EmojiDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        EmojiDrawable(String text, float size) {
            this.text = text;
            // The intrinsic size is truncated to whole pixels (28 × 1.5 = 42 px), while the paint
            // keeps the fractional text size.
            this.size = (int) size;
            paint.setTextSize(size * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // Moves the baseline so the glyph's ascent-to-descent box is centred. With ascent -40
            // and descent 10, the baseline sits 15 px below the centre.
            float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, bounds.exactCenterX(), y, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Anti-aliased glyph edges and the empty space around the character are transparent,
            // so the drawable reports itself as translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
