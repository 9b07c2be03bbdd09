/*
 * Declares a list view of TicketBean items and a model that fetches them all or deletes one by id.
 * Both model calls return a DisposableObserver that the caller can dispose. The view's update
 * takes no data.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpListView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import io.reactivex.observers.DisposableObserver
import io.rong.imkit.agk.bean.TicketBean

class MineTicketListContract {
    interface IMineTicketListView : IMvpListView {
        fun setData(list: List<TicketBean>)
        fun update()
    }

    interface ITicketListModel {

        fun get(
            onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        ): DisposableObserver<*>

        fun delete(
            id: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        ): DisposableObserver<*>
    }
}
