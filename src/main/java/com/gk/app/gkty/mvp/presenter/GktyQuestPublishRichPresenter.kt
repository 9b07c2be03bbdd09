/*
 * Drives a page that creates or edits an operations question with rich content: it reads launch
 * extras, loads an existing question or a module's detail, submits or updates the question,
 * deletes embedded tables, votes and links, and uploads audio, images and video.
 * handleBundleExtras must run first, because isCreate, projectUid, mQuesUid and topLabel steer
 * later calls. getOpeDetail can overwrite moduleType and topLabel before it calls the view.
 * Requests go through the models and are handed to addDispose. Their callbacks dismiss the loading
 * dialog and report back through mView with safe calls.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.rongcloud.common.agk.GkTyUitls
import cn.rongcloud.rce.kit.agk.util.GkMediaCore

import com.gk.app.gkty.bean.GktyOpQuickReplyResult
import com.gk.app.gkty.bean.GktyQuesBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.bean.GktyModuleDetailResult
import com.gk.app.gkty.mvp.contract.GktyQuestPublishRichContract.IGktyQuestPublishRichView
import com.gk.app.gkty.mvp.model.GktyQuestPublishRichModel
import com.luck.picture.lib.entity.LocalMedia
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.model.MallModel
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

import java.io.File

class GktyQuestPublishRichPresenter : BaseLifecycleMvpPresenter<IGktyQuestPublishRichView>() {
    /**
     * Sends the submit, update, detail, reply, delete and upload requests; mMallModel is used only
     * to fetch the H5 token.
     */
    private val mModel: GktyQuestPublishRichModel = GktyQuestPublishRichModel()
    private val mMallModel: MallModel = MallModel()

    /**
     * 提交的bean
     */
    private var submitBean: GktyQuesBean? = null

    /**
     * 运营详情id/已提交的id
     */
    private var mQuesUid: String = ""

    /**
     * 项目uid
     */
    var projectUid = ""
        private set

    /**
     * 项目类型 见 [GkTyUitls.getNameByPType]
     */
    private var mProjectType = -1

    /**
     * 创建页面还是修改页面
     */
    var isCreate = true
        private set

    /**
     * 所属模块
     * [handleBundleExtras]
     */
    var moduleType = 0
        private set

    /**
     * 模块标题
     * [handleBundleExtras]
     */
    var moduleTitle = ""
        private set

    /**
     * 标签
     * [handleBundleExtras]
     */
    private var topLabel = ""

    /**
     * HINT
     * [handleBundleExtras]
     */
    var moduleHint = ""
        private set

    /**
     * 分公司Uid
     * [handleBundleExtras]
     */
    var branchUid = ""
        private set
    /**
     * Starts false and turns true only after a successful H5 token fetch, so
     * postMallQuestionSubmit fetches the token at most once per presenter once it succeeds.
     */
    private var mH5New = false

    /**
     * 解析Bundle信息
     */
    fun handleBundleExtras(extras: Bundle) {
        // The safe cast yields null rather than throwing when the key is missing or holds another
        // type.
        submitBean = extras.getSerializable("quesBean") as? GktyQuesBean
        // Defaults to true, so a launch without the flag opens in create mode.
        isCreate = extras.getBoolean("isCreate", true)
        projectUid = extras.getString("projectUid", "") ?: ""
        // Stays -1 when absent; getTranStr passes this value to getNameByPType unchanged.
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        moduleType = extras.getInt("moduleType", 0)
        moduleTitle = extras.getString("moduleTitle", "") ?: ""
        moduleHint = extras.getString("moduleHint", "") ?: ""
        branchUid = extras.getString("branchUid", "") ?: ""
        // The two modes read different keys: edit mode takes the existing question's uid, and
        // create mode takes the preset labels. In edit mode topLabel therefore stays empty until
        // getOpeDetail fills it.
        if (!isCreate) {
            mQuesUid = extras.getString("quesUid", "") ?: ""
        } else {
            topLabel = extras.getString("topLabel", "") ?: ""
        }
    }

    fun getTranStr(source: String): String {
        // Replaces every case-sensitive occurrence of TRAN_TXT_TAG with the name that
        // getNameByPType gives for the current project type; a text without the tag comes back
        // unchanged.
        return source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType), false)
    }

    val quesUid: String
        get() = mQuesUid
    val projectType: Int
        get() = mProjectType
    /**
     * Splits the comma-separated topLabel, so "a,b" gives ["a", "b"] and "a,,b" gives ["a", "",
     * "b"] (blank entries are kept). An empty topLabel gives an empty list.
     */
    val moduleLabel: List<String> get() {
        val result = if (topLabel.isNullOrEmpty()) {
            emptyList()
        } else {
            val tagList = topLabel.split(",")
            if (tagList.isNullOrEmpty()) {
                emptyList()
            } else {
                tagList
            }
        }
        return result
    }

    /**
     * 提交运营工单
     */
    fun postQuestionSubmit(map: HashMap<String, Any?>, isQuickReply: Boolean) {
        // The loading dialog opens before the request, and both callbacks below close it.
        with(mView) {
            this?.showLoading()
        }
        // The subscription goes to addDispose together with the other requests of this presenter.
        addDispose(mModel.postQuestionSubmit(map,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                    override fun onSuccess(t: Any?, msg: String?) {
                        with(mView) {
                            this?.cancelLoadDialog()
                            // isQuickReply is passed through so the view can tell a quick-reply
                            // submission from a normal one; postMallQuestionSubmit always passes
                            // false.
                            this?.postQuestionSubmitSuccess(isQuickReply)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        with(mView) {
                            this?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
                }))
        )
    }

    /**
     * 提交运营工单，首次提交前先获取h5 token
     */
    fun postMallQuestionSubmit(map: HashMap<String, Any?>) {
        // Once a token has been fetched, the call goes straight to create or update, chosen by
        // isCreate from the launch extras.
        if (mH5New) {
            if (isCreate) {
                postQuestionSubmit(map, false)
            } else {
                putQuesUpdateSubmit(map)
            }
        } else {
            addDispose(mMallModel.getH5Token(OnSuccessAndFaultObserver(object : OnLoadDataListener<H5AccoutInfoBean> {
                override fun onSuccess(t: H5AccoutInfoBean?) {
                    // Stores the token and id under the "gkfwtc" group before submitting; if the
                    // response body is null, null values are written.
                    MmkvUtil.putString("gkfwtc", "h5_token", t?.token)
                    MmkvUtil.putString("gkfwtc", "h5_id", t?.id)

                    // The flag is set only here, so after a failed fetch the next call asks for
                    // the token again.
                    mH5New = true
                    if (isCreate) {
                        postQuestionSubmit(map, false)
                    } else {
                        putQuesUpdateSubmit(map)
                    }
                }

                // On failure nothing is submitted. The dialog is cancelled even though this method
                // did not show one, and a fixed retry message is shown.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    with(mView) {
                        this?.cancelLoadDialog()
                        this?.showToast("数据异常，请重试")
                    }
                }
            })))
        }
    }

    /**
     * 修改已提交的运营工单
     */
    fun putQuesUpdateSubmit(map: HashMap<String, Any?>) {
        with(mView) {
            this?.showLoading()
        }
        addDispose(mModel.putQuesUpdateSubmit(map,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                    override fun onSuccess(t: Any?, msg: String?) {
                        with(mView) {
                            this?.cancelLoadDialog()
                            // An update always reports success with isQuickReply set to false.
                            this?.postQuestionSubmitSuccess(false)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        with(mView) {
                            this?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
                }))
        )
    }

    /**
     * 获取便捷操作-快捷回复
     */
    fun getConvenientReply(){
        with(mView) {
            this?.showLoading()
        }
        addDispose(mModel.getConvenientReply(OnSuccessAndFaultObserver(
                object : OnCommonLoadDataListener<List<GktyOpQuickReplyResult>>() {
                    override fun onSuccess(t: List<GktyOpQuickReplyResult>?, msg: String?) {
                        mView.apply {
                            this?.cancelLoadDialog()
                            // A null or empty list counts as no data: the server message is shown
                            // if there is one, and getConvenientReplySuccess runs only with a
                            // non-empty list.
                            if (t.isNullOrEmpty()) {
                                if (msg != null) {
                                    this?.showToast(msg)
                                }
                            } else {
                                this?.getConvenientReplySuccess(t)
                            }
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        with(mView) {
                            this?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
                })))
    }

    /**
     * 获取运营详情，详情uid为 [mQuesUid]
     */
    fun getOpeDetail() {
        with(mView) {
            this?.showLoading()
        }
        // Subscribes directly instead of using a listener, so it can read the raw response code;
        // 10000 is the only success code accepted.
        addDispose(mModel.getOpeDetail(mQuesUid).subscribe({ rceResponse ->
            with(mView) {
                this?.cancelLoadDialog()
                if (rceResponse.code == 10000) {
                    if (rceResponse.model != null) {
                        // State is updated before initSuccess runs, so the view sees the server's
                        // moduleType and moduleLabel. topLabel is replaced only by a non-empty
                        // server value, which keeps any label passed at launch otherwise.
                        moduleType = rceResponse.model.moduleType
                        rceResponse.model.topLabel?.let {
                            if (!it.isNullOrEmpty()) {
                                topLabel = it;
                            }
                        }
                        this?.initSuccess(rceResponse.model)
                    } else {
                        this?.initFail(rceResponse.message ?: "加载数据失败，请重试")
                    }
                } else {
                    // For a non-success code the server message is shown, or the default text when
                    // the message is null.
                    this?.initFail(rceResponse.message ?: "加载数据失败，请重试")
                }
            }
        }, {
            // A stream error always gives the fixed default message, because no server message is
            // available.
            with(mView) {
                this?.cancelLoadDialog()
                this?.initFail("加载数据失败，请重试")
            }
        }))
    }

    /**
     * 获取模块详情
     */
    fun getModuleDetail(moduleId: Int) {
        with(mView) {
            this?.showLoading()
        }
        addDispose(mModel.getModuleDetail(moduleId, OnSuccessAndFaultObserver(
                object : OnCommonLoadDataListener<GktyModuleDetailResult>() {
                    override fun onSuccess(t: GktyModuleDetailResult?, msg: String?) {
                        mView.apply {
                            this?.cancelLoadDialog()
                            // A null result gives only a toast (and only when a message exists);
                            // getModuleDetailSuccess is called with a non-null result.
                            if (t == null) {
                                if (msg != null) {
                                    this?.showToast(msg)
                                }
                            } else {
                                this?.getModuleDetailSuccess(t)
                            }
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        with(mView) {
                            this?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
                })))
    }


    /**
     *  删除表
     */
    fun opTableDelete(id: String, view: View) {
        // An empty id is rejected before any loading dialog or request, so nothing has to be
        // cleaned up.
        if (id.isEmpty()) {
            mView?.showToast("数据异常，请重试")
            return
        }
        with(mView) {
            this?.showLoading()
        }
        // The raw-response observer passes the whole BaseRceResponse, so the code is checked here.
        // The tapped view is handed back to deleteViewSuccess so that the view can remove that
        // element; projectUid is sent along with the id.
        addDispose(mModel.opTableDelete(id, projectUid, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>) {
                with(mView) {
                    this?.cancelLoadDialog()
                    if (t.code == 10000) {
                        this?.deleteViewSuccess(view)
                    } else {
                        this?.showToast(t.message ?: "操作失败，请重试")
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                with(mView) {
                    this?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }
        })))
    }

    /**
     *  删除投票
     */
    fun opVoteDelete(id: String, view: View) {
        // Works like opTableDelete (empty-id guard, code 10000 check, view handed back), but calls
        // the vote endpoint.
        if (id.isEmpty()) {
            mView?.showToast("数据异常，请重试")
            return
        }
        with(mView) {
            this?.showLoading()
        }
        addDispose(mModel.opVoteDelete(id, projectUid, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>) {
                with(mView) {
                    this?.cancelLoadDialog()
                    if (t.code == 10000) {
                        this?.deleteViewSuccess(view)
                    } else {
                        this?.showToast(t.message ?: "操作失败，请重试")
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                with(mView) {
                    this?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }
        })))
    }

    /**
     *  删除链接
     */
    fun opChainsDelete(id: String, view: View) {
        // Works like opTableDelete, but calls the link endpoint.
        if (id.isEmpty()) {
            mView?.showToast("数据异常，请重试")
            return
        }
        with(mView) {
            this?.showLoading()
        }
        addDispose(mModel.opChainsDelete(id, projectUid, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>) {
                with(mView) {
                    this?.cancelLoadDialog()
                    if (t.code == 10000) {
                        this?.deleteViewSuccess(view)
                    } else {
                        this?.showToast(t.message ?: "操作失败，请重试")
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                with(mView) {
                    this?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }
        })))
    }

    /**
     * 上传声音
     */
    fun uploadAudio(localUrl: String, during: Int) {
        // The file is built from the path without checking that it exists; a missing file surfaces
        // through the upload's failure callback.
        val file = File(localUrl)
        mView.showLoading()
        // Sent as "audio/mp3"; the local path and duration are not uploaded but passed back to
        // audioSuccess beside the remote URL.
        addDispose(mModel.uploadOssMedia(
                OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcOssBean> {
                    override fun onSuccess(t: GkfwtcOssBean?) {
                        mView?.cancelLoadDialog()
                        // A body without ossUrl closes the dialog with neither a callback nor a
                        // toast; only a null body shows the error toast.
                        if (t != null) {
                            val ossUrl = t.ossUrl
                            if (ossUrl != null) {
                                mView?.audioSuccess(localUrl, ossUrl, during)
                            }
                        } else {
                            mView?.showToast("数据异常，请重试")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        with(mView) {
                            this?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
                }), file, "audio/mp3")
        )
    }

    /**
     * 上传图片
     * [result] 所有图片集合
     */
    fun uploadImg(result: List<LocalMedia>) {
        // Every image ends as one error or one success. When errorCount plus successCount reaches
        // allCount, a single summary toast is shown and the dialog closes. Example: three images,
        // one with an empty path, two that upload. The counts reach 1 + 2 = 3 on the last success,
        // which shows "上传成功2个，失败1个".
        val allCount = result.size
        var errorCount = 0
        var successCount = 0
        mView.showLoading()
        for (temp in result) {
            // Width, height and path are copied before the asynchronous upload, so each callback
            // reports the dimensions of its own item.
            val width = temp.width
            val height = temp.height
            val path = temp.path
            // An image whose upload path is empty counts as an error at once and sends no request.
            val url = MyMediaSelector.getInstance().getImagePath(temp)
            if (TextUtils.isEmpty(url)) {
                errorCount++
                if ((errorCount + successCount) == allCount) {
                    if (errorCount == 0) {
                        mView?.showToast("上传成功" + successCount + "个")
                    } else {
                        mView?.showToast("上传成功" + successCount + "个，失败" + errorCount + "个")
                    }
                    mView?.cancelLoadDialog()
                }
                continue
            }
            val file = File(url)
            addDispose(mModel.uploadOssMedia(
                    OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcOssBean> {
                        override fun onSuccess(t: GkfwtcOssBean?) {
                            if (t == null) {
                                errorCount++
                            } else if (t?.ossUrl.isNullOrEmpty()) {
                                errorCount++
                            } else {
                                successCount++
                                //回调
                                mView?.imgSuccess(width, height, path, t?.ossUrl
                                        ?: "")
                            }
                            if ((errorCount + successCount) == allCount) {
                                if (errorCount == 0) {
                                    mView?.showToast("上传成功" + successCount + "个")
                                } else {
                                    mView?.showToast("上传成功" + successCount + "个，失败" + errorCount + "个")
                                }
                                mView?.cancelLoadDialog()
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            // A network failure counts toward the same total, so the summary still
                            // fires when some uploads fail.
                            errorCount++
                            if ((errorCount + successCount) == allCount) {
                                if (errorCount == 0) {
                                    mView?.showToast("上传成功" + successCount + "个")
                                } else {
                                    mView?.showToast("上传成功" + successCount + "个，失败" + errorCount + "个")
                                }
                                mView?.cancelLoadDialog()
                            }
                        }
                    }), file, "image/jpeg")
            )
        }
    }

    /**
     * 视频压缩后上传
     * [localVideoUrl]本地视频
     * [uploadNeedUrl]待压缩上传的视频
     * [videoDuring]时长
     */
    fun uploadVideo(localVideoUrl: String?, uploadNeedUrl: String?, videoDuring: Int) {
        // Guards against a null or empty path before the !! below.
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            mView?.showToast("媒体文件不存在")
            return
        }
        val compressedFile = File(uploadNeedUrl)
        // The dialog opens before compression, so it covers both the compression and the upload.
        mView.showLoading()
        // Compression runs first, and its callback passes the compressed path on to
        // uploadVideoReal.
        GkMediaCore.compressVideo(uploadNeedUrl!!) {
            uploadVideoReal(localVideoUrl, it, videoDuring)
        }
    }

    private fun uploadVideoReal(localVideoUrl: String?, uploadNeedUrl: String, videoDuring: Int) {
        // An empty compressed path stops the upload with a toast.
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            mView?.showToast("媒体文件不存在")
            return
        }
        val file = File(uploadNeedUrl)
        mView.showLoading()
        // Sent as "video/mp4"; the original local path and the duration go back to the view
        // unchanged.
        addDispose(mModel.uploadOssVideoMedia(
                OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcOssBean> {
                    override fun onSuccess(t: GkfwtcOssBean?) {
                        mView?.cancelLoadDialog()
                        // The view is called only when ossUrl is present; a missing first-frame
                        // URL becomes "". A null body or URL closes the dialog silently.
                        if (t != null && t?.ossUrl != null) {
                            mView?.videoSuccess(localVideoUrl, t.ossUrl!!, t.firstFrameUrl
                                    ?: "", videoDuring)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        with(mView) {
                            this?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }
                    }
                }), file, "video/mp4")
        )
    }

}
