// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.enums;

/** How a popup comes in. The stand-in shows every popup at once, so the value is only kept. */
public enum PopupAnimation {
    NoAnimation,
    TranslateFromRight
}
