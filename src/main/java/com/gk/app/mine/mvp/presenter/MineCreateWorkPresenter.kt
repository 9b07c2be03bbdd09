/*
 * Turns view actions into requests on one MineGZModel and passes the results back to the contract
 * view. Each request is registered with addDispose, and the result is tagged with an integer code
 * on the shared success callback: 2 for the topic list, 4 for a topic search, 3 for a work upload
 * and 8 for a text check. A video goes through size checks and then compression in uploadVideo,
 * and only after that is it uploaded by uploadVideoReal. An image goes straight to uploadImg, and
 * the uploaded media URLs return through the imgSuccess and videoSuccess callbacks. getH5Token
 * writes a token to MMKV before it tells the view.
 */
package com.gk.app.mine.mvp.presenter

import android.content.Context
import android.text.TextUtils
import cn.rongcloud.rce.kit.agk.util.GkFileUtils
import cn.rongcloud.rce.kit.agk.util.GkMediaCore
import com.gk.app.mine.bean.MineFilesBean
import com.gk.app.mine.bean.MineTopicData
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.mine.mvp.contract.MineCreateWorkContract
import com.gk.app.mine.mvp.model.MineGZModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import java.io.File

class MineCreateWorkPresenter :
    BaseLifecycleMvpPresenter<MineCreateWorkContract.IMineCreateWorkView>() {

    /**
     * A single model instance serves every request made by this presenter.
     */
    private val mineGZModel = MineGZModel()


    /**
     * Loads all topics behind a loading dialog and reports the list with code 2, so the view can
     * tell this result apart from others on the same success callback.
     */
    fun getTopic(){
        mView?.showLoading()

        addDispose(
            mineGZModel.getTopic(OnSuccessAndFaultObserver(object : OnLoadDataListener<ArrayList<MineTopicData>> {
                override fun onSuccess(t: ArrayList<MineTopicData>?) {
                    mView?.cancelLoadDialog()
                    // A null or empty list only closes the dialog and sends nothing to the view.
                    if(!t.isNullOrEmpty()){
                        mView?.success(t,2)
                    }
                }
                // On failure the view only loses the dialog, and the error text is shown as a
                // toast.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show(error)
                }

            }))
        )
    }

    /**
     * Searches topics by name and reports the matches with code 4.
     */
    fun getTopicByName(topicName:String){
        addDispose(
            mineGZModel.getTopicByName(topicName,OnSuccessAndFaultObserver(object : OnLoadDataListener<ArrayList<MineTopicData>> {
                override fun onSuccess(t: ArrayList<MineTopicData>?) {
                    // Unlike getTopic, this shows no loading dialog and forwards the list even
                    // when it is empty. A null list is forwarded as an empty one.
                    mView?.success(t ?: arrayListOf<MineTopicData>(),4)
                }
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    MyToastUtil.show(error)
                }

            }))
        )
    }

    /**
     * 上传作品
     */
    fun upLoad(
        workId:String?,
        videoDuration:Int?,
        address:String,
        content:String,
        ip:String,
        topicName:String,
        fils:ArrayList<MineFilesBean>,
        type:Int,
        viewRange:Int,
        goodsId:String?,
        goodsImg:String?
    ){
        mView?.showLoading()
        // Every argument is handed to the model unchanged, and the view receives the raw response
        // with code 3.
        addDispose(
            mineGZModel.upload(
                workId,
                videoDuration,
                address,
                content,
                ip,
                topicName,
                fils,
                type,
                viewRange,
                goodsId,
                goodsImg,
                OnSuccessAndFaultObserver(object : OnLoadDataListener<Any> {
                    override fun onSuccess(t: Any) {
                        mView?.cancelLoadDialog()
                        mView?.success(t,3)
                        MyToastUtil.show("上传作品成功")
                    }
                    // On failure the dialog closes and the toast shows the error text, and the
                    // view gets no other callback.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.show(error)
                    }

                })
            )
        )
    }

    fun uploadImg(uploadNeedUrl: String) {
        // The path is only checked for emptiness here, and the file is always sent with the
        // image/jpeg content type.
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            mView?.showToast("媒体文件不存在")
            return
        }
        val objectFile = File(uploadNeedUrl)
        mView.showLoading()
        addDispose(
            mineGZModel.uploadOssMedia(
                OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcOssBean> {
                    override fun onSuccess(t: GkfwtcOssBean?) {
                        mView?.cancelLoadDialog()
                        // If the response or its ossUrl is null, the dialog closes but neither
                        // imgSuccess nor imgError is called.
                        t?.ossUrl?.let {
                            mView?.imgSuccess(
                                uploadNeedUrl,
                                it
                            )
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        // The original local path is passed back so the view can mark the image
                        // that failed.
                        mView?.imgError(uploadNeedUrl)
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                }), objectFile, "image/jpeg"
            )
        )
    }

    /**
     * Validates the local video and compresses it, then chains into uploadVideoReal with the
     * compressed path. An empty or missing path, or a size that GkFileUtils.judgeLargeFile rejects
     * against 500, stops here with a toast. The toast presents that 500 as MB.
     */
    fun uploadVideo(context: Context, uploadNeedUrl: String,videoDuring: Int,progressCallback: ((Int) -> Unit)) {
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            mView?.showToast("媒体文件不存在")
            return
        }
        val file = File(uploadNeedUrl)
        if (!file.exists()) {
            mView?.showToast("媒体文件不存在")
            return
        }
        //判断文件大小是否合法
        val size = GkFileUtils.getFileSize(file)
        if (GkFileUtils.judgeLargeFile(size, 500)) {
            mView?.showToast("文件过大,请重新选择小于500MB的视频上传！")
            return
        }
        // An empty URL is reported for this path before compression starts.
        mView?.videoProgress(uploadNeedUrl, "")
        GkMediaCore.compressVideo(
            context,
            uploadNeedUrl,
            { compressUrl ->
                uploadVideoReal(
                    uploadNeedUrl,
                    compressUrl,
                    videoDuring,
                    false,
                    progressCallback
                )
            },
            { progress ->
                progressCallback.invoke(progress / 2)
            })
    }

    /**
     * 视频的上传
     * @param localVideoPath 本地视频路径
     * @param compressPath 压缩后的视频路径
     * @param videoDuring 视频时长
     */
    fun uploadVideoReal(
        localVideoPath: String,
        compressPath: String,
        videoDuring: Int,
        anewUpload: Boolean,
        progressCallback: ((Int) -> Unit)
    ) {
        // Uploads the compressed file as video/mp4 and passes anewUpload and progressCallback to
        // the model unchanged. No loading dialog is shown here, since progress goes to the
        // callback instead.
        if (TextUtils.isEmpty(compressPath)) {
            mView?.showToast("媒体文件不存在")
            return
        }
        val objectFile = File(compressPath)
        addDispose(mineGZModel.uploadOssMediaWithProgress(OnGkfwtcWithResponseObserver(
            object : OnLoadDataListener<GkfwtcOssBean> {
                override fun onSuccess(t: GkfwtcOssBean?) {
                    // A null response calls neither videoSuccess nor videoError.
                    t?.let {
                        if (it.ossUrl.isNullOrEmpty()) {
                            // Error code 0 means the upload returned without a video URL or
                            // without a first-frame URL.
                            mView?.videoError(localVideoPath, compressPath, 0, videoDuring)
                        } else if (it.firstFrameUrl.isNullOrEmpty()) {
                            mView?.videoError(localVideoPath, compressPath, 0, videoDuring)
                        } else {
                            // Both URLs were checked as non-empty above, which is what lets the
                            // non-null assertions hold.
                            mView?.videoSuccess(
                                localVideoPath,
                                it.ossUrl!!,
                                it.firstFrameUrl!!,
                                videoDuring
                            )
                        }
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    // Error code 1 means the request itself failed. The compressed path is passed
                    // back with it.
                    mView?.videoError(localVideoPath, compressPath, 1, videoDuring)
                    mView?.showToast(error)
                }

            }), objectFile, "video/mp4", anewUpload, progressCallback))
    }

    /**
     * Sends a sentence to the model's check request and reports the result with code 8. The msg
     * argument of the common listener is ignored.
     */
    fun check(sentence:String){
        mView?.showLoading()
        addDispose(
            mineGZModel.check(
                sentence,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                    override fun onSuccess(t: Any?, msg: String?) {
                        mView?.cancelLoadDialog()
                        // A null body is reported to the view as Unit, since the listener type allows null.
                        mView?.success(t ?: Unit,8)
                    }
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.show(error)
                    }
                })
            )
        )
    }

    fun getH5Token(){
        mView?.showLoading()
        addDispose(
            mineGZModel.getH5Token(OnSuccessAndFaultObserver(object : OnLoadDataListener<H5AccoutInfoBean> {
                override fun onSuccess(t: H5AccoutInfoBean?) {
                    mView?.cancelLoadDialog()
                    // Both values go under the gkfwtc store, and a null response writes null
                    // values. The view is notified only after the writes, so it can read them from
                    // storage.
                    MmkvUtil.putString("gkfwtc", "h5_token", t?.token)
                    MmkvUtil.putString("gkfwtc", "h5_id",  t?.id)
                    mView?.h5GetTokenSuccess()
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show(error)
                }

            }))
        )
    }


}
