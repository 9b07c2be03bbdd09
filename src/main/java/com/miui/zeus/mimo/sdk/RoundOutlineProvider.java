package com.miui.zeus.mimo.sdk;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-rectangle outline of the given corner radius (px), for clipping ad views.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    private final int radius;

    public RoundOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Uses the view's current size. A radius of 16 gives 16 px corners. Clipping needs
        // clip-to-outline on.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
