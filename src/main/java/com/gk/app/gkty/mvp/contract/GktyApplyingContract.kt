/*
 * One view interface with a single no-argument callback, applying.
 */
package com.gk.app.gkty.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyApplyingContract {
    interface IApplyingView: IMvpView{
        fun applying()
    }
}
