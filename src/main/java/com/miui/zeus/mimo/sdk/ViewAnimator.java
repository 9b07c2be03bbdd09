/*
 * Gives the attention animations one way to play. A subclass adds its animators to the shared
 * AnimatorSet in animate(View), and start then applies the stored repeat settings and duration
 * before running the set. The setters return this so calls can be chained before start.
 */
package com.miui.zeus.mimo.sdk;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Base of the attention animations (shake, bounce): a subclass fills the animator set in {@link #animate(View)},
 * {@link #start(View)} plays it with the duration and repeat set here.
 */
public abstract class ViewAnimator {

    private final AnimatorSet animatorSet = new AnimatorSet();
    private long duration = 1000L;
    /**
     * Defaults to 0, so each child animation plays once unless setRepeatCount is called.
     */
    private int repeatCount;
    private int repeatMode = ValueAnimator.RESTART;

    public abstract void animate(View view);

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public ViewAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public ViewAnimator setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    /**
     * animate must run first, because the loop below only sees children the subclass has just
     * added to the set.
     */
    public void start(View view) {
        animate(view);
        for (Animator child : animatorSet.getChildAnimations()) {
            // Repeat is set on each ValueAnimator child, ObjectAnimator included; the AnimatorSet
            // itself has no repeat of its own.
            if (child instanceof ValueAnimator) {
                ((ValueAnimator) child).setRepeatCount(repeatCount);
                ((ValueAnimator) child).setRepeatMode(repeatMode);
            }
        }
        // A duration set on the AnimatorSet replaces each child's own duration, so one value (1000
        // ms by default) governs every child.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public void cancel() {
        animatorSet.cancel();
    }
}
