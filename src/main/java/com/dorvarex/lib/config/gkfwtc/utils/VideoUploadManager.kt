/*
 * Lets the user record or pick one video or image from a list dialog, compresses videos, uploads
 * the media and reports the outcome through three callbacks. Each dialog method maps a list
 * position to a permission check and a media-selector call. A chosen video goes to videocompress,
 * which calls startListener, compresses the file and hands the output path to uploadVideoReal. A
 * chosen image goes to uploadImgReal, which calls startListener itself before uploading. A
 * successful upload yields the media URL, a preview URL, a duration in seconds and a type
 * constant, while failures and selector cancels call cancelListener.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.Manifest
import android.app.Activity
import android.text.TextUtils
import cn.rongcloud.rce.kit.agk.util.GkMediaCore
import cn.rongcloud.rce.lib.GkfwtcTask
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnNormalWithResponseObserver
import com.dorvarex.lib.sdk.base.entity.GkOssBean
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import java.io.File
import kotlin.LazyThreadSafetyMode

class VideoUploadManager {

    companion object {


        /**
         * Passed as the fourth argument of successListener so callers can tell an uploaded image
         * (1) from a video (2).
         */
        val TYPE_IMG = 1
        val TYPE_VIDEO = 2
        /**
         * The shared instance is built on first access, and SYNCHRONIZED mode makes concurrent
         * first accesses produce one object.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { VideoUploadManager() }

    }


    /**
     * 录视频或从相册选视频
     * @param activity Activity
     * @param maxSecond Int
     * @param isFrame Boolean
     * @param successListener Function4<String, String, Int, Int, Unit>  回调图片或者视频地址
     * @param startListener Function0<Unit>
     * @param cancelListener Function0<Unit> 错误回调
     */
    fun showVideoSelectDialog(
        activity: Activity,
        maxSecond: Int,
        isFrame: Boolean,
        successListener: (mediaUrl: String, preUrl: String, second: Int, type: Int) -> Unit,
        startListener: () -> Unit,
        cancelListener: () -> Unit
    ) {


        // The order of these strings is the contract with the when below: index 0 records a video
        // and index 1 picks one from the album.
        var arr = listOf<String>(
            activity.getString(R.string.mine_record_camera),
            activity.getString(R.string.mine_img_album)
        )

        MaterialDialog(activity).show {
            title(R.string.mine_choice_video_from)
            // With waitForPositiveButton = false the lambda runs as soon as an item is tapped,
            // with no confirm button needed.
            listItems(items = arr, waitForPositiveButton = false) { dialog, index, text ->
                when (index) {
                    // The block that opens the camera is handed to checkAndRequestPermission
                    // together with the camera and both storage permissions.
                    0 -> checkAndRequestPermission(
                        activity,
                        {
                            MyMediaSelector.getInstance().openCameraForVideo(activity,maxSecond,1,object:
                                OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: MutableList<LocalMedia>?) {
                                    // Only the first returned item is used. A null or empty list
                                    // reaches no callback at all.
                                    if(result!=null&&result.size>0){
                                         videocompress(result.get(0),isFrame,successListener,startListener,cancelListener)
                                    }
                                }

                                // A cancel here comes before any startListener call, so callers
                                // receive cancelListener without a preceding start.
                                override fun onCancel() {
                                    cancelListener.invoke()
                                }

                            })
                        },
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )

                    // Matches the recording branch and differs only in that selectorSingleVideo
                    // picks an existing video from the album.
                    1 -> checkAndRequestPermission(
                        activity,
                        {
                            MyMediaSelector.getInstance()
                                .selectorSingleVideo(activity,maxSecond,object:
                                    OnResultCallbackListener<LocalMedia> {
                                    override fun onResult(result: MutableList<LocalMedia>?) {
                                        if(result!=null&&result.size>0){
                                            videocompress(result.get(0),isFrame,successListener,startListener,cancelListener)
                                        }
                                    }

                                    override fun onCancel() {
                                        cancelListener.invoke()
                                    }

                                })
                        },
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }

            }


        }

    }

    /**
     * 单图或者单视频
     * @param activity Activity
     * @param maxSecond Int
     * @param isFrame Boolean
     * @param successListener Function4<String, String, Int, Int, Unit>
     * @param startListener Function0<Unit>
     * @param cancelListener Function0<Unit>
     */
    fun showSingleMixSelectDialog(
        activity: Activity,
        maxSecond: Int,
        isFrame: Boolean,
        successListener: (mediaUrl: String, preUrl: String, second: Int, type: Int) -> Unit,
        startListener: () -> Unit,
        cancelListener: () -> Unit
    ) {


        // Three positions, in this order: record a video, take a photo, pick from the album. The
        // when below relies on these indices.
        var arr = listOf<String>(
            activity.getString(R.string.gkfwtc_choice_recorder),
            activity.getString(R.string.gkfwtc_choice_camera),
            activity.getString(R.string.gkfwtc_choice_album)
        )

        MaterialDialog(activity).show {
            title(R.string.gkfwtc_choice_from)
            listItems(items = arr, waitForPositiveButton = false) { dialog, index, text ->
                when (index) {
                    // Same flow as the recording branch of showVideoSelectDialog: the recorded
                    // video goes through compression and then upload.
                    0 -> checkAndRequestPermission(
                        activity,
                        {
                            MyMediaSelector.getInstance().openCameraForVideo(activity,maxSecond,1,object:
                                OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: MutableList<LocalMedia>?) {
                                    if(result!=null&&result.size>0){
                                        videocompress(result.get(0),isFrame,successListener,startListener,cancelListener)
                                    }
                                }

                                override fun onCancel() {
                                    cancelListener.invoke()
                                }

                            })
                        },
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )

                    // The photo path skips compression and goes straight to uploadImgReal, so the
                    // result is reported as TYPE_IMG.
                    1 -> checkAndRequestPermission(
                        activity,
                        {
                            MyMediaSelector.getInstance().openCameraForImageWithCrop(activity,500,300,object:
                                OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: MutableList<LocalMedia>?) {
                                    if(result!=null&&result.size>0){
                                        uploadImgReal(result.get(0),successListener,startListener,cancelListener)
                                    }
                                }
                                override fun onCancel() {
                                    cancelListener.invoke()
                                }

                            })
                        },
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    2 -> checkAndRequestPermission(
                        activity,
                        {
                            // The album selector can return either an image or a video, so the
                            // branch below sorts the result by kind.
                            MyMediaSelector.getInstance().selectorSingleAlbumCrop(activity,maxSecond,500,300,object:
                                OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: MutableList<LocalMedia>?) {
                                    if(result!=null&&result.size>0){
                                        // Videos go through compression and pick up a first-frame
                                        // preview when isFrame is set. Images are uploaded as they
                                        // are.
                                        if(MyMediaSelector.getInstance().isVideo(result.get(0))){
                                            videocompress(result.get(0),isFrame,successListener,startListener,cancelListener)
                                        }else{
                                            uploadImgReal(result.get(0),successListener,startListener,cancelListener)
                                        }
                                    }
                                }
                                override fun onCancel() {
                                    cancelListener.invoke()
                                }

                            })
                        },
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }

            }


        }

    }

    // 视频压缩
    fun videocompress(localMedia: LocalMedia,isFrame: Boolean,successListener: (String, String, Int, Int) -> Unit,
                      startListener: () -> Unit,
                      cancelListener: () -> Unit) {
        // startListener runs before compression, so the caller learns of the work for the whole
        // compress-then-upload span, not just the upload.
        startListener.invoke()

        // The callback gets the path of the compressed output, which uploadVideoReal checks for
        // emptiness before use.
        GkMediaCore.compressVideo(MyMediaSelector.getInstance().getImagePath(localMedia)) {
            // The original LocalMedia is passed along because the reported duration is read from
            // it, not from the compressed file.
            uploadVideoReal(localMedia,it, isFrame,successListener,cancelListener)
        }

    }

    /**
     * 实际上传视频
     * @param uploadNeedUrl String 上传的文件
     * @param successListener Function4<String, String, Int, Int, Unit>
     * @param cancelListener Function0<Unit>
     */
    private fun uploadVideoReal(localMedia: LocalMedia,uploadNeedUrl:String, isFrame:Boolean,  successListener: (String, String, Int, Int) -> Unit,
                                cancelListener: () -> Unit) {
        // An empty path from compression shows a toast, calls cancelListener and returns, so the
        // earlier startListener still gets a matching end callback.
        if (TextUtils.isEmpty(uploadNeedUrl)) {
            MyToastUtil.show("媒体文件不存在")
            cancelListener.invoke()
            return
        }
        // The compressed file is uploaded with the fixed content type "video/mp4" given below.
        var file = File(uploadNeedUrl)
        GkfwtcTask.getInstance().uploadOssVideoMedia(
            OnNormalWithResponseObserver(object : OnLoadDataListener<GkOssBean> {
                override fun onSuccess(t: GkOssBean?) {
                    // A result is delivered only when the response carries a non-empty ossUrl.
                    if (t != null && !TextUtils.isEmpty(t.ossUrl)) {
                        // The duration is converted from milliseconds by integer division. For
                        // example, 15300 ms becomes 15. The preview is the first-frame URL only
                        // when isFrame is true, and an empty string otherwise.
                        successListener.invoke(t.ossUrl ?: "",if(isFrame) t.firstFrameUrl?:"" else "", (localMedia.duration/1000).toInt(), TYPE_VIDEO)
                    }
                }

                // Network and server failures are handled the same way. The error text and
                // isNetWork are ignored, and only cancelListener runs.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    cancelListener.invoke()
                }

            }),
            file,
            "video/mp4"
        )
    }


    /**
     * 实际上传单图
     * @param localMedia LocalMedia
     * @param successListener Function4<String, String, Int, Int, Unit>
     * @param startListener Function0<Unit>
     * @param cancelListener Function0<Unit>
     */
    fun uploadImgReal(
        localMedia: LocalMedia,
        successListener: (String, String, Int, Int) -> Unit,
        startListener: () -> Unit,
        cancelListener: () -> Unit
    ) {
        // The local path is resolved before startListener fires, so the caller is told of the
        // start only once the File exists as an object.
        var file = File(MyMediaSelector.getInstance().getImagePath(localMedia))

        startListener.invoke()
        GkfwtcTask.getInstance().uploadImgFile(
            file,
            object : SimpleResultCallback<String>() {
                override fun onSuccessOnUiThread(t: String?) {
                    // Images have no preview or duration, so the preview is passed as an empty
                    // string and the duration as -1.
                    successListener.invoke(t!!, "", -1, TYPE_IMG)
                }

                override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                    // The base class's failure handling runs first, then cancelListener ends the
                    // operation that startListener began.
                    super.onFailOnUiThread(errorCode)
                    cancelListener.invoke()
                }

            })
    }


}
