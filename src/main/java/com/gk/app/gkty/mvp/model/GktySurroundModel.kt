/*
 * Loads the surround tabs and the paged, location-based surround list, and checks merchant status
 * for a project. The surround requests go through GktyApi with the current institution username
 * added. The merchant check goes through RceApi instead. Each method returns the
 * DisposableObserver from toSubscribeWith so the caller can dispose it.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.lib.RceApi
import cn.rongcloud.rce.lib.bean.MerchantProCheckInfo
import com.gk.app.gkty.bean.GktySurroundResult
import com.gk.app.gkty.bean.GktySurroundTitleResult
import com.gk.app.gkty.mvp.api.GktyApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.ArrayList

class GktySurroundModel {

    fun getTabList(projectUid: String, observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktySurroundTitleResult>>>): DisposableObserver<*> {
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
        val observable = api.getSurroundTitleList(projectUid, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun getSurroundList(projectUid: String, categoryId: String, from: Int, size: Int, latitude: String, longitude: String, observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktySurroundResult>>): DisposableObserver<*> {
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
        // Latitude and longitude are passed as strings without parsing. from and size page the
        // results.
        val observable = api.getSurroundList(projectUid, categoryId, from, size, latitude, longitude, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
    fun getMerchantProCheck(projectUid: String?,observer: OnSuccessAndFaultObserver<MerchantProCheckInfo?>): DisposableObserver<*> {
        val api = RetrofitServiceManager.getInstance().creat(RceApi::class.java)
        // A null projectUid is turned into an empty string, so the request is still sent.
        val observable = api.getMerchantProCheck(projectUid ?: "")
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }


}
