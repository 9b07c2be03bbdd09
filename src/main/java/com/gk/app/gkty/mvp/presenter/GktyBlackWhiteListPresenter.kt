/*
 * Binds the base lifecycle presenter to the black/white-list view and adds no behaviour.
 */
package com.gk.app.gkty.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyBlackWhiteListContract

class GktyBlackWhiteListPresenter :BaseLifecycleMvpPresenter<GktyBlackWhiteListContract.IGktyBlackWhiteListView>(){

}
