/*
 * Fetches a paged, optionally searched and sorted file list from the model and deletes files by
 * id, reporting each outcome to the attached view. loadFilesData keeps a page counter that moves
 * forward only when a response returns code 10000; a refresh call resets it to 1 first. Every
 * loaded record has its multipleChecked set from multipleCheckedFlag, so new pages match the
 * current selection mode. Each request is registered through addDispose, and view calls use safe
 * calls, so they are skipped while no view is attached.
 */
package com.gk.app.gkty.mvp.presenter

import cn.rongcloud.rce.kit.agk.bean.GkywFilesBean

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyFileHelperContract
import com.gk.app.gkty.mvp.model.GktyFileHelperModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import java.util.ArrayList

class GktySearchFilesPresenter : BaseLifecycleMvpPresenter<GktyFileHelperContract.IGktySearchFilesView>() {

    /**
     * Copied onto each record of later loads only; records the view already shows are not updated
     * here.
     */
    var multipleCheckedFlag: Boolean = false

    private val mModel: GktyFileHelperModel = GktyFileHelperModel()

    private var fileDateFlag: String = ""//文件时间标识
    /**
     * One-based page number sent with each request, with mPageSize records per page.
     */
    private var mPage: Int = 1
    private val mPageSize: Int = 10

    //加载文件列表
    fun loadFilesData(isRefresh: Boolean, fileType: String, orderField: Int, orderRule: Int, searchStr: String) {

        //如果是刷新，初始化一些变量
        if (isRefresh) {
            // A refresh restarts paging from the first page.
            mPage = 1
            fileDateFlag = ""
        }

        mView?.showLoading()

        addDispose(mModel.getFileList(
                fileType,
                orderField,
                orderRule,
                mPage, mPageSize,
                searchStr,
                null,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GkywFilesBean>> {
                    override fun onSuccess(t: BaseRceResponse<GkywFilesBean>?) {
                        mView?.cancelLoadDialog()
                        mView?.hideSmartRefreshLayoutLoad()
                        val code = t?.code
                        // Only code 10000 counts as success; any other code ends in a toast with
                        // the server message or the default text.
                        if (code != null && code == 10000 && t != null) {
                            // Incremented before the records are checked, so an empty page also
                            // advances: if page 3 comes back empty, the next call asks for page 4.
                            mPage++
                            if (t.model != null && t.model!!.records != null && t.model!!.records!!.isNotEmpty()) {
                                t.model!!.records!!.forEach {
                                    it.multipleChecked = multipleCheckedFlag
                                }

                                mView?.loadFilesSuccess(t.model!!.records!!)

                                return
                            }

                            // An empty list is still passed on, so the view can end its loading
                            // state and treat the list as exhausted.
                            mView?.loadFilesSuccess(emptyList())

                            return
                        }

                        MyToastUtil.show(t?.message ?: "操作失败，请重试")
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.hideSmartRefreshLayoutLoad()
                        // mPage is not changed here, so retrying after a failure asks for the same
                        // page again.
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
        ))
    }

    /**
     * 删除多个文件
     */
    fun deleteFileList(fileIds: ArrayList<String>) {

        // An empty id list returns before any loading indicator or request.
        if (fileIds.isEmpty()) {
            return
        }

        mView?.showLoading()

        addDispose(mModel.deleteFileList(
                fileIds,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
                    override fun onSuccess(t: BaseRceResponse<String>?) {
                        mView?.cancelLoadDialog()
                        val code = t?.code
                        if (code != null && code == 10000) {
                            // On success the server message is shown as well, and then the view is
                            // told the deletion finished.
                            MyToastUtil.show(t?.message ?: "操作失败，请重试")
                            //删除成功
                            mView?.deleteFileSuccess()

                            return
                        }

                        MyToastUtil.show(t?.message ?: "操作失败，请重试")
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
        ))
    }
}
