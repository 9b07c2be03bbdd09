/*
 * Loads the user's lawyer list page by page for a view, and also sends a new consultation order
 * request and fetches the lawyer level list. loadData resets to page 1, clears the view and
 * fetches the first page, while loadDataMore fetches the page after mPage and advances mPage only
 * on a code 10000 reply, so both share mPage and loadData has to run first. Load-more stays
 * enabled only while a page comes back full. Each request goes through addDispose, and every
 * callback reaches the view through the nullable mView.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsCreateNewOrderResult
import com.gk.app.srls.bean.SrlsUserMyLsListResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsMyLawyerListContract
import com.gk.app.srls.mvp.model.SrlsMyLsModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import java.util.ArrayList
import java.util.HashMap

class SrlsMyLawyerListPresenter : BaseLifecycleMvpPresenter<SrlsMyLawyerListContract.ISrlsMyLawyerListView>() {

    private var mModel: SrlsMyLsModel = SrlsMyLsModel()

    // 分页数
    private var mPage = 1

    // 每页的数量
    private val mPageSize = 15

    fun loadData() {

        mView?.showLoading()
        // The page is reset and the view's list is cleared before the request, so a refresh
        // replaces the list instead of appending to it.
        this.mPage = 1
        mView?.loadDataClear()
        addDispose(mModel.getUserMyLs(mPage, mPageSize, OnGkfwtcWithRawResponseObserver(
            object : OnLoadDataListener<BaseRceResponse<SrlsUserMyLsListResult?>?> {
                override fun onSuccess(t: BaseRceResponse<SrlsUserMyLsListResult?>?) {
                    mView?.cancelLoadDialog()
                    mView?.hindRefresh(true)
                    // A null reply is treated as the end of the list; the dialog and refresh
                    // indicator have already been dismissed above.
                    if (t == null) {
                        mView?.setLoadMoreEnable(false)
                        return
                    }
                    if (t.code == 10000) {
                        if (t.model?.data == null || t.model?.data!!.size == 0) {
                            mView?.setLoadMoreEnable(false)
                            // An empty first page is reported with the true flag and a null list,
                            // which is how the view is told that there is nothing to show.
                            mView?.loadDataSuccess(true, null)
                        } else {
                            // A full page of 15 items keeps load-more enabled, while 9 items marks
                            // the last page and disables it.
                            mView?.setLoadMoreEnable(t.model!!.data.size >= mPageSize)
                            mView?.loadDataSuccess(false, t.model!!.data)
                        }
                    } else {
                        // Other codes only show a toast and leave the load-more state as it was.
                        mView?.showToastMsg("请求失败")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.setLoadMoreEnable(false)
                    mView?.hindRefresh(true)
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                    mView?.showDataErrorDialog()
                }
            }
        )))
    }

    // 加载更多
    fun loadDataMore() {

        // mPage is not changed here, so with mPage at 2 the request asks for page 3, and mPage
        // becomes 3 only after a code 10000 reply.
        addDispose(mModel.getUserMyLs(mPage + 1, mPageSize, OnGkfwtcWithRawResponseObserver(
            object : OnLoadDataListener<BaseRceResponse<SrlsUserMyLsListResult?>?> {
                override fun onSuccess(t: BaseRceResponse<SrlsUserMyLsListResult?>?) {
                    if (t == null) {
                        mView?.setLoadMoreEnable(false)
                        mView?.hideLoadMore(false)
                        return
                    }
                    if (t.code == 10000) {
                        // The page advances even when the returned page is empty, so the next call
                        // asks for the page after this one.
                        this@SrlsMyLawyerListPresenter.mPage++
                        mView?.hideLoadMore(true)
                        if (t.model?.data == null || t.model?.data!!.size == 0) {
                            mView?.setLoadMoreEnable(false)
                        } else {
                            mView?.setLoadMoreEnable(t.model?.data?.size ?: 0 >= mPageSize)
                            mView?.loadMoreDataSuccess(t.model!!.data)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg("请求失败")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    // mPage is unchanged on failure, so a retry asks for the same page again.
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }
            }

        )))
    }

    /**
     * 创建新的订单
     */
    fun geNewConsult(map: HashMap<String, Any>) {
        mView?.showLoading()
        // Both callbacks dismiss the loading dialog opened just above.
        addDispose(mModel.getNewConsult(map, OnSuccessAndFaultObserver(
            object : OnCommonLoadDataListener<SrlsCreateNewOrderResult?>() {
                // A null result counts as a failure, and the message returned with it is shown
                // instead.
                override fun onSuccess(t: SrlsCreateNewOrderResult?, msg: String?) {
                    mView?.cancelLoadDialog()
                    t?.let {
                        mView?.newConsultSuccess(it)
                    } ?: run {
                        mView?.showToastMsg(msg)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.showToastMsg(error)
                }
            }
        )))
    }


    // 加载律师级别列表，并把 lawyerLevelId 一并交给视图
    fun getLawyerLevel(lawyerLevelId: Int) {
        mView?.showLoading()
        addDispose(mModel.getLawyerLevel(OnSuccessAndFaultObserver(
            object : OnCommonLoadDataListener<ArrayList<SrlsCaseAreaResult>?>() {
                override fun onSuccess(t: ArrayList<SrlsCaseAreaResult>?, msg: String?) {
                    mView?.cancelLoadDialog()
                    t?.let {
                        // lawyerLevelId is not used by the request and is handed back to the view
                        // unchanged, together with the list.
                        mView?.loadCaseLevelSuccess(it, lawyerLevelId)
                    } ?: run {
                        mView?.showToastMsg("数据异常，请联系管理员")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    // The error text and isNetWork flag go to MyToastUtil, whereas geNewConsult
                    // shows the raw error text.
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }
            }
        )))
    }
}
