/*
 * Institution member contract. The model loads members, deletes one by id and adds members, and
 * returns each request's disposable observer. The view receives the list, the position of a
 * removed member and an add confirmation.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MineInstitutionalMemberBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import io.reactivex.observers.DisposableObserver

class MineInstitutionalMemberContract{
    interface IInstitutionalMemberView: IMvpView{
        /**
         * The list may be null, so the view must handle an absent result.
         */
        fun setData(list: MutableList<MineInstitutionalMemberBean>?)

        fun delete(position: Int)

        fun addSuccess()
    }

    interface IMineInstitutionalMemberModel{
        fun get(onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>

        fun delete(id: String, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>

        /**
         * The members to add are passed as a single String named list, not as a collection.
         */
        fun addInstitutionalMember(list: String, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>
    }
}
