/*
 * Builds search queries for a city list and for three directories, returning each as an Observable
 * that runs on the io scheduler and delivers on the Android main thread; callers subscribe
 * themselves. The three directory searches share one parameter rule: a cityCode of -1 and an empty
 * searchKey are left out of the query map instead of being sent. Each call builds a fresh request
 * and nothing is cached.
 */
package com.gk.app.srls.mvp.model

import android.text.TextUtils

import com.gk.app.srls.bean.SrlsAddressSelect
import com.gk.app.srls.bean.SrlsHjzxResult
import com.gk.app.srls.bean.SrlsJailBean
import com.gk.app.srls.bean.SrlsLawfirmBean
import com.gk.app.srls.mvp.api.SrlsApi
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SrlsSearchModel {
    /**
     * Description: 获取律所、律协、监狱、海监中心的城市信息
     */
    fun getLawyerCity(): Observable<BaseRceResponse<SrlsAddressSelect?>> {
        return RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getLawyerCity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Description: 获取律所的数据
     * cityCode 为 -1 时不传城市，searchKey 为空时不传关键字
     */
    fun getLawfirmSearch(cityCode: Int, searchKey: String): Observable<BaseRceResponse<SrlsLawfirmBean?>> {
        val params = hashMapOf<String, Any>()
        // Only -1 counts as no city; 0 or any other negative value is still sent as city.
        if (cityCode != -1) {
            params["city"] = cityCode
        }
        // Example: cityCode 5 with an empty searchKey gives {city=5}; -1 with "ab" gives
        // {key_words=ab}; -1 with an empty key gives an empty map.
        if (!TextUtils.isEmpty(searchKey)) {
            params["key_words"] = searchKey
        }
        return RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getLawfirmSearch(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same parameter rules as getLawfirmSearch, sent to getJailSearch.
     */
    fun getJailSearch(cityCode: Int, searchKey: String): Observable<BaseRceResponse<SrlsJailBean?>> {
        val params = hashMapOf<String, Any>()
        if (cityCode != -1) {
            params["city"] = cityCode
        }
        if (!TextUtils.isEmpty(searchKey)) {
            params["key_words"] = searchKey
        }
        return RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getJailSearch(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same parameter rules as getLawfirmSearch, sent to getHjzxSearch.
     */
    fun getHjzxSearch(cityCode: Int, searchKey: String): Observable<BaseRceResponse<SrlsHjzxResult?>> {
        val params = hashMapOf<String, Any>()
        if (cityCode != -1) {
            params["city"] = cityCode
        }
        if (!TextUtils.isEmpty(searchKey)) {
            params["key_words"] = searchKey
        }
        return RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getHjzxSearch(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
