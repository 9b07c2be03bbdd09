/*
 * Declares the list view and model for paper cards. The model can fetch the cards, delete one by
 * id or add one from a cardPhoto string. Each call returns a DisposableObserver that the caller
 * can dispose.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.PaperCardBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpListView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import io.reactivex.observers.DisposableObserver

class MinePaperCardContract {

    interface IMinePaperCardListView : IMvpListView {
        fun setData(list: List<PaperCardBean>)
        /**
         * Takes no arguments, so any new list has to reach the view through setData.
         */
        fun updateData()
    }

    interface IMinePaperCardModel {

        fun get(
            onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        ): DisposableObserver<*>

        fun delete(
            id: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        ): DisposableObserver<*>

        fun add(
            cardPhoto: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        ): DisposableObserver<*>
    }
}
