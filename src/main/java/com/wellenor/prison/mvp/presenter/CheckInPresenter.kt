/*
 * Runs face verification for the check-in screen: initEngine activates the face engine and sets up
 * FaceServer, compareFaceFeature scores a reference image loaded by URL against a captured feature
 * off the main thread, and the upload methods send a face image or video through CommonModel.
 * Results reach CheckInActivity on the main thread. onDestroy releases FaceServer, so initEngine
 * must run before any comparison.
 */
package com.wellenor.prison.mvp.presenter

import android.util.Log

import com.afollestad.materialdialogs.MaterialDialog
import com.arcsoft.face.FaceEngine
import com.arcsoft.face.FaceFeature
import com.arcsoft.imageutil.ArcSoftImageFormat
import com.arcsoft.imageutil.ArcSoftImageUtil
import com.bumptech.glide.Glide
import com.gk.lib.face.face.FaceServer
import com.wellenor.prison.R
import com.wellenor.prison.api.CorrectionApi
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.PublicUpImgResponse
import com.wellenor.prison.constant.Constants
import com.wellenor.prison.mvp.model.CommonModel
import com.wellenor.prison.ui.activity.CheckInActivity
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import retrofit2.Response

class CheckInPresenter @Inject constructor(var correctionApi: CorrectionApi,
                                            var commonModel: CommonModel) : BasePresenter(){

    /**
     * Progress dialog for the video upload, set by showDialog and closed by hideLoading;
     * compareFaceFeature uses the view's own loading indicator instead.
     */
    private  var loadingDialog: MaterialDialog? = null

    /**
     * Activation with the ARC app id and SDK key comes before FaceServer.init, and both must
     * precede compareFaceFeature.
     */
    fun initEngine(){
        FaceEngine.activeOnline(context, Constants.ARC_APP_ID, Constants.ARC_SDK_KEY)
        FaceServer.getInstance().init(context)
    }

    /**
     * 比对
     */
    fun compareFaceFeature(url: String, detectFaces1: FaceFeature) {
        mView.showLoading()
        // Emits one Float: the FaceServer similarity score, -1 if bitmap conversion returns a
        // nonzero code, or -2 if no face is detected in the downloaded image.
        Observable.create(ObservableOnSubscribe<Float> {
            Log.d("FaceServer", url)
            // submit().get() blocks until Glide delivers the bitmap, hence the io scheduler; a
            // load failure here reaches the error consumer.
            val bitmap = Glide.with(context).asBitmap().load(url).submit().get()
            if (bitmap != null) {
                // Aligns the bitmap for the ArcSoft utilities, then converts it into a new BGR24
                // buffer of the aligned size.
                val bitmapForNv21 = ArcSoftImageUtil.getAlignedBitmap(bitmap, true)
                val bgr24 =  ArcSoftImageUtil.createImageData(bitmapForNv21.width, bitmapForNv21.height, ArcSoftImageFormat.BGR24)
                val code = ArcSoftImageUtil.bitmapToImageData(bitmapForNv21, bgr24, ArcSoftImageFormat.BGR24)
                if (code != 0) {
                    it.onNext(-1f)
                    it.onComplete()
                    return@ObservableOnSubscribe
                }
                val detectFaces = FaceServer.getInstance().detectFacesBGR24(bgr24, bitmapForNv21.width, bitmapForNv21.height)

                if (detectFaces!= null) {
                    it.onNext(FaceServer.getInstance().compareFaceFeature(detectFaces1, detectFaces))
                    it.onComplete()
                } else {
                    it.onNext(-2f)
                    it.onComplete()
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( Consumer<Float> {
                    mView.hideLoading()
                    mView.setData(it)
                }, Consumer<Throwable> {
                    // On error the loading indicator is hidden and capture re-enabled in
                    // CheckInActivity so another attempt can be made.
                    Log.e("FaceServer", "compare failed", it)
                    mView.hideLoading()
                    (mView as CheckInActivity).setCaptureEnable(true)
                } )

    }

    /**
     * 上传face 图片
     */
    fun upFaceImage(filePath: String) {
        val file = File(filePath)
        val observable = commonModel.publicUpImage(file)
        // Binding to the activity's lifecycle ends the upload with the activity; results are
        // handled on the main thread.
        observable.bindToLifecycle(mView as CheckInActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ( object : PublicObserver<Response<PublicUpImgResponse>>(context, appModel, loginModel, mView){

                    override fun success(t: Response<PublicUpImgResponse>?) {
                        if (t != null) {
                            t.body()?.filename
                        }
                    }
                } )

    }

    /**
     * 上传face Mp4
     */
    fun upFaceMp4File(filePath: String) {
        // This non-cancelable dialog stays up until success or onError hides it.
        showDialog("上传视频中", false)
        val file = File(filePath)
        val observable = commonModel.publicUpVideo(file)
        observable.bindToLifecycle(mView as CheckInActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (object : PublicObserver<Response<PublicUpImgResponse>>(context, appModel, loginModel, mView){

                    override fun success(t: Response<PublicUpImgResponse>?) {
                        // Only HTTP 201 counts as a stored video; any other code or a null
                        // response hands null to upMp4FileResult.
                        if (t != null && t.code() == 201) {
                            (mView as CheckInActivity).upMp4FileResult(t.body()!!.filename)
                        } else {
                            (mView as CheckInActivity).upMp4FileResult(null)
                        }
                        hideLoading()
                    }

                    // PublicObserver's shared error handling runs first, then the dialog closes
                    // and null is reported, so the activity learns of failure on both paths.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                        (mView as CheckInActivity).upMp4FileResult(null)
                    }
                })
    }

    fun onDestroy(){
        FaceServer.getInstance().unInit()
    }

    /**
     * Each call builds a new dialog and overwrites loadingDialog, so hideLoading affects only the
     * latest one.
     */
    private fun showDialog(title: String, cancelable: Boolean = true) {
        loadingDialog = MaterialDialog(mView as CheckInActivity)
                .title(null, title)
                .cancelable(cancelable)
                .message(res = R.string.please_wait)
        loadingDialog!!.show()
    }

    /**
     * Does nothing if no dialog exists or it is not showing.
     */
    private fun hideLoading(){
        if (loadingDialog != null && loadingDialog!!.isShowing) loadingDialog!!.hide()
    }

}
