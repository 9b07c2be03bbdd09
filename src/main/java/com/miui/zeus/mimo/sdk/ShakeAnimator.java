/*
 * Plays one float property of a view through 0, ±10, ±6, ±3 and back to 0, a decaying side-to-side
 * shake, in the inherited animator set.
 */
package com.miui.zeus.mimo.sdk;

import android.animation.ObjectAnimator;
import android.view.View;

import mimo_1011.xor.XorCipher;

public class ShakeAnimator extends ViewAnimator {
    @Override
    public void animate(View view) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, XorCipher.decrypt(new byte[]{}, ""), 0, 10f, -10f, 6f, -6f, 3f, -3f, 0)
        );
    }
}
