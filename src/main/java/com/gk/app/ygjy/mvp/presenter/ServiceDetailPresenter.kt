/*
 * Drives a paged list of articles for one screen. The host passes a title, an API type and a jail
 * id in a Bundle. The view then calls loadData for the first page, refreshData to reload it and
 * loanMoreData for the next page. All three requests go through SunModel.getArticlesByType with
 * the same apiType, jailId and a page size of 15, and each success fills the one mData list that
 * is handed back to the view. mPage holds the last page that loaded, so load-more asks for mPage +
 * 1.
 */
package com.gk.app.ygjy.mvp.presenter

import android.os.Bundle
import android.text.TextUtils
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.ygjy.mvp.bean.ArticleInfo
import com.gk.app.ygjy.mvp.contract.ServiceDetailContract
import com.gk.app.ygjy.mvp.model.SunModel
import com.gk.app.ygjy.ui.utils.WebUrlUtils
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import io.reactivex.disposables.Disposable

class ServiceDetailPresenter :BaseLifecycleMvpPresenter<ServiceDetailContract.IServiceDetailView>(){

    private var mTitle :String? = ""  //标题
    private var mActionType :String?= ""
    private var mApiType :String?= ""
    /**
     * Last page that loaded successfully; loadData sets it back to 1 and so does a successful
     * refresh.
     */
    private var mPage = 1
    /**
     * A response with at least this many items is taken to mean that more pages may exist.
     */
    private val mPageSize = 15

    private var mJailId = 0L

    private var sunModel :SunModel? = SunModel()
    private var mData :ArrayList<ArticleInfo.ArticleDetailInfo>? = ArrayList()

    val title: String?
        get() = mTitle

    val sourceData: ArrayList<ArticleInfo.ArticleDetailInfo>?
        get() = mData

    /**
     * Missing keys fall back to empty strings and 0; a null Bundle leaves the title and both types
     * null and the jail id 0.
     */
    fun handleBundleExtras(extras :Bundle?){
        mTitle = extras?.getString("title","")
        mActionType = extras?.getString("type","")
        mApiType = extras?.getString("apiType","")
        mJailId = extras?.getLong("jailId") ?: 0L
    }

    /**
     * A null or empty id gives null; any other id is appended straight onto the base article URL.
     */
    fun getArticlePath(id :String?) :String?{
        if (TextUtils.isEmpty(id)){
            return null
        }
        return WebUrlUtils.getArticleUrl()+id
    }

    fun loadData(){
        // Paging is reset before the request, so mData is already empty if the request then fails.
        mPage = 1
        mData?.clear()

        mView?.showLoading()
        addDispose(sunModel?.getArticlesByType(OnSuccessAndFaultObserver<ArticleInfo?>(object :OnLoadDataListener<ArticleInfo?>{
            override fun onSuccess(t: ArticleInfo?) {
                mView?.cancelLoadDialog()

                if (t == null){
                    mView?.setLoadMoreEnable(false)
                    mView?.hideRefresh(false)
                    return
                }

                if (t.list != null && t.list.isNotEmpty()){
                    mData?.addAll(t.list)
                    // For example, 15 items keep load-more on, while 9 items turn it off.
                    mView?.setLoadMoreEnable(t.list.size >= mPageSize)
                }else{
                    mView?.setLoadMoreEnable(false)
                }

                mView?.hideRefresh(true)
                mView?.loadMsgSuccess(mData)
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh(false)
                mView?.showDataErrorDialog()
            }

        }),mPage,mPageSize,mApiType,mJailId) as Disposable?)
    }

    /**
     * Always requests page 1, but unlike loadData it keeps the old list until a response arrives,
     * so a null or failed refresh leaves the shown items in place.
     */
    fun refreshData(){
        addDispose(sunModel?.getArticlesByType(OnSuccessAndFaultObserver<ArticleInfo?>(object :OnLoadDataListener<ArticleInfo?>{
            override fun onSuccess(t: ArticleInfo?) {
                if (t == null){
                    mView?.setLoadMoreEnable(false)
                    mView?.hideRefresh(false)
                    return
                }

                mPage = 1
                mData?.clear()
                if (t.list != null && t.list.isNotEmpty()){
                    mData?.addAll(t.list)
                    mView?.setLoadMoreEnable(t.list.size >= mPageSize)
                }else{
                    mView?.setLoadMoreEnable(false)
                }

                mView?.hideRefresh(true)
                mView?.loadMsgSuccess(mData)
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.hideRefresh(false)
                mView?.showToastMsg("刷新失败，请重试")
            }

        }),1,mPageSize,mApiType,mJailId) as Disposable?)
    }

    /**
     * Requests mPage + 1 and advances mPage only in onSuccess, so after a failure the next attempt
     * asks for the same page.
     */
    fun loanMoreData(){
        addDispose(sunModel?.getArticlesByType(OnSuccessAndFaultObserver<ArticleInfo?>(object :OnLoadDataListener<ArticleInfo?>{
            override fun onSuccess(t: ArticleInfo?) {
                if (t == null){
                    mView?.setLoadMoreEnable(false)
                    mView?.hideLoadMore(false)
                    return
                }

                mPage += 1
                // A null list turns load-more off; an empty list adds nothing and also turns it
                // off, because 0 is below 15.
                t.list?.let {
                    mData?.addAll(it)
                    mView?.setLoadMoreEnable(it.size >= mPageSize)
                }?:let {
                    mView?.setLoadMoreEnable(false)
                }

                mView?.hideLoadMore(true)
                mView?.loadMsgSuccess(mData)
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.hideLoadMore(false)
                mView?.showToastMsg("加载更多失败，请重试")
            }

        }),mPage+1,mPageSize,mApiType,mJailId) as Disposable?)
    }

}
