/*
 * Binds the large SMS image view to the base lifecycle presenter, adding no behavior.
 */
package com.gk.app.gkdx.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkdx.mvp.contract.SMSImageBigContract

class SmsImageBigPresenter: BaseLifecycleMvpPresenter<SMSImageBigContract.SMSImageBigView>() {

}
