/*
 * One view interface whose only callback carries no result data.
 */
package com.gk.app.gkty.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyAddPlotContract {
    interface IGktyAddPlotView: IMvpView{
        fun getPlotListUpdateSuccess()
    }
}
