/*
 * This presenter turns screen actions into model requests for a rich-text property form and
 * reports each result back to the view. handleBundleExtras must run first so pageType, projectUid
 * and orderUid hold real values. Every request is registered with addDispose, so its lifetime
 * follows the base presenter. Saving rich content yields a uid that is handed to the view together
 * with the caller's map. The post methods never call showLoading themselves; they only close the
 * dialog, so they rely on one already open, such as the dialog saveRich leaves showing after it
 * succeeds. Media uploads go to OSS and pass the returned URLs to the view.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle
import android.text.TextUtils

import cn.rongcloud.rce.kit.agk.util.GkMediaCore

import com.gk.app.gkty.bean.GktyUpkeepTypeBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyPropertyRichContract
import com.gk.app.gkty.mvp.model.GktyPropertyRichModel
import com.luck.picture.lib.entity.LocalMedia
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichRemoteBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

import java.io.File

class GktyPropertyRichPresenter : BaseLifecycleMvpPresenter<GktyPropertyRichContract.IGktyPropertyRichView>() {

    /**
     * One model per presenter; every network call below goes through it.
     */
    private val mRichModel = GktyPropertyRichModel()

    /**
     * Stays 0 until handleBundleExtras runs, which stores -1 when the Bundle has no "pageType".
     */
    var pageType = 0
        private set
    var projectUid = ""
        private set
    var orderUid = ""
        private set

    /**
     * The `?: ""` keeps the fields non-null even when a key is present but holds null, because
     * getString's default applies only when the key is absent.
     */
    fun handleBundleExtras(extras: Bundle) {
        pageType = extras.getInt("pageType", -1)
        projectUid = extras.getString("projectUid", "") ?: ""
        orderUid = extras.getString("orderUid", "") ?: ""
    }

    /**
     * 保存富文本
     */
    fun saveRich(list: ArrayList<RichDetailBean>, map: HashMap<String, Any>) {
        // An empty list is rejected before the loading dialog opens, so there is nothing to close
        // on this path.
        if (list.size == 0) {
            MyToastUtil.show("请输入内容")
            return
        }
        mView.showLoading()
        // The observer comes first and the content list second, the reverse of the post methods,
        // which take the map first.
        addDispose(mRichModel.saveRich(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<RichRemoteBean>() {
            override fun onSuccess(result: RichRemoteBean?, sucMsg: String?) {
                // A null result or an empty uid is treated as a failure and closes the dialog.
                // With a valid uid the dialog stays open for the view to continue with the map.
                if (TextUtils.isEmpty(result?.uid)) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show("数据异常")
                    return
                }
                result?.uid?.let {
                    mView?.saveRichSuccess(it, map)
                }
            }

            // On failure the dialog is closed and a network-aware default message is shown in
            // place of msg when needed.
            override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
            }
        }), list))
    }


    /**
     * The map is sent unchanged. On success the view is notified with no payload, and both
     * outcomes close the loading dialog.
     */
    fun postUpkeepPublish(map: HashMap<String, Any>) {
        addDispose(
            mRichModel.postUpkeepPublish(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                override fun onSuccess(result: String?, sucMsg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.postUpkeepPublishSuccess()
                }

                override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                }
            }))
        )
    }

    /**
     * The map is forwarded as-is. It follows the same close-dialog-then-notify pattern as
     * postUpkeepPublish.
     */
    fun postUpkeepAppeal(map: HashMap<String, Any>) {
        addDispose(
            mRichModel.postUpkeepAppeal(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                override fun onSuccess(result: String?, sucMsg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.postUpkeepAppealSuccess()
                }

                override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                }
            }))
        )
    }

    /**
     * Same pattern as the other post methods. Only the model endpoint and the view callback
     * differ.
     */
    fun postUpkeepPmcReject(map: HashMap<String, Any>) {
        addDispose(
            mRichModel.postUpkeepPmcReject(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                override fun onSuccess(result: String?, sucMsg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.postUpkeepPmcRejectSuccess()
                }

                override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                }
            }))
        )
    }


    /**
     * Same pattern again. The map built by the caller is passed straight to postUpkeepPmcAssign.
     */
    fun postUpkeepPmcAssign(map: HashMap<String, Any>) {
        addDispose(
            mRichModel.postUpkeepPmcAssign(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                override fun onSuccess(result: String?, sucMsg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.postUpkeepPmcAssignSuccess()
                }

                override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                }
            }))
        )
    }


    /**
     * Same pattern. Success calls postCommunityDealSuccess.
     */
    fun postCommunityDeal(map: HashMap<String, Any>) {
        addDispose(
            mRichModel.postCommunityDeal(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                override fun onSuccess(result: String?, sucMsg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.postCommunityDealSuccess()
                }

                override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                }
            }))
        )
    }

    /**
     * Same pattern. Success calls postMaintainSuccess.
     */
    fun postMaintain(map: HashMap<String, Any>) {
        addDispose(
            mRichModel.postMaintain(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                override fun onSuccess(result: String?, sucMsg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.postMaintainSuccess()
                }

                override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                }
            }))
        )
    }


    /**
     * This does not open a loading dialog, but it closes one on both outcomes.
     */
    fun getUpkeepType() {
        addDispose(
            mRichModel.getUpkeepType(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<ArrayList<GktyUpkeepTypeBean>>() {
                override fun onSuccess(result: ArrayList<GktyUpkeepTypeBean>?, sucMsg: String?) {
                    mView?.cancelLoadDialog()
                    // A null list counts as a message-only reply, and the server's success message
                    // is shown instead; for example, a null sucMsg gives an empty toast.
                    if (result != null) {
                        mView?.getUpkeepTypeSuccess(result)
                    } else {
                        mView?.showToast(sucMsg ?: "")
                    }
                }

                override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                }
            }))
        )
    }


    /**
     * The duration is not sent to the server. It is only passed back to the view alongside the
     * local path and the OSS URL.
     */
    fun uploadAudio(localUrl: String, during: Int) {
        val file = File(localUrl)
        mView.showLoading()
        addDispose(mRichModel.uploadOssMedia(OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcOssBean> {
            override fun onSuccess(result: GkfwtcOssBean?) {
                mView?.cancelLoadDialog()
                // If the response or its ossUrl is null, the dialog still closes but the view
                // receives no audioSuccess.
                result?.ossUrl?.let {
                    mView?.audioSuccess(localUrl, it, during)
                }
            }

            override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
            }
        }), file, "audio/mp3"))
    }

    /**
     * 上传图片
     */
    fun uploadImg(result: List<LocalMedia>) {
        // These counters are captured by every upload callback below, and each image adds exactly
        // one to one of them. The summary toast and the dialog close fire once, when successCount
        // + errorCount reaches allCount. Example: for 3 images where one has no upload path and
        // the other two give one success and one failure, the last callback sees 1 + 2 = 3 and
        // shows "上传成功1个，失败2个".
        var successCount = 0    //成功上传数量
        var errorCount = 0      //失败上传数量
        val allCount = result.size
        mView.showLoading()
        for (localMedia: LocalMedia in result) {
            // Width, height and the original path are copied per iteration, so each callback
            // reports its own image's values.
            val width: Int = localMedia.width
            val height: Int = localMedia.height
            val localUrl = localMedia.path
            // The file sent is the path that MyMediaSelector chooses for this media item, which
            // can differ from localMedia.path. The original path is still what goes back to the
            // view.
            val uploadPath = MyMediaSelector.getInstance().getImagePath(localMedia)
            // An item with no usable upload path counts as a failure at once. If it is the last
            // one outstanding, it also triggers the summary.
            if (TextUtils.isEmpty(uploadPath)) {
                errorCount++
                if (successCount + errorCount == allCount) {
                    if (errorCount == 0) {
                        mView?.showToast("上传成功" + successCount + "个")
                    } else {
                        mView?.showToast("上传成功" + successCount + "个，失败" + errorCount + "个")
                    }
                    mView?.cancelLoadDialog()
                }
                continue
            }
            val file = File(uploadPath)
            addDispose(mRichModel.uploadOssMedia(OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcOssBean> {
                override fun onSuccess(uploadResultBean: GkfwtcOssBean?) {
                    // A null response or an empty ossUrl counts as a failure, so only images with
                    // a real URL reach imgSuccess.
                    if (uploadResultBean != null) {
                        //成功上传
                        val ossUrl = uploadResultBean.ossUrl
                        if (ossUrl.isNullOrEmpty()) {
                            errorCount++
                        } else {
                            // The ossUrl was checked non-empty just above, which makes the
                            // non-null assertion on the next line hold.
                            successCount++
                            mView?.imgSuccess(width, height, localUrl, uploadResultBean.ossUrl!!)
                        }
                    } else {
                        //上传失败
                        errorCount++
                    }

                    // Callbacks can arrive in any order, so whichever one completes the count
                    // shows the summary.
                    if (successCount + errorCount == allCount) {
                        //最后一个也上传完毕
                        if (errorCount == 0) {
                            mView?.showToast("上传成功" + successCount + "个")
                        } else {
                            mView?.showToast("上传成功" + successCount + "个，失败" + errorCount + "个")
                        }
                        mView?.cancelLoadDialog()
                    }
                }

                // A failed request adds no per-image message. It only contributes to the final
                // summary count.
                override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                    errorCount++
                    if (successCount + errorCount == allCount) {
                        //最后一个也上传完毕
                        if (errorCount == 0) {
                            mView?.showToast("上传成功" + successCount + "个")
                        } else {
                            mView?.showToast("上传成功" + successCount + "个，失败" + errorCount + "个")
                        }
                        mView?.cancelLoadDialog()
                    }
                }
            }), file, "image/jpeg"))
        }
    }


    /**
     * 上传视频
     * 第一步：压缩视频
     * 第二步：上传视频
     */
    fun uploadVideo(localVideoUrl: String?, uploadNeedUrl: String?, videoDuring: Int) {
        // The path check runs before loading and compression, so a missing path shows a toast and
        // leaves no dialog open.
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            MyToastUtil.show("媒体文件不存在")
            return
        }
        val file = File(uploadNeedUrl)
        mView.showLoading()
        // Compression runs first, and its callback supplies the output path that is actually
        // uploaded. The original local path is kept for the view.
        GkMediaCore.compressVideo(uploadNeedUrl!!) {
            uploadVideoReal(localVideoUrl, it, videoDuring)
        }
    }

    private fun uploadVideoReal(localVideoUrl: String?, uploadNeedUrl: String, videoDuring: Int) {
        // The compressed path is checked again here because compression can hand back an empty
        // path.
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            MyToastUtil.show("媒体文件不存在")
            return
        }
        val file = File(uploadNeedUrl)
        mView.showLoading()
        addDispose(mRichModel.uploadOssVideoMedia(OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcOssBean> {
            override fun onSuccess(uploadResultBean: GkfwtcOssBean?) {
                mView?.cancelLoadDialog()
                if (uploadResultBean != null) {
                    val ossUrl = uploadResultBean.ossUrl
                    ossUrl?.let {
                        // A missing first-frame URL becomes an empty string. The video is still
                        // reported as long as ossUrl is present.
                        view?.videoSuccess(localVideoUrl, it, uploadResultBean.firstFrameUrl ?: "", videoDuring)
                    }
                }
            }

            override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
            }

        }), file, "video/mp4"))
    }


}
