/*
 * Declares a form view with a single saveSuc callback and a model that saves a new record or
 * updates an existing one. The record is built from company, tax, bank, address, email and phone
 * fields, and both calls return a DisposableObserver.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import io.reactivex.observers.DisposableObserver

class MineTicketAddContract {
    interface IMineTicketAddView : IMvpView {
        fun saveSuc()
    }

    interface IMineTicketAddModel {

        fun save(
            companyName: String,
            email: String,

            taxNumber: String,

            bankAccount: String,
            bankName: String,
            companyAddress: String,
            phone: String,

            onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        ): DisposableObserver<*>

        /**
         * Takes the same fields as save plus id, which sits between companyAddress and phone.
         * Callers that pass arguments by position must keep that order.
         */
        fun update(
            companyName: String,
            email: String,

            taxNumber: String,

            bankAccount: String,
            bankName: String,
            companyAddress: String,
            id: String,
            phone: String,

            onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
        ): DisposableObserver<*>
    }
}
