/*
 * Shows the popup as a timed floating window with an icon, a brand title and open and cancel
 * buttons, instead of a dialog. The view's attach and detach events drive onShown and onDismissed,
 * and TimedFloatingViewWindow handles the automatic close after the exposure duration. Like the
 * dialog variant, each instance registers with PopupLifecycleDispatcher, and a lifecycle change
 * reported as true closes it.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

public class PopupStyleBToast implements PopupDialog, VisibilityListener {
    private TimedFloatingViewWindow floatingWindow;

    public PopupStyleBToast() {
        PopupLifecycleDispatcher.getInstance().register(this);
    }

    @Override // com.miui.zeus.mimo.sdk.PopupDialog
    public void showPopup(AdRequestConfig adRequestConfig, final PopupDialog.PopupDialogListener popupDialogListener) {
        // Unlike the activity, the config is not checked for null and is dereferenced below, so
        // callers must pass a non-null config.
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (currentActivity == null || ActivityUtils.isDestroyed(currentActivity)) {
            return;
        }
        ActivatePopupStyleViewB create = ActivatePopupStyleViewB.create(currentActivity);
        create.setImage(adRequestConfig.getIconUrl());
        create.setTitle(buildTitle(adRequestConfig));
        create.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupDialog.PopupDialogListener popupDialogListener2 = popupDialogListener;
                if (popupDialogListener2 != null) {
                    popupDialogListener2.onOpenClick(view);
                }
            }
        });
        create.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupDialog.PopupDialogListener popupDialogListener2 = popupDialogListener;
                if (popupDialogListener2 != null) {
                    popupDialogListener2.onCancelClick(view);
                }
            }
        });
        // The callbacks follow window attachment, so onShown and onDismissed fire each time the
        // view is added to or removed from a window, whatever the cause.
        create.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                PopupDialog.PopupDialogListener popupDialogListener2 = popupDialogListener;
                if (popupDialogListener2 != null) {
                    popupDialogListener2.onShown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                PopupDialog.PopupDialogListener popupDialogListener2 = popupDialogListener;
                if (popupDialogListener2 != null) {
                    popupDialogListener2.onDismissed();
                }
            }
        });
        // The exposure duration goes to the floating window, which owns the timed close; nothing
        // here posts its own timer.
        this.floatingWindow = TimedFloatingViewWindow.create(create, adRequestConfig.getPopExposedDuration());
        this.floatingWindow.show();
    }

    @Override // com.miui.zeus.mimo.sdk.PopupDialog
    public void dismiss() {
        TimedFloatingViewWindow floatingViewWindow2 = this.floatingWindow;
        // The field is cleared after dismissing, so a second call does nothing.
        if (floatingViewWindow2 != null) {
            floatingViewWindow2.dismiss();
            this.floatingWindow = null;
        }
    }

    private String buildTitle(AdRequestConfig adRequestConfig) {
        return new StringBuilder(mimo_1011.s.s.s.d(new byte[]{}, "")).append(mimo_1011.s.s.s.d(new byte[]{}, "")).append(TextUtils.isEmpty(adRequestConfig.getBrand()) ? "" : adRequestConfig.getBrand()).append(mimo_1011.s.s.s.d(new byte[]{}, "")).append(mimo_1011.s.s.s.d(new byte[]{}, "")).toString();
    }

    @Override // com.miui.zeus.mimo.sdk.VisibilityListener
    public void onLifecycleChanged(boolean z) {
        if (z) {
            dismiss();
        }
    }
}
