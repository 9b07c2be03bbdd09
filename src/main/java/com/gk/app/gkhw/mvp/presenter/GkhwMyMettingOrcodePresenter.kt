/*
 * Binds GkhwMyMettingOrcodeContract's view type to BaseMvpPresenter and adds no behaviour.
 */
package com.gk.app.gkhw.mvp.presenter

import com.gk.app.gkhw.mvp.contract.GkhwMyMettingOrcodeContract
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter

class GkhwMyMettingOrcodePresenter : BaseMvpPresenter<GkhwMyMettingOrcodeContract.IGkhwMyMettingOrcodeView>()
