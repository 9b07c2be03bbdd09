package com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel of values (NumberPicker) that can also tell the text shown for its current value.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
        // Blocking descendant focus keeps the inner text field from taking focus, so values are
        // picked by scrolling instead of typing.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * The shown text of the current value: its displayed value when the wheel has them, else the
     * number.
     */
    public String getContentByCurrValue() {
        String[] shown = getDisplayedValues();
        // Displayed texts are indexed from minValue. Example: min 1 and value 3 read shown[2].
        int index = getValue() - getMinValue();
        if (shown != null && index >= 0 && index < shown.length) {
            return shown[index];
        }
        return String.valueOf(getValue());
    }

    /**
     * Shows the given texts as the wheel's values (0 to length - 1); with needRefresh the wheel
     * goes back to its first value and redraws at once.
     */
    public void setDisplayedValues(String[] values, boolean needRefresh) {
        // The platform picker checks the texts against the current range, so the old texts go
        // first and the range follows the new count.
        setDisplayedValues(null);
        setMinValue(0);
        // A null or empty array leaves a single value, 0.
        setMaxValue(values == null || values.length == 0 ? 0 : values.length - 1);
        setDisplayedValues(values);
        if (needRefresh) {
            // Without needRefresh the current value is left as it is.
            setValue(getMinValue());
            invalidate();
        }
    }
}
