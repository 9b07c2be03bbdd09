// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** Options that XPopup.Builder collects and hands to the popup it builds. */
public class PopupInfo {
    /** Dim the screen behind the popup; null lets the popup type choose. */
    public Boolean hasShadowBg = null;
    public boolean hasBlurBg = false;
    public boolean hasNavigationBar = true;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss = false;
    public boolean enableDrag = true;
    public boolean isMoveUpToKeyboard = true;
    public PopupAnimation popupAnimation = null;
    public XPopupCallback xPopupCallback = null;
    /** Anchor of an attached popup. */
    public View atView = null;
    public PopupPosition popupPosition = null;
    public int offsetX = 0;
    public int offsetY = 0;
}
