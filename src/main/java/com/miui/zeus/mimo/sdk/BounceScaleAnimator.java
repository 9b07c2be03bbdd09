/*
 * Animates two float properties of a view from 0 to 1 together, with a 1250 ms duration and repeat
 * settings passed to ViewAnimator. A custom piecewise-linear time curve holds still, overshoots
 * past 1, then swings down and up around 1 before settling, giving a springy bounce.
 */
package com.miui.zeus.mimo.sdk;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

import mimo_1011.xor.XorCipher;

// 弹簧形变动画
public class BounceScaleAnimator extends ViewAnimator {

    private boolean reverse;

    public static boolean getReverse(BounceScaleAnimator n){
        return n.reverse;
    }

    public BounceScaleAnimator(boolean reverse) {
        this.reverse = reverse;
        setDuration(1250L);
        setRepeatCount(-1);
        setRepeatMode(1);
    }

    @Override
    public void animate(View view) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, XorCipher.decrypt(new byte[]{}, ""), 0f, 1f),
                ObjectAnimator.ofFloat(view, XorCipher.decrypt(new byte[]{}, ""), 0f, 1f)
        );

        getAnimatorSet().setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float paramFloat) {
                // For the first 24% of the time the output holds at 0 when reverse is set, or at 1
                // otherwise, so the view stays still before moving.
                if ((double)paramFloat < 0.24) {
                    return getReverse(BounceScaleAnimator.this) ? 0.0f : 1.0f;
                }
                if (0.24 <= (double)paramFloat && (double)paramFloat < 0.48) {
                    // Reverse ramps from 0 to about 1.1 (0.24 × 4.583 ≈ 1.1), meeting the next
                    // segment's start of 1.1; forward only creeps from 1.0 to about 1.01 and then
                    // steps up to 1.1 at 0.48.
                    return getReverse(BounceScaleAnimator.this) ? (paramFloat -= 0.24f) * 4.583f : 1.0f + (paramFloat -= 0.24f) * 0.042f;
                }
                if ((double)paramFloat >= 0.48 && paramFloat < 0.664f) {
                    // The swings shrink: 1.1 falls to about 0.93 at 0.664, rises to about 1.04 at
                    // 0.8 and falls to about 0.955 at 0.88.
                    return (0.48f - paramFloat) * 0.924f + 1.1f;
                }
                if (paramFloat >= 0.664f && paramFloat < 0.8f) {
                    return (paramFloat - 0.664f) * 0.81f + 0.93f;
                }
                if (paramFloat >= 0.8f && paramFloat < 0.88f) {
                    return (0.8f - paramFloat) * 1.06f + 1.04f;
                }
                // This range begins at 0.85, but values below 0.88 are taken by the branch above,
                // so it applies from 0.88 (about 0.964) and reaches exactly 1.0 at the end.
                if (paramFloat >= 0.85f && paramFloat <= 1.0f) {
                    return (paramFloat - 0.85f) * 0.3f + 0.955f;
                }
                // Reached only for input above 1, which is returned unchanged.
                return paramFloat;
            }
        });
    }
}
