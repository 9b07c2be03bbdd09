package cn.rongcloud.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * On/off switch of the settings rows.
 */
public class SwitchButton extends Switch {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the state without the change listener hearing of it.
     */
    public void setCheckedImmediately(boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        // The listener is detached around setChecked so it does not fire. Afterwards the given
        // listener (possibly null) is attached, replacing any earlier one.
        setOnCheckedChangeListener(null);
        setChecked(checked);
        setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the state at once, without the thumb's slide; the change listener hears of it.
     */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
        // This skips the thumb's slide, so the new state shows at once.
        jumpDrawablesToCurrentState();
    }

    /**
     * The switch's back (its track).
     */
    public void setBackDrawable(Drawable drawable) {
        setTrackDrawable(drawable);
    }
}
