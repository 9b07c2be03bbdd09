/*
 * Presenter bound to IMineDetailView through BaseMvpPresenter; it creates its own MineDetailModel
 * when constructed.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.mvp.contract.MineDetailContract
import com.gk.app.mine.mvp.model.MineDetailModel
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter

class MineDetailPresenter : BaseMvpPresenter<MineDetailContract.IMineDetailView>() {
    private var mineDetailModel = MineDetailModel()
}
