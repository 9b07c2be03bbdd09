/*
 * Declares the view and model interfaces for the SMSImageBig screen; neither declares any members.
 */
package com.gk.app.gkdx.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

interface SMSImageBigContract {
    interface SMSImageBigView: IMvpView {

    }
    interface ISMSImageBigModel {
    }
}
