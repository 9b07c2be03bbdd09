/*
 * Declares plot list callbacks: the loaded list, an update that reports the new name, and a delete
 * that reports the removed position.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * description:地块
 */
class GktyPlotContract {
    interface IGktyPlotView : IMvpView {
        fun getPlotListSuccess(bean: ArrayList<GktyPlotListBean>)
        fun getPlotListUpdateSuccess(name: String)
        fun setPlotDeleteSuccess(pos: Int)
    }
}
