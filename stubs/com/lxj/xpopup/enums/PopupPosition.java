// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.enums;

/** Side of the anchor view on which an attached popup is placed. */
public enum PopupPosition {
    Left,
    Right,
    Top,
    Bottom
}
