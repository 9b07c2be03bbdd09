/*
 * Adds no requests or state to the base lifecycle presenter for the agent share view.
 */
package com.gk.app.gkty.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyAgentShareContract

class GktyAgentSharePresenter : BaseLifecycleMvpPresenter<GktyAgentShareContract.IGktyAgentShareView>() {
}
