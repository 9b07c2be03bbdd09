/*
 * Captures a face photo, shrinks it, uploads it to a face API under the logged-in user's uid, and
 * gives the returned image id back to the caller. A button click asks for camera and storage
 * permissions, then opens a camera screen. onActivityResult takes the photo file from either a
 * picture-selector result or the capture activity, then hands it to uploadFaceFile. The screen
 * finishes with RESULT_OK only when the server's reply holds a non-empty image_id. Any other
 * outcome shows a toast and keeps the screen open for another try.
 */
package com.gk.app.srys.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.ImageViewUtils
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.ThemeTask
import com.gk.app.srys.R
import com.gk.app.srys.utils.SrysUrlUtil
import com.gk.lib.face.ui.camera.FaceCollectCameraActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract.IEmptyView
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkImageUtils
import java.io.File
import okhttp3.Response
import org.json.JSONObject

class SrysFaceCollectionActivity : BaseMvpActivity<IEmptyView, EmptyPresenter>() , IEmptyView {

    companion object{
        /**
         * The caller gets RESULT_OK back, with the image id under the "result" extra, once an
         * upload succeeds.
         */
        fun navigator(activity:Activity,requestCode: Int){
            val intent = Intent(activity, SrysFaceCollectionActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Request code given to FaceCollectCameraActivity; onActivityResult matches on it to read the
     * captured file path.
     */
    val PHOTO_CAMERA_CODE = 1002

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srys_activity_face_collection
    }

    override fun getTitleId(): Int {
        return R.string.srys_face_collect_title
    }

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun initData() {

    }

    override fun initView() {
        findViewById<TextView>(R.id.srys_face_btn).click {
            // The camera opens only inside the callback that checkAndRequestPermission runs after
            // the three listed permissions.
            checkAndRequestPermission(this,{
                // On API 23 and above the dedicated capture activity is used. Older devices open
                // the front camera through ImageViewUtils instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FaceCollectCameraActivity.navigator(this,PHOTO_CAMERA_CODE)
                }else{
                    ImageViewUtils.openFrontCameraForImage(this)
                }
            }, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any resultCode other than RESULT_OK is ignored, so a cancelled capture leaves the screen
        // as it was.
        if (resultCode == RESULT_OK) {
            // picture selector result
            if (requestCode == 909) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                // Only the first selected item is uploaded; a null or empty list does nothing.
                if (selectList != null && selectList.size > 0) {
                    val media: LocalMedia = selectList.get(0)
                    val imgFile1 = File(ImageViewUtils.getImagePath(media))
                    val targetCompressFile = GkImageUtils.getTargetCompressFile(imgFile1, 1000)
                    // If compression returns null, the uncompressed original is uploaded.
                    uploadFaceFile(targetCompressFile ?: imgFile1)
                }
            } else if (requestCode == PHOTO_CAMERA_CODE) {
                data?.let {
                    val faceFileUrl = data.getStringExtra("result")
                    // Requires the capture activity to return the photo path under "result"; a
                    // null extra makes the !! throw.
                    val uploadFaceFile = File(faceFileUrl!!)
                    val targetCompressFile = GkImageUtils.getFileFaceCollection(uploadFaceFile, 1000)
                    uploadFaceFile(targetCompressFile ?: uploadFaceFile)
                }
            }
        }
    }

    /**
     * Builds the URL as the face API base plus the user uid and posts the file with the API key.
     * The loading dialog shown here is dismissed in both callbacks.
     */
    private fun uploadFaceFile(imgFile1: File) {
        showLoading()
        val userUid = GkLoginUtils.getUserUid()
        var url = SrysUrlUtil.getFaceApiUrl() + userUid;
        ThemeTask.getInstance().uploadFaceFile(imgFile1, url, SrysUrlUtil.getFaceApiKey(), object : SimpleResultCallback<Response>() {
            override fun onSuccessOnUiThread(response: Response) {
                // The reply can arrive after the user has left; returning early avoids touching
                // dialogs or results of a finishing activity.
                if (isFinishing) {
                    return
                }
                cancelLoadDialog()
                val code = response.code()
                // Both 200 and 201 count as success, but the screen closes only if the body parses
                // to a non-empty image_id. An empty body, non-JSON text or a missing key leaves
                // imageId at "" and shows the retry toast.
                if (code == 200 || code == 201) {
                    val body = response.body()
                    var imageId = ""
                    val string =  body?.string()
                    if (!TextUtils.isEmpty(string)) {
                        try {
                            val `object` = JSONObject(string)
                            imageId = `object`.getString("image_id")
                        } catch (e: Exception) {
                        }
                    }
                    if (!TextUtils.isEmpty(imageId)) {
                        showToast("人脸采集成功")
                        val intent = Intent()
                        intent.putExtra("result", imageId)
                        setResult(RESULT_OK, intent)
                        finish()
                    } else {
                        showToast("人脸采集失败，请重试")
                    }
                } else if (code == 400) {
                    showToast("未检测到人脸，请重试")
                } else {
                    showToast("系统异常，请重试")
                }
            }

            // Transport failures show a network-error toast and leave the screen open for a retry.
            override fun onFailOnUiThread(errorCode: RceErrorCode) {
                if (isFinishing) {
                    return
                }
                cancelLoadDialog()
                showToast("网络异常，请重试")
            }
        })
    }

    private fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }
}
