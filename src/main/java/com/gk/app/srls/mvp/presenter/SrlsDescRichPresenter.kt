/*
 * Backs a rich-text editor. It reads a record uid and type from the launch extras, loads any
 * existing content, uploads audio, image and video files to storage, and saves the edited list.
 * Each upload returns the storage URL to the view together with the local path and the size or
 * duration values the caller supplied. Video goes through GkMediaCore.compressVideo first, and
 * only the compressed file is uploaded. mUid and mType are shared by queryRemoteRich and saveRich,
 * so handleBundleExtras must run before either of them for the launch values to take effect.
 */
package com.gk.app.srls.mvp.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import cn.rongcloud.rce.kit.agk.util.GkMediaCore

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsDescRichContract
import com.gk.app.srls.mvp.model.SrlsRichModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichRemoteBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import java.io.File
import java.util.ArrayList

class SrlsDescRichPresenter : BaseLifecycleMvpPresenter<SrlsDescRichContract.ISrlsDescRichView>() {

    private val mRichModel = SrlsRichModel()

    /**
     * An empty uid means there is no remote record. It is set from the extras and cleared when the
     * server answers 10008.
     */
    private var mUid: String? = ""
    private var mType = 0
    val type: Int
        get() = mType

    /**
     * Missing keys fall back to type 0 and an empty uid, and queryRemoteRich treats an empty uid
     * as nothing to load.
     */
    fun handleBundleExtras(extras: Bundle) {
        extras.let {
            mType = it.getInt("type", 0)
            mUid = it.getString("uid", "")
        }
    }

    /**
     * There is no empty-path check here, unlike uploadImg and uploadVideo. The file is uploaded as
     * audio/mp3, and during is passed straight back to audioSuccess.
     */
    fun uploadAudio(localUrl: String, during: Int) {
        val uploadNeedFile = File(localUrl)
        mView.showLoading()

        addDispose(
            mRichModel.uploadOssMedia(
                OnGkfwtcWithResponseObserver(
                    object : OnLoadDataListener<GkfwtcOssBean> {
                        override fun onSuccess(t: GkfwtcOssBean?) {
                            mView?.cancelLoadDialog()
                            t?.let {
                                val ossUrl = it.ossUrl
                                if (ossUrl != null) {
                                    mView?.audioSuccess(localUrl, ossUrl, during)
                                    return
                                }
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    },
                ),
                uploadNeedFile,
                "audio/mp3"
            )
        )
    }

    /**
     * uploadNeedUrl is the file that is actually sent. localUrl, width and height are only handed
     * back to imgSuccess with the resulting URL.
     */
    fun uploadImg(width: Int, height: Int, localUrl: String?, uploadNeedUrl: String?) {
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            MyToastUtil.show("媒体文件不存在")
            return
        }
        val uploadNeedFile = File(uploadNeedUrl)
        mView.showLoading()

        addDispose(
            mRichModel.uploadOssMedia(
                OnGkfwtcWithResponseObserver(
                    object : OnLoadDataListener<GkfwtcOssBean> {
                        // The dialog is closed first, so it is dismissed even when the result or
                        // its URL is null and nothing reaches the view.
                        override fun onSuccess(t: GkfwtcOssBean?) {
                            mView?.cancelLoadDialog()
                            t?.let {
                                val ossUrl = it.ossUrl
                                if (ossUrl != null) {
                                    mView?.imgSuccess(width, height, localUrl, ossUrl)
                                    return
                                }
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }),
                uploadNeedFile,
                "image/jpeg"
            )
        )
    }

    fun uploadVideo(localVideoUrl: String?, uploadNeedUrl: String?, videoDuring: Int) {
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            MyToastUtil.show("媒体文件不存在")
            return
        }
        val uploadNeedFile = File(uploadNeedUrl)
        // This dialog stays open during compression. uploadVideoReal shows it again, and that
        // method's callbacks close it.
        mView.showLoading()

        // uploadVideoReal receives and uploads the path of the compressed file, not the original
        // file.
        GkMediaCore.compressVideo(uploadNeedUrl!!) { realUrl: String ->
            uploadVideoReal(localVideoUrl, realUrl, videoDuring)
        }
    }

    private fun uploadVideoReal(localVideoUrl: String?, uploadNeedUrl: String?, videoDuring: Int) {
        // An empty path from compression ends the flow here, so the dialog opened in uploadVideo
        // must be closed before returning.
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            mView?.cancelLoadDialog()
            MyToastUtil.show("媒体文件不存在")
            return
        }
        val uploadNeedFile = File(uploadNeedUrl)
        mView.showLoading()

        addDispose(
            mRichModel.uploadOssVideoMedia(OnGkfwtcWithResponseObserver(
                object : OnLoadDataListener<GkfwtcOssBean> {
                    override fun onSuccess(t: GkfwtcOssBean?) {
                        mView?.cancelLoadDialog()
                        t?.let {
                            val ossUrl = it.ossUrl
                            if (ossUrl != null) {
                                // A missing first-frame URL is passed to the view as an empty
                                // string.
                                view?.videoSuccess(localVideoUrl, ossUrl, it.firstFrameUrl ?: "", videoDuring)
                                return
                            }
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }),
                uploadNeedFile,
                "video/mp4"
            )
        )
    }

    fun queryRemoteRich() {
        // With no uid, the editor starts empty and no request is made.
        if (TextUtils.isEmpty(mUid)) {
            mView?.initSuccess(null)
            return
        }

        mView.showLoading()

        addDispose(
            mRichModel.queryRich(mUid!!, mType).subscribe(
                { response: BaseRceResponse<RichRemoteBean>? ->
                    response?.let {
                        mView?.cancelLoadDialog()
                        // Code 10000 loads the remote list. Code 10008 clears mUid, so the editor
                        // starts empty and a later saveRich is sent without a uid. Any other code,
                        // or an error in the stream, leads to initFail.
                        if (response.code == 10000) {
                            mView?.initSuccess(response.model?.list)
                        } else if (response.code == 10008) {
                            mUid = ""
                            mView?.initSuccess(null)
                        } else {
                            // 初始化异常
                            mView?.initFail("初始化失败，请重试")
                        }
                    }
                }) { e ->
                    run {
                        mView?.cancelLoadDialog()
                        mView?.initFail("初始化失败，请重试")
                    }
                }
        )
    }

    fun saveRich(
        activity: Activity,
        list: ArrayList<RichDetailBean>
    ) {
        // An empty list is rejected locally, and no request is sent.
        if (list.size == 0) {
            MyToastUtil.show("请输入内容")
            return
        }

        mView.showLoading()

        addDispose(
            mRichModel.saveRich(
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<RichRemoteBean>() {
                    override fun onSuccess(t: RichRemoteBean?, msg: String?) {
                        mView?.cancelLoadDialog()
                        // A blank uid in the reply is treated as bad data, and the editor stays
                        // open. Otherwise the uid is returned to the caller with RESULT_OK, and
                        // the passed activity is finished.
                        if (TextUtils.isEmpty(t?.uid)) {
                            MyToastUtil.show("数据异常")
                        } else {
                            MyToastUtil.show("保存成功")
                            val intent =
                                Intent()
                            intent.putExtra("uid", t?.uid)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }), mUid, mType, list
            )
        )
    }
}
