/*
 * Loads institution lists for a search screen and hands the results to its view.
 * handleBundleExtras should run first, because it sets projectUid and type from the screen's
 * extras. getList pages through institutions matching a keyword using the mPage counter.
 * getProjectList fetches the institutions of the projectUid project in one request. Each request
 * shows loading, dismisses the dialog when a response or failure arrives, and is registered
 * through addDispose.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyInstitutionSearchData
import com.gk.app.gkty.mvp.bean.GktyInstitutionSearchResult
import com.gk.app.gkty.mvp.contract.GktyInstitutionSearchContract
import com.gk.app.gkty.mvp.model.GktyInstitutionSearchModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyInstitutionSearchPresenter : BaseLifecycleMvpPresenter<GktyInstitutionSearchContract.GktyInstitutionSearchView>() {

    private val mModel = GktyInstitutionSearchModel()
    //初始页
    private var mPage = 0
    //每页数量
    val mPageSize = 10
    //当前项目ID
    var projectUid = ""
        private set
    //类型
    var type = 0
        private set

    fun handleBundleExtras(extras: Bundle?) {
        // A null bundle or a missing key falls back to an empty projectUid and a type of 0.
        projectUid = extras?.getString("projectUid", "") ?: ""
        type = extras?.getInt("type", 0) ?: 0
    }

    /** 获取机构列表 **/
    fun getList(isRefresh: Boolean, keyWord: String) {
        mView?.showLoading()
        if (isRefresh) {
            // The refresh and load-more indicators are closed with true before the request is
            // sent, and onFailure reports false for both.
            mView?.hideRefresh(true)
            mPage = 0
        } else {
            mView?.hideLoadMore(true)
            // Paging starts at 0 and advances before the request; onFailure steps it back after a
            // failed load-more, so the next attempt asks for the same page again.
            mPage++
        }
        // mPage is read here after being reset or advanced, so the first load-more after a refresh
        // requests page 1 with a page size of 10.
        addDispose(mModel.getList(mPage, mPageSize, keyWord, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktyInstitutionSearchResult>> {
            override fun onSuccess(t: BaseRceResponse<GktyInstitutionSearchResult>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    // The returned data is copied into a new ArrayList, and isRefresh is passed
                    // through unchanged to the view.
                    t.model?.let { mView?.placeSuccess(ArrayList(it.data), isRefresh) }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                LogUtils.e("error=====$error")
                if (!isRefresh) mPage--
                mView?.cancelLoadDialog()
                mView?.hideRefresh(false)
                mView?.hideLoadMore(false)
                mView?.showDataErrorDialog(message = "初始化数据失败，请检查网络后重试")
            }
        })))
    }

    /** 根据项目UID获取项目内机构 **/
    fun getProjectList(isRefresh: Boolean, keyword: String) {
        mView?.showLoading()
        // No page number is sent, so isRefresh only changes what the view is told.
        addDispose(mModel.getProjectList(projectUid, keyword, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<ArrayList<GktyInstitutionSearchData>>> {
            override fun onSuccess(t: BaseRceResponse<ArrayList<GktyInstitutionSearchData>>?) {
                mView?.cancelLoadDialog()
                // Unlike getList, the indicators are closed with true on both success and failure.
                mView?.hideRefresh(true)
                mView?.hideLoadMore(true)
                if (t?.isSuccess == true) {
                    t.model?.let { mView?.getProJect(it, isRefresh) }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh(true)
                mView?.hideLoadMore(true)
                mView?.showDataErrorDialog(message = "初始化数据失败，请检查网络后重试")
            }
        })))
    }
}
