/*
 * Presenter for the question-reply screen: it reads the screen's arguments from a Bundle, uploads
 * audio, image and video files through the model, posts replies, deletes attached items and loads
 * quick replies. Each request follows the same pattern. The view shows loading, the model call's
 * subscription is registered with addDispose, and the listener closes the dialog and then passes
 * the result or a toast back to the view. Videos are compressed before they are uploaded.
 * handleBundleExtras should run before the delete calls, because they send projectUid.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.rongcloud.rce.kit.agk.util.GkMediaCore

import com.gk.app.gkty.bean.GktyAddReplyResult
import com.gk.app.gkty.bean.GktyOpQuickReplyResult
import com.gk.app.gkty.bean.GktyQuestSaveBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyQuestReplyContract
import com.gk.app.gkty.mvp.model.GktyQuestReplyModel
import com.luck.picture.lib.entity.LocalMedia
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

import java.io.File

class GktyQuestReplyPresenter : BaseLifecycleMvpPresenter<GktyQuestReplyContract.IGktyQuestReplyView>() {
    /**
     * One model instance is shared by every request made by this presenter.
     */
    private val mModel: GktyQuestReplyModel = GktyQuestReplyModel()
    private var mQuesUid = ""
    var projectUid = ""
        private set
    /**
     * Stays -1 until handleBundleExtras runs, and also when the Bundle lacks the project-type key.
     */
    private var mProjectType = -1
    var parentUid = ""
        private set
    var publishUid = ""
        private set
    var dataBean: GktyQuestSaveBean? = null
        private set
    /**
     * Defaults to 1, both before extras are read and when the "commentType" key is absent.
     */
    var commentType = 1
        private set


    /**
     * Copies every screen argument into fields, replacing earlier values; a missing string key
     * becomes "" so none of the string properties is ever null.
     */
    fun handleBundleExtras(extras: Bundle) {
        projectUid = extras.getString("projectUid", "") ?: ""
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        mQuesUid = extras.getString("quesUid", "") ?: ""
        parentUid = extras.getString("parentUid", "") ?: ""
        publishUid = extras.getString("publishUid", "") ?: ""
        commentType = extras.getInt("commentType", 1)
        // A Bundle without a "bean" entry leaves dataBean null.
        dataBean = extras.getSerializable("bean") as GktyQuestSaveBean?
    }

    /**
     * Read-only accessors backed by the private fields filled in handleBundleExtras.
     */
    val projectType: Int
        get() = mProjectType
    val quesUid: String
        get() = mQuesUid
    /**
     * Uploads a recorded audio file as "audio/mp3"; on success the view gets the local path, the
     * remote url and the duration, so it can pair playback data with the stored copy.
     */
    fun uploadAudio(localUrl: String, during: Int) {
        val file = File(localUrl)
        mView.showLoading()
        addDispose(
            mModel.uploadOssMedia(
                OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcOssBean> {
                    override fun onSuccess(t: GkfwtcOssBean?) {
                        mView?.cancelLoadDialog()
                        if (t != null) {
                            // A result whose ossUrl is null only closes the dialog; the view
                            // receives no callback and no toast.
                            t.ossUrl?.let {
                                mView?.audioSuccess(localUrl, it, during)
                            }
                        } else {
                            mView?.showToast("数据异常，请重试")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }), file, "audio/mp3"
            )
        )
    }

    /**
     * Uploads one image; localUrl is what the view displays, while uploadNeedUrl is the file
     * actually sent, and both are passed back together with the dimensions.
     */
    fun uploadImg(width: Int, height: Int, localUrl: String?, uploadNeedUrl: String?) {
        // An empty upload path stops here before any loading dialog is shown.
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            mView?.showToast("媒体文件不存在")
            return
        }
        val file = File(uploadNeedUrl)
        mView.showLoading()
        addDispose(
            mModel.uploadOssMedia(
                OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcOssBean> {
                    override fun onSuccess(t: GkfwtcOssBean?) {
                        mView?.cancelLoadDialog()
                        if (t != null) {
                            t.ossUrl?.let {
                                mView?.imgSuccess(
                                    width, height, localUrl, it
                                )
                            }
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }), file, "image/jpeg"
            )
        )
    }

    /**
     * Checks the path, shows loading, and hands the file to compression; the upload starts only
     * from the compression callback.
     */
    fun uploadVideo(
        localVideoUrl: String?,
        uploadNeedUrl: String?,
        videoDuring: Int
    ) {
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            mView?.showToast("媒体文件不存在")
            return
        }
        File(uploadNeedUrl)
        mView.showLoading()
        // The loading dialog stays up during compression, and uploadVideoReal shows it again
        // before uploading the compressed file at filePath.
        GkMediaCore.compressVideo(uploadNeedUrl!!) { filePath ->
            uploadVideoReal(localVideoUrl, filePath, videoDuring)
        }
    }

    /**
     * Uploads a batch of selected images in parallel and shows one summary toast when every item
     * has either succeeded or failed.
     */
    fun uploadImg(result: List<LocalMedia>) {
        // These counters are captured and updated by each item's callbacks, so the summary fires
        // only when successCount + errorCount reaches allCount, whatever order the callbacks
        // arrive in.
        var errorCount = 0
        var successCount = 0
        var allCount = result.size
        mView.showLoading()
        result.forEach {
            val width = it.width
            val height = it.height
            val path = it.path
            val imagePath = MyMediaSelector.getInstance().getImagePath(it)
            // Items with no resolvable path count as failures at once, without a request. Example:
            // with 3 items, one of them unresolvable, errorCount is 1 before any upload returns.
            // After both uploads succeed, 2 + 1 == 3 and the toast reports 2 succeeded and 1
            // failed.
            if (TextUtils.isEmpty(imagePath)) {
                errorCount++
                if (successCount + errorCount == allCount) {
                    if (errorCount == 0) {
                        mView?.showToast("上传成功${successCount}个")
                    } else {
                        mView?.showToast("上传成功${successCount}个，失败${errorCount}个")
                    }
                    mView?.cancelLoadDialog()
                }
                return@forEach
            }
            val file = File(imagePath)
            addDispose(
                mModel.uploadOssMedia(
                    OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcOssBean> {
                        // A response with no result, or with an empty ossUrl, counts as a failure;
                        // only a non-empty url is reported to the view, together with the item's
                        // original path and size.
                        override fun onSuccess(t: GkfwtcOssBean?) {
                            if (t != null) {
                                if (t.ossUrl.isNullOrEmpty()) {
                                    errorCount++
                                } else {
                                    successCount++
                                    mView?.imgSuccess(
                                        width, height, path, t.ossUrl!!
                                    )
                                }
                            } else {
                                errorCount++
                            }
                            // Only the callback that completes the count closes the dialog, so
                            // loading stays visible while other uploads are still running.
                            if (successCount + errorCount == allCount) {
                                if (errorCount == 0) {
                                    mView?.showToast("上传成功${successCount}个")
                                } else {
                                    mView?.showToast("上传成功${successCount}个，失败${errorCount}个")
                                }
                                mView?.cancelLoadDialog()
                            }
                        }

                        // Network or server failures count as failures and go through the same
                        // completion check; no per-item error toast is shown.
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            errorCount++
                            if (successCount + errorCount == allCount) {
                                if (errorCount == 0) {
                                    mView?.showToast("上传成功${successCount}个")
                                } else {
                                    mView?.showToast("上传成功${successCount}个，失败${errorCount}个")
                                }
                                mView?.cancelLoadDialog()
                            }
                        }
                    }), file, "image/jpeg"
                )
            )
        }
    }

    /**
     * 上传压缩后的视频文件
     */
    private fun uploadVideoReal(
        localVideoUrl: String?,
        uploadNeedUrl: String?,
        videoDuring: Int) {
        // The compression callback can deliver an empty path, so it is checked again here.
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            mView?.showToast("媒体文件不存在")
            return
        }
        val file = File(uploadNeedUrl)
        // The upload uses the video-specific model call with type "video/mp4".
        mView.showLoading()
        addDispose(
            mModel.uploadOssVideoMedia(
                OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcOssBean> {
                    override fun onSuccess(t: GkfwtcOssBean?) {
                        mView?.cancelLoadDialog()
                        if (t != null) {
                            t.ossUrl?.let {
                                // A missing first-frame url is passed on as an empty string, so
                                // the view always receives a non-null cover value.
                                view?.apply {
                                    videoSuccess(
                                        localVideoUrl, it, t.firstFrameUrl ?: "", videoDuring
                                    )
                                }
                            }
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }), file, "video/mp4"
            )
        )
    }


    /**
     * Posts the reply fields in map unchanged; building the map is left to the caller.
     */
    fun addReply(map: HashMap<String, Any?>) {
        mView?.showLoading()
        addDispose(
            mModel.addReply(
                map,
                OnSuccessAndFaultObserver(object :
                    OnCommonLoadDataListener<GktyAddReplyResult>() {
                    override fun onSuccess(t: GktyAddReplyResult?, msg: String?) {
                        mView?.cancelLoadDialog()
                        // A successful call with no result body is shown as a retry message
                        // instead of a success.
                        if (t != null) {
                            mView?.showToast("评论成功")
                            mView?.postReplySuccess(t)
                        } else {
                            mView?.showToast("正在加急处理中，请稍后重试")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * Deletes an attached table item within the current projectUid; view is only passed back on
     * success, so the caller can remove that exact widget.
     */
    fun opTableDelete(id: String, view: View) {
        if (id.isEmpty()) {
            mView?.showToast("数据异常，请重试")
            return
        }
        mView?.showLoading()
        addDispose(mModel.opTableDelete(id, projectUid,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                override fun onSuccess(t: BaseRceResponse<Any>) {
                    mView?.cancelLoadDialog()
                    // Only response code 10000 counts as success; any other code shows the server
                    // message, or a default text when the message is null.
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
            })))
    }


    /**
     * Same flow as opTableDelete, but for vote items, using the same success-code check.
     */
    fun opVoteDelete(id: String, view: View) {
        if (id.isEmpty()) {
            mView?.showToast("数据异常，请重试")
            return
        }
        mView?.showLoading()
        addDispose(mModel.opVoteDelete(id, projectUid,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                override fun onSuccess(t: BaseRceResponse<Any>) {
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
            })))
    }


    /**
     * Same flow as opTableDelete, but for chain items.
     */
    fun opChainsDelete(id: String, view: View) {
        if (id.isEmpty()) {
            mView?.showToast("数据异常，请重试")
            return
        }
        mView?.showLoading()
        addDispose(mModel.opChainsDelete(id,projectUid,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                override fun onSuccess(t: BaseRceResponse<Any>) {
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
            })))
    }

    /**
     * Loads the list of quick replies; the view is notified only when the list is non-empty.
     */
    fun getConvenientReply() {
        mView?.showLoading()
        addDispose(
            mModel.getConvenientReply(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<List<GktyOpQuickReplyResult>>(){
                override fun onSuccess(t: List<GktyOpQuickReplyResult>?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // A null or empty list shows the server message when there is one; if the
                    // message is null, the dialog just closes without any feedback.
                    if (t!=null&&t.isNotEmpty()) {
                        mView?.getConvenientReplySuccess(t)
                    }else{
                        msg?.let { mView?.showToast(it) }
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

            }))
        )
    }
}
