/*
 * Declares a view that shows order tabs and a model with a single get call that takes no
 * parameters. The caller passes an observer, can dispose the returned DisposableObserver, and
 * hands a list to setTabs.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.OrderTabBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import io.reactivex.observers.DisposableObserver

class MineOrderTabContract {
    interface IMineOrderTabView : IMvpView {
        fun setTabs(tabs: List<OrderTabBean>)
    }


    interface IMineOrderModel {
        fun get(
            onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        ): DisposableObserver<*>
    }
}
