/*
 * Contract for adding or editing an e-card. The model saves or updates the card and fetches
 * dictionary lists, and it returns each request's disposable observer. The view is told when a
 * save succeeds and receives dictionary items.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.DictItemBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import io.reactivex.observers.DisposableObserver

class MineECardAddContract{
    interface IMineECardAddView: IMvpView{
        fun saveSuc()

        /**
         * Returns the dictionary code and an init flag with the items, so several dictionary loads
         * can share this one callback.
         */
        fun setDict(list :List<DictItemBean>,dictCode: String,isInit: Boolean)
    }

    interface IMineECardAddModel{
        /**
         * Each selectable field comes with a matching Type string, such as companyName with
         * companyNameType and job with jobType.
         */
        fun save(companyName : String, companyNameType : String,name : String, job : String,jobType: String,phone : String, email : String, companyAddress : String, companyAddressType : String,onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>

        /**
         * Takes the same fields as save, plus the id of the card being updated.
         */
        fun update(companyName : String, companyNameType : String,name : String, job : String,jobType: String,phone : String, email : String, companyAddress : String, companyAddressType : String,id : String,onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>

        fun getDict(dictCode : String,onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>
    }
}
