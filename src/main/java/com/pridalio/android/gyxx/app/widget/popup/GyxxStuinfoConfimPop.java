package com.pridalio.android.gyxx.app.widget.popup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pridalio.android.gyxx.app.ui.manager.LoginUserManager;

/**
 * Once a day before the unified tests: asks the student to check that the personal details are
 * right; confirming stores the time of the confirmation.
 */
public class GyxxStuinfoConfimPop extends GyxxHintPop {

    public GyxxStuinfoConfimPop(@NonNull Context context) {
        // The empty Uyghur text and the empty cancel text hide that line and the cancel button, so
        // confirming is the only way out.
        super(context, "考试前请确认您的个人信息是否正确", "", "确认", "", new GyxxPopBack() {
            @Override
            public void onConfirm() {
                LoginUserManager.updateStuExamConfirmTime();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
