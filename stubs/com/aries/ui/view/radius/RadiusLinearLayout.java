// Stand-in for UIWidget (com.aries.ui.view.radius), written from the app's calls.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aries.ui.view.radius.delegate.RadiusViewDelegate;

/** A LinearLayout whose background is a rounded shape set through {@link #getDelegate()}. */
public class RadiusLinearLayout extends LinearLayout {
    private RadiusViewDelegate delegate;

    public RadiusLinearLayout(Context context) {
        this(context, null);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RadiusViewDelegate(this);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
