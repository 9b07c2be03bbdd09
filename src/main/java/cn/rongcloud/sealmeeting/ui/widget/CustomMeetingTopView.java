/*
 * Slides the top control bar in from above and out again by overriding setVisibility with a 200 ms
 * translationY animation between minus its height and 0. An optional listener is told the
 * requested visibility when the slide starts, or at once if the animation cannot be set up.
 * Showing makes the view visible at the start of the slide. GONE is applied only at the end, and
 * only if no newer call has replaced the animator stored in currentAnimator.
 */
package cn.rongcloud.sealmeeting.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.rongcloud.common.util.log.SLog;

/**
 * 顶部控制栏
 */
public class CustomMeetingTopView extends RelativeLayout {

    /**
     * Single listener, replaced on each set. It receives every requested value, including
     * INVISIBLE, which the view itself never applies.
     */
    private OnTopViewVisibleChangeListener onTopViewVisibleChangeListener;
    private String className = this.getClass().getSimpleName();
    private ObjectAnimator currentAnimator;

    public CustomMeetingTopView(Context context) {
        super(context);
    }

    public CustomMeetingTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMeetingTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(final int visibility) {
        try {
            SLog.i("SealMeeting",className + " setVisibility："+ visibility);
            ObjectAnimator animator;
            // The offsets are negative because the bar sits at the top. A 100 px bar slides from y
            // = -100 to 0 when shown.
            float[] visible = {-getHeight(), 0};
            float[] inVisible = {0, -getHeight()};
            animator = ObjectAnimator.ofFloat(this, "translationY", visibility != View.VISIBLE? inVisible : visible);
            animator.setDuration(200);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    SLog.i("SealMeeting",className + " onAnimationStart："+ visibility);
                    // The listener fires at the start rather than the end, so other UI can react
                    // while the bar is still moving.
                    if (onTopViewVisibleChangeListener != null) {
                        onTopViewVisibleChangeListener.onChange(visibility);
                    }
                    if (visibility == VISIBLE) {
                        CustomMeetingTopView.super.setVisibility(visibility);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    SLog.i("SealMeeting",className + " onAnimationEnd："+ visibility);
                    // A hide that a later show cancelled still gets an end callback. Comparing
                    // against currentAnimator stops it from setting GONE over the newer show.
                    if (visibility == GONE && animation == currentAnimator) {
                        CustomMeetingTopView.super.setVisibility(visibility);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // The field is swapped before the old animator is cancelled, so that animator's end
            // callback already fails the identity check.
            ObjectAnimator previous = currentAnimator;
            currentAnimator = animator;
            if (previous != null) {
                previous.cancel();
            }
            animator.start();
        } catch (Exception e) {
            // Fallback path: the listener is notified and the visibility is set directly, so
            // callers see the same effects without the slide.
            if (onTopViewVisibleChangeListener != null) {
                onTopViewVisibleChangeListener.onChange(visibility);
            }
            super.setVisibility(visibility);
            e.printStackTrace();
        }
    }

    public void setOnTopViewVisibleChangeListener(OnTopViewVisibleChangeListener onTopViewVisibleChangeListener) {
        this.onTopViewVisibleChangeListener = onTopViewVisibleChangeListener;
    }

    public interface OnTopViewVisibleChangeListener {
        void onChange(int visibility);
    }
}
