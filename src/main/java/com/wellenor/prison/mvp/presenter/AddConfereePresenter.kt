/*
 * Runs the add-visitor screen: it gets photos from the camera or gallery, fixes their orientation,
 * checks the ID-card photo for a face, uploads four images at once and then submits the
 * registration. Calls must follow an order. takePhotoFromCamera sets mTakePhotoUri and photoDir,
 * which getRequestFile later reads. registerClick stores registerRequest, which zipUpload fills
 * with the uploaded URLs before handing it to register. Progress and results go back through
 * mView, often cast to RegisterView or BaseActivity. onDestroy cancels a pending upload and
 * releases the face engine.
 */
package com.wellenor.prison.mvp.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log

import androidx.core.content.FileProvider

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.gk.lib.face.utils.face.FaceDataHelper
import com.gk.lib.face.utils.face.FaceServer
import com.gk.lib.face.utils.faceutil.FaceUtil
import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.JailConfiguration
import com.wellenor.prison.bean.info.PublicUpImgResponse
import com.wellenor.prison.bean.info.RegisterRequest
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.unescapeJava
import com.wellenor.prison.mvp.contract.RegisterView
import com.wellenor.prison.mvp.model.NewsModel
import com.wellenor.prison.utils.FileUtils
import com.wellenor.prison.utils.ImageUtils
import com.wellenor.prison.utils.TokenUtil
import com.dorvarex.lib.apm.umeng.UMEventConstant
import com.dorvarex.lib.config.gkfwtc.utils.updateJailConfig
import com.tbruyelle.rxpermissions3.RxPermissions
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.util.concurrent.Executors

import javax.inject.Inject

import org.json.JSONObject

import retrofit2.Response

/**
 * des: 添加探视人
 */
class AddConfereePresenter @Inject constructor(val newsModel: NewsModel) : BasePresenter() {

    /**
     * Set only by takePhotoFromCamera; getRequestFile force-unwraps it, so reading a photo before
     * any camera capture throws.
     */
    var mTakePhotoUri: Uri? = null
    /**
     * Holds the zip upload subscription so onDestroy can cancel it while uploads are still
     * running.
     */
    private var uploadDispose:Disposable? = null
    /**
     * A single worker thread, so face-feature extractions started by initIDCardRegister run off
     * the caller's thread one at a time.
     */
    private val mExecutors = Executors.newSingleThreadExecutor()
    /**
     * Assigned only in takePhotoFromCamera; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var photoDir: File
    /**
     * zipUpload writes uploaded URLs into this object and force-unwraps it, so registerClick must
     * set it first.
     */
    var registerRequest: RegisterRequest? = null//探视人注册信息

    /**
     * 注册人脸的系统初始化工作
     */
    fun init() {
        // The cast fails unless the view is a BaseActivity; the activation callback is ignored.
        FaceDataHelper.activeEngine(mView as BaseActivity){}
    }

    @SuppressLint("CheckResult")
    fun requestPermission(activity: BaseActivity, agreeAll: () -> Unit, permissionDenied: (String) -> Unit){
        // requestEachCombined emits one merged Permission, granted only when all three are
        // granted; when a denied one can still be asked again, only a log line runs and neither
        // callback fires.
        RxPermissions(activity).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .subscribe({ permission ->                                      // will emit 1 Permission object
                if (permission.granted) {
                    Log.d(javaClass.simpleName, permission.name + " is granted.")
                    agreeAll()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    Log.d(javaClass.simpleName, permission.name + " is denied. More info should be provided.")
                } else {
                    Log.d(javaClass.simpleName, permission.name + " is denied.")
                    permissionDenied(permission.name)
                }
            }, { e->
                logE("${e.message}")
            })
    }

    /**
     * 展示打开相册选择图片或相机拍摄图片的对话框
     */
    fun showPhotoSelectDialog(activity: BaseActivity, requestCode: Int, choosePhotoCode: Int, front: Boolean) {
        // The list order sets the index checked below: 0 is the camera and 1 is the album.
        val listItems = listOf(
                activity.getString(R.string.take_photo),
                activity.getString(R.string.photo_album)
        )
        MaterialDialog(activity).show {
            title(R.string.please_choice_photo_from)
            listItems(items = listItems, waitForPositiveButton = false) { _, index, _ ->
                when(index){
                    0 -> {
                        // The camera path opens only after permissions succeed; a permanent denial
                        // goes to disposePermissionDenied with the merged permission name.
                        requestPermission(activity, {
                            takePhotoFromCamera(activity, requestCode, front)
                        }, {
                            disposePermissionDenied(activity, it)
                        })
                    }
                    1 -> {
                        // Picks an image from external media storage; the result comes back to the
                        // activity under choosePhotoCode.
                        val photoPickerIntent = Intent(Intent.ACTION_PICK)
                        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val file = File(File(activity.externalCacheDir, "photo"), "12345.jpg")
                            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
                            activity.intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                            activity.intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                            activity.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        activity.startActivityForResult(photoPickerIntent, choosePhotoCode)
                    }
                }
            }
        }
    }

    /**
     * 调起安卓相机，拍摄照片
     */
    fun takePhotoFromCamera(activity: BaseActivity, requestCode: Int, front: Boolean) { //调用相机
        // A millisecond timestamp with no extension, so each capture gets its own file.
        val fileName = "${System.currentTimeMillis()}"
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The app-specific external cache needs no storage permission; the folder is created on
        // first use.
        photoDir = File(context.externalCacheDir, "photo") //获取与包绑定的专用缓存文件夹
        if (!photoDir.exists()) {
            photoDir.mkdirs()
        }
        val outImage = File(photoDir, fileName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTakePhotoUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", outImage)
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            mTakePhotoUri = Uri.fromFile(outImage)
        }
        // With EXTRA_OUTPUT set, the camera writes the full image to this URI instead of returning
        // a thumbnail.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri)
        try {
            // A non-standard hint, 1 when front is true and 2 otherwise; camera apps may ignore
            // it, and failures are only printed.
            if (front) takePhotoIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            else takePhotoIntent.putExtra("android.intent.extras.CAMERA_FACING", 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activity.startActivityForResult(takePhotoIntent, requestCode)
    }

    /***
     * 图片压缩、旋转
     */
    private fun rotateImage(relationEvidenceFile: File): Bitmap {
        // Decoding with a 720 by 720 bound limits memory use before any rotation.
        val bitmap = ImageUtils.decodeSampledBitmapFromFilePath(relationEvidenceFile.absolutePath, 720, 720)
        val degree = FaceUtil.readPictureDegree(relationEvidenceFile.absolutePath)
        // Rotates only when the EXIF angle is non-zero, e.g. a photo tagged 90 is turned upright;
        // otherwise the decoded bitmap is returned as is.
        return if (degree != 0) {
            FaceUtil.rotateImage(degree, bitmap)
        } else {
            bitmap
        }
    }

    /**
     * 获取拍摄的照片或相册选择的照片
     */
    fun getRequestFile(compressFile: (File) -> Unit, fileBitmap: (Bitmap) -> Unit) {
        // Maps the saved URI back to a file in photoDir; if the file is missing, neither callback
        // runs.
        val lastPhotoFile = FileUtils.uri2File(photoDir, mTakePhotoUri!!)
        if (lastPhotoFile.exists()) { //旋转（如果需要的话），裁剪图片并转为File格式
            val bitmap = rotateImage(lastPhotoFile)
            // When compressImage returns null, compressFile is skipped but fileBitmap still gets
            // the rotated bitmap.
            val fileRes = bitmap.compressImage(lastPhotoFile, 1000)
            fileRes?.let { compressFile(it) } //获取图片文件
            fileBitmap(bitmap)
        }
    }

    /**
     * 处理权限被拒
     */
    fun disposePermissionDenied(activity: BaseActivity, permissionName: String){
        // Only an exact CAMERA name gets the camera-specific texts; any other name gets the
        // default dialog.
        if (permissionName == Manifest.permission.CAMERA){
            activity.showPermissionDialog(activity.getString(R.string.camera_permission_title), activity.getString(R.string.camera_permission_content),
                    activity.getString(R.string.camera_permission_cancel), activity.getString(R.string.camera_permission_confirm))
        }else{
            activity.showPermissionDialog()
        }
    }

    /**
     * 获取协议配置
     */
    fun getJailConfigurations(jailId: Long){
        // Bound to the activity lifecycle, so the result is dropped once the screen is destroyed.
        newsModel.getJailConfigurations(jailId)
            .bindToLifecycle(mView as BaseActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: PublicObserver<BaseResponse<JailConfiguration>>(context, appModel, loginModel, mView){

                override fun success(t: BaseResponse<JailConfiguration>?) {
                    // The settings string is unescaped before it is parsed as JSON.
                    val settings = t?.data?.settings?.unescapeJava()
                    // Stays 1 when settings is null, is not JSON or lacks modules.agreement,
                    // because the parse error is swallowed; e.g. {"modules":{"agreement":0}} gives
                    // 0 to setData.
                    var agreement = 1
                    try {
                        val jsonObject = JSONObject(settings).getJSONObject("modules")
                        agreement = jsonObject.getInt("agreement")
                        logD("agreement: $agreement")
                    }catch (e: Exception){}
                    if (settings != null) logD(settings)
                    mView.setData(agreement)
                    // The raw settings are forwarded, not the unescaped copy.
                    updateJailConfig(t?.data?.settings)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    /**
     * 与会人免刷脸登记
     */
    fun initIDCardRegister(file: File){
        // Extraction runs on mExecutors; a non-null feature means a face was found, and null
        // reports failure to the view.
        FaceDataHelper.getFaceFeature(mExecutors, context, file.absolutePath){
            if(it!=null)
                (mView as RegisterView).idCardFaceFaceSuccess()
            else
                (mView as RegisterView).idCardFaceFaceFail()
        }
    }

    /**
     * 注册
     */
    fun registerClick(registerRequest: RegisterRequest){
        // Stored before uploadAll so the upload step can fill in its URL fields.
        this.registerRequest = registerRequest
        (mView as RegisterView).uploadAll()
    }

    /**
     * 与会人人脸登记
     */
    fun initFaceRegister(avatarFile: File, idFrontFile: File, idBackFile: File, meetingNoticeFile: File){
        zipUpload(avatarFile, idFrontFile, idBackFile, meetingNoticeFile)
    }

    @SuppressLint("CheckResult")
    fun zipUpload(avatarFile: File, idFrontFile: File, idBackFile: File, meetingNoticeFile: File){
        // This loader is hidden by the failure branches below or by register's callbacks.
        mView.showLoading(context.getString(R.string.img_uploading))
        // Only the avatar is uploaded with "PUBLIC"; the other three use newsModel's default.
        val avatar = newsModel.uploadImage(avatarFile, "PUBLIC")
        val idFront = newsModel.uploadImage(idFrontFile)
        val idBack = newsModel.uploadImage(idBackFile)
        val meetingNotice = newsModel.uploadImage(meetingNoticeFile)

        // zip waits for all four responses and emits once; any one upload erroring sends the whole
        // chain to the error handler. Array positions follow the list order.
        uploadDispose = Observable.zip(listOf(avatar, idFront, idBack, meetingNotice),
                {
                    it.forEachIndexed { i, any ->
                        val response = any as Response<Any?>
                        when(i){
                            0 -> {
                                // An unsuccessful response leaves the field unchanged, so a value
                                // kept from an earlier attempt would still be used.
                                if (response.isSuccessful) {
                                    registerRequest!!.avatarUrl = (response.body() as PublicUpImgResponse).url
                                }
                            }
                            1 -> {
                                if (response.isSuccessful) {
                                    registerRequest!!.idCardFront = (response.body() as PublicUpImgResponse).url
                                }
                            }
                            2 -> {
                                if (response.isSuccessful) {
                                    registerRequest!!.idCardBack = (response.body() as PublicUpImgResponse).url
                                }
                            }
                            3 -> {
                                if (response.isSuccessful) {
                                    registerRequest!!.meetNoticeUrl = (response.body() as PublicUpImgResponse).url
                                }
                            }
                        }
                    }
                    // Emits the same mutated request object, not a copy.
                    return@zip registerRequest
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A missing avatar is reported first, then either ID side; the meeting notice
                    // URL is not checked before registering.
                    if (it?.avatarUrl == null){
                        mView.hideLoading()
                        mView.showMessage(context.getString(R.string.upload_avatar_failure))
                        (mView as RegisterView).setButtonClickable(true)
                    }else if (it?.idCardFront == null || it.idCardBack == null){
                        mView.hideLoading()
                        mView.showMessage(context.getString(R.string.upload_id_card_failure))
                        (mView as RegisterView).setButtonClickable(true)
                    }else{
                        logD(it.toString())
                        // All required URLs are present, so the loader stays up while register
                        // runs.
                        register(it)
                    }
                }, {
                    (mView as RegisterView).setButtonClickable(true)
                    // Network or cast errors re-enable the button so the user can retry.
                    mView.hideLoading()
                    showNetError(it)
                })
    }

    /**
     * 注册请求  type #: 类型(0语无通)
     * {@link UMEventConstant#YUWUTONG_AUTH},{@link UMEventConstant#ADD_FAMILY}
     */
    private fun register(registerRequest: RegisterRequest){
        // Shows its own loader, since reSend calls this again.
        mView.showLoading(context.getString(R.string.registering))
        val token = TokenUtil.bearerToken()
        // Type 0 maps to the YUWUTONG_AUTH event and any other type to ADD_FAMILY; events here are
        // sent only on failure.
        val umEvent = when(registerRequest.type){
            0L -> UMEventConstant.YUWUTONG_AUTH
            else  -> UMEventConstant.ADD_FAMILY
        }
        // A fresh bearer token is read on each call, retries included.
        loginModel.consummate(token, registerRequest, registerRequest.jailId)
                .bindToLifecycle(mView as BaseActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: PublicObserver<BaseResponse<Any?>>(context, appModel, loginModel, mView){

                    override fun success(t: BaseResponse<Any?>?) {
                        mView.hideLoading()
                        // Only code 200 counts as success; type 0 shows a message and closes the
                        // screen, and other types pass the success text to setData.
                        if (t != null && t.code == 200L){
                            if (registerRequest.type == 0L) {
                                mView.showMessage(context.getString(R.string.commit_success))
                                mView.close() //自动关闭界面
                            }else
                                mView.setData(context.getString(R.string.commit_success))
                        }else{
                            // Falls back to the local failure text when the server gives no msg.
                            mView.showMessage(t?.msg?: context.getString(R.string.register_failure))
                            (mView as RegisterView).setButtonClickable(true)
                            remitUMEvent(umEvent, UMEventConstant.UMStatus.FAILURE, t?.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.hideLoading()
                        remitUMEvent(umEvent, UMEventConstant.UMStatus.FAILURE, getNetError(e))
                        (mView as RegisterView).setButtonClickable(true)
                    }

                    // When PublicObserver asks for a resend, the whole request is submitted again
                    // with the same object.
                    override fun reSend() {
                        super.reSend()
                        register(registerRequest)
                    }
                })
    }

    /**
     * Uploads need manual disposal here because they are not lifecycle-bound; the FaceServer
     * singleton is then released.
     */
    fun onDestroy(){
        uploadDispose?.dispose()
        FaceServer.getInstance().unInit()
    }

}
