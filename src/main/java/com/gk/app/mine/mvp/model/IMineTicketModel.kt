/*
 * Saves and updates Ticket records by packing form values into an ArrayMap and sending it as a
 * JSON body built with the Gson getRequestBody extension. Unlike the ECard model, neither method
 * adds targetUsername, so the body holds only the supplied fields.
 */
package com.gk.app.mine.mvp.model

import android.util.ArrayMap

import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineTicketAddContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class IMineTicketModel : MineTicketAddContract.IMineTicketAddModel {
    /**
     * All seven values are sent under keys that match the parameter names. Empty strings are sent
     * as they are, so any required-field check has to happen before this call.
     */
    override fun save(
        companyName: String,
        email: String,
        taxNumber: String,
        bankAccount: String,
        bankName: String,
        companyAddress: String,
        phone: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val map = ArrayMap<String, Any>()
        map["companyName"] = companyName
        map["email"] = email
        map["taxNumber"] = taxNumber
        map["bankAccount"] = bankAccount
        map["bankName"] = bankName
        map["companyAddress"] = companyAddress
        map["phone"] = phone
        val service = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
        val listObservable =service.saveTicket((Gson().getRequestBody(map)))
        return RetrofitServiceManager.getInstance().toSubscribeWith(listObservable,onGkfwtcWithResponseObserver)
    }

    /**
     * Here id sits between companyAddress and phone, while in save phone is last. Every argument
     * is a String, so a caller that copies a save call must insert id at this position or the
     * values shift without any error.
     */
    override fun update(
        companyName: String,
        email: String,
        taxNumber: String,
        bankAccount: String,
        bankName: String,
        companyAddress: String,
        id: String,
        phone: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val map = ArrayMap<String, Any>()
        map["companyName"] = companyName
        map["email"] = email
        map["taxNumber"] = taxNumber
        map["bankAccount"] = bankAccount
        map["bankName"] = bankName
        map["companyAddress"] = companyAddress
        map["id"] = id
        map["phone"] = phone
        val service = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
        val listObservable =service.updateTicket((Gson().getRequestBody(map)))
        return RetrofitServiceManager.getInstance().toSubscribeWith(listObservable,onGkfwtcWithResponseObserver)
    }
}
