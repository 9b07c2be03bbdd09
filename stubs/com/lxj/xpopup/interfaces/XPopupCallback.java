// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Life events of a popup, reported to the callback given to XPopup.Builder.setPopupCallback. */
public interface XPopupCallback {
    /** Once, after the popup's content was built (before its first show). */
    void onCreated(BasePopupView popupView);

    /** Before each show. */
    void beforeShow(BasePopupView popupView);

    /** After the popup was put on screen. */
    void onShow(BasePopupView popupView);

    /** Before the popup leaves the screen. */
    void beforeDismiss(BasePopupView popupView);

    /** After the popup left the screen. */
    void onDismiss(BasePopupView popupView);

    /** Back key while shown: true consumes it (the popup stays), false lets the popup close. */
    boolean onBackPressed(BasePopupView popupView);
}
