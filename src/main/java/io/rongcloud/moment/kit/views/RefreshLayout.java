package io.rongcloud.moment.kit.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull layout around the moment list: when its content cannot scroll further up, a downward drag pulls the
 * content down (by half the finger's travel); letting go springs it back.
 * <p>
 * Listeners ({@link OnRefreshListener}) get the pull as (type, distance), type {@link #TYPE_HEADER} (1) for a pull at
 * the top (and {@link #TYPE_FOOTER} (2) at the bottom): onStartPull, onPulling on each move, onTrigger once the
 * distance passes the trigger position ({@link #setHeaderTriggerPosition(int)}), onPullRelease on letting go, then
 * onScrollingToIdle while it springs back and onScrollingIdleStop when back at rest.
 * {@link #getBeyondTopDistance()} is how far the content is pulled down now.
 */
public class RefreshLayout extends FrameLayout {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;

    /** Told about the pull; type 1 header, 2 footer; distance in pixels. */
    public interface OnRefreshListener {
        void onStartPull(int type, int distance);

        void onPulling(int type, int distance);

        void onPullRelease(int type, int distance);

        void onTrigger(int type, int distance);

        void onHoldPosition(int type, int distance);

        void onScrollingToIdle(int type, int distance);

        void onScrollingIdleStop(int type, int distance);

        void onScrollingToHoldPosition(int type, int distance);
    }

    /**
     * Every dispatch loops over a copy of this list, so a listener may add or remove listeners
     * from inside a callback.
     */
    private final List<OnRefreshListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private int headerTriggerPosition;
    private float downY;
    private float lastDownX;
    private boolean pulling;
    private boolean triggered;
    private int pullType;
    private int distance;
    private ValueAnimator animator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The default trigger is 80 dp in pixels, e.g. 240 px at density 3.0.
        headerTriggerPosition = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public void addRefreshListener(OnRefreshListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeRefreshListener(OnRefreshListener listener) {
        listeners.remove(listener);
    }

    /** The pull distance after which letting go counts as a trigger. */
    public void setHeaderTriggerPosition(int position) {
        this.headerTriggerPosition = position;
    }

    /** How far the content is pulled down now (0 at rest; negative when pulled up at the bottom). */
    public int getBeyondTopDistance() {
        return pullType == TYPE_FOOTER ? -distance : distance;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        // While the spring-back runs, touches are not intercepted, so a new pull cannot start
        // until it ends.
        if (content == null || (animator != null && animator.isRunning())) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastDownX = ev.getX();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - lastDownX;
                // The pull starts only after the finger passes the touch slop and moves more
                // vertically than horizontally. Sideways swipes stay with the children.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // Only a downward drag with the content already at its top starts a pull.
                    // Otherwise the content scrolls itself.
                    if (dy > 0 && !content.canScrollVertically(-1)) {
                        startPull(TYPE_HEADER, ev.getY());
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startPull(int type, float y) {
        pulling = true;
        triggered = false;
        pullType = type;
        // downY moves to the point where the pull starts, so the slop already travelled is not
        // counted and distance starts at 0.
        downY = y;
        distance = 0;
        for (OnRefreshListener l : new ArrayList<>(listeners)) {
            l.onStartPull(type, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch only reaches this code as a pull after onInterceptTouchEvent started one.
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, never below 0. A finger 300 px below the start gives
                // 150 px, and going back above the start holds at 0.
                int now = (int) Math.max(0, (ev.getY() - downY) / 2);
                move(now);
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel is released the same way as a lift, so the content always springs back.
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                for (OnRefreshListener l : new ArrayList<>(listeners)) {
                    l.onPullRelease(pullType, distance);
                }
                springBack();
                return true;
            default:
                // Other actions, such as a second pointer, are consumed while pulling.
                return true;
        }
    }

    private void move(int now) {
        distance = now;
        View content = content();
        if (content != null) {
            content.setTranslationY(pullType == TYPE_FOOTER ? -now : now);
        }
        for (OnRefreshListener l : new ArrayList<>(listeners)) {
            l.onPulling(pullType, now);
        }
        // onTrigger fires once per pull, when the distance first reaches the trigger. Falling back
        // below it does not reset the flag; only the next startPull does.
        if (!triggered && now >= headerTriggerPosition) {
            triggered = true;
            for (OnRefreshListener l : new ArrayList<>(listeners)) {
                l.onTrigger(pullType, now);
            }
        }
    }

    private void springBack() {
        // At zero distance no animator is made, and the idle stop is sent right away.
        if (distance == 0) {
            for (OnRefreshListener l : new ArrayList<>(listeners)) {
                l.onScrollingIdleStop(pullType, 0);
            }
            return;
        }
        // Goes from the current distance to 0 in 250 ms. Each frame moves the content and reports
        // the distance.
        animator = ValueAnimator.ofInt(distance, 0);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                distance = (Integer) animation.getAnimatedValue();
                View content = content();
                if (content != null) {
                    content.setTranslationY(pullType == TYPE_FOOTER ? -distance : distance);
                }
                for (OnRefreshListener l : new ArrayList<>(listeners)) {
                    l.onScrollingToIdle(pullType, distance);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling the animator also ends it, so a cancelled spring-back still resets
                // distance and sends onScrollingIdleStop.
                distance = 0;
                for (OnRefreshListener l : new ArrayList<>(listeners)) {
                    l.onScrollingIdleStop(pullType, 0);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is stopped so it no longer moves the detached content. Listeners still
        // receive onScrollingIdleStop through onAnimationEnd.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
