/*
 * Wraps four template requests to SmsApi: each method gets the service through
 * RetrofitServiceManager's creat, subscribes the request with the caller's observer via
 * toSubscribeWith, and returns that DisposableObserver so the caller can dispose of it. The two
 * list methods take a page number and always request 10 items per page. The other two take no page
 * and fetch by jail ID, or by jail ID and subject.
 */
package com.gk.app.gkdx.mvp.model

import com.gk.app.gkdx.mvp.api.SmsApi
import com.gk.app.gkdx.mvp.bean.GkdxDxmb
import com.gk.app.gkdx.mvp.bean.GkdxMxpDateAll
import com.gk.app.gkdx.mvp.bean.GkdxMxpItemData
import com.gk.app.gkdx.mvp.bean.GkdxMxprecomAll
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

/**
 * 短信模板
 */
class SmsDxmbModel {


    /**
     * The page number is passed through unchanged and the page size is fixed at 10.
     */
    fun getMsgTemplateList(jailsId: String, page: Int,onSuccessAndFaultObserver: OnSuccessAndFaultObserver<GkdxDxmb>): DisposableObserver<*>{
        return  RetrofitServiceManager.getInstance().toSubscribeWith(RetrofitServiceManager.getInstance().creat(SmsApi::class.java)
            .getMsgTemplateList(jailsId,page, 10), onSuccessAndFaultObserver)
    }


    fun getAllPostcardTemplateList(jailsId: String,onSuccessAndFaultObserver: OnSuccessAndFaultObserver<GkdxMxpDateAll>): DisposableObserver<*>{
        return  RetrofitServiceManager.getInstance().toSubscribeWith(RetrofitServiceManager.getInstance().creat(SmsApi::class.java)
            .getAllPostcardTemplateList(jailsId), onSuccessAndFaultObserver)
    }

    /**
     * Uses the same fixed page size of 10 as getMsgTemplateList, limited to one subject.
     */
    fun getPostcardTemplateList(jailsId: String, subjectId: String, page: Int, onSuccessAndFaultObserver: OnSuccessAndFaultObserver<GkdxMxpItemData>): DisposableObserver<*>{
        return  RetrofitServiceManager.getInstance().toSubscribeWith(RetrofitServiceManager.getInstance().creat(SmsApi::class.java)
            .getPostcardTemplateList(jailsId, subjectId,page, 10), onSuccessAndFaultObserver)
    }

    fun getRecommendedPostcardTemplates(jailsId: String, subjectId: String,onSuccessAndFaultObserver: OnSuccessAndFaultObserver<GkdxMxprecomAll>): DisposableObserver<*>{
        return  RetrofitServiceManager.getInstance().toSubscribeWith(RetrofitServiceManager.getInstance().creat(SmsApi::class.java)
            .getRecommendedPostcardTemplates(jailsId, subjectId), onSuccessAndFaultObserver)
    }
}
