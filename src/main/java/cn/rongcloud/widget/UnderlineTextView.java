/*
 * A TextView that, when its underline visibility is VISIBLE, draws a line across its full width at
 * the bottom, in its current text colour, after the text. Any other value, INVISIBLE included,
 * draws nothing.
 */
package cn.rongcloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A tab label that can draw a line under itself (the selected tab).
 */
public class UnderlineTextView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int underlineVisibility = View.GONE;

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 2dp line thickness, in pixels.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setUnderlineVisibility(int visibility) {
        underlineVisibility = visibility;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (underlineVisibility == View.VISIBLE) {
            // The colour is read on each draw, so the line follows state-dependent text colours.
            paint.setColor(getCurrentTextColor());
            // Half the stroke up from the bottom keeps the full thickness inside the view: at
            // density 2 the 4 px stroke is centred 2 px above the bottom.
            float y = getHeight() - paint.getStrokeWidth() / 2;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }
}
