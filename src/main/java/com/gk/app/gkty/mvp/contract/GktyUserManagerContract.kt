/*
 * Declares two callbacks: one delivers a status count bean, and the other confirms that users were
 * imported.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyUserManagerStatusBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyUserManagerContract {
    interface IGktyUserManagerView :IMvpView{
        fun countStatus(statusResult : GktyUserManagerStatusBean)
        fun importOpUserSuccess()
    }
}
