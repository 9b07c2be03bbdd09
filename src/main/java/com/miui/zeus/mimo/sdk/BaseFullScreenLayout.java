/*
 * Abstract relative layout for full-screen ads that records the current screen orientation and
 * makes each subclass hand out the individual views that shared code rearranges when the
 * orientation changes. Shared code works only through these getters, so it never depends on a
 * concrete layout class. A subclass must return its own instances of these views.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;

/**
 * Base of the full-screen ad layouts: the parts that move when the screen orientation changes.
 */
public abstract class BaseFullScreenLayout extends RelativeLayout {

    /**
     * Stored exactly as given and never interpreted here; it reads 0 until setScreenOrientation is
     * called.
     */
    private int screenOrientation;

    public BaseFullScreenLayout(Context context) {
        super(context);
    }

    public BaseFullScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFullScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public abstract ViewGroup getBottomContentView();

    public abstract MimoTemplateSixElementsView getSixElementsView();

    public abstract ImageView getVolumeBtnView();

    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    public abstract HandGuideBtn getHandGuideView();
}
