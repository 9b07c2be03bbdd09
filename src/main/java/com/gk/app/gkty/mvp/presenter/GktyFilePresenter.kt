/*
 * Sends reading-progress saves, PDF uploads to OSS and points requests to GktyVideoModel, and
 * reports each outcome to the attached view. saveFileProgress and uploadFile show the view's
 * loading dialog before the request and cancel it in both callbacks. addPoints shows nothing.
 * uploadFile and addPoints register their subscriptions with addDispose, while saveFileProgress
 * does not. Every view call goes through mView?, so a result that arrives while no view is
 * attached is dropped.
 */
package com.gk.app.gkty.mvp.presenter

import com.blankj.utilcode.util.ToastUtils
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyOpenFileContract
import com.gk.app.gkty.mvp.model.GktyVideoModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import java.io.File

class GktyFilePresenter :
    BaseLifecycleMvpPresenter<GktyOpenFileContract.IGktyOpenFileView>() {
    /**
     * A single model instance serves all three requests.
     */
    private val mModel = GktyVideoModel()
    fun saveFileProgress(
        fileId: String,
        page: Int,
        process: String,
        annotationUrl: String
    ) {
        mView?.showLoading()
        mModel.saveFileProgress(fileId,page,process,annotationUrl,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                override fun onSuccess(t: BaseGkfwtcResponse<Any>) {
                    mView?.cancelLoadDialog()
                    // Only code 200 counts as success. Any other code toasts the server message,
                    // or the fallback text when the message is null.
                    if (t.code == 200) {
                        // The view gets back the annotationUrl that was sent, not anything read
                        // from the response.
                        mView?.saveFileProgress(annotationUrl)
                    } else {
                        ToastUtils.showShort(t.message ?:"操作失败，请重试")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
    }

    fun uploadFile(path: String) {
        val file = File(path)
        // The existence check runs before showLoading, so a missing path only shows a toast and
        // never opens the loading dialog.
        if (!file.exists()) {
            mView?.showToast("媒体文件不存在")
            return
        }
        mView?.showLoading()
        // The file is always uploaded with the MIME type application/pdf, whatever its extension.
        addDispose(mModel.uploadOssMedia(
            OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcOssBean> {
                override fun onSuccess(t: GkfwtcOssBean?) {
                    mView?.cancelLoadDialog()
                    if (t != null) {
                        // A null bean and a null or empty ossUrl both go to uploadError, so
                        // uploadSuccess only ever receives a non-empty URL.
                        if (t.ossUrl.isNullOrEmpty()) {
                            mView?.uploadError()
                        } else {
                            t.ossUrl?.let {
                                mView?.uploadSuccess(it)
                            }
                        }
                    } else {
                        mView?.uploadError()
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    // On failure the view gets uploadError as well as the network toast, so it can
                    // reset its upload state.
                    mView?.uploadError()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }), file, "application/pdf"))
    }

    fun addPoints(businessId: String, type: String) {
        addDispose(
            mModel.addPoints(businessId,type,
                OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<Any>>{
                    // Both callbacks are empty, so the result and any error of the points request
                    // are ignored and the user sees nothing.
                    override fun onSuccess(t: BaseGkfwtcResponse<Any>) {}

                    override fun onFailure(error: String?, isNetWork: Boolean) { }

                })))
    }
}
