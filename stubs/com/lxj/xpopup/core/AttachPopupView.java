// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Popup placed next to an anchor view (XPopup.Builder.atView): below it, or above it when asked
 * (PopupPosition.Top) or when there is no room below; moved by the builder's offsetX/offsetY and
 * kept inside the screen. The screen behind is not dimmed unless the builder asks for it.
 */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams createContainerLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START);
    }

    @Override
    protected boolean defaultShadowBg() {
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo == null ? null : popupInfo.atView;
        if (anchor == null) {
            return;
        }
        int[] self = new int[2];
        int[] at = new int[2];
        getLocationInWindow(self);
        anchor.getLocationInWindow(at);
        int ax = at[0] - self[0];
        int ay = at[1] - self[1];
        int w = popupContainer.getMeasuredWidth();
        int h = popupContainer.getMeasuredHeight();
        int width = right - left;
        int height = bottom - top;

        PopupPosition position = popupInfo.popupPosition;
        boolean above;
        if (position == PopupPosition.Top) {
            above = true;
        } else if (position == PopupPosition.Bottom) {
            above = false;
        } else {
            above = ay + anchor.getHeight() + h > height && ay - h >= 0;
        }
        int y = (above ? ay - h : ay + anchor.getHeight()) + popupInfo.offsetY;
        int x;
        if (position == PopupPosition.Left) {
            x = ax - w;
            y = ay + popupInfo.offsetY;
        } else if (position == PopupPosition.Right) {
            x = ax + anchor.getWidth();
            y = ay + popupInfo.offsetY;
        } else {
            x = ax;
        }
        x += popupInfo.offsetX;
        x = Math.max(0, Math.min(x, width - w));
        y = Math.max(0, Math.min(y, height - h));
        popupContainer.layout(x, y, x + w, y + h);
    }
}
