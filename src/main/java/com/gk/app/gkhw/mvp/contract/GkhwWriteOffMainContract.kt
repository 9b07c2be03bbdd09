/*
 * Declares only a view that receives one write-off bean on success or an error message, plus toast
 * text.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.GkhwWriteOffBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkhwWriteOffMainContract {
    interface IGkhwWriteOffMainView : IMvpView {
        fun loadDataResult(bean: GkhwWriteOffBean)
        fun loadDataError(msg: String)
        fun showToastMsg(msg: String)
    }
}
