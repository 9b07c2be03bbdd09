package cn.rongcloud.sealmeeting.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A settings row with a title and a switch (the same row as {@link ListItemNewSwitchButton}).
 */
public class ListItemSwitchButton extends ListItemNewSwitchButton {

    /**
     * Adds nothing of its own. Every constructor passes straight through, so the same row is
     * usable under this name in layouts.
     */
    public ListItemSwitchButton(Context context) {
        super(context);
    }

    public ListItemSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
