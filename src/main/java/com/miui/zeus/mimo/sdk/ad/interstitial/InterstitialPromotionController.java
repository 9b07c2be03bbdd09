/*
 * Makes the whole template of a promotion ad clickable and reports each tap together with its
 * touch position and times. The constructor only stores the template and ad; nothing happens until
 * init is called. init does nothing for non-promotion ads or templates without a usable container.
 * The listener field is read at the moment of each release, so it may be set before or after init.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.miui.zeus.mimo.sdk.ClickData;
import com.miui.zeus.mimo.sdk.TemplateView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Promotion ads (top card type "promotion"): the whole template is clickable and a click is reported with its
 * touch position and times.
 */
public class InterstitialPromotionController {

    private static final String PROMOTION = "promotion";

    public interface OnPromotionViewClickListener {
        void onPromotionViewClick(View view, ClickData clickData);
    }

    private final Context context;
    private final TemplateView templateView;
    private final BaseAdInfo adInfo;
    private OnPromotionViewClickListener listener;

    public InterstitialPromotionController(Context context, TemplateView templateView, BaseAdInfo adInfo) {
        this.context = context;
        this.templateView = templateView;
        this.adInfo = adInfo;
    }

    /**
     * The match is exact and case-sensitive. A null ad, or a top card type that is null or
     * anything other than "promotion", gives false.
     */
    public static boolean isPromotionAd(BaseAdInfo adInfo) {
        return adInfo != null && PROMOTION.equals(adInfo.getTopCardType());
    }

    public void setOnPromotionViewClickListener(OnPromotionViewClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init() {
        if (!isPromotionAd(adInfo) || templateView == null) {
            return;
        }
        // The ad container is preferred, and the root view is used only when the container is
        // null.
        View root = templateView.getAdContainer() != null ? templateView.getAdContainer() : templateView.getRootView();
        if (root == null) {
            return;
        }
        // A single ClickData is shared by all gestures on this view and is passed to the listener
        // each time. Its fields are overwritten by the next touch, so a listener that keeps it
        // must copy it.
        final ClickData data = new ClickData();
        root.setOnTouchListener((v, event) -> {
            // getAction is compared without masking, so pointer-down and pointer-up events of a
            // second finger match neither branch and change nothing.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The coordinates are relative to the touched view and truncated toward zero, for
                // example 120.7 becomes 120.
                data.downX = (int) event.getX();
                data.downY = (int) event.getY();
                // Wall-clock milliseconds are stored here, so downTime and upTime can be compared
                // with each other and with server times.
                data.downTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                data.upX = (int) event.getX();
                data.upY = (int) event.getY();
                data.upTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onPromotionViewClick(v, data);
                }
            }
            // Returning false does not consume the event, so the view's own onTouchEvent still
            // handles it.
            return false;
        });
    }
}
