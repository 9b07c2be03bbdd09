/*
 * Shows a popup as a non-cancelable Dialog over the current activity, with a brand title, a cancel
 * button and an open button. It auto-closes after the configured exposure time. The view's buttons
 * report to the caller's listener, and the dialog's show and dismiss events map to onShown and
 * onDismissed. The constructor registers the instance with PopupLifecycleDispatcher, so a
 * lifecycle change reported as true closes the popup. The buttons only notify the listener and do
 * not close the dialog themselves.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;

public class PopupStyleADialog implements PopupDialog, VisibilityListener {
    private Dialog dialog;

    public PopupStyleADialog() {
        // Every new instance registers itself, so the dispatcher can reach each popup created.
        PopupLifecycleDispatcher.getInstance().register(this);
    }

    @Override // com.miui.zeus.mimo.sdk.PopupDialog
    public void showPopup(AdRequestConfig adRequestConfig, final PopupDialog.PopupDialogListener popupDialogListener) {
        // A null config, a missing activity or a destroyed activity returns early with no dialog
        // and no listener callbacks.
        if (adRequestConfig == null) {
            return;
        }
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (currentActivity == null || ActivityUtils.isDestroyed(currentActivity)) {
            return;
        }
        ActivatePopupStyleViewA create = ActivatePopupStyleViewA.create(currentActivity);
        create.setTitle(buildTitle(adRequestConfig));
        create.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupDialog.PopupDialogListener popupDialogListener2 = popupDialogListener;
                if (popupDialogListener2 != null) {
                    popupDialogListener2.onCancelClick(view);
                }
            }
        });
        create.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupDialog.PopupDialogListener popupDialogListener2 = popupDialogListener;
                if (popupDialogListener2 != null) {
                    popupDialogListener2.onOpenClick(view);
                }
            }
        });
        // The timer is posted on the view, and postDelayed takes milliseconds; for example, a
        // duration of 5000 closes the popup after 5 seconds. It calls dismiss, which does nothing
        // if the dialog was already closed.
        create.postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupStyleADialog.this.dismiss();
            }
        }, adRequestConfig.getPopExposedDuration());
        // The dialog theme is looked up by resource name rather than by a compiled resource id.
        this.dialog = new Dialog(currentActivity, ResourceIdUtils.getResourceId7(mimo_1011.s.s.s.d(new byte[]{}, "")));
        this.dialog.setContentView(create);
        this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                PopupDialog.PopupDialogListener popupDialogListener2 = popupDialogListener;
                if (popupDialogListener2 != null) {
                    popupDialogListener2.onShown();
                }
            }
        });
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                PopupDialog.PopupDialogListener popupDialogListener2 = popupDialogListener;
                if (popupDialogListener2 != null) {
                    popupDialogListener2.onDismissed();
                }
            }
        });
        setDialogLayout(this.dialog);
        // With touch-outside and back-key cancelling both off, the dialog closes only through
        // dismiss, which the timer, the lifecycle callback or the caller triggers.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        this.dialog.show();
    }

    @Override // com.miui.zeus.mimo.sdk.PopupDialog
    public void dismiss() {
        Dialog dialog2 = this.dialog;
        // The field is cleared only when the dialog was showing, and dismissing triggers the
        // onDismissed callback set above.
        if (dialog2 != null && dialog2.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * A null or empty brand is replaced by an empty string, so the literal text "null" never
     * enters the title.
     */
    private String buildTitle(AdRequestConfig adRequestConfig) {
        return new StringBuilder(mimo_1011.s.s.s.d(new byte[]{}, "")).append(mimo_1011.s.s.s.d(new byte[]{}, "")).append(TextUtils.isEmpty(adRequestConfig.getBrand()) ? "" : adRequestConfig.getBrand()).append(mimo_1011.s.s.s.d(new byte[]{}, "")).append(mimo_1011.s.s.s.d(new byte[]{}, "")).toString();
    }

    private void setDialogLayout(Dialog dialog2) {
        Window window = dialog2.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes == null) {
            return;
        }
        // Leaves a 12dp margin on each side of the screen; for example, if dpToPx returns 36 for
        // 12dp on a 1080px-wide screen, the width is 1080 - 72 = 1008px.
        attributes.width = AndroidUtils.getScreenWidth(SdkEnvironment.getAppContext()) - (AndroidUtils.dpToPx(SdkEnvironment.getAppContext(), 12.0f) * 2);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @Override // com.miui.zeus.mimo.sdk.VisibilityListener
    public void onLifecycleChanged(boolean z) {
        if (z) {
            dismiss();
        }
    }
}
