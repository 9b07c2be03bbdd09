/*
 * One view interface whose only callback, hideRefresh, takes no arguments.
 */
package com.gk.app.gkty.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyAgentShareContract {
    interface IGktyAgentShareView: IMvpView{

        fun hideRefresh()
    }
}
