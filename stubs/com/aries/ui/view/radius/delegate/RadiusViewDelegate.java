// Stand-in for UIWidget (com.aries.ui.view.radius), written from the app's calls.
package com.aries.ui.view.radius.delegate;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Holds a radius view's shape (fill colour, stroke colour and width, corner radius) and keeps the
 * view's background a GradientDrawable of that shape.
 */
public class RadiusViewDelegate {
    private final View view;
    private int backgroundColor;
    private int strokeColor;
    private int strokeWidth;
    private float radius;

    /**
     * The layout's shape attributes are never read in this stub; the real UIWidget delegate takes
     * them from the view's XML attributes.
     */
    public RadiusViewDelegate(View view) {
        this.view = view;
        float density = view.getResources().getDisplayMetrics().density;
        this.strokeWidth = Math.max(1, Math.round(density));
        this.radius = 4 * density;
        if (view.getBackground() instanceof android.graphics.drawable.ColorDrawable) {
            backgroundColor = ((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor();
            apply();
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        apply();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        apply();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        apply();
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        apply();
    }

    /** Rebuilds the background from the current shape values. */
    public void apply() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(backgroundColor);
        if (strokeColor != 0 && strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }
}
