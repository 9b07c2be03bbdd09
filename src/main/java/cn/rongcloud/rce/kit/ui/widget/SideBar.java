package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A-Z index of the phone contact picker (the contact list's index bar).
 */
public class SideBar extends cn.rongcloud.widget.SideBar {
    /**
     * Same simple name as its base, hence the qualified extends. The constructors serve code and
     * XML inflation.
     */
    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
