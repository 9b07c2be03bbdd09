/*
 * Declares the one method every dialog factory uses to build a Dialog.
 */
package cn.rongcloud.sealmeeting.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框实现工厂，规范抽象接口
 */
public interface SealMeetingDialogFactory {

    Dialog buildDialog(Context context);

}
