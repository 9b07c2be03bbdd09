package io.rong.imkit.agk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * On/off switch used by the chat screens' layouts.
 */
public class SwitchButton extends cn.rongcloud.widget.SwitchButton {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
