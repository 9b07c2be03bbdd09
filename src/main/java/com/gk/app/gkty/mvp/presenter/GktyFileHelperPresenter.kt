/*
 * Loads a paged list of files and deletes files, both through the model. While records load, the
 * first record of each new year-month gets that year-month as its title, so the view can show
 * group headers. fileDateFlag keeps the last year-month across pages, so one month spread over two
 * pages gets a single header. A refresh resets both the page and that flag. Only a response whose
 * code equals 10000 counts as a success.
 */
package com.gk.app.gkty.mvp.presenter

import cn.rongcloud.rce.kit.agk.bean.GkywFilesBean

import com.blankj.utilcode.util.LogUtils
import com.gk.app.gkty.mvp.contract.GktyFileHelperContract
import com.gk.app.gkty.mvp.model.GktyFileHelperModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyFileHelperPresenter : BaseLifecycleMvpPresenter<GktyFileHelperContract.IGktyFileHelperView>() {

    private val mModel = GktyFileHelperModel()

    /**
     * Next page to request; it grows once per successful response, even when that response has no
     * records.
     */
    private var mPage = 1
    private val mPageSize = 10

    //上一条记录的年月，用于生成分组标题
    private var fileDateFlag = ""

    /**
     * The filter and sort arguments go to the model unchanged; on a refresh, clearing fileDateFlag
     * makes sure the first record of the new list always gets a title.
     */
    fun loadFilesData(isRefresh: Boolean, fileType: String, orderField: Int, orderRule: Int, searchStr: String, subType: String?) {
        if (isRefresh) {
            mPage = 1
            fileDateFlag = ""
        }

        mView?.showLoading()
        addDispose(mModel.getFileList(fileType, orderField, orderRule, mPage, mPageSize, searchStr, subType,
            OnGkfwtcWithRawResponseObserver(object : com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener<BaseRceResponse<GkywFilesBean>> {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideSmartRefreshLayoutLoad()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: BaseRceResponse<GkywFilesBean>?) {
                    mView?.cancelLoadDialog()
                    mView?.hideSmartRefreshLayoutLoad()
                    // A non-success code skips the page increment and falls through to the toast
                    // below.
                    if (t?.code == 10000 && t != null) {
                        mPage++
                        if (t.model?.records != null && !t.model?.records.isNullOrEmpty() && t?.model != null) {
                            t.model?.records?.let {
                                // The year-month comes from the date part before the space in
                                // createTime: the first two dash-separated fields, joined with a
                                // dash, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM".
                                it.forEach { filesDetail -> //获取文件日期
                                    val createTimeStr =
                                        filesDetail.createTime?.split(" ")?.get(0)?.split("-")?.get(0) + "-" + filesDetail.createTime?.split(
                                            " "
                                        )?.get(0)?.split("-")?.get(1)
                                    LogUtils.d("fileDateFlag:" + fileDateFlag)
                                    LogUtils.d("createTimeStr:" + createTimeStr)
                                    // Records from months A, A, B get titles A, none, B; if the
                                    // next page starts with month B, its first record gets no
                                    // title.
                                    if (fileDateFlag != createTimeStr) {
                                        filesDetail.title = createTimeStr
                                        // The single-check state is cleared on every loaded
                                        // record, titled or not.
                                        filesDetail.checked = false
                                        fileDateFlag = createTimeStr
                                    } else {
                                        filesDetail.checked = false
                                    }
                                    // Each record copies the current multi-select mode, so records
                                    // loaded later match what the view is showing.
                                    filesDetail.multipleChecked = multipleCheckedFlag

                                }
                                // The view receives the same records list this loop has just
                                // changed in place.
                                mView?.loadFilesSuccess(t?.model!!.records!!, isRefresh)
                            }
                        } else {    //无数据
                            // A null or empty record list still reaches the view as an empty list,
                            // so a refresh can clear what was shown before.
                            mView?.loadFilesSuccess(emptyList(), isRefresh)
                        }
                    } else {
                        // The server message is shown, or a fixed fallback when it is null; the
                        // view gets no data call.
                        MyToastUtil.show(t?.message ?: "操作失败，请重试")
                    }
                }
            })
        )
        )
    }

    //多选标识
    var multipleCheckedFlag = false

    //是否刷新过数据
    var dataIsRefreshFlag = false

    /**
     * An empty list returns before the loading dialog opens, so the dialog is never left open.
     */
    fun deleteFileList(fileIds: java.util.ArrayList<String>) {
        if (fileIds.isNullOrEmpty()) {
            return
        }

        mView?.showLoading()
        addDispose(mModel.deleteFileList(fileIds,
            OnGkfwtcWithRawResponseObserver(object : com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener<BaseRceResponse<String>> {
                // A failure only closes the dialog and shows the network or error message.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: BaseRceResponse<String>?) {
                    mView?.cancelLoadDialog()
                    // On success, the server's message is shown before deleteFileSuccess tells the
                    // view.
                    if (t?.code == 10000) {
                        MyToastUtil.show(t.message ?: "操作失败，请重试")
                        mView?.deleteFileSuccess()
                    } else {
                        MyToastUtil.show(t?.message ?: "操作失败，请重试")
                    }
                }
            })
        )
        )
    }

}
