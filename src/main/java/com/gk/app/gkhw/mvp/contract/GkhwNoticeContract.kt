/*
 * Declares a notice contract whose view adds nothing to IMvpView and whose model posts
 * notification content for a convention id.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.GkhwBaseObject
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkhwNoticeContract {
    interface IGkhwNoticeView : IMvpView {

    }

    interface IGkhwNoticeModel {
        /**
         * The outcome arrives through the observer, since the method returns nothing.
         */
        fun addNotification(
            conventionId: String,
            content: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
        )
    }
}
