/*
 * Presenter for a paged list of case records, plus single requests for case types, deleting a
 * case, closing a case and loading one case's detail. Every request first shows loading on the
 * view and registers its subscription through addDispose. Each success or failure callback cancels
 * the loading dialog before passing data or a toast to the view. Paging uses mAjglForm, the fixed
 * page size mAjglSize and the shared mAjglList: getAjglList resets them and loads page 1, and
 * getAjglLoadMore appends the following pages. Every view call uses ?., so a null mView turns it
 * into a no-op.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsAddCaseResult
import com.gk.app.srls.bean.SrlsAjglData
import com.gk.app.srls.bean.SrlsAjglResult
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsCaseManagerListContract
import com.gk.app.srls.mvp.model.SrlsCaseManagerListModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class SrlsCaseManagerListPresenter : BaseLifecycleMvpPresenter<SrlsCaseManagerListContract.ISrlsCaseManagerListView>() {

    private val mModel = SrlsCaseManagerListModel()
    /**
     * Number of the last page merged into mAjglList. It is reset to 1 by getAjglList and advanced
     * only by a load-more that returns non-null data.
     */
    private var mAjglForm = 1
    private val mAjglSize = 10
    /**
     * Rows from every page loaded so far. The same list instance is handed to showCaseList each
     * time, so the view sees a growing list.
     */
    private val mAjglList = arrayListOf<SrlsAjglData>()
    /**
     * The page and the list are reset before the request is sent, so a refresh drops earlier pages
     * even if the request then fails.
     */
    fun getAjglList(type: String, state: Int = 0) {
        mAjglForm = 1
        mAjglList.clear()
        mView?.showLoading()
        addDispose(
            mModel.getAjglList(
                mAjglForm, mAjglSize, state, "", type,
                OnGkfwtcWithRawResponseObserver(
                    object : OnLoadDataListener<BaseRceResponse<SrlsAjglResult>> {
                        // A failed request closes the loading dialog, ends the refresh state and
                        // shows the network message.
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            mView?.hideRefresh(false)
                            MyToastUtil.showNetWorkMsg(error ?: "", isNetWork)
                        }

                        override fun onSuccess(t: BaseRceResponse<SrlsAjglResult>?) {
                            mView?.cancelLoadDialog()
                            if (t == null) {
                                mView?.setLoadMoreEnable(false)
                                mView?.hideLoadMore(false)
                                return
                            }
                            // 10000 is the success code of the service
                            if (t.code == 10000) {
                                // With null data only the empty-first-page state is shown and
                                // showCaseList is skipped, so the view keeps whatever rows it last
                                // drew.
                                if (t.model?.data == null) {
                                    mView?.firstPageNo(true)
                                    mView?.hideRefresh(true)
                                } else {
                                    // An empty page is still passed to showCaseList, so the view
                                    // can draw an empty list with its total.
                                    if (t.model?.data.isNullOrEmpty()) {
                                        mView?.firstPageNo(true)
                                        mView?.setLoadMoreEnable(false)
                                    } else {
                                        mView?.firstPageNo(false)
                                        mAjglList.addAll(t.model!!.data!!)
                                        // A full page hints that more may follow. For example, 10
                                        // rows keep load-more on, while 7 rows (fewer than
                                        // mAjglSize) switch it off.
                                        mView?.setLoadMoreEnable(t.model?.data!!.size >= mAjglSize)
                                    }
                                    mView?.hideRefresh(true)
                                    mView?.showCaseList(
                                        mAjglList,
                                        t.model?.total_count.toString()
                                    )
                                }
                            } else {
                                // A non-success code ends the refresh as failed, and the list
                                // stays cleared.
                                mView?.showToast("加载失败！请联系管理员")
                                mView?.hideRefresh(false)
                            }
                        }
                    })
            ))
    }

    fun getAjglLoadMore(type: String, state: Int = 0) {
        // The next page number is only computed here. mAjglForm is committed after data arrives,
        // so a failed load-more asks for the same page again next time.
        val pageInt = mAjglForm + 1
        mView?.showLoading()
        addDispose(
            mModel.getAjglList(
                pageInt, mAjglSize, state, "", type,
                OnGkfwtcWithRawResponseObserver(
                    object : OnLoadDataListener<BaseRceResponse<SrlsAjglResult>> {
                        // On failure only the dialog is closed. There is no toast and no change to
                        // the view's load-more state.
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                        }

                        override fun onSuccess(t: BaseRceResponse<SrlsAjglResult>?) {
                            mView?.cancelLoadDialog()
                            if (t == null) {
                                mView?.setLoadMoreEnable(false)
                                mView?.hideLoadMore(false)
                                return
                            }
                            if (t.code == 10000) {
                                if (t.model?.data == null) {
                                    mView?.showToast("加载失败！请联系管理员")
                                } else {
                                    // The page counter advances even when the page comes back
                                    // empty.
                                    mAjglForm += 1
                                    if (t.model?.data?.size == 0) {
                                        mView?.setLoadMoreEnable(false)
                                    } else {
                                        mAjglList.addAll(t.model!!.data!!)
                                        // The same threshold as the first page applies. Page 2
                                        // with 10 rows keeps load-more on, while 3 rows turn it
                                        // off.
                                        mView?.setLoadMoreEnable(t.model?.data?.size!! >= mAjglSize)
                                    }
                                    mView?.hideLoadMore(true)
                                    mView?.showCaseList(
                                        mAjglList,
                                        t.model?.total_count.toString()
                                    )
                                }
                            } else {
                                mView?.showToast("加载失败！请联系管理员")
                            }
                        }
                    }
                )))
    }

    /**
     * Fetches the case type list. A null body on success is treated as bad data and only shows a
     * retry toast.
     */
    fun getCaseType() {
        mView?.showLoading()

        addDispose(mModel.getCaseType(OnSuccessAndFaultObserver(object :
            OnCommonLoadDataListener<ArrayList<SrlsCaseAreaResult>>() {
            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: ArrayList<SrlsCaseAreaResult>?, msg: String?) {
                mView?.cancelLoadDialog()
                if (t != null) {
                    mView?.loadCaseTypeSuccess(t)
                } else {
                    mView?.showToast("数据异常，请重试")
                }
            }
        })))
    }

    /**
     * Success is reported no matter what string comes back. Reloading the list afterwards is left
     * to the view.
     */
    fun deleteCase(partyUid: String) {
        mView?.showLoading()
        addDispose(mModel.deleteCase(partyUid, OnSuccessAndFaultObserver(object :
            OnCommonLoadDataListener<String>() {
            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: String?, msg: String?) {
                mView?.cancelLoadDialog()
                mView?.deleteCaseSuccess()
            }
        })))
    }

    /**
     * Closes the case with the given id. As with deletion, success ignores the response body and
     * only notifies the view.
     */
    fun getOverCase(caseId: String) {
        mView?.showLoading()

        addDispose(mModel.getOverCase(caseId, OnSuccessAndFaultObserver(object :
            OnCommonLoadDataListener<Any>() {
            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: Any?, msg: String?) {
                mView?.cancelLoadDialog()
                mView?.overCaseSuccess()
            }
        })))
    }

    /**
     * type is not sent to the model. It is handed back with the detail so the view can tell which
     * caller asked for it.
     */
    fun getCaseDetail(caseId: String, type: Int) {
        mView?.showLoading()

        addDispose(mModel.getCaseDetail(caseId, OnSuccessAndFaultObserver(object :
            OnCommonLoadDataListener<SrlsAddCaseResult>() {
            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: SrlsAddCaseResult?, msg: String?) {
                mView?.cancelLoadDialog()

                if (t != null) {
                    mView?.getCaseDetailSuccess(t, type)
                } else {
                    // A null detail shows the server message, or an empty string when msg is null.
                    mView?.showToast(msg ?: "")
                }

            }
        })))
    }
}
