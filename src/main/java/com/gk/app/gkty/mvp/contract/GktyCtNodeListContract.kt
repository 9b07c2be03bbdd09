/*
 * Node list view: the whole list arrives as one GktyCtLALLBean, and only a refresh hide is
 * declared, with no load more.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyCtLALLBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyCtNodeListContract {
    interface IGktyCtNodeListView : IMvpView {
        fun loadDataSuccess(bean: GktyCtLALLBean)
        fun hideRefresh(success: Boolean)
        fun loadDataError(msg: String)
        fun loadDataDelete(msg: String)
        /**
         * Unlike the no-argument handleSuccess of the node detail contract, this one takes a
         * bDelete flag.
         */
        fun handleSuccess(bDelete: Boolean)
    }
}
