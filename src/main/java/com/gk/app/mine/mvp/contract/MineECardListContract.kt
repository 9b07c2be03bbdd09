/*
 * Paged e-card list contract. The model loads the cards or deletes one by id and returns the
 * request's disposable observer. The view receives the list and an update signal.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardBean
import com.dorvarex.lib.config.platform.mvp.IMvpListView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import io.reactivex.observers.DisposableObserver

class MineECardListContract{
    interface IMineECardListView: IMvpListView{
        fun getFirstPage(): Int

        fun setData(list : List<ECardBean>)

        fun update()
    }

    interface IMineECardListModel{
        /**
         * Takes no page arguments, even though the view exposes getFirstPage.
         */
        fun get(onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>

        fun delete(id : String,onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>
    }
}
