/*
 * One view interface whose only callback carries no data.
 */
package com.gk.app.gkty.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyAddFloorOrUnitContract {
    interface IGktyAddFloorOrUnitView: IMvpView{
        fun getPlotListUpdateSuccess()
    }
}
