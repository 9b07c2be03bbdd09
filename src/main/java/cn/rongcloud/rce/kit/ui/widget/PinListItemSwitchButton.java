/*
 * A ListItemSwitchButton subclass that adds no behaviour; both constructors pass straight to the
 * parent, so it can be used in layouts.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.rongcloud.widget.ListItemSwitchButton;

/**
 * Switch row of the pin screens.
 */
public class PinListItemSwitchButton extends ListItemSwitchButton {
    public PinListItemSwitchButton(Context context) {
        super(context);
    }

    public PinListItemSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
