package cn.rongcloud.rce.kit.ui.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * The wheel picker of the chat kit's picker dialog: the platform NumberPicker, styled by
 * resources. The platform wheel draws all rows alike, so the selected style is the one used when
 * set, else the normal one.
 */
public class NumberPicker extends android.widget.NumberPicker {
    /**
     * Null until a selected style is set. After that, the normal-style setters do nothing.
     */
    private Integer selectedTextSizeRes;
    private Integer selectedTextColorRes;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedTextSize(int dimenRes) {
        selectedTextSizeRes = dimenRes;
        // getDimension gives pixels, the unit the platform setTextSize(float) takes.
        super.setTextSize(getResources().getDimension(dimenRes));
    }

    public void setSelectedTextColorResource(int colorRes) {
        selectedTextColorRes = colorRes;
        super.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * An int overload: it takes a dimension resource and does not override setTextSize(float). It
     * is ignored once a selected size was set, whatever the call order.
     */
    public void setTextSize(int dimenRes) {
        if (selectedTextSizeRes == null) {
            super.setTextSize(getResources().getDimension(dimenRes));
        }
    }

    public void setTextColorResource(int colorRes) {
        if (selectedTextColorRes == null) {
            super.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    /**
     * A transparent divider hides the selection lines.
     */
    public void setDividerColor(int color) {
        // Any other colour leaves the divider as it is.
        if (android.graphics.Color.alpha(color) == 0) {
            setSelectionDividerHeight(0);
        }
    }

    /**
     * Vertical only, since the wheel scrolls vertically.
     */
    public void setFadingEdgeEnabled(boolean enabled) {
        setVerticalFadingEdgeEnabled(enabled);
    }
}
