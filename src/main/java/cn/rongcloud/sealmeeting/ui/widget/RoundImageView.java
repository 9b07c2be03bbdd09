/*
 * ImageView that clips its drawing to a circle centred in the view, with a radius of half the
 * shorter side. The path and rectangle are reused fields, so no objects are allocated on each
 * draw.
 */
package cn.rongcloud.sealmeeting.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round picture (portraits): the image is clipped to the largest circle of the view.
 */
public class RoundImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 100×60 view gives radius 30 and a circle spanning x 20 to 80 and y 0 to
        // 60; the area outside the circle is left undrawn.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mRect.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        mClipPath.reset();
        mClipPath.addOval(mRect, Path.Direction.CW);
        // save and restore limit the clip to the image drawing, so later drawing on the same
        // canvas is not clipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
