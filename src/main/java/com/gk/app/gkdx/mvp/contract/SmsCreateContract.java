package com.gk.app.gkdx.mvp.contract;

import com.gk.app.gkdx.mvp.bean.PrisonersInfo;
import com.dorvarex.lib.config.platform.mvp.IMvpView;

/**
 * 新建短信: picking the prisoner to write to; before the message screen opens the service and the
 * account are checked (not opened, to be paid, ...).
 */
public interface SmsCreateContract {
    interface ISmsCreateView extends IMvpView {
        /** The checks passed for the chosen prisoner (selector names who was chosen). */
        void checkPermSuccess(String selector);

        /** The message service is not open for this prisoner yet. */
        void showServerOpenDialog(String content, PrisonersInfo.Bind bind);

        /**
         * Shown when something has to be paid before writing.
         */
        void showPayDialog(String content);

        /**
         * A dialog with one button, only to acknowledge the content.
         */
        void showSingleComfirmDialog(String content);

        void finishPage();

        void showDataErrorDialog();

        void showToastMsg(String msg);
    }
}
