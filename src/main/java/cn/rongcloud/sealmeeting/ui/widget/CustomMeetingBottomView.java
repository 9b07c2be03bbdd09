/*
 * Slides the bottom control bar in from below and out again by overriding setVisibility with a 200
 * ms translationY animation. Showing makes the view visible as the slide starts. Hiding with GONE
 * applies the real visibility only when the slide ends. The newest animator is kept in a field, so
 * a later call cancels an earlier one and a cancelled hide cannot apply GONE.
 */
package cn.rongcloud.sealmeeting.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.rongcloud.common.util.log.SLog;

/**
 * 底部控制栏
 *
 */
public class CustomMeetingBottomView extends LinearLayout {

    private String className = this.getClass().getSimpleName();

    /**
     * Animator from the latest setVisibility call. onAnimationEnd checks it so that only the
     * newest hide can set GONE.
     */
    private ObjectAnimator runningAnimator;

    public CustomMeetingBottomView(Context context) {
        super(context);
    }

    public CustomMeetingBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMeetingBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(final int visibility) {
        try {
            SLog.i("SealMeeting",className + " setVisibility："+ visibility);
            ObjectAnimator animator;
            // Going from the height to 0 brings the bar up from just below its place: a 120 px bar
            // starts 120 px lower. Before layout the height is 0, so only the visibility change in
            // the listener has an effect.
            float[] visible = {getHeight(), 0};
            float[] inVisible = {0, getHeight()};
            animator = ObjectAnimator.ofFloat(this, "translationY", visibility != View.VISIBLE ? inVisible : visible);
            animator.setDuration(200);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    SLog.i("SealMeeting",className + " onAnimationStart："+ visibility);
                    if (visibility == VISIBLE) {
                        CustomMeetingBottomView.super.setVisibility(visibility);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    SLog.i("SealMeeting",className + " onAnimationEnd："+ visibility);
                    // cancel() also reports an end, so without the identity check a hide cut short
                    // by a later show would still set GONE. INVISIBLE slides out but leaves the
                    // view's own visibility unchanged.
                    if (visibility == GONE && animation == runningAnimator) {
                        CustomMeetingBottomView.super.setVisibility(visibility);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // The field is replaced before cancel(), so the old animator's end callback already
            // sees that it is no longer current.
            ObjectAnimator previous = runningAnimator;
            runningAnimator = animator;
            if (previous != null) {
                previous.cancel();
            }
            animator.start();
        } catch (Exception e) {
            // If building or starting the animation throws, the visibility is applied at once with
            // no slide.
            super.setVisibility(visibility);
            e.printStackTrace();
        }
    }
}
