/*
 * Runs an online face check for the check-in screen and uploads a recorded video.
 * compareFaceFeature downloads the reference image on an IO thread and copies it into app storage.
 * It then passes that file and the local capture to verifyFace, which sends both to the lazily
 * built FaceService and turns the HTTP reply into a similarity score or a toast. upFaceMp4File
 * uploads a video behind a non-cancelable dialog and reports the returned filename, or null, to
 * the activity. The code casts mView to CheckInActivity throughout, so the view must be one.
 */
package com.wellenor.prison.mvp.presenter

import android.util.Log
import cn.rongcloud.rce.lib.OkhttpCallback
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.gk.lib.face.utils.FaceErrorHandler
import com.gk.lib.face.utils.face.FaceCheckHelper
import com.wellenor.prison.api.CorrectionApi
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.PublicUpImgResponse
import com.wellenor.prison.mvp.model.CommonModel
import com.wellenor.prison.ui.activity.CheckInActivity
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.core.FaceService
import com.dorvarex.lib.config.gkfwtc.ui.entity.FaceVerityBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import com.zhouyou.http.exception.ApiException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.IOException
import javax.inject.Inject
import okhttp3.Call
import okhttp3.Response

class CheckInOnlinePresenter @Inject constructor(var correctionApi: CorrectionApi,
                                                 var commonModel: CommonModel) : BasePresenter() {

    /**
     * Built on first use inside verifyFace and then reused for every later check made by this
     * presenter.
     */
    private val mFaceService: FaceService by lazy {
        FaceService.build(1)
    }

    /**
     * 下载图片并与本地人脸比对
     * @param url String 图片路径
     * @param localFile File 人脸
     */
    fun compareFaceFeature(url: String, localFile: File) {
        mView.showLoading()
        Observable.create(ObservableOnSubscribe<File?> {
            Log.d("FaceServer", url)
            // Every call targets the same fixed file path under filesDir.
            val targetFileStr =
                context.filesDir.absolutePath + File.separator + "checkAvatar.jpg"
            val targetFile = File(targetFileStr)
            Log.v("newFile", "newFile = ${targetFile.absolutePath}")
            // This blocks until the download finishes, which is why subscribeOn puts the whole
            // block on the IO scheduler; a thrown exception reaches the error handler below, which
            // hides loading and toasts its message.
            val source = Glide.with(context).downloadOnly().load(url).submit().get()
            val success = FaceCheckHelper.copy(source, targetFile)
            // A file with an empty path is sent for failure instead of an error, so the subscriber
            // shows the network message rather than the exception text.
            if (source != null && source.exists() && success) {
                it.onNext(targetFile)
            } else {
                // 下载失败
                it.onNext(File(""))
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { it -> // it 正是下载下来的targetFile
                    if (it == null || it.path.isEmpty()) {
                        (mView as CheckInActivity).setCaptureEnable(true)
                        MyToastUtil.show("资源下载失败，请检查网络环境")
                    } else {
                        // Loading stays visible here; verifyFace hides it once the face service
                        // answers or fails.
                        verifyFace(it, localFile)
                    }
                },
                { e ->
                    mView.hideLoading()
                    MyToastUtil.show(e.message)
                    (mView as CheckInActivity).setCaptureEnable(true)
                }
            )
    }

    /**
     * 核验人脸信息
     * @param sourceFile File 来自服务器的人脸
     * @param targetFile File 本地截取的带核验人脸
     */
    private fun verifyFace(sourceFile: File, targetFile: File) {
        // 异步调用，不会阻塞
        mFaceService.verifyFace(sourceFile, targetFile, object : OkhttpCallback() {
            override fun onSuccessOnUiThread(call: Call, response: Response) {
                // A reply arriving after the activity has started finishing is dropped, so the
                // closing screen is not updated.
                if ((mView as CheckInActivity).isFinishing) return
                mView.hideLoading()
                (mView as CheckInActivity).setCaptureEnable(true)
                // OkHttp lets a body be read only once, so the text is kept in bodyString for both
                // parsing and the error reports below.
                val bodyString = response.body()?.string()
                var faceBean: FaceVerityBean? = null
                // Parsing happens before the status switch so the 400 branch can read the server's
                // error code; a parse failure is reported to Apm and leaves faceBean null.
                try {
                    faceBean = GsonUtils.fromJson(bodyString, FaceVerityBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Apm.remitError(
                        "CheckInOnlinePresenter verityFace GsonFormat error  + ${e.message}",
                        "faceOnlineEvent",
                        3
                    )
                }
                when (response.code()) {
                    200, 201 -> {

                        if (faceBean == null) {
                            MyToastUtil.show("解析失败，请重试")
                            Apm.remitError(
                                "CheckInOnlinePresenter verityFace GsonFormat error bodyString + $bodyString",
                                "faceOnlineEvent",
                                3
                            )
                            return
                        }
                        val result = faceBean.result
                        if (result.isNullOrEmpty()) {//没有识别到人脸
                            MyToastUtil.show(BaseApplication.getContext().getString(R.string.gkfwtc_face_empty))
                            return
                        }
                        // Only the first result is examined, and it must hold exactly one match:
                        // none gives the empty-face toast, two or more give the multiple-faces
                        // toast.
                        val face_matches = result[0].face_matches
                        if (face_matches.isNullOrEmpty()) {//没有识别到人脸
                            MyToastUtil.show(BaseApplication.getContext().getString(R.string.gkfwtc_face_empty))
                            return
                        } else if (face_matches.size > 1) {
                            MyToastUtil.show(BaseApplication.getContext().getString(R.string.gkfwtc_face_more_faces))
                            return
                        }
                        // 核验完成后的相似度数值
                        val similarity = face_matches[0].similarity
                        // The similarity goes to the view as a Float; no threshold is applied
                        // here.
                        mView.setData(similarity.toFloat())
                    }
                    400 -> {
                        // FaceErrorHandler maps the parsed error code to a message; faceBean can
                        // still be null here if the body did not parse.
                        MyToastUtil.show(FaceErrorHandler.getMessage(faceBean?.code))
                    }
                    else -> {
                        MyToastUtil.show("识别失败，错误码：${response.code()}")
                        Apm.remitError(
                            "CheckIn verifyFace error, bodyString $bodyString",
                            "faceOnlineEvent",
                            3
                        )
                    }
                }
            }

            override fun onFailOnUiThread(call: Call, e: IOException) {
                if ((mView as CheckInActivity).isFinishing) return
                mView.hideLoading()
                (mView as CheckInActivity).setCaptureEnable(true)
                // ApiException.handleException turns the IOException into a message and a code,
                // which are shown together in the toast.
                val error = ApiException.handleException(e)
                MyToastUtil.show(error.message + "--错误码:" + (error.code))
                Apm.remitError(
                    "CheckIn verityFace onFailOnUiThread error, message: ${e.message}",
                    "faceOnlineEvent",
                    3
                )
            }
        })
    }

    fun upFaceMp4File(filePath: String) {
        // Not cancelable, so the dialog stays until hideLoading runs from success or onError.
        showDialog("上传视频中", false)
        val videoFile = File(filePath)
        commonModel.publicUpVideo(videoFile)
            .bindToLifecycle(mView as CheckInActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<retrofit2.Response<PublicUpImgResponse>>(context, appModel, loginModel, mView) {
                override fun success(t: retrofit2.Response<PublicUpImgResponse>?) {
                    // Only HTTP 201 counts as a successful upload; a null response or any other
                    // code, for example 200, reports null to the activity.
                    if (t?.code() != 201) {
                        (mView as CheckInActivity).upMp4FileResult(null)
                    } else {
                        (mView as CheckInActivity).upMp4FileResult(t.body()!!.filename)
                    }
                    hideLoading()
                }

                override fun onError(e: Throwable) {
                    // The base handler runs first, then the dialog is closed and the activity gets
                    // null, the same as for a non-201 reply.
                    super.onError(e)
                    hideLoading()
                    (mView as CheckInActivity).upMp4FileResult(null)
                }
            })
    }


    /**
     * load框
     */
    private var loadingDialog: MaterialDialog? = null

    /**
     * 框展示
     */
    private fun showDialog(title: String, cancelable: Boolean = true) {
        // Each call builds a new dialog and overwrites loadingDialog, so hideLoading only reaches
        // the most recent one.
        loadingDialog = MaterialDialog(mView as CheckInActivity)
            .title(null, title)
            .cancelable(cancelable)
            .message(com.wellenor.prison.R.string.please_wait)
        loadingDialog!!.show()
    }

    /**
     * 隐藏框
     */
    private fun hideLoading() {
        // Does nothing if no dialog was created or it is already hidden; the field is not cleared,
        // so the dialog stays referenced after hiding.
        loadingDialog?.apply {
            if (isShowing) {
                hide()
            }
        }
    }

    fun onDestroy() {

    }
}
