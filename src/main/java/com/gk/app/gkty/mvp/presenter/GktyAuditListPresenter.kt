/*
 * Drives a paged audit list: it reads the project id, type and project type from the launch
 * Bundle, asks GktyAuditListModel.getAuditList for pages, and pushes the results to the view.
 * loadData always requests page 1 and resets the page counter on success. loadDataMore requests
 * the page after mPage and advances the counter only when the response code is 10000, so a failed
 * load-more can be retried for the same page. handleBundleExtras must run before either load,
 * because both requests send the fields it fills.
 */
package com.gk.app.gkty.mvp.presenter

import android.content.Context
import android.os.Bundle
import android.view.View

import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.base.IBaseOpePresenter
import com.gk.app.gkty.mvp.contract.GktyAuditListContract
import com.gk.app.gkty.mvp.model.GktyAuditListModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil

class GktyAuditListPresenter : BaseLifecycleMvpPresenter<GktyAuditListContract.IGktyAuditListView>(),
    IBaseOpePresenter {

    var mProjectId:String = ""
    var mType = -1
    get() = field;

    val type: Int get() = mType

    var projectType = -1
        get() = field
        private set

    /**
     * Last page loaded successfully, counted from 1; loadData resets it and loadDataMore
     * increments it.
     */
    private var mPage = 1
    /**
     * Used both as the request size and as the threshold for keeping load-more enabled.
     */
    private val mPageSize = 15

    private var mCommonModel = GktyAuditListModel()

    /**
     * Any missing int extra leaves its field at -1.
     */
    override fun handleBundleExtras(extras: Bundle) {
        mType = extras.getInt("type", -1)
        mProjectId = extras.getString("projectId", "")
        projectType =  extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
    }


    override fun loadData() {
        addDispose(mCommonModel.getAuditList(mProjectId, mType.toString(), projectType, 1, mPageSize)
            .subscribe({ bean ->
                // 10000 marks a successful response
                if (bean.code == 10000) {
                    // After a refresh, the next loadDataMore asks for page 2.
                    mPage = 1
                    mView?.hideRefresh(true)
                    val data = bean.opeListBean
                    if (data != null && data.data?.isNotEmpty() == true) {
                        // A full page suggests more data: 15 items enables load-more and 14
                        // disables it, and a null size counts as 0.
                        mView?.setLoadMoreEnable(data.data?.size?: 0 >= mPageSize)
                        mView?.loadDataSuccess(false, data.data, bean.total_count)
                    } else {
                        mView?.setLoadMoreEnable(false)
                        // An empty or missing list is still a success, so the view gets the empty
                        // flag set to true and a new empty list.
                        mView?.loadDataSuccess(true, arrayListOf(), bean.total_count)
                    }
                } else {
                    // The fixed fallback text is shown only when the server message is null.
                    MyToastUtil.show(bean?.msg ?: "加载数据失败，请重试")
                    mView?.hideRefresh(false)
                    mView?.loadDataError()
                }
            }, { _ ->
                mView?.setLoadMoreEnable(false)
                mView?.hideRefresh(false)
                mView?.loadDataError()
            })
        )
    }

    override fun loadDataMore() {
        // mPage is not changed here, so after page 3 this asks for page 4, and only a successful
        // reply moves mPage to 4.
        addDispose(mCommonModel.getAuditList(mProjectId, mType.toString(), projectType, mPage + 1, mPageSize)
            .subscribe({ bean ->
                if (bean.code == 10000) {
                    mPage++
                    mView?.hideLoadMore(true)
                    val data = bean.opeListBean
                    if (data != null && data.data?.isNotEmpty() == true) {
                        mView?.setLoadMoreEnable(data.data?.size ?: 0 >= mPageSize)
                        mView?.loadMoreDataSuccess(data.data, bean.total_count)
                    } else {
                        // An empty page ends paging without appending anything.
                        mView?.setLoadMoreEnable(false)
                    }
                } else {
                    // The page counter stays as it is, so the same page is requested again next
                    // time.
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }
            }, { _ ->
                mView?.hideLoadMore(false)
                mView?.showToastMsg("加载更多失败，请重试")
            })
        )
    }

    override fun handleDelete(bean: GktyOpeItemBean, position: Int) {

    }

    override fun handleLike(bean: GktyOpeItemBean, position: Int) {

    }

    override fun handleCollect(bean: GktyOpeItemBean, position: Int) {

    }

    override fun handleClassic(bean: GktyOpeItemBean, position: Int) {

    }

    override fun handleMore(context: Context, bean: GktyOpeItemBean, position: Int, view: View?) {
    }
}
