/*
 * Presenter between a rich-text description editor view and MineRichModel. It reads identifiers
 * from the launch extras, uploads audio, image and video files to get remote URLs, saves or
 * updates the rich content, loads existing content, and deletes embedded items. Every request
 * follows one pattern: show loading, hand the model an observer that wraps a listener, and
 * register the returned disposable through addDispose; on completion it dismisses the dialog and
 * then calls a view callback or shows a toast. handleBundleExtras has to run first, because
 * queryRemoteRich reads descId and the table, vote and chains deletes read cardId.
 */
package com.gk.app.mine.mvp.presenter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.rongcloud.rce.kit.agk.util.GkMediaCore
import com.gk.app.mine.bean.MineCardRichBean
import com.gk.app.mine.bean.MineCardTitleData
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.mine.mvp.contract.MineDescRichContract
import com.gk.app.mine.mvp.model.MineRichModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichRemoteBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import java.io.File

class MineDescRichPresenter : BaseLifecycleMvpPresenter<MineDescRichContract.IMineDescRichView>() {

    /**
     * One model instance serves every request made by this presenter.
     */
    private val richModel = MineRichModel()

    /**
     * These fields are filled only by handleBundleExtras, and their private setters stop the view
     * from changing them. When a key is absent, type stays 0 and the strings stay empty.
     */
    var type = 0
        private set
    var cardId: String = ""
        private set
    var descId: String = ""
        private set
    var channelId: String = ""
        private set
    var title: String = ""
        private set

    fun handleBundleExtras(
        extras: Bundle
    ) {
        // Bundle.getString with a default returns that default for a missing or null value, so the
        // elvis only narrows the platform type to non-null String.
        descId =extras.getString("descId", "")?:""
        cardId = extras.getString("cardId", "")?:""
        channelId = extras.getString("channelId", "")?:""
        title = extras.getString("title", "")?:""
        type = extras.getInt("type", 0)
    }

    /**
     * Unlike the image and video paths, there is no empty-path check here. The file is uploaded as
     * "audio/mp3", and localUrl and during are echoed back unchanged next to the remote URL.
     */
    fun uploadAudio(localUrl: String, during: Int) {
        val ossUrlFile = File(localUrl)

        mView.showLoading()
        addDispose(
            richModel.uploadOssMedia(OnGkfwtcWithResponseObserver<GkfwtcOssBean>(
                object : OnLoadDataListener<GkfwtcOssBean> {
                    override fun onSuccess(t: GkfwtcOssBean?) {
                        mView?.cancelLoadDialog()
                        // If the response or its ossUrl is null, the dialog closes but no callback
                        // or toast follows. For example, ossUrl "x" with during 12 gives
                        // audioSuccess(localUrl, "x", 12).
                        t?.ossUrl?.let {
                            mView?.audioSuccess(localUrl, it, during)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }), ossUrlFile, "audio/mp3"
            )
        )
    }

    /**
     * Only uploadNeedUrl is uploaded; localUrl, width and height are passed back to imgSuccess
     * untouched. A null or empty uploadNeedUrl shows a toast and returns before any loading state
     * appears.
     */
    fun uploadImg(width: Int, height: Int, localUrl: String?, uploadNeedUrl: String?) {
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            MyToastUtil.show("媒体文件不存在")
            return
        }
        val ossUrlFile = File(uploadNeedUrl)

        mView.showLoading()
        addDispose(
            richModel.uploadOssMedia(OnGkfwtcWithResponseObserver<GkfwtcOssBean>(
                object : OnLoadDataListener<GkfwtcOssBean> {
                    override fun onSuccess(t: GkfwtcOssBean?) {
                        mView?.cancelLoadDialog()
                        t?.ossUrl?.let {
                            mView?.imgSuccess(width, height, localUrl, it)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }), ossUrlFile, "image/jpeg"
            )
        )
    }

    /**
     * The video is first compressed by GkMediaCore. Its callback passes the compressed path to
     * uploadVideoReal, which uploads that path instead of uploadNeedUrl.
     */
    fun uploadVideo(localVideoUrl: String?, uploadNeedUrl: String?, videoDuring: Int) {
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            MyToastUtil.show("媒体文件不存在")
            return
        }

        val ossUrlFile = File(uploadNeedUrl)

        // The loading state shown here stays up through compression and is closed by
        // uploadVideoReal's callbacks or its empty-path branch.
        mView.showLoading()

        // Compress first, then upload the compressed file
        GkMediaCore.compressVideo(uploadNeedUrl!!) { videoUrl ->
            uploadVideoReal(localVideoUrl, videoUrl, videoDuring)
        }
    }

    /**
     * This method checks the path again because the compression callback may deliver an empty one.
     * Since uploadVideo already showed loading, this branch must cancel the dialog itself or it
     * would stay on screen.
     */
    private fun uploadVideoReal(localVideoUrl: String?, uploadNeedUrl: String, videoDuring: Int) {
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            mView?.cancelLoadDialog()
            MyToastUtil.show("媒体文件不存在")
            return
        }
        val ossUrlFile = File(uploadNeedUrl)

        mView.showLoading()
        // This call goes to uploadOssVideoMedia, whose response also carries firstFrameUrl
        // alongside ossUrl.
        addDispose(
            richModel.uploadOssVideoMedia(OnGkfwtcWithResponseObserver<GkfwtcOssBean>(
                object : OnLoadDataListener<GkfwtcOssBean> {
                    override fun onSuccess(t: GkfwtcOssBean?) {
                        mView?.cancelLoadDialog()
                        t?.ossUrl?.let {
                            // A missing first-frame URL becomes an empty string, so videoSuccess
                            // always receives a non-null value. The callback fires only when
                            // ossUrl is present.
                            this@MineDescRichPresenter.view?.videoSuccess(
                                localVideoUrl,
                                it,
                                t.firstFrameUrl ?: "",
                                videoDuring
                            )
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }), ossUrlFile, "video/mp4"
            )
        )
    }

    /**
     * The map is sent as given. saveRich and postUpdateRichText differ only in the model call and
     * the flag passed to saveIntroSuccess: true here, false for an update.
     */
    fun saveRich(
        map: HashMap<String, Any>,
    ) {
        mView.showLoading()
        addDispose(
            richModel.saveRich(
                OnSuccessAndFaultObserver<RichRemoteBean>(
                    object : OnCommonLoadDataListener<RichRemoteBean>() {

                        override fun onSuccess(t: RichRemoteBean?, msg: String?) {
                            mView?.cancelLoadDialog()
                            mView?.saveIntroSuccess(true)
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }),
                map
            ),
        )
    }

    /**
     * This is the update counterpart of saveRich with the same map handling; on success it reports
     * false to saveIntroSuccess.
     */
    fun postUpdateRichText(
        map: HashMap<String, Any>,
    ) {
        mView.showLoading()
        addDispose(
            richModel.postUpdateRichText(
                OnSuccessAndFaultObserver<RichRemoteBean>(
                    object : OnCommonLoadDataListener<RichRemoteBean>() {

                        override fun onSuccess(t: RichRemoteBean?, msg: String?) {
                            mView?.cancelLoadDialog()
                            mView?.saveIntroSuccess(false)
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }),
                map
            ),
        )
    }

    /**
     * Only a null or empty list causes a visible reaction, a toast; a non-empty list is not handed
     * to the view. Failures go through showNetWorkMsg, whereas the other requests use
     * showNetWorkDefaultMsg.
     */
    fun getCardTitle() {
        mView?.showLoading()
        addDispose(
            richModel.getCardTitle(
                OnSuccessAndFaultObserver<ArrayList<MineCardTitleData>>(
                    object : OnCommonLoadDataListener<ArrayList<MineCardTitleData>>() {
                        override fun onSuccess(t: ArrayList<MineCardTitleData>?, msg: String?) {
                            mView?.cancelLoadDialog()
                            if (t == null || t.isEmpty()) {
                                mView?.showToast("系统异常，请联系管理员")
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkMsg(error, isNetWork)
                        }
                    })
            ),
        )
    }

    /**
     * An empty descId fails immediately with initFail and sends no request. A successful call with
     * a null body shows a toast rather than initFail, while a network or server failure reports
     * initFail with the same text as a missing id.
     */
    fun queryRemoteRich() {
        if (TextUtils.isEmpty(descId)) {
            mView?.initFail("初始化失败，请重试")
            return
        }
        mView.showLoading()
        addDispose(
            richModel.queryRich(
                descId,
                OnSuccessAndFaultObserver<MineCardRichBean>(
                    object : OnCommonLoadDataListener<MineCardRichBean>() {
                        override fun onSuccess(t: MineCardRichBean?, msg: String?) {
                            mView?.cancelLoadDialog()
                            if (t != null) {
                                mView?.initSuccess(t)
                            } else {
                                mView?.showToast("系统异常，请联系管理员")
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            mView?.initFail("初始化失败，请重试")
                        }
                    })
            ),
        )
    }

    /**
     * The raw-response observer gives the listener the whole BaseRceResponse envelope, so success
     * is judged here. Only code 10000 leads to deleteViewSuccess, which gets back the same View
     * the caller passed in. Any other code shows the server message, or a fallback text when that
     * is null. An empty id is rejected before loading is shown.
     */
    fun opTableDelete(id: String, view: View) {
        if (id.isEmpty()) {
            mView?.showToast("数据异常，请重试")
            return
        }
        mView?.showLoading()
        addDispose(
            richModel.opTableDelete(
                id,
                cardId,
                OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any?>>(
                    object : OnLoadDataListener<BaseRceResponse<Any?>> {
                        override fun onSuccess(t: BaseRceResponse<Any?>) {
                            mView?.cancelLoadDialog()
                            // For example, a response with code 10001 and message "m" leaves the
                            // view in place and toasts "m".
                            if (t.code == 10000) {
                                mView?.deleteViewSuccess(view)
                            } else {
                                mView?.showToast(t.message ?: "操作失败，请重试")
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }),
            ),
        )
    }

    /**
     * This works the same way as opTableDelete, including the 10000 success code and the cardId
     * argument, but goes through the model's vote endpoint.
     */
    fun opVoteDelete(id: String, view: View) {
        if (id.isEmpty()) {
            mView?.showToast("数据异常，请重试")
            return
        }
        mView?.showLoading()
        addDispose(
            richModel.opVoteDelete(
                id,
                cardId,
                OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any?>>(
                    object : OnLoadDataListener<BaseRceResponse<Any?>> {
                        override fun onSuccess(t: BaseRceResponse<Any?>) {
                            mView?.cancelLoadDialog()
                            if (t.code == 10000) {
                                mView?.deleteViewSuccess(view)
                            } else {
                                mView?.showToast(t.message ?: "操作失败，请重试")
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }),
            ),
        )
    }

    /**
     * This is the chains variant of opTableDelete with identical envelope handling, success code
     * and view removal on success.
     */
    fun opChainsDelete(id: String, view: View) {
        if (id.isEmpty()) {
            mView?.showToast("数据异常，请重试")
            return
        }
        mView?.showLoading()
        addDispose(
            richModel.opChainsDelete(
                id,
                cardId,
                OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any?>>(
                    object : OnLoadDataListener<BaseRceResponse<Any?>> {
                        override fun onSuccess(t: BaseRceResponse<Any?>) {
                            mView?.cancelLoadDialog()
                            if (t.code == 10000) {
                                mView?.deleteViewSuccess(view)
                            } else {
                                mView?.showToast(t.message ?: "操作失败，请重试")
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }),
            ),
        )
    }

    /**
     * Unlike the other deletes, this one sends no cardId and reads a BaseGkfwtcResponse envelope.
     * Here the success code is 200, not 10000.
     */
    fun jobDelete(id: String, view: View) {
        if (id.isEmpty()) {
            mView?.showToast("数据异常，请重试")
            return
        }
        mView?.showLoading()
        addDispose(
            richModel.jobDelete(
                id,
                OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any?>>(
                    object : OnLoadDataListener<BaseGkfwtcResponse<Any?>> {
                        override fun onSuccess(t: BaseGkfwtcResponse<Any?>) {
                            mView?.cancelLoadDialog()
                            // A response with code 10000 counts as a failure on this path and
                            // shows its message or the fallback text.
                            if (t.code == 200) {
                                mView?.deleteViewSuccess(view)
                            } else {
                                mView?.showToast(t.message ?: "操作失败，请重试")
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }),
            ),
        )
    }

}
