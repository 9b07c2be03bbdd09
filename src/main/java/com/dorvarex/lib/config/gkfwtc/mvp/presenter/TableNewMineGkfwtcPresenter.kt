package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.contract.TableNewMineGkfwtcContract

/**
 * Presenter of the user's own tab; it has no requests of its own (the tab reads the signed-in
 * user's data itself).
 */
class TableNewMineGkfwtcPresenter : BaseLifecycleMvpPresenter<TableNewMineGkfwtcContract.IMeView>()
