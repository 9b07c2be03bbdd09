/*
 * Drives a view that lists the user's files, uploads a batch of images and saves or deletes file
 * records, with every request registered through addDispose and each callback closing the loading
 * dialog that the call opened. A batch is one uploadImg call per image. Each callback advances
 * currThreadIndex: successes also append the returned URL to dataList, and failures also add to
 * errorCount. When currThreadIndex reaches allSize, the counters reset, any failures are reported
 * once, and saveFiles sends all collected URLs in a single request.
 */
package com.gk.app.srls.mvp.presenter

import android.text.TextUtils

import com.gk.app.srls.bean.GetMyFilesResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsDataBaseContract
import com.gk.app.srls.mvp.model.SrlsDataBaseModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

import java.io.File
import java.util.ArrayList

/**
 * allSize, currThreadIndex and errorCount are plain fields changed from the upload callbacks.
 * allSize is set only by the uploadImg call with currIndex 0, so that call must come first in a
 * batch, and all three go back to 0 when a batch finishes.
 */
class SrlsDataBasePresenter : BaseLifecycleMvpPresenter<SrlsDataBaseContract.ISrlsDataBaseView>() {

    // 上传文件数量
    var allSize = 0

    // 当前线程处理文件数量
    var currThreadIndex = 0

    /**
     * Holds the URLs of successful uploads until saveFiles runs. It is cleared only after a save
     * succeeds, so after a failed save the URLs stay and are sent again next time.
     */
    var dataList = arrayListOf<String>()

    // 上传失败文件数量
    var errorCount = 0

    /**
     * Returns the dataList object itself, not a copy, so changes made through it change what
     * saveFiles sends.
     */
    val list: ArrayList<String>
        get() {
            return dataList
        }

    val mModel = SrlsDataBaseModel()

    /**
     * Counts a finished upload and stores its URL in one step, which keeps the counter and the
     * list in step.
     */
    fun addImage(url: String) {
        currThreadIndex++
        dataList.add(url)
    }

    fun getMyFiles() {
        mView?.showLoading()

        addDispose(
            mModel.getMyFiles(
                OnSuccessAndFaultObserver(
                    object :
                        OnCommonLoadDataListener<ArrayList<GetMyFilesResult>>() {
                        override fun onSuccess(t: ArrayList<GetMyFilesResult>?, msg: String?) {
                            mView?.cancelLoadDialog()
                            // Any non-null list counts as success, even an empty one. Only a null
                            // list is reported as a failure, with a fixed message when the server
                            // sent none.
                            if (t != null) {
                                mView?.getMyFilesSuccess(t)
                            } else if (msg == null) {
                                mView?.getMyFilesFailed("暂无资料")
                            } else {
                                mView?.getMyFilesFailed("$msg")
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.show("$error")
                        }
                    })
            )
        )
    }

    fun uploadImg(uploadNeedUrl: String, currIndex: Int, size: Int) {
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            MyToastUtil.show("媒体文件不存在")
            return
        }
        val uploadNeedFile = File(uploadNeedUrl)

        // Example: three images are sent with indices 0, 1 and 2 and size 3, and only index 0
        // stores allSize = 3. After two successes and one failure currThreadIndex is 3, so one
        // failed image is reported and the two URLs are saved.
        if (currIndex == 0) {
            allSize = size
        }

        mView.showLoading()

        addDispose(
            mModel.uploadOssMedia(
                OnGkfwtcWithResponseObserver(
                    object : OnLoadDataListener<GkfwtcOssBean> {
                        override fun onSuccess(t: GkfwtcOssBean?) {
                            t?.let {
                                val ossUrl = it.ossUrl
                                if (ossUrl != null) {
                                    addImage(ossUrl)
                                    // Only the callback that finishes the batch resets the
                                    // counters and saves. The earlier callbacks only add their
                                    // URL.
                                    if (currThreadIndex == allSize) {
                                        // 上传完成
                                        currThreadIndex = 0
                                        allSize = 0
                                        mView?.cancelLoadDialog()
                                        if (errorCount > 0) {
                                            MyToastUtil.show("上传失败${errorCount}张图片，请重新上传")
                                            errorCount = 0
                                        }
                                        saveFiles()
                                    }
                                    return
                                }
                            }
                        }

                        // A failure also counts toward completion, so a batch that contains failed
                        // images still finishes and saves the uploads that succeeded.
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            // 增加完成进度
                            currThreadIndex++
                            errorCount++
                            if (currThreadIndex == allSize) {
                                // 上传完成
                                mView?.cancelLoadDialog()
                                MyToastUtil.show("上传失败${errorCount}张图片，请重新上传")
                                errorCount = 0
                                currThreadIndex = 0
                                allSize = 0
                                saveFiles()
                            }
                        }
                    }),
                uploadNeedFile,
                "image/jpeg"
            )
        )
    }

    fun saveFiles() {
        // When nothing was collected, for example because every upload in the batch failed, no
        // request is sent.
        if (dataList.size <= 0) return

        mView?.showLoading()

        addDispose(
            mModel.saveFiles(
                dataList,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                    override fun onSuccess(t: String?, msg: String?) {
                        mView?.cancelLoadDialog()
                        dataList.clear()
                        mView?.saveFilesSuccess()
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.show("$error")
                    }
                })
            )
        )
    }

    /**
     * ids is passed to the model unchanged. Success is reported only through deleteFilesSuccess,
     * and a failure shows a toast.
     */
    fun deleteFiles(ids: String) {
        mView?.showLoading()

        addDispose(
            mModel.deleteFiles(
                ids,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                    override fun onSuccess(t: String?, msg: String?) {
                        mView?.cancelLoadDialog()
                        mView?.deleteFilesSuccess()
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.show("$error")
                    }
                })
            )
        )
    }
}
