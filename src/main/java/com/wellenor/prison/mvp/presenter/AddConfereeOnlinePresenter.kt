/*
 * Collects the photos and data needed to add a conferee online: it asks for storage and camera
 * permissions, opens the camera or gallery, and prepares the taken photo for upload. It also sends
 * an ID card image to a face service and reports the result to the view. After registerClick
 * stores the request, the view calls back into the upload step. That step uploads four images in
 * parallel, writes their URLs into the stored request, and then submits it through the login
 * model. The camera step must run before the photo is read back, because that read depends on the
 * directory and URI the camera step saves.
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

import cn.rongcloud.rce.lib.OkhttpResultCallback

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.blankj.utilcode.util.GsonUtils
import com.gk.lib.face.utils.FaceErrorHandler
import com.gk.lib.face.utils.face.FaceCheckHelper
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
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.core.FaceService
import com.dorvarex.lib.config.gkfwtc.ui.entity.FaceRecognizeBean
import com.dorvarex.lib.config.gkfwtc.utils.updateFaceKey
import com.dorvarex.lib.config.gkfwtc.utils.updateJailConfig
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.tbruyelle.rxpermissions3.RxPermissions
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import com.zhouyou.http.exception.ApiException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.IOException

import javax.inject.Inject

import okhttp3.Call

import org.json.JSONObject

/**
 * 线上添加会见人
 * 上传会见人照片并向后台添加人员
 */
class AddConfereeOnlinePresenter @Inject constructor(val newsModel: NewsModel) : BasePresenter() {
    /**
     * Holds the zipped upload subscription so onDestroy can cancel it if the page closes
     * mid-upload.
     */
    private var uploadDispose: Disposable? = null
    /**
     * Set by registerClick and filled with image URLs by zipUpload; zipUpload dereferences it with
     * !!, so registerClick must run first.
     */
    var registerRequest: RegisterRequest? = null
    /**
     * Assigned only in takePhotoFromCamera; getRequestFile reads it, so calling that first throws
     * because the lateinit property is still unset.
     */
    lateinit var photoDir: File
    /**
     * Points at the file the camera writes to; getRequestFile turns it back into a File with
     * photoDir.
     */
    var mTakePhotoUri: Uri? = null

    /**
     * Created on first use, so nothing is built until initIDCardRegister runs.
     */
    private val faceService: FaceService by lazy {
        FaceService.build(1)
    }

    fun init() {
        // Asks the face helper for its permissions as soon as the page starts; the result callback
        // is left empty.
        FaceCheckHelper.requestPermission(mView as BaseActivity) { }
    }

    /**
     * 请求权限
     */
    fun requestPermission(activity: BaseActivity, agreeAll: () -> Unit, permissionDenied: (String) -> Unit) {
        // requestEachCombined emits a single result for all three permissions: granted only when
        // every one is granted.
        RxPermissions(activity).requestEachCombined(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe({ permission ->
            if (permission.granted) {
                Log.d(this::class.java.simpleName, permission.name + " is granted.")
                agreeAll()
            } else if (permission.shouldShowRequestPermissionRationale) {
                // When any denial can still show a rationale, neither callback runs, so the caller
                // gets no signal and the user can simply try again.
                Log.d(this::class.java.simpleName, permission.name + " is denied. More info should be provided.")
            } else {
                Log.d(this::class.java.simpleName, permission.name + " is denied.")
                // Reached when a permission was denied without a rationale; the caller decides
                // which dialog to show.
                permissionDenied(permission.name)
            }
        }, {
            error: Throwable -> error.message.toString().logE(this@AddConfereeOnlinePresenter) })
    }


    /**
     * The dialog result is not kept, so the lint check for an unused return value is suppressed.
     */
    @SuppressLint("CheckResult")
    fun showPhotoSelectDialog(activity: BaseActivity, requestCode: Int, choosePhotoCode: Int, front: Boolean) {
        MaterialDialog(activity)
                .title(R.string.please_choice_photo_from) // 选择照片选项
                .listItems(items = listOf(activity.getString(R.string.take_photo), activity.getString(R.string.photo_album)), waitForPositiveButton = false) {
                    // Invoked when the user selects an item
                    dialog, index, text ->
                    when(index) {
                        // Taking a photo needs all permissions first; a denial is routed to
                        // disposePermissionDenied.
                        0 -> { // 拍照
                            requestPermission(activity, {
                                takePhotoFromCamera(activity, requestCode, front) // 打开相机选择照片
                            }, {
                                disposePermissionDenied(activity, it)
                            })
                        }
                        1 -> { // 相册
                            // The gallery picker needs no permission request; its result comes
                            // back with choosePhotoCode rather than requestCode.
                            val intent = Intent(Intent.ACTION_PICK)
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                            // On Android 7.0 and above, file URIs must go through the FileProvider
                            // declared under the package name plus ".fileprovider".
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                val file = File(activity.externalCacheDir, "photo")
                                val photoUri = File(file, "12345.jpg")
                                val uri: Uri = FileProvider.getUriForFile(
                                        activity,
                                        activity.packageName + ".fileprovider",
                                        photoUri)
                                // 输出地址和授权写在当前页面的intent上
                                activity.intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                                activity.intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                activity.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                            activity.startActivityForResult(intent, choosePhotoCode)

                        }
                    }

                }
                .show()
    }

    /**
     * 打开相机选择照片
     */
    fun takePhotoFromCamera(activity: BaseActivity, requestCode: Int, front: Boolean) {
        // The current time in milliseconds names the photo file, so each shot gets a new file
        // instead of overwriting the last one.
        val id = System.currentTimeMillis().toString()
        val intent: Intent?
        //激活相机
        intent = Intent("android.media.action.IMAGE_CAPTURE")
        // The directory is created under the external cache on each call; mkdirs runs only when it
        // is missing.
        photoDir = File(context.externalCacheDir,"photo")

        if (!photoDir.exists()) {
            photoDir.mkdirs()
        }

        val photoUri = File(photoDir, id)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            mTakePhotoUri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    photoUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            mTakePhotoUri = Uri.fromFile(photoUri)
        }

        // The camera writes the full image to this URI instead of returning a thumbnail, which is
        // why getRequestFile reads from disk.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri)

        // The facing extra is only a hint chosen by the front flag; camera apps may ignore it.
        try {
            // 选择前置或后置摄像头
            if (front)
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            else
                intent.putExtra("android.intent.extras.CAMERA_FACING", 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Decodes a sampled bitmap with 720 by 720 as the requested size, then corrects its
     * orientation using the rotation read from the file's metadata.
     */
    private fun rotateImage(relationEvidenceFile: File): Bitmap {
        val bitmap = ImageUtils.decodeSampledBitmapFromFilePath(relationEvidenceFile.absolutePath, 720, 720)
        // 读取照片旋转信息
        val degree = FaceUtil.readPictureDegree(relationEvidenceFile.absolutePath)
        // A degree of 0 means the photo is already upright, so the decoded bitmap is returned
        // unchanged.
        return if (degree != 0){ // 如果旋转了，纠正方向
            FaceUtil.rotateImage(degree, bitmap)
        }else{
            bitmap
        }
    }

    /**
     * 获取File类型的对象
     */
    fun getRequestFile(compressFile: (file: File) -> Unit, fileBitmap: (bitmap: Bitmap) -> Unit) {
        // Rebuilds the File from the URI saved by takePhotoFromCamera; the !! throws if no photo
        // was started.
        val file = FileUtils.uri2File(photoDir, mTakePhotoUri!!)
        // If the camera was cancelled, the file was never written, so neither callback runs.
        if (file.exists()) {
            val bitmap = rotateImage(file)
            val compressedFile = bitmap.compressImage(file, 1000)
            // compressFile runs only when compression produced a file; fileBitmap still gets the
            // rotated bitmap either way, for example to show a preview.
            if (compressedFile != null) {
                compressFile(compressedFile)
            }
            fileBitmap(bitmap)
        }
    }

    /**
     * 处理权限获取失败
     */
    fun disposePermissionDenied(activity: BaseActivity, permissionName: String) {
        // A camera denial gets a dialog with camera-specific text; any other permission name falls
        // back to the default dialog.
        if (permissionName == Manifest.permission.CAMERA) {
            activity.showPermissionDialog(
                    activity.getString(R.string.camera_permission_title),
                    activity.getString(R.string.camera_permission_content),
                    activity.getString(R.string.camera_permission_cancel),
                    activity.getString(R.string.camera_permission_confirm))
        } else {
            activity.showPermissionDialog()
        }
    }

    /**
     * 获取配置信息
     */
    fun getJailConfigurations(jailId: Long) {
        // Binding to the activity lifecycle drops the callback once the activity is destroyed.
        newsModel.getJailConfigurations(jailId)
                .bindToLifecycle(mView as BaseActivity) // 防止内存泄漏
                .observeOn(AndroidSchedulers.mainThread()) // 指定主线程
                .subscribe(object : PublicObserver<BaseResponse<JailConfiguration>>(context, appModel, loginModel, mView) {
                    override fun success(t: BaseResponse<JailConfiguration>?) {
                        // The settings field arrives as an escaped JSON string and is unescaped
                        // before parsing.
                        val json = t?.data?.settings?.unescapeJava()
                        // The agreement flag defaults to 1; if the settings are null, unparsable,
                        // or lack modules.agreement, the exception is swallowed and 1 is passed
                        // on. For example, {"modules":{"agreement":0}} yields 0.
                        var agreementFlag = 1
                        try{
                            agreementFlag = JSONObject(json).getJSONObject("modules").getInt("agreement")
                            ("agreement: $agreementFlag").logD(this)
                        }catch (e: Exception){}
                        json?.logD(this)
                        mView.setData(agreementFlag)
                        // The raw settings and the API key are stored for the face library even
                        // when the agreement flag could not be parsed.
                        updateJailConfig(t?.data?.settings)
                        updateFaceKey(t?.data?.xApiKey)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    /**
     * 初始化人脸认证添加会见人
     */
    fun initIDCardRegister(file: File) {

        mView.showLoading("身份证识别中...")

        // The callbacks run on the UI thread, so they can touch the view directly.
        faceService.detectFace(file, object : OkhttpResultCallback() {
            override fun onSuccessOnUiThread(call: Call, response: okhttp3.Response) {

                // Skips all view updates once the activity is finishing, to avoid touching a page
                // that is closing.
                if ((mView as BaseActivity).isFinishing) {
                    return
                }

                mView.hideLoading()

                // An OkHttp response body can be read only once, so it is read here and reused for
                // parsing and error reports.
                val bodyString = response.body()?.string()

                // The body is parsed before checking the status code, so the 400 branch can read
                // the error code from it; a parse failure is reported to Apm and yields null.
                val faceDetectBean: FaceRecognizeBean? = try{
                    GsonUtils.fromJson(bodyString, FaceRecognizeBean::class.java)
                }catch (e: Exception){
                    e.printStackTrace()
                    Apm.remitError("AddConferee detectFace GsonFormat error  + ${e.message}",
                        "faceOnlineEvent",
                            3
                    )
                    null
                }


                // 200 or 201 means the request went through, but the face count still decides the
                // outcome; 400 means no face was detected; any other status is treated as a
                // failure and its body is reported.
                when(response.code()){
                    200, 201 -> {
                        // 身份证
                        if (faceDetectBean == null){
                            (mView as RegisterView).idCardFaceFaceFail()
                            MyToastUtil.show("未检测到人脸，请重试")
                            Apm.remitError("AddConferee detectFace GsonFormat error bodyString + $bodyString",
                                    "faceOnlineEvent",
                                    3
                            )
                            return
                        }

                        (mView as RegisterView).idCardFaceFaceSuccess()

                        // A missing or empty result list means no face was found, for example a
                        // blurred photo.
                        if (faceDetectBean.result.isNullOrEmpty()) {
                            (mView as RegisterView).idCardFaceFaceFail()
                            MyToastUtil.show("未检测到人脸，请重试")
                            return
                        }

                        // More than one face is rejected, so the ID image must contain exactly one
                        // person.
                        if (faceDetectBean.result.size > 1){
                            (mView as RegisterView).idCardFaceFaceFail()
                            MyToastUtil.show("检测到多张人脸，请确保只有一张人脸")
                            return
                        }

                        (mView as RegisterView).idCardFaceFaceSuccess()
                    }
                    400 -> { // 未正常检测到人脸
                        (mView as RegisterView).idCardFaceFaceFail()
                        // Maps the service's error code to a message; the code is null if the body
                        // could not be parsed.
                        MyToastUtil.show(FaceErrorHandler.getMessage(faceDetectBean?.code))
                    }
                    else -> {
                        (mView as RegisterView).idCardFaceFaceFail()
                        MyToastUtil.show("识别失败，错误码:${response.code()}")
                        Apm.remitError("AddConferee detectFace error, body: $bodyString",
                                "faceOnlineEvent",
                                3
                        )
                    }
                }

            }

            // Reached on network or I/O failure; the exception is converted to an ApiException so
            // its message and code can be shown.
            override fun onFailOnUiThread(call: Call, e: IOException) {
                if ((mView as BaseActivity).isFinishing) {
                    return
                }

                mView.hideLoading()
                val apiException = ApiException.handleException(e);
                MyToastUtil.show("${apiException.message}--错误码:${apiException.code}")
                (mView as RegisterView).idCardFaceFaceFail()
                Apm.remitError("AddConferee onFailOnUiThread message: ${e.message}",
                        "faceOnlineEvent",
                        3
                )
            }

        })
    }

    /**
     * 注册按钮点击
     * 参数设置，[registerRequest]注册参数
     */
    fun registerClick(registerRequest: RegisterRequest) {
        // Stores the request for zipUpload to fill in, then asks the view to gather the files and
        // start the upload.
        this.registerRequest = registerRequest
        (mView as RegisterView).uploadAll() // 开启上传
    }

    /**
     * 初始化添加会见人
     */
    fun initFaceRegister(avatarFile: File, idFrontFile: File, idBackFile: File, meetingNoticeFile: File, jailId: Long) {
        // The jail id is passed through so the later register call can use it.
        zipUpload(avatarFile, idFrontFile, idBackFile, meetingNoticeFile, jailId) // 上传照片
    }

    /**
     * 同时上传所有照片
     */
    fun zipUpload(avatarFile: File, idFrontFile: File, idBackFile: File, meetingNoticeFile: File, jailId: Long) {
        // The four uploads run at the same time; zip waits for all of them and fails as a whole if
        // any source emits an error.
        mView.showLoading(context.getString(R.string.img_uploading)) // 正在上传图片
        // Only the avatar goes to the PUBLIC target; the other three use the model's default
        // target.
        uploadDispose = Observable.zip(listOf(
                newsModel.uploadImage(avatarFile, "PUBLIC"),
                newsModel.uploadImage(idFrontFile),
                newsModel.uploadImage(idBackFile),
                newsModel.uploadImage(meetingNoticeFile)
        )) {
            // zip passes results in list order, so index 0 is the avatar, 1 the ID front, 2 the ID
            // back, and 3 the meeting notice.
            for ((index, it) in it.withIndex()) {
                val response = it as retrofit2.Response<*>
                if (index == 0){
                    // A non-successful response leaves its field untouched, so the check after
                    // subscribe only sees a URL from a successful upload if the field started out
                    // null.
                    if (response.isSuccessful) {
                        val publicUpImgResponse = response.body() as PublicUpImgResponse
                        registerRequest!!.avatarUrl = publicUpImgResponse.url
                    }
                }else if(index == 1){
                    if (response.isSuccessful){
                        val publicUpImgResponse = response.body() as PublicUpImgResponse
                        registerRequest!!.idCardFront = publicUpImgResponse.url
                    }
                }else if(index == 2){
                    if (response.isSuccessful){
                        val publicUpImgResponse = response.body() as PublicUpImgResponse
                        registerRequest!!.idCardBack = publicUpImgResponse.url
                    }
                }else if (index == 3){
                    if (response.isSuccessful){
                        val publicUpImgResponse = response.body() as PublicUpImgResponse
                        registerRequest!!.meetNoticeUrl = publicUpImgResponse.url
                    }
                }
            }

            // The same request object is emitted with its URL fields filled in.
            registerRequest

        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({result: RegisterRequest? ->

                    if (result?.avatarUrl == null){
                        mView.hideLoading()
                        mView.showMessage(context.getString(R.string.upload_avatar_failure))
                        (mView as RegisterView).setButtonClickable(true)
                        return@subscribe // 终止后续操作
                    }
                    if (result.idCardFront == null || result.idCardBack == null){
                        mView.hideLoading()
                        mView.showMessage(context.getString(R.string.upload_id_card_failure))
                        (mView as RegisterView).setButtonClickable(true)
                        return@subscribe // 终止后续操作
                    }
                    result.toString().logD(this)
                    // Registration starts only after every required URL is present.
                    register(result, jailId)
                }, {error: Throwable ->
                    (mView as RegisterView).setButtonClickable(true)
                    mView.hideLoading()
                    showNetError(error) })
    }

    /**
     * 添加会见人
     */
    private fun register(registerRequest: RegisterRequest, jailId: Long) {
        mView.showLoading(context.getString(R.string.registering)) // 正在注册中

        // The token is fetched per call, so a retry through reSend picks up the current token.
        val token = TokenUtil.bearerToken()

        loginModel.consummate(token, registerRequest, jailId)
                .bindToLifecycle(mView as BaseActivity) // 防止内存泄漏
                .observeOn(AndroidSchedulers.mainThread()) // 指定主线程
                .subscribe(object : PublicObserver<BaseResponse<Any>>(context, appModel, loginModel, mView){
                    override fun success(t: BaseResponse<Any>?) {
                        mView.hideLoading()
                        // A response counts as success only when the code is exactly 200;
                        // otherwise the server message is shown, or a default message if it is
                        // null.
                        if (t?.code != 200L){
                            mView.showMessage(t?.msg ?: context.getString(R.string.register_failure))
                            (mView as RegisterView).setButtonClickable(true)
                        }else{
                            // A nonzero type hands the success text to the view through setData;
                            // type 0 shows a message and closes the page.
                            if (registerRequest.type != 0L){
                                mView.setData(context.getString(R.string.commit_success))
                            }else{
                                mView.showMessage(context.getString(R.string.commit_success)) // 提交成功
                                mView.close()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.hideLoading()
                        (mView as RegisterView).setButtonClickable(true)

                    }

                    // When the base observer asks to resend, the same request and jail id are
                    // submitted again without uploading the images again.
                    override fun reSend() {
                        super.reSend()
                        register(registerRequest, jailId) // 重试
                    }
                })
    }

    /**
     * Only the upload subscription is cancelled here; the other requests are tied to the activity
     * lifecycle or to the face service callbacks.
     */
    fun onDestroy() {
        uploadDispose?.dispose()
    }
}
