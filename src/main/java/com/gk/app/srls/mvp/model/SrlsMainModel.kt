/*
 * Builds and returns the call that posts a user's role profile fields, and leaves subscribing to
 * the caller. Unlike the other model classes here, it returns the Observable itself rather than a
 * DisposableObserver. Threading is already set: the request runs on the RxJava IO scheduler and
 * results arrive on the Android main thread.
 */
package com.gk.app.srls.mvp.model

import android.text.TextUtils
import com.gk.app.srls.bean.SrlsRoleBean
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SrlsMainModel {
    fun postRoleState(
        rceUid: String?,
        name: String?,
        mobile: String?,
        gkh: String?,
        portraitBigUrl: String?
    ): Observable<BaseRceResponse<SrlsRoleBean>> {
        // Only non-empty fields go into the body, so a null or "" argument is left out entirely;
        // for example rceUid "u1", name "" and mobile null give {rceUid=u1}.
        val map: MutableMap<String, String> = HashMap()
        if (!TextUtils.isEmpty(rceUid)) {
            map["rceUid"] = rceUid.toString()
        }
        if (!TextUtils.isEmpty(name)) {
            map["name"] = name.toString()
        }
        if (!TextUtils.isEmpty(mobile)) {
            map["mobile"] = mobile.toString()
        }
        if (!TextUtils.isEmpty(gkh)) {
            map["gkh"] = gkh.toString()
        }
        if (!TextUtils.isEmpty(portraitBigUrl)) {
            map["portraitBigUrl"] = portraitBigUrl.toString()
        }
        return RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
            .postRoleState(Gson().getRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
