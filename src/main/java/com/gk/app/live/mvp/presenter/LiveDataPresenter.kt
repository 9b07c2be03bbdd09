/*
 * Loads the file list of a live session for the attached view. getMeetingDetail shows a loading
 * state and asks LiveDataModel for the files of the given live id. On either outcome it closes the
 * loading dialog first, then passes the data to the view or shows a toast.
 */
package com.gk.app.live.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.live.mvp.bean.FileListBean
import com.gk.app.live.mvp.contract.LiveDataContract
import com.gk.app.live.mvp.model.LiveDataModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener

/**直播资料Presenter

 */
class LiveDataPresenter : BaseLifecycleMvpPresenter<LiveDataContract.ILiveDataView>(){

    val model: LiveDataModel = LiveDataModel()

    /**
     * 文件列表
     */
    fun getMeetingDetail(liveId: String) {
        if (mView != null) {
            mView!!.showLoading()
        }
        // The subscription is handed to addDispose, and results come back through the listener
        // below, wrapped in a raw-response observer.
        addDispose(model.postFileList(liveId, OnGkfwtcWithRawResponseObserver<FileListBean>(object : OnLoadDataListener<FileListBean> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                if (mView != null) {
                    mView!!.cancelLoadDialog()
                }
                // The toast does not go through mView, so it runs whether or not a view is
                // attached.
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: FileListBean) {
                if (mView != null) {
                    mView!!.cancelLoadDialog()
                }
                if (mView != null) {
                    // Only the data field of the response reaches the view, not the wrapper around
                    // it.
                    mView!!.getFileListSuccess(t.data)
                }
            }

        })))
    }

}
