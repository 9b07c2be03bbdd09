/*
 * Presenter that links a rich-text complaint or repair page view to GktyPropertyRichModel. It
 * reads the page context from the launch Bundle, sends form maps for each complaint workflow step,
 * loads type lists, and uploads audio, image and video files to OSS. Each request passes its
 * result to a view callback on success. On failure it closes the loading dialog and shows a
 * network toast. Each returned disposable is handed to addDispose. saveRich opens the loading
 * dialog but does not close it on success, so a later submit call on the same page is what closes
 * it.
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
import java.util.ArrayList
import java.util.HashMap

class GktyComplaintsRichPresenter : BaseLifecycleMvpPresenter<GktyPropertyRichContract.IGktyPropertyRichView>() {

    /**
     * One model instance per presenter; every request below goes through it.
     */
    private val mRichModel = GktyPropertyRichModel()
    /**
     * Stays 0 until handleBundleExtras runs, and becomes -1 if the Bundle has no "pageType" key.
     * Only this class can change it.
     */
    var pageType: Int = 0
        private set
    var projectUid: String = ""
        private set
    var orderUid: String = ""
        private set

    /**
     * Call this before reading pageType, projectUid or orderUid. Missing string keys give "", and
     * orEmpty only satisfies Kotlin's non-null type.
     */
    fun handleBundleExtras(extras: Bundle) {
        pageType = extras.getInt("pageType", -1)
        projectUid = extras.getString("projectUid", "").orEmpty()
        orderUid = extras.getString("orderUid", "").orEmpty()
    }

    //先保存文章，拿到uid后回调页面
    fun saveRich(list: ArrayList<RichDetailBean>, map: HashMap<String, Any>) {
        // Loading stays visible after a successful save; only the empty-uid and failure paths
        // close it here.
        mView.showLoading()
        val d =
            mRichModel.saveRich(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<RichRemoteBean>() {
                override fun onSuccess(t: RichRemoteBean?, msg: String?) {
                    // TextUtils.isEmpty is true for both a null bean and a null or empty uid, so
                    // either case is reported as a data error and stops here.
                    if (TextUtils.isEmpty(t?.uid)) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.show("数据异常")
                        return
                    }
                    // The caller's map is returned unchanged with the new uid, so the view can use
                    // both in its next request.
                    t?.uid?.let { mView?.saveRichSuccess(it, map) }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }), list)
        addDispose(d)
    }

    //投诉发布
    fun postComplaintPublish(map: HashMap<String, Any>) {
        // No showLoading here: this relies on a dialog that is already open, such as the one from
        // saveRich, and closes it on either outcome.
        val d =
            mRichModel.postComplaintPublish(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                override fun onSuccess(t: String?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.postUpkeepPublishSuccess()
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        addDispose(d)

    }

    //申诉
    fun postComplaintAppeal(map: HashMap<String, Any>) {
        // Same flow as postComplaintPublish; only the model endpoint and the view success callback
        // differ.
        val d =
            mRichModel.postComplaintAppeal(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                override fun onSuccess(t: String?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.postUpkeepAppealSuccess()
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        addDispose(d)
    }

    //物业驳回
    fun postComplaintPmcReject(map: HashMap<String, Any>) {
        // Same request pattern as the other submit methods, ending in postUpkeepPmcRejectSuccess.
        val d =
            mRichModel.postComplaintPmcReject(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                override fun onSuccess(t: String?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.postUpkeepPmcRejectSuccess()
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        addDispose(d)

    }

    //物业派发
    fun postComplaintPmcAssign(map: HashMap<String, Any>) {
        // Same request pattern, ending in postUpkeepPmcAssignSuccess.
        val d =
            mRichModel.postComplaintPmcAssign(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                override fun onSuccess(t: String?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.postUpkeepPmcAssignSuccess()
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        addDispose(d)


    }

    //小区处置
    fun postComplaintCommunityDeal(map: HashMap<String, Any>) {
        // Same request pattern, ending in postCommunityDealSuccess.
        val d =
            mRichModel.postComplaintCommunityDeal(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                override fun onSuccess(t: String?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.postCommunityDealSuccess()
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        addDispose(d)

    }

    //维修
    fun postComplaintMaintain(map: HashMap<String, Any>) {
        // Same request pattern, ending in postMaintainSuccess.
        val d =
            mRichModel.postComplaintMaintain(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
                override fun onSuccess(t: String?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.postMaintainSuccess()
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        addDispose(d)
    }

    /**
     * Sends its list to getUpkeepTypeSuccess, the same view callback getUpkeepType uses, so the
     * view cannot tell which endpoint answered.
     */
    fun getComplaintType(){
        val d =
            mRichModel.getComplaintType(OnSuccessAndFaultObserver(object :
                OnCommonLoadDataListener<ArrayList<GktyUpkeepTypeBean>>() {
                override fun onSuccess(t: ArrayList<GktyUpkeepTypeBean>?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // Only a null list falls back to the server message; an empty list is still
                    // passed to the view.
                    if(t != null){
                        mView?.getUpkeepTypeSuccess(t)
                    }else{
                        mView?.showToast(msg.orEmpty())
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        addDispose(d)
    }


    /**
     * Same as getComplaintType but calls the upkeep-type endpoint of the model.
     */
    fun getUpkeepType(){
        val d =
            mRichModel.getUpkeepType(OnSuccessAndFaultObserver(object :
                OnCommonLoadDataListener<ArrayList<GktyUpkeepTypeBean>>() {
                override fun onSuccess(t: ArrayList<GktyUpkeepTypeBean>?, msg: String?) {
                    mView?.cancelLoadDialog()
                    if(t != null){
                        mView?.getUpkeepTypeSuccess(t)
                    }else{
                        mView?.showToast(msg.orEmpty())
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        addDispose(d)
    }



    //将音频文件上传
    fun uploadAudio(localUrl: String, during: Int) {
        // The File is built straight from the path with no check that it exists; any problem shows
        // up later as an upload failure.
        val audioFile = File(localUrl)
        mView.showLoading()
        val d = mRichModel.uploadOssMedia(
            OnGkfwtcWithResponseObserver<GkfwtcOssBean>(object : OnLoadDataListener<GkfwtcOssBean> {
                override fun onSuccess(data: GkfwtcOssBean?) {
                    mView?.cancelLoadDialog()
                    // If the bean or its ossUrl is null, the dialog closes with no callback and no
                    // toast. localUrl and during are passed back so the view can match the result
                    // to its recording.
                    data?.ossUrl?.let { mView?.audioSuccess(localUrl, it, during) }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }), audioFile, "audio/mp3"
        )
        addDispose(d)
    }

    //将图片文件上传,完成上传以后回调到页面
    fun uploadImg(result: MutableList<LocalMedia>) {
        // The counters are captured by every upload callback below. Completion is detected when
        // successCount + errorCount reaches allCount, not by the loop ending.
        var successCount = 0
        var errorCount = 0
        val allCount: Int = result.size
        mView.showLoading()
        for (localMedia in result) {
            val imgWidth = localMedia.width
            val imgHeight = localMedia.height
            val localUrl = localMedia.path
            // Images without a usable path are counted as failures right away, with no request
            // sent.
            val imagePath = MyMediaSelector.getInstance().getImagePath(localMedia)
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
                continue
            }
            val tmp = File(imagePath)
            // One upload is started per image, and they may finish in any order. The summary toast
            // and the dialog close come from whichever callback brings the total to allCount.
            val d = mRichModel.uploadOssMedia(
                OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcOssBean> {
                    // A null bean or an empty ossUrl counts as a failure just like onFailure does.
                    // For example, with 4 images where 3 return URLs and 1 returns an empty URL,
                    // the toast reports 3 succeeded and 1 failed.
                    override fun onSuccess(data: GkfwtcOssBean?) {
                        if (data != null) {
                            val ossUrl = data.ossUrl
                            if (ossUrl.isNullOrEmpty()) {
                                errorCount++
                            } else {
                                // imgSuccess is sent for each image as its upload finishes. It
                                // uses the width, height and local path captured in this loop
                                // pass, so results line up with their source even when they arrive
                                // out of order.
                                successCount++
                                mView?.imgSuccess(imgWidth, imgHeight, localUrl, ossUrl)
                            }
                        } else {
                            errorCount++
                        }
                        if (successCount + errorCount == allCount) {
                            if (errorCount == 0) {
                                mView?.showToast("上传成功${successCount}个")
                            } else {
                                mView?.showToast("上传成功${successCount}个，失败${errorCount}个")
                            }
                            mView?.cancelLoadDialog()
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        // A network or server failure adds to the same errorCount, and the summary
                        // logic is the same as on success.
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
                }), tmp, "image/jpeg"
            )
            addDispose(d)
        }

    }

    //先压缩视频，再将video播放时间和video上传
    fun uploadVideo(localVideoUrl: String?, uploadNeedUrl: String?, videoDuring: Int) {
        // An empty path is rejected before showLoading, so no dialog is left open here.
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            MyToastUtil.show("媒体文件不存在")
            return
        }
        val videoTempFile = File(uploadNeedUrl)
        mView.showLoading()
        // Compression runs first, and its callback supplies the compressed file path as it.
        // localVideoUrl is passed through unchanged so the view can match the result to the
        // original clip.
        GkMediaCore.compressVideo(uploadNeedUrl!!) {
            uploadVideoReal(localVideoUrl, it, videoDuring)
        }

    }

    /**
     * Called only from the compression callback, with the compressed path. That path is checked
     * again because compression may return an empty one.
     */
    private fun uploadVideoReal(localVideoUrl: String?, uploadNeedUrl: String, videoDuring: Int) {
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            MyToastUtil.show("媒体文件不存在")
            return
        }
        val videoTempFile = File(uploadNeedUrl)
        mView.showLoading()
        // Uploaded through the video-specific model call as "video/mp4"; the response can also
        // carry a first-frame image URL.
        val d = mRichModel.uploadOssVideoMedia(
            OnGkfwtcWithResponseObserver<GkfwtcOssBean>(object : OnLoadDataListener<GkfwtcOssBean> {
                override fun onSuccess(data: GkfwtcOssBean?) {
                    mView?.cancelLoadDialog()
                    data?.ossUrl?.let {
                        // The callback needs a non-null ossUrl. A missing firstFrameUrl becomes
                        // "", so the view always gets a non-null cover string.
                        view?.videoSuccess(
                            localVideoUrl,
                            it,
                            data.firstFrameUrl.orEmpty(),
                            videoDuring
                        )
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }), videoTempFile, "video/mp4"
        )

        addDispose(d)
    }

}
