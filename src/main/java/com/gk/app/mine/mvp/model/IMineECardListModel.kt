/*
 * Loads and deletes the current user's ECard entries through MineApi. Neither method keeps state,
 * and each result reaches the caller only through the observer passed in.
 */
package com.gk.app.mine.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineECardListContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class IMineECardListModel : MineECardListContract.IMineECardListModel {
    override fun get(onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // Reads the user name through MmkvUtil from store "gkfwtc" under key "user_user_name".
        // When nothing is stored it falls back to an empty string, so the request is still sent.
        val userName= MmkvUtil.getString("gkfwtc","user_user_name","")
        val service = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
        // The list request carries both the stored user name and the institution name from
        // GkLoginUtils.
        val listObservable =service.eCardList(userName,GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(listObservable,onGkfwtcWithResponseObserver) }

    /**
     * The id goes straight to deleteECard, with no local check for an empty value.
     */
    override fun delete(
        id: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val service = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
        val listObservable =service.deleteECard(id)
        return RetrofitServiceManager.getInstance().toSubscribeWith(listObservable,onGkfwtcWithResponseObserver) }
}
