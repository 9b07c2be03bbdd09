/*
 * Backs a screen for adding a jail: it loads the jail's configuration, uploads a meeting-notice
 * image and then registers the jail with the returned URL, and captures or picks photos behind a
 * permission check. Results reach the view through mView.setData, as an Int agreement flag from
 * the configuration or the string "addPrisonSuccess" after a successful add. The camera flow holds
 * state across calls: takePhotoFromCamera sets photoDir and mTakePhotoUri, and getRequestFile
 * reads them after the activity result, so it must run only after a capture was started.
 * upMeetNoticeFile goes on to addJail only when the upload yields a non-empty URL.
 */
package com.wellenor.prison.mvp.presenter

import android.Manifest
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
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.JailConfiguration
import com.wellenor.prison.bean.info.PublicUpImgResponse
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.unescapeJava
import com.wellenor.prison.mvp.model.NewsModel
import com.wellenor.prison.utils.FileUtils
import com.wellenor.prison.utils.ImageUtils
import com.wellenor.prison.utils.MeetingReminderUtil
import com.dorvarex.lib.config.gkfwtc.utils.updateFaceKey
import com.dorvarex.lib.config.gkfwtc.utils.updateJailConfig
import com.tbruyelle.rxpermissions3.RxPermissions
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import org.json.JSONObject

import retrofit2.Response

class AddPrisonPresenter @Inject constructor(
    val newsModel: NewsModel) : BasePresenter() {

    /**
     * Assigned only in takePhotoFromCamera, so calling getRequestFile before any capture throws
     * UninitializedPropertyAccessException.
     */
    lateinit var photoDir: File
    /**
     * Null until takePhotoFromCamera runs; getRequestFile dereferences it with !!, so it would
     * throw a NullPointerException if called first.
     */
    var mTakePhotoUri: Uri? = null

    fun getJailConfigurations(jailId: Long){
        newsModel
            .getJailConfigurations(jailId)
            .bindToLifecycle(mView as BaseActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<JailConfiguration>>(
                context, appModel, loginModel, mView
            ) {
                override fun success(t: BaseResponse<JailConfiguration>?) {
                    // The settings string is unescaped before parsing, because it arrives as an
                    // escaped JSON string.
                    val settings = t?.data?.settings?.unescapeJava()
                    // Default value: any exception while parsing, including null settings or a
                    // missing modules.agreement key, is swallowed, and 1 is reported.
                    var agreeMent = 1
                    try {
                        val jsonObject = JSONObject(settings)
                        val modules = jsonObject.getJSONObject("modules")
                        agreeMent = modules.getInt("agreement")
                        "agreement: $agreeMent".logD(this)
                    }catch (e: Exception){
                    }
                    settings?.logD(this)
                    this@AddPrisonPresenter.mView.setData(agreeMent)
                    // The raw, non-unescaped settings go to the shared config, not the unescaped
                    // copy parsed above.
                    updateJailConfig(t?.data?.settings)
                    updateFaceKey(t?.data?.xApiKey)
                    MeetingReminderUtil.updateCallPrompt(t?.data?.callPrompt)
                }
            })
    }

    /**
     * Shows a loading state, uploads the file with the "PUBLIC" tag, and then hands the resulting
     * URL to addJail.
     */
    fun upMeetNoticeFile(jailId: Long, meetNoticeFile: File){
        val string = context.getString(R.string.upload_meet_approval)
        mView.showLoading(string)
        val obses = mutableListOf<Observable<*>>()
        obses.add(newsModel.uploadImage(meetNoticeFile, "PUBLIC"))
        // zip over a one-element list just maps the single emission: it[0] is the Retrofit
        // Response, turned into the body's url when the status is 2xx, or "" otherwise.
        Observable.zip(obses, Function<Array<Any>, String?> {
            val response = it[0] as Response<*>
            return@Function if (response.isSuccessful) {
                (response.body() as PublicUpImgResponse).url
            } else ""
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideLoading()
                // An empty URL means the upload failed, so addJail is skipped and a failure
                // message is shown.
                if (!TextUtils.isEmpty(it)){
                    addJail(jailId, it?:"")
                }else{
                    mView.showMessage(context.getString(R.string.upload_img_failure))
                }
            }){
                // On a stream error the loading state is cleared before the network error is
                // reported, so the view is not left spinning.
                mView.hideLoading()
                showNetError(it)
            }
    }

    private fun addJail(jailId: Long, noticeUrl: String){
        newsModel
            .addJail(jailId, noticeUrl)
            .bindToLifecycle(mView as BaseActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<Any?>>(
                context, appModel, loginModel, mView
            ) {
                override fun success(t: BaseResponse<Any?>?) {
                    // Success requires code 200; a null response also lands in the failure branch
                    // and shows the fallback text.
                    if (t?.code != 200L) this@AddPrisonPresenter.mView.showMessage(t?.msg?: "添加失败")
                    else this@AddPrisonPresenter.mView.setData("addPrisonSuccess")
                }
            })
    }

    /**
     * 请求权限
     */
    fun requestPermission(activity: BaseActivity,
                          agreeAll: ()-> Unit,
                          permissionDenied: (permissionName: String)-> Unit){
        // requestEachCombined emits a single combined Permission for all three requests, so
        // granted is true only when storage read, storage write and camera are all granted.
        val rxPermission = RxPermissions(activity)
        rxPermission
            .requestEachCombined(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
            .subscribe({ permission ->
                when {
                    permission.granted -> {
                        // All permissions are granted !
                        Log.d(javaClass.simpleName, "${permission.name} is granted.")
                        agreeAll.invoke()
                    }
                    // In the rationale case neither callback is invoked, so the caller's flow
                    // simply stops.
                    permission.shouldShowRequestPermissionRationale -> {
                        // At least one denied permission WITHOUT ASK NEVER AGAIN
                        Log.d(javaClass.simpleName, "${permission.name} is denied. More info should be provided.")
                    }
                    else -> {
                        // At least one denied permission WITH ASK NEVER AGAIN
                        // Need to go to the settings
                        Log.d(javaClass.simpleName, "${permission.name} is denied.")
                        // Reached when at least one permission was denied with "never ask again";
                        // the caller decides how to send the user to settings.
                        permissionDenied.invoke(permission.name)
                    }
                }
            }) { t -> t.message.toString().logE(this) }
    }

    fun takePhotoFromCamera(activity: BaseActivity,
                            requestCode: Int, front: Boolean){
        // The millisecond timestamp is used as the file name, without an extension, so each
        // capture gets its own file.
        val timeStamp = System.currentTimeMillis().toString()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        photoDir = File(context.externalCacheDir, "photo")
        if (!photoDir.exists()) photoDir.mkdirs()
        val photoFile  = File(photoDir, timeStamp)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTakePhotoUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", photoFile)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            mTakePhotoUri = Uri.fromFile(photoFile)
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri)
        try {
            if (front){
                //前置摄像头
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            }else {
                //后置摄像头
                intent.putExtra("android.intent.extras.CAMERA_FACING", 2)
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
        // The camera writes the photo to mTakePhotoUri, and the result comes back to the activity
        // under requestCode; getRequestFile then reads that file.
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Decodes a downsampled bitmap bounded by 720x720 and rotates it by the EXIF angle FaceUtil
     * reports, so a photo tagged 90 degrees comes back upright; at 0 it is returned as decoded.
     */
    private fun rotateImage(relationEvidenceFile: File): Bitmap {
        var fileBitmap = ImageUtils.decodeSampledBitmapFromFilePath(
            relationEvidenceFile.absolutePath, 720, 720)
        val degree = FaceUtil.readPictureDegree(relationEvidenceFile.absolutePath)
        if (degree != 0) {
            fileBitmap = FaceUtil.rotateImage(degree, fileBitmap)
        }
        return fileBitmap
    }

    fun getRequestFile(compressFile: (file: File)-> Unit,
                       fileBitmap: (bitmap: Bitmap)-> Unit){
        // Maps the saved URI back to a file in photoDir; if the file does not exist, for example
        // after a cancelled capture, neither callback runs.
        val uri2File = FileUtils.uri2File(photoDir, mTakePhotoUri!!)
        if (uri2File.exists()){
            val rotateImage = rotateImage(uri2File)
            //压缩图片
            val compressImage = rotateImage.compressImage(uri2File, 1000)
            // compressFile runs only when compression produced a file, but fileBitmap still
            // receives the rotated bitmap either way.
            if (compressImage != null) {
                compressFile.invoke(compressImage)
            }
            fileBitmap.invoke(rotateImage)
        }
    }

    fun showPhotoSelectDialog(activity: BaseActivity, requestCode: Int,
                              choosePhotoCode: Int, front: Boolean) {
        val items = listOf(activity.getString(R.string.take_photo),
            activity.getString(R.string.photo_album))
        MaterialDialog(activity)
            .title(R.string.please_choice_photo_from)
            .listItems(null, items, null,
                false) { dialog, index, text ->
                when (index){
                    // The camera opens only after the combined grant; a permanent denial goes to
                    // disposePermissionDenied for a settings dialog.
                    0 -> {
                        // 检查权限
                        requestPermission(activity, {takePhotoFromCamera(activity, requestCode, front)}){ disposePermissionDenied(activity, it) }
                    }
                    1 -> {
                        // The album choice returns to the activity under choosePhotoCode, not
                        // requestCode, so the two sources can be told apart in the result.
                        val intent = Intent(Intent.ACTION_PICK)
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                        // The output uri goes on the activity's own intent
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val dir = File(activity.externalCacheDir, "photo")
                            val file = File(dir, "12345.jpg")
                            val uri = FileProvider.getUriForFile(activity,
                                "${activity.packageName}.fileprovider", file)
                            activity.intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                            activity.intent.run {
                                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                        }
                        activity.startActivityForResult(intent, choosePhotoCode)
                    }
                }
            }.show()
    }

    /**
     * Only an exact CAMERA permission name gets the camera-specific dialog texts; any other name
     * falls back to the activity's default permission dialog.
     */
    private fun disposePermissionDenied(activity: BaseActivity, permissionName: String) {
        // 点击拒绝后不再询问
        if (permissionName == Manifest.permission.CAMERA){
            activity.showPermissionDialog(activity.getString(R.string.camera_permission_title),
                activity.getString(R.string.camera_permission_content),
                activity.getString(R.string.camera_permission_cancel),
                activity.getString(R.string.camera_permission_confirm))
        }else{
            activity.showPermissionDialog()
        }
    }
}
