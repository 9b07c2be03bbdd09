/*
 * Draws the pull-to-refresh water drop as a top circle one rest-height across, joined by a curved
 * neck to a smaller circle lower down. The header sets the pull distance through
 * setSlidingDistance, which is clamped and redraws, and calls end() to snap back to the single
 * circle; onDraw reads both values.
 */
package com.pridalio.android.gyxx.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water drop drawn by the pull-to-refresh header: a circle of the view's height that stretches
 * downwards as the list is pulled (sliding distance) up to a maximum, where it lets go (end()).
 */
public class DropsOfWater extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mSlidingDistance;
    private int mMaxDistance;
    private boolean mEnded;

    public DropsOfWater(Context context) {
        this(context, null);
    }

    public DropsOfWater(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropsOfWater(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#FF1D976C"));
        mPaint.setStyle(Paint.Style.FILL);
        // The maximum stretch is 80 dp in pixels, for example 160 at density 2.
        mMaxDistance = (int) (80 * getResources().getDisplayMetrics().density);
    }

    /** Height of the drop at rest (the circle's diameter). */
    public int getThisHeight() {
        // 30 dp in pixels, recomputed on every call; half of it is the top circle's radius.
        return (int) (30 * getResources().getDisplayMetrics().density);
    }

    public int getMaxDistance() {
        return mMaxDistance;
    }

    public int getSlidingDistance() {
        return mSlidingDistance;
    }

    /** How far the drop is stretched, kept between 0 and the maximum. */
    public void setSlidingDistance(int distance) {
        // At density 2, 200 becomes 160 and -5 becomes 0.
        mSlidingDistance = Math.max(0, Math.min(distance, mMaxDistance));
        // A new pull cancels a previous end(), so the stretch shows again.
        mEnded = false;
        invalidate();
    }

    /** The drop lets go: it shrinks back to a circle. */
    public void end() {
        mEnded = true;
        mSlidingDistance = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getThisHeight() / 2f;
        float cx = getWidth() / 2f;
        // The centre sits one radius down, so the top circle touches the top edge of the view.
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, mPaint);
        if (!mEnded && mSlidingDistance > 0) {
            // The bottom circle shrinks linearly to 40% of the top radius at full stretch: with
            // radius 30 and distance 160 of 160 it is 30 × (1 − 0.6) = 12.
            float bottomRadius = radius * (1 - 0.6f * mSlidingDistance / (float) mMaxDistance);
            float by = cy + mSlidingDistance;
            mPath.reset();
            mPath.moveTo(cx - radius, cy);
            // The neck runs from the left edge of the top circle, curves in to the bottom circle's
            // left edge, crosses to its right edge and curves back up, so the two circles look
            // joined.
            mPath.quadTo(cx - bottomRadius, (cy + by) / 2, cx - bottomRadius, by);
            mPath.lineTo(cx + bottomRadius, by);
            mPath.quadTo(cx + bottomRadius, (cy + by) / 2, cx + radius, cy);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
            // The second circle rounds off the flat bottom of the neck.
            canvas.drawCircle(cx, by, bottomRadius, mPaint);
        }
    }
}
