/*
 * Manager view callbacks: changeTouristSuccess passes an Int endType, and deleteSuc passes
 * nothing.
 */
package com.gk.app.gkty.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyManagerContract {
    interface GktyManagerView:IMvpView{
        fun changeTouristSuccess(endType:Int)

        fun deleteSuc()
    }
}
