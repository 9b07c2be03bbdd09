/*
 * Shows an ad's action button as centered text, with a different label for app download ads and
 * other ads. The button can also be raised above its siblings.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * The ad's action button: "下载" for app ads, "查看详情" otherwise; can be brought above the promotion layer.
 */
public class DownloadBtnView extends TextView {

    public DownloadBtnView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public DownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public DownloadBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    public void bind(BaseAdInfo adInfo, boolean showProgress, boolean clickable) {
        // A null ad info gets the non-download label. Only the clickable flag, among the remaining
        // arguments, changes the view.
        setText(adInfo != null && adInfo.isAppDownloadAd() ? "下载" : "查看详情");
        setClickable(clickable);
    }

    public void setBringToFront(boolean front) {
        // Passing false leaves the z-order unchanged; it does not push the view back.
        if (front) {
            bringToFront();
        }
    }
}
