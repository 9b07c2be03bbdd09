/*
 * Wraps the company-verification endpoints of MineApi: reading audit cards and member cards,
 * submitting a verification, and removing a company relation. Every method builds a fresh MineApi
 * service from the RetrofitServiceManager singleton and obtains one observable. It then subscribes
 * the caller's OnSuccessAndFaultObserver with toSubscribeWith and returns the resulting
 * DisposableObserver. The class holds no state, so calls are independent and may happen in any
 * order.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.MineFirmManagerListBean
import com.gk.app.mine.mvp.api.MineApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

/**
 * 企业认证
 */
class MineFirmManagerModel {

    /**
     * 获取审核名片列表
     */
    fun getCompanyNames(id: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        // The request sent is getAuditCards for id, which matches the doc comment rather than the
        // method name.
        val auditCards = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .getAuditCards(id)
        return RetrofitServiceManager
            .getInstance()
            .toSubscribeWith(auditCards, observer)
    }

    /**
     * 获取企业名下成员
     */
    fun getSubCompanyCards(id: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val subCompanyCards = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .getSubCompanyCards(id)
        return RetrofitServiceManager
            .getInstance()
            .toSubscribeWith(subCompanyCards, observer)
    }


    /**
     * 提交企业验证
     */
    fun postAuditCompany(map: HashMap<String, Any>, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        // Gson builds the request body from the map, so its keys and value types are exactly what
        // the endpoint receives.
        val observable = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .postAuditCompany(Gson().getRequestBody(map))
        return RetrofitServiceManager
            .getInstance()
            .toSubscribeWith(observable, observer)
    }

    /**
     * 删除企业关联
     */
    fun delCompanyRelation(id: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val observable = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .delCompanyRelation(id)
        return RetrofitServiceManager
            .getInstance()
            .toSubscribeWith(observable, observer)
    }


}
