/*
 * Creates, edits and looks up ECard data by turning form values into JSON bodies for MineApi. save
 * and update fill the same keys, and update also adds the record id. Both attach the institution
 * user name from GkLoginUtils as targetUsername. getDict requests the dictionary items for one
 * code. Nothing is shared between calls.
 */
package com.gk.app.mine.mvp.model

import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.mine.bean.DictItemBean
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineECardAddContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class IMineECardModel : MineECardAddContract.IMineECardAddModel {
    /**
     * Parameter names differ from the JSON keys: phone is sent as phoneNumber, job as jobName,
     * jobType as jobNameType and name as realName. Renaming a parameter therefore leaves the
     * request unchanged, but renaming a key changes it.
     */
    override fun save(
        companyName: String,
        companyNameType: String,
        name: String,
        job: String,
        jobType: String,
        phone: String,
        email: String,
        companyAddress: String,
        companyAddressType: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {

        val map = ArrayMap<String, Any>()
        map["companyAddress"] = companyAddress
        map["companyAddressType"] = companyAddressType
        map["companyName"] = companyName
        map["companyNameType"] = companyNameType
        map["email"] = email
        map["phoneNumber"] = phone
        map["jobName"] = job
        map["jobNameType"] = jobType
        map["realName"] = name
        // targetUsername is not a parameter; it is read from the login state at call time, so it
        // names whichever institution user is logged in at that moment.
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val service = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
        val listObservable =service.saveECard((Gson().getRequestBody(map)))
        return RetrofitServiceManager.getInstance().toSubscribeWith(listObservable,onGkfwtcWithResponseObserver)
    }

    /**
     * Sends the same keys as save plus id, which picks the card to change. Every value is a
     * String, so the compiler cannot catch swapped arguments.
     */
    override fun update(
        companyName: String,
        companyNameType: String,
        name: String,
        job: String,
        jobType: String,
        phone: String,
        email: String,
        companyAddress: String,
        companyAddressType: String,
        id: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val map = ArrayMap<String, Any>()
        map["companyAddress"] = companyAddress
        map["companyAddressType"] = companyAddressType
        map["companyName"] = companyName
        map["companyNameType"] = companyNameType
        map["email"] = email
        map["phoneNumber"] = phone
        map["jobName"] = job
        map["jobNameType"] = jobType
        map["realName"] = name
        map["id"] = id
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val service = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
        val listObservable =service.updateECard((Gson().getRequestBody(map)))
        return RetrofitServiceManager.getInstance().toSubscribeWith(listObservable,onGkfwtcWithResponseObserver)
    }

    /**
     * Asks getDictItem for the items of dictCode and passes the response to the observer without
     * local processing.
     */
    override fun getDict(
        dictCode: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val listObservable = RetrofitServiceManager.getInstance().creat(MineApi::class.java).getDictItem(dictCode)
        return RetrofitServiceManager.getInstance().toSubscribeWith(listObservable,onGkfwtcWithResponseObserver)
    }
}
