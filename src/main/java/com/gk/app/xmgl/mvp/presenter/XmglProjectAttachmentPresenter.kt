/*
 * Loads a project's attachment list in pages, deletes single files and uploads new ones, passing
 * each outcome to the attachment view. loadData fetches page 1 and resets the page counter.
 * loadDataMore asks for the page after mPage and advances the counter only when the server answers
 * with code 10000, so a failed page is requested again next time. Both list calls share mSearchKey
 * and mPageSize. Every request is registered through addDispose, which ties it to the presenter's
 * lifecycle.
 */
package com.gk.app.xmgl.mvp.presenter

import com.gk.app.xmgl.bean.XmglCreateProjectAddFileData
import com.gk.app.xmgl.bean.XmglProjectAttachmentBean
import com.gk.app.xmgl.mvp.contract.XmglProjectListContract
import com.gk.app.xmgl.mvp.model.XmglCreateProgectModel
import com.gk.app.xmgl.mvp.model.XmglCreateTaskModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class XmglProjectAttachmentPresenter : BaseLifecycleMvpPresenter<XmglProjectListContract.IXmglProjectAttachmentView>() {

    /**
     * Filter text sent with every list request; it is empty by default. Setting it does not
     * reload, so without a following loadData the next loadDataMore would continue from the old
     * page number under the new key.
     */
    private var mSearchKey = ""

    private val mModel: XmglCreateProgectModel = XmglCreateProgectModel()
    private val mTaskModel: XmglCreateTaskModel = XmglCreateTaskModel()
    /**
     * Last page shown successfully; loadDataMore requests mPage + 1.
     */
    private var mPage = 1
    /**
     * A page shorter than this is taken as the last one: 15 rows keep load-more on, while 12 rows
     * turn it off.
     */
    private val mPageSize = 15

    fun updateSearchKey(key: String) {
        mSearchKey = key
    }

    fun loadData(projectId: String) {
        mView?.showLoading()
        addDispose(
            mModel.getProjectFileList(
                projectId,
                "",
                mSearchKey,
                1,
                mPageSize,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseRceResponse<XmglProjectAttachmentBean>> {
                    override fun onSuccess(t: BaseRceResponse<XmglProjectAttachmentBean>?) {
                        mView?.cancelLoadDialog()
                        // Only code 10000 counts as success; any other code shows the server
                        // message, or a default text, and ends the refresh as failed.
                        if (t?.code == 10000) {
                            // The counter is reset even when the result is empty, so a later
                            // loadDataMore starts from page 2.
                            mPage = 1
                            mView?.hideRefresh(true)
                            // A missing result and an empty data list both reach the view as the
                            // empty state, with a null list and paging turned off.
                            if (t?.model?.result == null || t?.model?.result?.data.isNullOrEmpty()) {
                                mView?.setLoadMoreEnable(false)
                                mView?.loadDataSuccess(true, null)
                                return
                            }

                            //保证mPageSize>当前页数据size，可以看到没有更多的提示
                            mView?.setLoadMoreEnable((t?.model?.result?.data?.size ?: 0) >= mPageSize)
                            mView?.loadDataSuccess(false, t?.model?.result?.data)

                        } else {
                            MyToastUtil.show(t?.message ?: "加载数据失败，请重试")
                            mView?.hideRefresh(false)
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.hideRefresh(false)
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                })
            )
        )
    }

    fun loadDataMore(projectId: String) {
        mView?.showLoading()
        addDispose(
            mModel.getProjectFileList(
                projectId,
                "",
                mSearchKey,
                mPage + 1,
                mPageSize,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseRceResponse<XmglProjectAttachmentBean>> {
                    override fun onSuccess(t: BaseRceResponse<XmglProjectAttachmentBean>?) {
                        mView?.cancelLoadDialog()
                        if (t?.code == 10000) {
                            // The counter advances on any success, including an empty final page;
                            // load-more is then disabled, so no further page is requested until a
                            // refresh.
                            mPage += 1
                            mView?.hideLoadMore(true)

                            // An empty page appends nothing and only disables load-more;
                            // loadMoreDataSuccess is not called.
                            if (t?.model?.result == null || t?.model?.result?.data.isNullOrEmpty()) {
                                mView?.setLoadMoreEnable(false)
                                return
                            }

                            mView?.setLoadMoreEnable((t?.model?.result?.data?.size ?: 0) >= mPageSize)
                            mView?.loadMoreDataSuccess(t?.model?.result?.data)

                        } else {
                            MyToastUtil.show(t?.message ?: "加载数据失败，请重试")
                            mView?.hideLoadMore(false)
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.hideLoadMore(false)
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                })
            )
        )
    }

    /**
     * Deletes one file by its uid through the task model and passes pos back unchanged so the view
     * can remove the row at that position. The success callback does not check a response code.
     */
    fun deleteFile(fileUid: String, pos: Int) {
        mView?.showLoading()
        addDispose(
            mTaskModel.deleteFile(
                fileUid,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.hideRefresh(false)
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                    override fun onSuccess(t: Any?, msg: String?) {
                        mView?.cancelLoadDialog()
                        mView?.deleteFileSuccess(pos)
                    }

                })
            )
        )
    }

    /**
     * Sends the whole file list to the project in one request. On code 10000, uploadFileSuccess is
     * called; otherwise the server message is toasted, with an empty text as the fallback.
     */
    fun addProjectFile(list: MutableList<XmglCreateProjectAddFileData>) {
        mView?.showLoading()
        addDispose(
            mModel.addProjectFile(
                list,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onSuccess(t: BaseRceResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if (t?.code == 10000) {
                            mView.uploadFileSuccess()
                            return
                        }

                        MyToastUtil.show(t?.message ?: "")
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

}
