/*
 * Shows one app icon, center-cropped with rounded corners and loaded asynchronously through Glide.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * One app icon in the template's icon flipper.
 */
public class MimoTemplateAppIconView extends ImageView {

    public MimoTemplateAppIconView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Uses the parent's context but does not add the view to the parent.
     */
    public static MimoTemplateAppIconView create(ViewGroup parent) {
        return new MimoTemplateAppIconView(parent.getContext());
    }

    public void setIcon(String path, int roundingRadius) {
        // An empty path clears the previous image instead of leaving it shown.
        if (TextUtils.isEmpty(path)) {
            setImageDrawable(null);
            return;
        }
        // The radius is clamped to at least 1 because Glide's RoundedCorners needs a positive
        // radius. A radius of 0 or less therefore gives nearly square corners.
        Glide.with(this).load(path).transform(new RoundedCorners(Math.max(1, roundingRadius))).into(this);
    }
}
