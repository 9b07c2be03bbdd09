/*
 * Wraps the electronic card case calls: paged listing, deletion, switching do-not-disturb, and
 * saving a close setting. Each call builds a MineApi proxy, subscribes through toSubscribeWith and
 * returns the DisposableObserver, so the caller can cancel it. The user name is read from MMKV
 * storage on every call rather than cached, so a change to the stored login shows up in the next
 * request.
 */
package com.gk.app.mine.mvp.model

import android.util.ArrayMap
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.mine.mvp.api.MineApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCase
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

class MineECardCaseListModel {

    fun get(
        page: Int,
        rows: Int,
        key: String?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ):DisposableObserver<*>{

        val userName: String = MmkvUtil.getString("gkfwtc","user_user_name","")
        // Listing is scoped by both the stored user name and the institution name from
        // GkLoginUtils, plus page, rows and the optional search key.
        val eCardCaseList:Observable< BaseGkfwtcResponse< ECardCase> > = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .eCardCaseList(userName, GkLoginUtils.getInstitutionUName(),page, rows, key)
        return RetrofitServiceManager.getInstance().toSubscribeWith(eCardCaseList,onGkfwtcWithResponseObserver)
    }

    fun delete(
        id: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ):DisposableObserver<*>{

        val eCardCaseList:Observable<BaseGkfwtcResponse<Any>> = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .deleteECardCase(id)
        return RetrofitServiceManager.getInstance().toSubscribeWith(eCardCaseList,onGkfwtcWithResponseObserver)
    }

    fun updateById(
        id: String?,
        noDisturb: Int,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ):DisposableObserver<*>{

        val map = ArrayMap<String, Any?>().apply {
            this["id"] = id
            // noDisturb is put in as an Int, while id may be null.
            this["noDisturb"] = noDisturb
        }
        val gson = Gson()
        val requestBody = gson.getRequestBody(map)

        val updateById:Observable<BaseGkfwtcResponse<Any>> = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .updateById(requestBody)
        return RetrofitServiceManager.getInstance().toSubscribeWith(updateById,onGkfwtcWithResponseObserver)
    }

    fun postCardCloseSave(
        closeNum: Int,
        followed: String?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ):DisposableObserver<*> {
        val map = ArrayMap<String, Any?>().apply {
            this["closeNum"] = closeNum
            // A null followed is replaced with an empty string, so this key is always present in
            // the map.
            this["followed"] = (followed?:"")
            // This reads the same MMKV entry that get() reads, fetched at the time of the call.
            this["username"] = (MmkvUtil.getString("gkfwtc", "user_user_name", ""))
        }
        val gson = Gson()
        val requestBody = gson.getRequestBody(map)
        val postCardCloseSave:Observable<BaseGkfwtcResponse<Any>> = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .postCardCloseSave(requestBody)
        return RetrofitServiceManager.getInstance().toSubscribeWith(postCardCloseSave,onGkfwtcWithResponseObserver)
    }
}
