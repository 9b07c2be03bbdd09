/*
 * Shows a tip card over a video: a title, the app's six-elements block, and confirm, cancel and
 * close buttons. All of them sit in an inner container, not directly in this view. Each button
 * first tells the item listener, then dismisses the card, which hides it and notifies the dismiss
 * listener. The link clicks from the six-elements block are passed on to the same item listener
 * without dismissing the card. setAdInfo fills the title and elements, and both listeners are
 * optional.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Tip card over a video ad (e.g. "download the app?"): confirm, cancel, close, and the app's privacy/permission/
 * introduction links.
 */
public class MimoTemplateVideoTipsView extends LinearLayout {

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnItemClickListener {
        void onConfirmClick(View view);

        void onCancelClick(View view);

        void onCloseClick(View view);

        void onPrivacyClick(View view, String url);

        void onPermissionClick(View view, String url);

        void onIntroductionClick(View view, String url);
    }

    /**
     * The only direct child of this view. It holds the title, the elements and the button row, and
     * is exposed through getContainerView.
     */
    private final LinearLayout container;
    private final TextView titleView;
    private final MimoTemplateSixElementsView elementsView;
    private OnDismissListener dismissListener;
    private OnItemClickListener itemClickListener;

    public MimoTemplateVideoTipsView(Context context) {
        this(context, null);
    }

    public MimoTemplateVideoTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        addView(container);
        titleView = new TextView(context);
        container.addView(titleView);
        elementsView = new MimoTemplateSixElementsView(context);
        container.addView(elementsView);
        LinearLayout buttons = new LinearLayout(context);
        Button confirm = new Button(context);
        confirm.setText("确定");
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button close = new Button(context);
        close.setText("关闭");
        buttons.addView(confirm);
        buttons.addView(cancel);
        buttons.addView(close);
        container.addView(buttons);
        // The listener runs before dismiss, so it still sees the card as visible.
        confirm.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onConfirmClick(v);
            }
            dismiss();
        });
        cancel.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onCancelClick(v);
            }
            dismiss();
        });
        close.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onCloseClick(v);
            }
            dismiss();
        });
        // Relays each link click with its url to this card's listener, which is read at click
        // time. A listener set later therefore still receives the clicks.
        elementsView.setOnItemClickListener(new MimoTemplateSixElementsView.OnItemClickListener() {
            @Override
            public void onPrivacyClick(View view, String url) {
                if (itemClickListener != null) {
                    itemClickListener.onPrivacyClick(view, url);
                }
            }

            @Override
            public void onPermissionClick(View view, String url) {
                if (itemClickListener != null) {
                    itemClickListener.onPermissionClick(view, url);
                }
            }

            @Override
            public void onIntroductionClick(View view, String url) {
                if (itemClickListener != null) {
                    itemClickListener.onIntroductionClick(view, url);
                }
            }
        });
    }

    public ViewGroup getContainerView() {
        return container;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        // A null ad info leaves the card's previous content unchanged.
        if (adInfo == null) {
            return;
        }
        titleView.setText(adInfo.getTemplateAppName());
        // showName is always true here, so the app name appears both in the title and on the info
        // line.
        elementsView.setAppElements(adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(),
                adInfo.getAppPrivacy(), adInfo.getAppPermission(), adInfo.getAppIntroduction(), true);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Callable directly as well. Each call sets GONE and notifies the dismiss listener again, even
     * if the card is already hidden.
     */
    public void dismiss() {
        setVisibility(GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
