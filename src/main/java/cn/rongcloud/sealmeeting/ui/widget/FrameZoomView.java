/*
 * Zoomable frame that lets the user pinch, double-tap and pan its content once scaling is allowed,
 * by changing its own scale and pivot. onTouchEvent counts fingers in point_num. On a single tap
 * it posts ControlNavigationEvent to the EventBus. While scaled, a one-finger drag moves the
 * pivot, and two fingers change the scale, which stays between 1 and just under 6. isScaleState is
 * set only by setScale and decides whether panning applies and which way a double tap toggles.
 */
package cn.rongcloud.sealmeeting.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.sealmeeting.base.Event;

import org.greenrobot.eventbus.EventBus;

public class FrameZoomView extends FrameLayout {
    private static final float SCALE_2 = 2f;
    public static final float SCALE_MAX = 6f;
    private static final float SCALE_MIN = 1f;
    private boolean isAllowScale = false;
    private boolean isScaleState = false;
    /**
     * Time of the last pinch step. One-finger moves within scaleIntervalTime ms after it are
     * passed to the parent instead of panning.
     */
    private long scaleTime = 0;
    private long scaleIntervalTime = 200;

    /**
     * Fingers currently down, as tracked by this view: set to 1 on the first down, and raised or
     * lowered by the pointer down and up events.
     */
    private int point_num = 0;
    private long lastDownTime = 0;
    /**
     * Two first-finger downs closer together than this many milliseconds count as a double tap.
     */
    private long downIntervalTime = 300;

    private double oldDist = 0;
    private double moveDist = 0;
    private double downX = 0;
    private double downY = 0;
    private double downX2 = 0;
    private double lastX = 0;
    private double lastY = 0;
    private double downY2 = 0;

    private boolean isMoveAction = false;
    private boolean isScaleClick = false;

    public FrameZoomView(Context context) {
        this(context, null);
    }

    public FrameZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs on the UI thread through ThreadManager, so it may be called from any thread. Turning
     * scaling off while zoomed also resets the scale to 1.
     */
    public void setAllowScale(final boolean isAllowScale) {
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                FrameZoomView.this.isAllowScale = isAllowScale;
                if (!isAllowScale && isScaleState) {
                    setScale(SCALE_MIN);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so the parent or views behind this one
        // handle it.
        if (!isAllowScale) {
            return false;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://第一个手指按下
                point_num = 1;
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                lastY = downY;

                if (point_num <= 1) {
                    // 双击切换缩放
                    if (System.currentTimeMillis() - downIntervalTime < lastDownTime) {
                        if (isAllowScale) {
                            if (isScaleState) {
                                setScale(SCALE_MIN);
                            } else {
                                setScale(SCALE_2);
                            }
                        }
                    } else {
                        lastDownTime = System.currentTimeMillis();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (point_num == 1) {
                    // A tap posts the navigation event only if there was no pan and no pinch since
                    // the down; otherwise the flags are cleared for the next gesture.
                    if (isMoveAction || isScaleClick) {
                        isMoveAction = false;
                        isScaleClick = false;
                    } else {
                        EventBus.getDefault().post(new Event.ControlNavigationEvent());
                    }
                }
                point_num = 0;
                downX = 0;
                downY = 0;
                break;

            case MotionEvent.ACTION_POINTER_UP://一个手指抬起
                point_num--;
                break;

            case MotionEvent.ACTION_POINTER_DOWN://第二个手指按下
                // Baseline finger distance, so the first move with two fingers scales by the
                // change from here.
                oldDist = spacing(event);
                point_num++;
                isScaleClick = true;
                break;

            case MotionEvent.ACTION_MOVE://手指滑动
                if (point_num == 1) {
                    // The offset is the previous position minus the current one: a finger moving
                    // 10 px right gives lessX = -10, which shifts the pivot 10 px left.
                    float lessX = (float) (lastX - event.getX());
                    float lessY = (float) (lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                    // When not zoomed, or too soon after a pinch, the parent may intercept and
                    // this event is reported as not handled.
                    if (!isScaleState || System.currentTimeMillis() - scaleIntervalTime < scaleTime ) {
                        requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    requestDisallowInterceptTouchEvent(true);
                    setSelfPivot(lessX, lessY);
                    // isMoveAction becomes true once the finger is at least 1 px from its down
                    // point on either axis.
                    isMoveAction = !getMoveValue(event);
                } else if (point_num == 2) {
                    requestDisallowInterceptTouchEvent(true);

                    moveDist = spacing(event);
                    double dist = moveDist - oldDist;
                    oldDist = moveDist;
                    // The change in finger distance is scaled by the view width: on a 1000 px
                    // view, fingers moving 100 px further apart add 0.1 to the scale.
                    double scale = getScaleX() + dist / getWidth();
                    float current = (float) scale;

                    // A value at or above SCALE_MAX leaves the scale as it was, and one below 1 is
                    // clamped to 1. A value of exactly 1 changes nothing.
                    if (current > SCALE_MIN && current < SCALE_MAX) {
                        setScale((float) scale);
                    } else if (current < SCALE_MIN) {
                        setScale(SCALE_MIN);
                    }
                    // The pivot follows the first pointer, because event.getX() and getY() read
                    // pointer index 0.
                    setSelfPivot((float) (lastX - event.getX()), (float) (lastY - event.getY()));
                    lastX = event.getX();
                    lastY = event.getY();
                    scaleTime = System.currentTimeMillis();
                    isScaleClick = true;
                }
                break;
        }
        return true;
    }

    /**
     * Returns true while the finger is within 1 px of the down point on both axes, using SCALE_MIN
     * as the pixel threshold.
     */
    private boolean getMoveValue(MotionEvent event) {
        float downXValue;
        float downYValue;
        if (downX > event.getX()) {
            downXValue = (float) (downX - event.getX());
        } else {
            downXValue = (float) (event.getX() - downX);
        }

        if (downY > event.getY()) {
            downYValue = (float) (this.downY - event.getY());
        } else {
            downYValue = (float) (event.getY() - this.downY);
        }

        return downXValue < SCALE_MIN && downYValue < SCALE_MIN;
    }

    /**
     * Adds the finger's offset since the last event to the pivot. It then caps the pivot at the
     * view's width and height, and the branches raise negative coordinates to 0.
     */
    private void setSelfPivot(float lessX, float lessY) {
        // Example on an 800 px wide view: pivot x 790 plus an offset of 20 gives 810, which is
        // capped to 800.
        float currentX = getPivotX() + lessX;
        float currentY = getPivotY() + lessY;
        if (currentX < 0 && currentY < 0) {
            currentX = 0;
            currentY = 0;
        } else if (currentX > 0 && currentY < 0) {
            currentX = currentX > getWidth() ? getWidth() : currentX;
            currentY = 0;
        } else if (currentX < 0 && currentY > 0) {
            currentX = 0;
            currentY = currentY > getHeight() ? getHeight() : currentY;
        } else {
            currentX = currentX > getWidth() ? getWidth() : currentX;
            currentY = currentY > getHeight() ? getHeight() : currentY;
        }
        setPivot(currentX, currentY);
    }

    /**
     * Returns 0 unless exactly two pointers are down; otherwise it is the straight-line distance
     * between them.
     */
    private double spacing(MotionEvent event) {
        double x = 0;
        if (event.getPointerCount() == 2) {
            float x1 = event.getX(0) - event.getX(1);
            float y1 = event.getY(0) - event.getY(1);
            x = x1 * x1 + y1 * y1;
        }

        return Math.sqrt(x);
    }

    private void setPivot(float lessX, float lessY) {
        setPivotX(lessX);
        setPivotY(lessY);
    }

    /**
     * Any value at or below 1 becomes 1 and marks the view as unscaled, which turns off panning
     * and makes the next double tap zoom in.
     */
    private void setScale(float scaleVal) {
        if (scaleVal <= 1) {
             isScaleState = false;
             scaleVal = 1;
        } else {
            isScaleState = true;
        }
        setScaleX(scaleVal);
        setScaleY(scaleVal);
    }

    private void setInitScale() {
        setScaleX(1f);
        setScaleY(1f);
        setPivot(getWidth() / 2, getHeight() / 2);
    }
}
