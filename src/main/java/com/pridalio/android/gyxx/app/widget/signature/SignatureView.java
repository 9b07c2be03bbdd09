/*
 * Collects touch moves into one Path and redraws it with a round black stroke on each event.
 * isTouched reports whether anything was started since the last clear. getBitmap renders the whole
 * view, background included, into a new bitmap of its current size.
 */
package com.pridalio.android.gyxx.app.widget.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Writing pad: the learner traces characters with a finger; clear() wipes the pad.
 */
public class SignatureView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mLastX;
    private float mLastY;
    /**
     * Set on ACTION_DOWN, so a single tap with no movement already counts as written.
     */
    private boolean mTouched;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Ten times the density halved, that is 5 dp. For example, density 3 gives a 15 px stroke.
        mPaint.setStrokeWidth(10 * getResources().getDisplayMetrics().density / 2);
    }

    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    public void setPaintWidth(float width) {
        mPaint.setStrokeWidth(width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scroll views or pagers from taking the gesture mid-stroke.
                // The request is undone when the finger lifts or the gesture is cancelled.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                mTouched = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the stroke: the last touch point is the control point and the midpoint
                // is the new end. For example, last (0,0) and now (10,20) give a curve ending at
                // (5,10), so the next segment starts there.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Draws the last half-segment up to the lift point. Without it the stroke would
                // stop short at the last midpoint.
                mPath.lineTo(x, y);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        invalidate();
        // Returning true for every event keeps the MOVE and UP events of the gesture coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    /** True once something has been written since the last clear. */
    public boolean isTouched() {
        return mTouched;
    }

    /** The writing as a picture. */
    public Bitmap getBitmap() {
        // Bitmap.createBitmap rejects a zero size, so a view not yet laid out gives a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public void clear() {
        // Resetting the path wipes every stroke at once; the paint colour and width stay as they
        // are.
        mPath.reset();
        mTouched = false;
        invalidate();
    }
}
