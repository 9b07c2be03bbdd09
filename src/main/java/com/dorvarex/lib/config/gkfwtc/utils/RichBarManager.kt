/*
 * Wires a RichBar's audio and image buttons to recording, capture and upload flows. Each uploaded
 * item goes into an optional RichEditorView and is also reported to an optional RichBarInterface.
 * An audio tap stops playback, asks for recording and storage permissions, records, then uploads
 * the file. An image tap opens a bottom popup whose camera and album results go through
 * ResultCallbackListener, which routes the first item to the image upload or, for a video, to
 * compression followed by an OSS upload. The loading view is held only through a WeakReference, so
 * if it has been collected the show and cancel calls are skipped.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.Manifest
import android.app.Activity
import android.text.TextUtils
import android.view.View
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.kit.agk.manager.GkAudioRecordManager
import cn.rongcloud.rce.kit.agk.util.GkMediaCore
import cn.rongcloud.rce.lib.GkfwtcTask
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichAudioBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichVideoBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bar.OnRichBarListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.bar.RichBar
import com.dorvarex.lib.config.gkfwtc.widget.rich.pop.RichMediaBottomPop
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichEditorView
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnNormalWithResponseObserver
import com.dorvarex.lib.sdk.base.entity.GkOssBean
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import java.io.File
import java.lang.ref.WeakReference

/**
 * Holds no fields besides the singleton: every call receives its activity, loading view, editor
 * and interface as arguments, so one instance serves any number of screens.
 */
class RichBarManager {
    companion object {
        // Callers read it both as instance and as getInstance().
        @JvmStatic
        fun getInstance(): RichBarManager = instance

        /**
         * JvmName renames this property's getter for Java, since its default name getInstance
         * would clash with the JvmStatic getInstance() above; the SYNCHRONIZED lazy block builds
         * the single instance once, on first access from any thread.
         */
        @get:JvmName("instanceValue")
        val instance: RichBarManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RichBarManager() }
    }
    /**
     * Taps do nothing until this installs the listener on the bar. mLoading is wrapped here once,
     * and the same WeakReference is threaded through every later callback.
     */
    fun richBarinit(mContext: Activity, mLoading: IMvpView?, view: RichBar, viewRoot:View,
                    richEditorView: RichEditorView? = null, inter:RichBarInterface? = null) {
        val weakLoading = WeakReference(mLoading)
        view.bindView(object : OnRichBarListener{
            override fun audioClick() {
                otherClick()
                // Recording starts only from the permission callback, that is after the three
                // requested permissions are granted.
                checkAndRequestPermission(mContext, { doAudioRecord(mContext, weakLoading, viewRoot, richEditorView, inter) },
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            override fun imgClick() {
                otherClick()
                showMediaSelectPop(mContext, weakLoading, richEditorView, inter)
            }
        })
    }

    private fun showMediaSelectPop(mContext: Activity,weakLoading: WeakReference<IMvpView?>,
                                   richEditorView: RichEditorView?, inter:RichBarInterface?) {
        // Choice 1 calls the video recorder, 2 the camera and 3 the album; any other value does
        // nothing. Camera and album share ResultCallbackListener, so both end in the image or
        // video upload.
        val pop = RichMediaBottomPop(mContext) {
            when (it) {
                1 -> {
                    GkMediaCore.doVideoRecorder(mContext, 300)
                }
                2 -> {
                    GkMediaCore.doPhotoCamera(mContext, ResultCallbackListener(mContext, weakLoading, richEditorView, inter))
                }
                3 -> {
                    GkMediaCore.doAlbumSelect(mContext, 3, 300,
                        ResultCallbackListener(mContext, weakLoading, richEditorView, inter)
                    )
                }
            }
        }
        val view: BasePopupView? = XPopup.Builder(mContext)
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView) {
                }
            })
            .asCustom(pop)
        // asCustom's result is typed as nullable here, so show() runs only when a popup view was
        // returned.
        if (view != null) {
            view.show()
        }
    }

    /**
     * A finished recording hands its local path and duration to uploadAudio; the start and failure
     * callbacks take no action.
     */
    internal fun doAudioRecord(mContext: Activity, weakLoading: WeakReference<IMvpView?>,viewRoot: View, richEditorView: RichEditorView?, inter:RichBarInterface?) {
        GkAudioRecordManager.getInstance().startRecordCommon(viewRoot, 120, false, true, object : GkAudioRecordManager.IGkAudioRecordListener {
            override fun onUploadSuccess(localPath: String, during: Int) {
                uploadAudio(mContext, weakLoading,localPath, during, richEditorView, inter)
            }

            override fun onUploadFail(errorCode: RceErrorCode) {
            }

            override fun onUploadStart() {
            }
        })
    }

    fun uploadAudio(mContext: Activity, weakLoading: WeakReference<IMvpView?>,
                    localPath: String, during: Int, richEditorView: RichEditorView?, inter:RichBarInterface?) {
        // The loading view is shown before the upload and cancelled in both callbacks, and on
        // success getRichAudioBean receives the local path, the returned url and the duration.
        weakLoading.get()?.showLoading()
        val file = File(localPath)
        GkfwtcTask.getInstance().uploadAudioFile(file, object : SimpleResultCallback<String>() {
            override fun onSuccessOnUiThread(url: String?) {
                weakLoading.get()?.cancelLoadDialog()
                richEditorView?.addAudioView(getRichAudioBean(localPath, url, during))
                inter?.uploadAudioSuccess(localPath, url, during)
            }

            override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                super.onFailOnUiThread(errorCode)
                weakLoading.get()?.cancelLoadDialog()
                // Falls back to a fixed message when the error code or its message is null.
                MyToastUtil.show(errorCode?.message ?: "上传失败，请重试")
            }
        })
    }

    /**
     * Same flow as uploadAudio but through uploadImgFile, adding an image view built from the path
     * and the returned url.
     */
    fun uploadImage(mContext: Activity, weakLoading: WeakReference<IMvpView?>,path: String?, richEditorView: RichEditorView?, inter:RichBarInterface?) {
        weakLoading.get()?.showLoading()
        val file = File(path)
        GkfwtcTask.getInstance().uploadImgFile(file, object : SimpleResultCallback<String>() {
            override fun onSuccessOnUiThread(url: String?) {
                weakLoading.get()?.cancelLoadDialog()
                richEditorView?.addImgView(getRichImgBean(path,url))
                inter?.uploadImageSuccess(path, url)
            }

            override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                super.onFailOnUiThread(errorCode)
                weakLoading.get()?.cancelLoadDialog()
                MyToastUtil.show(errorCode?.message ?: "上传失败，请重试")
            }
        })
    }

    fun uploadVideo(mContext: Activity, weakLoading: WeakReference<IMvpView?>,
                    localVideoUrl: String?,
                    uploadNeedUrl: String?,
                    videoDuring: Int,
                    richEditorView: RichEditorView?, inter:RichBarInterface?) {
        // uploadNeedUrl is the file that gets compressed and uploaded, while localVideoUrl is only
        // passed on into the bean and interface; a null or empty uploadNeedUrl stops here, which
        // also makes the !! below hold.
        if(TextUtils.isEmpty(uploadNeedUrl)){
            MyToastUtil.show("媒体文件不存在")
            return
        }

        val file = File(uploadNeedUrl)
        //压缩视频
        weakLoading.get()?.showLoading()
        GkMediaCore.compressVideo(uploadNeedUrl!!) {
            // The path returned by the compression callback becomes uploadNeedUrl of
            // uploadVideoReal.
            uploadVideoReal(mContext, weakLoading, localVideoUrl, it, videoDuring, richEditorView, inter)
        }
    }

    private fun uploadVideoReal(mContext: Activity,weakLoading: WeakReference<IMvpView?>,
                    localVideoUrl: String?,
                    uploadNeedUrl: String,
                    videoDuring: Int,
                    richEditorView: RichEditorView?, inter:RichBarInterface?){
        // Re-checks the path that compression returned before building the File.
        if(TextUtils.isEmpty(uploadNeedUrl)){
            MyToastUtil.show("媒体文件不存在")
            return
        }
        //上传视频文件到oss
        val file = File(uploadNeedUrl)
        // Uploads as video/mp4. Only a non-null result with a non-empty ossUrl is inserted;
        // otherwise the dialog closes and nothing is added. A null firstFrameUrl becomes an empty
        // string for both the bean and the interface.
        GkfwtcTask.getInstance().uploadOssVideoMedia(OnNormalWithResponseObserver<GkOssBean>(object : OnLoadDataListener<GkOssBean>{
            override fun onSuccess(data: GkOssBean?) {
                weakLoading.get()?.cancelLoadDialog()
                if(data != null && !TextUtils.isEmpty(data.ossUrl)){
                    richEditorView?.addVideoView(getRichVideoBean(localVideoUrl, data.ossUrl, data.firstFrameUrl ?: "", videoDuring))
                    inter?.uploadVideoSuccess(localVideoUrl, data.ossUrl, data.firstFrameUrl ?: "", videoDuring)
                }

            }

            override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                weakLoading.get()?.cancelLoadDialog()
                MyToastUtil.show(msg ?: "上传失败，请重试")
            }

        }), file, "video/mp4")

    }

    /**
     * Both buttons call this first, so any audio playback stops before their own flow starts.
     */
    private fun otherClick(){
        GkAudioPlayManager.getInstance().stopPlay()
    }

    /**
     * Inner so it can call the outer upload methods; it carries the same context, loading
     * reference, editor and interface the popup was opened with.
     */
    inner class ResultCallbackListener(var mContext: Activity, var weakLoading: WeakReference<IMvpView?>,
                                       var richEditorView: RichEditorView?, var inter:RichBarInterface?): OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: List<LocalMedia>?) {
            // A null or empty result is ignored, and only the first item is used even if more were
            // returned.
            if(result != null && result.size > 0){
                val localMedia = result[0]
                if(MyMediaSelector.getInstance().isVideo(localMedia)){
                    //选择的视频
                    val during = localMedia.duration / 1000L
                    uploadVideo(mContext, weakLoading, localMedia.path, MyMediaSelector.getInstance().getImagePath(localMedia), during.toInt(), richEditorView, inter)
                }else{
                    //选择的图片
                    uploadImage(mContext, weakLoading, MyMediaSelector.getInstance().getImagePath(localMedia), richEditorView, inter)
                }
            }
        }

        /**
         * Cancelling the picker leaves the editor, interface and loading view untouched.
         */
        override fun onCancel() {
        }

    }
}
