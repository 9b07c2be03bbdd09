/*
 * Pages through all cards and saves a card holder through MineApi, and each method returns the
 * DisposableObserver from its subscription.
 */
package com.gk.app.mine.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineAllCardListContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCase
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.HashMap

class MineAllCardListModel : MineAllCardListContract.IMineAllCardListModel {
    /**
     * page, rows and key are passed through unchanged; key may be null, and this model forwards
     * null as it is instead of replacing it.
     */
    override fun getAllCardList(
        page: Int,
        rows: Int,
        key: String?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val listObservable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .getAllCardList((page),(rows),(key))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(listObservable, onGkfwtcWithResponseObserver)    }

    /**
     * Writes targetUsername into the caller's own HashMap before sending. The caller's map is
     * therefore changed, and any targetUsername it already held is replaced by the institution
     * name from GkLoginUtils.
     */
    override fun saveCardHolder(
        map: HashMap<String, String>,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val name = GkLoginUtils.getInstitutionUName()
        map["targetUsername"] = name
        val service = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
        val listObservable =service.saveCardHolder(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(listObservable,onGkfwtcWithResponseObserver)
    }
}
