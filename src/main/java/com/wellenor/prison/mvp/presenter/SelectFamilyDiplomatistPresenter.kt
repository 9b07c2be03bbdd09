/*
 * Drives a screen where a family member applies for a meeting or call: it loads application data,
 * uploads a notice image, submits or cancels the order and reads jail configuration, then reports
 * back through the view cast to SelectFamilyDiplomatistActivity. Photo capture is a two-step flow.
 * takePhotoFromCamera stores photoDir and mTakePhotoUri, and getRequestFile later reads both to
 * decode, rotate and compress the shot, so it must run only after a capture was started.
 * checkBalance fills faceRecognition and diplomatsCost from the server settings JSON, and
 * checkVerify reads faceRecognition.
 */
package com.wellenor.prison.mvp.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import androidx.core.content.FileProvider

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.gk.lib.face.utils.faceutil.FaceUtil
import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.ApplyMeetingRequest
import com.wellenor.prison.bean.info.ApplyCall
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.DiplomatistApplyInfo
import com.wellenor.prison.bean.info.PublicUpImgResponse
import com.wellenor.prison.bean.info.SystemMessage
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.unescapeJava
import com.wellenor.prison.mvp.model.NewsModel
import com.wellenor.prison.ui.activity.SelectFamilyDiplomatistActivity
import com.wellenor.prison.utils.FileUtils
import com.wellenor.prison.utils.ImageUtils
import com.wellenor.prison.utils.MeetingReminderUtil
import com.dorvarex.lib.config.gkfwtc.utils.updateFaceKey
import com.dorvarex.lib.config.gkfwtc.utils.updateJailConfig
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.tbruyelle.rxpermissions3.RxPermissions
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import org.json.JSONObject

import retrofit2.Response

class SelectFamilyDiplomatistPresenter @Inject constructor(var newsModel: NewsModel) : BasePresenter() {
    /**
     * Set only by takePhotoFromCamera; getRequestFile reads it, so calling that first fails on the
     * uninitialized lateinit.
     */
    lateinit var photoDir: File
    /**
     * Content URI on Android 7.0 and later, file URI below that; it is also the capture target
     * passed to the camera.
     */
    var mTakePhotoUri: Uri? = null
    /**
     * Starts at 1, so checkVerify returns true until checkBalance reads a 0 from the server
     * config.
     */
    var faceRecognition = 1
    /**
     * Kept at 10.0 unless the settings JSON holds a parseable diplomatsCost string.
     */
    var diplomatsCost = 10.0
     fun loadMeetingApplyData( mainFamilyId:Long,date: String) {
        // Jail id comes from the stored user info and falls back to 0 when the user or
        // diplomatsJailId is missing.
        userModel.loadMeetingApplyData(
            appModel.getUserInfoFromSp()?.diplomatsJailId?.toLong()?:0,
            mainFamilyId,date
        )
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : PublicObserver<BaseResponse<DiplomatistApplyInfo>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<DiplomatistApplyInfo>?) {
                   when(t?.code){
                       200L->{
                           // A 200 response with null data leaves the view unchanged, with neither
                           // data nor an error message.
                           t.data?.let {
                               (mView as SelectFamilyDiplomatistActivity).setData(data = it)
                           }
                       }
                       else->mView.showMessage(context.getString(R.string.get_data_failure))
                   }
                }
                override fun reSend() {
                    super.reSend()
                    // Retries with the same arguments captured by this observer.
                    loadMeetingApplyData( mainFamilyId, date)

                }
            })


    }
    fun upMeetNoticeFile(meetNoticeFile: File){
        val list = arrayListOf(
            newsModel.uploadImage(meetNoticeFile)
        )
        // Zip over a one-element list simply maps the single upload response, and an unsuccessful
        // HTTP response becomes an empty URL.
        Observable.zip(list) {
            val response = it[0] as Response<PublicUpImgResponse>
            if(response.isSuccessful) {
                return@zip response.body()!!.url
            }else{
                return@zip ""
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideLoading()
                // An empty string from the zip step lands here, so the failure message covers HTTP
                // errors; loading is hidden on both success and error paths.
                if(!TextUtils.isEmpty(it)){

                    (mView as SelectFamilyDiplomatistActivity).setApprovalUrl(it?:"")
                }else{
                    mView.showMessage(context.getString(R.string.upload_img_failure))
                }
            }, {
                mView.hideLoading()
                showNetError( it)
            })
    }

    /**
     * 申请会见或者通话
     */
    fun applyMeeting(mApplyMeetingRequest: ApplyMeetingRequest){
        (mView as SelectFamilyDiplomatistActivity).showApplyConfirmDialog(mApplyMeetingRequest)

    }
    /**
     * 取消订单
     */
    fun cancelOrder(businessId: String){
        var parseLong:Long
        try {
             // A non-numeric id such as "abc" shows a toast with the exception text and returns
             // before any request is sent.
             parseLong = businessId.toLong()
        }catch (e: Exception) {
            MyToastUtil.show("businessId异常，${e.localizedMessage}")
            return
        }
        userModel.cancelCallOrder(parseLong)
            .bindToLifecycle(mView as SelectFamilyDiplomatistActivity)
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : PublicObserver<BaseResponse<Any>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<Any>?) {
                    val msg = t?.msg
                    when(t?.code){
                        200L->{
                            // Success posts a SystemMessage with code 1 on rxBus and closes the
                            // screen, the same steps update() performs.
                            mView.showMessage("取消成功")
                           val message = SystemMessage()
                            message.code = 1
                            rxBus.post(message)
                            mView.close()
                        }
                        else->mView.showMessage(msg?:context.getString(R.string.get_data_failure))

                    }
                    // Runs after either branch, so loading is hidden for both success and non-200
                    // codes; onError below covers failures.
                    mView.hideLoading()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                }
                override fun reSend() {
                    super.reSend()
                    // Retries with the original string id, so it is parsed again.
                    cancelOrder(businessId)

                }
            })
    }
    /**
     * Performs the same post-and-close steps as a successful cancelOrder, without a network call.
     */
    fun update(){
        val message = SystemMessage()
        message.code = 1
        rxBus.post(message)
        mView.close()
    }
    fun applyMeetingRequest(mApplyMeetingRequest: ApplyMeetingRequest){
        mView.showLoading()
        // Overwrites any jailId already on the request with the stored user's jail id, or 0 if it
        // is absent.
        mApplyMeetingRequest.jailId = (appModel.getUserInfoFromSp()?.diplomatsJailId?.toLong()?:0)
        userModel.applyFamilyCall(mApplyMeetingRequest)
            .bindToLifecycle(mView as SelectFamilyDiplomatistActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideLoading()
                // Code 200 passes unionPay to orderInfo, and -3 passes it to showOrderDialog
                // instead. Any other code shows the server msg or a generic failure string.
                when(it?.code){
                    200L->{
                        (mView  as SelectFamilyDiplomatistActivity).orderInfo((it.data as ApplyCall).unionPay)
                    }
                    -3L->{
                        (mView  as SelectFamilyDiplomatistActivity).showOrderDialog((it.data as ApplyCall).unionPay)
                    }
                    else->mView.showMessage(it?.msg?:context.getString(R.string.get_data_failure))

                }
            }, {
                mView.hideLoading()
                showNetError( it)
            })
    }



    @SuppressLint("CheckResult")
    fun requestPermission(activity: BaseActivity , agreeAll: () -> Unit, permissionDenied: (permissionName :String) -> Unit){
        // requestEachCombined emits one merged result for the three permissions, so agreeAll runs
        // once and only when all are granted.
        RxPermissions(activity)
            .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE , Manifest.permission.CAMERA).subscribe({ permission ->
                if (permission.granted) {
                    // 用户已经同意该权限
                    Log.d(javaClass.simpleName, permission.name + " is granted.")
                    agreeAll()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』
                    Log.d(javaClass.simpleName, permission.name + " is denied. More info should be provided.")
                } else {
                    // 用户拒绝了该权限，有可能是『不再询问』
                    Log.d(javaClass.simpleName, permission.name + " is denied.")

                    // Reached when a permission is denied without a rationale. A denial that still
                    // allows a rationale only logs, so neither callback runs.
                    permissionDenied(permission.name)
                }
            }, {
                it.message.toString().logE(this)
            })
    }

    fun requestPermissionCamera(
        activity: BaseActivity,
        requestCode: Int,
        front: Boolean
    ) {
        // Same permission flow as requestPermission but only for the camera; on grant it starts
        // the capture directly.
        RxPermissions(activity)
            .requestEachCombined(
                Manifest.permission.CAMERA
            )
            .subscribe({ permission ->
                if (permission.granted) {
                    // 用户已经同意该权限
                    Log.d(javaClass.simpleName, permission.name + " is granted.")
                    takePhotoFromCamera(
                        activity = activity,
                        requestCode = requestCode,
                        front = front
                    )
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』
                    Log.d(javaClass.simpleName, permission.name + " is denied. More info should be provided.")
                } else {
                    // 用户拒绝了该权限，有可能是『不再询问』
                    Log.d(javaClass.simpleName, permission.name + " is denied.")
                    disposePermissionDenied(activity, permission.name)
                }
            }, {
                it.message.toString().logE(this)
            })
    }


    fun showPhotoSelectDialog(
        activity: BaseActivity,
        requestCode: Int,
        choosePhotoCode: Int ,
        front: Boolean
    ) {
        val datas = listOf(
            activity.getString(R.string.take_photo),
            activity.getString(R.string.photo_album)
        )
        MaterialDialog(activity)
            .title(R.string.please_choice_photo_from)
            .listItems(null, datas, waitForPositiveButton = false) { _, index, _ ->
                when (index) {
                    0 -> {
                        // Camera path asks for storage and camera permissions together before
                        // capturing.
                        requestPermission(activity, {
                            takePhotoFromCamera(
                                activity = activity,
                                requestCode = requestCode,
                                front = front
                            )
                        }) {
                            disposePermissionDenied(activity = activity, permissionName = it)
                        }

                    }
                    1 -> {
                        // Album path picks any image type from external media, and the result
                        // arrives under choosePhotoCode rather than requestCode.
                        val intent = Intent(Intent.ACTION_PICK)
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断android版本 7.0开启
                            val outputImage = File(activity.externalCacheDir, "photo")
                            val dirFile = File(outputImage, "12345.jpg")
                            val mUri =
                                FileProvider.getUriForFile(
                                    activity,
                                    activity.packageName + ".fileprovider",
                                    dirFile
                                )
                            activity.intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri)
                            activity.intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                            activity.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        activity.startActivityForResult(intent, choosePhotoCode)
                    }
                }
            }.show()
    }



    fun takePhotoFromCamera(
        activity: BaseActivity,
        requestCode: Int,
        front: Boolean
    ) {
        // The file name is the current time in milliseconds with no extension, so each capture
        // gets a fresh name.
        val  photoName = System.currentTimeMillis().toString()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Reassigning photoDir and mTakePhotoUri here is what lets getRequestFile locate the file
        // after the camera returns.
        photoDir = File(context.externalCacheDir, "photo")
        if (!photoDir!!.exists()) {
            photoDir!!.mkdirs()
        }
        val photoFile = File(photoDir, photoName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is packageName plus ".fileprovider", so it must match a provider
            // declared with that authority.
            mTakePhotoUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", photoFile)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            mTakePhotoUri = Uri.fromFile(photoFile)
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri)
        try {
            if (front) {
                //调用前置摄像头
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            } else {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The caller must handle requestCode in onActivityResult and then call getRequestFile.
        activity.startActivityForResult(intent, requestCode)
    }
    /**
     * 按照片的旋转角度解码并旋转图片
     */
    private fun rotateImage(
        relationEvidenceFile: File
    ): Bitmap {

        // Decodes with a sampling bound of 720 by 720 to limit memory, then corrects orientation.
        val  decodeSampledBitmapFromFilePath = ImageUtils.decodeSampledBitmapFromFilePath(relationEvidenceFile.absolutePath, 720, 720
        )
        val degree = FaceUtil.readPictureDegree(relationEvidenceFile.absolutePath)
        // A reported degree of 0 returns the decoded bitmap unchanged; any other value rotates it
        // by that degree.
        return  if (degree != 0) {
            FaceUtil.rotateImage(degree, decodeSampledBitmapFromFilePath)

        }else{
            decodeSampledBitmapFromFilePath
        }
    }

    /**
     * 获取本地路径压缩文件
     * */
    fun getRequestFile(compressFile: (file: File) -> Unit,
                       fileBitmap:(bitmap: Bitmap) -> Unit){
        // Maps the stored capture URI back to a file under photoDir; it needs mTakePhotoUri set by
        // takePhotoFromCamera.
        val pictureFile =
            com.wellenor.prison.utils.FileUtils.uri2File(photoDir, (mTakePhotoUri!!))
        // If the camera wrote no file, for example when capture was cancelled, neither callback
        // runs.
        if (pictureFile.exists()) {
            val uploadBitmap = rotateImage(pictureFile)
            // Passes 1000 to compressImage with the original file as target; compressFile is
            // called only when a file comes back.
            val file =  uploadBitmap.compressImage(pictureFile,1000)
            file?.let {
                compressFile(it)
            }
            // The rotated bitmap is handed over even when compression returned null.
            fileBitmap(uploadBitmap)
        }
    }

    /**
     * 权限弹窗（妥善处理）
     */
    fun disposePermissionDenied(activity: BaseActivity , permissionName :String){
        // Only the camera permission gets the specific title, content and button texts; any other
        // permission uses the default dialog.
        if(permissionName ==Manifest.permission.CAMERA) {
            activity.showPermissionDialog(
                title = activity.getString(R.string.camera_permission_title),
                content = activity.getString(R.string.camera_permission_content),
                cancel = activity.getString(R.string.camera_permission_cancel),
                confirm = activity.getString(R.string.camera_permission_confirm)
            )
        }else{
            activity.showPermissionDialog()
        }
    }
    /**
     * 检验是否需要验证人脸
     */
    fun checkVerify(): Boolean{

        // Any non-zero value, not only 1, means face verification is required.
        return faceRecognition != 0


    }
    /**
     * 检查用户是否需要支付
     */
    fun checkBalance(first:Boolean = false){
        // The jail id falls back to 0 when no user info is stored, the same rule as the other
        // requests.
        val jailId = appModel.getUserInfoFromSp()?.diplomatsJailId?.toLong()?:0
        mView.showLoading()
        userModel.getJailConfiguration(jailId)
            .bindToLifecycle(mView as SelectFamilyDiplomatistActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideLoading()
                // With first set, only the charge type is read (default 1 when data or type is
                // null), and faceRecognition and diplomatsCost stay untouched.
                if (first){
                    val  type = it.data?.type ?:1
                    (mView as SelectFamilyDiplomatistActivity).setChargeType(type)
                }else {
                    val jailConfiguration = it.data
                    val settings = jailConfiguration?.settings
                    val  s = settings?.unescapeJava()

                    try {

                        // If settings is null or lacks modules.face_recognition, the outer catch
                        // swallows the error and both fields keep their previous values.
                        val configuration = JSONObject(s).getJSONObject("modules")
                        val i = configuration.getInt("face_recognition")

                        // apply_face_recognition takes priority over face_recognition. For modules
                        // {face_recognition:1, apply_face_recognition:0}, faceRecognition becomes
                        // 0 and checkVerify returns false.
                        var j: Int? = try {
                            val configuration = JSONObject(s).getJSONObject("modules")
                            configuration.getInt("apply_face_recognition")
                        } catch (e: Exception) {
                            null
                        }
                        faceRecognition = j?:i
                        // This runs after faceRecognition is assigned, so a missing or non-numeric
                        // diplomatsCost leaves the new faceRecognition in place and only skips the
                        // cost.
                        diplomatsCost = JSONObject(s).getString("diplomatsCost").toDouble()

                    } catch (e: Exception) {
                    }
                    s?.logD(this)
                }
                // Runs on both branches, so the shared jail config, face key and call prompt are
                // refreshed on every successful response.
                updateJailConfig(it.data?.settings)
                updateFaceKey(it.data?.xApiKey)
                MeetingReminderUtil.updateCallPrompt(it.data?.callPrompt)
            }, {
                mView.hideLoading()
                showNetError( it)
            })
    }
}
