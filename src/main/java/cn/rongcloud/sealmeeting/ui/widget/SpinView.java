/*
 * Loading indicator drawn in code: twelve white rounded bars around the centre, with alpha rising
 * around the ring so one bar is brightest. Attaching to a window starts a runnable that advances
 * the step, redraws and posts itself again. Detaching stops it, so the animation runs only while
 * the view is attached.
 */
package cn.rongcloud.sealmeeting.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinner of the loading dialog: twelve bars around a circle, turning one step every 80 ms
 * while the view is shown.
 */
public class SpinView extends View {

    private static final int BARS = 12;
    private static final long FRAME_DELAY = 80;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStep;
    private boolean mRunning;

    /**
     * Advances the step modulo 12, so step 11 wraps to 0, and reposts itself only while mRunning
     * is true.
     */
    private final Runnable mUpdater = new Runnable() {
        @Override
        public void run() {
            mStep = (mStep + 1) % BARS;
            invalidate();
            if (mRunning) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public SpinView(Context context) {
        this(context, null);
    }

    public SpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 40 dp square, for example 120 px at density 3.0. resolveSize lets an exact or
        // smaller size from the parent take precedence.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRunning = true;
        post(mUpdater);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag and removing the queued callback together end the loop, so no post
        // keeps running after detach.
        mRunning = false;
        removeCallbacks(mUpdater);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // The stroke width scales with size: a 120 px view gives radius 60 and bars 10 px wide.
        mPaint.setStrokeWidth(radius / 6f);
        for (int i = 0; i < BARS; i++) {
            // Bar i gets alpha 255 × (((i − step + 12) mod 12) + 1) / 12 in integer maths. With
            // step 0, bar 0 gets 21 and bar 11 gets 255. The brightest bar is always the one just
            // before the step, so it moves forward as the step grows.
            int alpha = 255 * ((i - mStep + BARS) % BARS + 1) / BARS;
            mPaint.setAlpha(alpha);
            canvas.save();
            // Each bar is drawn vertically above the centre, from 45% to 90% of the radius, then
            // rotated by i × 30° about the centre.
            canvas.rotate(i * 360f / BARS, cx, cy);
            canvas.drawLine(cx, cy - radius * 0.45f, cx, cy - radius * 0.9f, mPaint);
            canvas.restore();
        }
    }
}
