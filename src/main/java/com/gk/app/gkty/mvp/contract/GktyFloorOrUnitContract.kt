/*
 * Floor or unit view: plots arrive as an ArrayList of GktyPlotListBean, and setPlotDeleteSuccess
 * passes back an Int position for the view to act on.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

class GktyFloorOrUnitContract {

    interface IGktyFloorOrUnitView: IMvpView{
        fun getPlotListSuccess(bean: ArrayList<GktyPlotListBean>)
        fun setPlotDeleteSuccess(position: Int)
    }

}
