/*
 * Declares both sides of a paged card-case list screen. The model starts a list request with page,
 * rows and an optional key, and a save request with string pairs. It returns each request's
 * disposable observer, which the caller can dispose. The view receives a list that may be null, a
 * signal to stop refreshing and a save confirmation.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCase
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCaseBean
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import io.reactivex.observers.DisposableObserver

class MineAllCardListContract{
    interface IMineAllCardListView: IMvpView{
        fun setCardListData(list: ArrayList<ECardCaseBean>?)

        fun hideRefresh()

        fun saveCardHolder()
    }

    interface IMineAllCardListModel{
        /**
         * key is nullable, so callers may ask for the list without it.
         */
        fun getAllCardList(
        page: Int,
        rows: Int,
        key: String?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>

        fun saveCardHolder(map :HashMap<String, String>,onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>
    }
}
