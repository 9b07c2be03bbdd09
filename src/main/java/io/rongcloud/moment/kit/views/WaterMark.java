/*
 * Paints a square tile with one line of text rotated about its centre and sets it to repeat both
 * ways, so a view using the drawable shows the text over and over. The Builder collects the values
 * and build() fixes them in a WaterMark. Each getBitmapDrawable call paints a new bitmap.
 */
package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * Background tile with a text (the viewer's name) written slanted and repeated, for the
 * moments screens.
 */
public class WaterMark {
    private final Context context;
    private final String content;
    private final int contentColor;
    private final int backgroundColor;

    private WaterMark(Builder builder) {
        this.context = builder.context;
        // A null content becomes an empty string, so drawText always receives a string.
        this.content = builder.content == null ? "" : builder.content;
        this.contentColor = builder.contentColor;
        this.backgroundColor = builder.backgroundColor;
    }

    public BitmapDrawable getBitmapDrawable() {
        float density = context.getResources().getDisplayMetrics().density;
        // Tile and text scale with density: at density 2 the tile is 320 px square and the text 28
        // px.
        int size = (int) (160 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(contentColor);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // Rotating by -30 degrees about the centre makes the centred text run slanted up to the
        // right.
        canvas.rotate(-30, size / 2f, size / 2f);
        canvas.drawText(content, size / 2f, size / 2f, paint);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return drawable;
    }

    public static class Builder {
        private final Context context;
        private String content;
        /**
         * Only content has a setter, so the text is always black at alpha 0x1A on a transparent
         * background.
         */
        private int contentColor = Color.parseColor("#1A000000");
        private int backgroundColor = Color.TRANSPARENT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public WaterMark build() {
            return new WaterMark(this);
        }
    }
}
