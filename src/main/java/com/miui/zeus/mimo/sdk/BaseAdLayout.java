/*
 * Re-lays out the full-screen ad chrome whenever the orientation is set. Orientation 1 and every
 * other value get different sizes and margins for the bottom content view, the container around
 * the six-elements view, and the volume and skip-countdown buttons. Each view is adjusted only if
 * the subclass returns it, and views without layout params get MATCH_PARENT by WRAP_CONTENT params
 * first. This layout supplies no hand guide view.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;

import java.util.Arrays;

import mimo_1011.xor.XorCipher;

public abstract class BaseAdLayout extends BaseFullScreenLayout {
    @Override
    public void setScreenOrientation(int orientation) {
        super.setScreenOrientation(orientation);
        Drawable drawable = null;
        // The cast requires the bottom content view to sit in a RelativeLayout; with any other
        // parent params, the cast throws a ClassCastException.
        ViewGroup adContentView = getBottomContentView();
        if (adContentView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            if (orientation == 1) {
                // The card spans the screen minus 14.5dp on each side. If dpToPx gives 44 px for
                // 14.5dp, a 1080 px wide screen yields 1080 - 88 = 992 px.
                layoutParams.width = AndroidUtils.getScreenWidth(getContext()) - (AndroidUtils.dpToPx(getContext(), 14.5f) * 2);
                // Each branch looks up its background through ResourceIdUtils.getResourceId3, and
                // the result is applied together with the new width below.
                drawable = getResources().getDrawable(ResourceIdUtils.getResourceId3(XorCipher.decrypt(new byte[]{}, "")));
            } else {
                // For any orientation other than 1, the width is a fixed 436.4dp that does not
                // depend on screen width.
                layoutParams.width = AndroidUtils.dpToPx(getContext(), 436.4f);
                drawable = getResources().getDrawable(ResourceIdUtils.getResourceId3(XorCipher.decrypt(new byte[]{}, "")));
            }
            adContentView.setLayoutParams(layoutParams);
            adContentView.setBackground(drawable);
        }
        LinearLayout sixElementsView = getSixElementsView();
        if (sixElementsView != null) {
            // Gravity and margins go on the six-elements view's parent, which must be a
            // LinearLayout whose params are RelativeLayout.LayoutParams, or the casts throw.
            LinearLayout linearLayout = (LinearLayout) sixElementsView.getParent();
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            if (layoutParams2 == null) {
                layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            if (orientation == 1) {
                linearLayout.setGravity(Gravity.LEFT);
                layoutParams2.leftMargin = AndroidUtils.dpToPx(getContext(), 14.5f);
                layoutParams2.rightMargin = AndroidUtils.dpToPx(getContext(), 14.5f);
            } else {
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                layoutParams2.leftMargin = AndroidUtils.dpToPx(getContext(), 21.8f);
                layoutParams2.rightMargin = AndroidUtils.dpToPx(getContext(), 21.8f);
            }
            linearLayout.setLayoutParams(layoutParams2);
        }
        // The volume and skip buttons share one top margin rule, and a null entry in the list is
        // simply skipped.
        for (View view : Arrays.asList(getVolumeBtnView(), getSkipCountDownView())) {
            if (view != null) {
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams3 == null) {
                    layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                if (orientation == 1) {
                    layoutParams3.topMargin = AndroidUtils.dpToPx(getContext(), 29.8f);
                } else {
                    layoutParams3.topMargin = AndroidUtils.dpToPx(getContext(), 21.8f);
                }
                view.setLayoutParams(layoutParams3);
            }
        }
    }

    public BaseAdLayout(Context context) {
        super(context);
    }

    public BaseAdLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseAdLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }
}
