/*
 * Lets the user take a face photo, uploads it, and hands the server's image id back to the caller.
 * A caller starts it through navigator for a result. The button asks for camera and storage
 * permissions, then opens FaceCollectCameraActivity on API 23 and up, or ImageViewUtils' front
 * camera below that. onActivityResult takes the photo file from either path, shrinks it with
 * GkImageUtils when it can, and passes it to uploadFaceFile. On a 200 or 201 reply that carries a
 * non-empty image_id, the screen returns that id with RESULT_OK and closes; every other outcome
 * shows a toast and keeps the screen open.
 */
package com.gk.app.srls.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import cn.rongcloud.rce.kit.agk.util.ImageViewUtils
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.ThemeTask

import com.gk.app.srls.R
import com.gk.app.srls.utils.SrlsUrlUtil
import com.gk.lib.face.ui.camera.FaceCollectCameraActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkImageUtils

import java.io.File

import okhttp3.Response
import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * 人脸采集
 */
class SrlsFaceCollectionActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(),
    EmptyContract.IEmptyView {

    /**
     * Request code for FaceCollectCameraActivity, matched again in onActivityResult; it must
     * differ from the 909 code handled there.
     */
    val PHOTO_CAMERA_CODE = 1002

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun getContentLayoutId(): Int = R.layout.srls_activity_face_collection

    override fun getTitleId(): Int = R.string.srls_face_collect_title

    override fun getBundleExtras(extras: Bundle) {

    }

    override fun initView() {
        val editText = findViewById<TextView>(R.id.srls_face_btn)
        editText.click {
            // The lambda is the action handed to checkAndRequestPermission together with the three
            // permissions listed after it.
            checkAndRequestPermission({
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FaceCollectCameraActivity.navigator(this@SrlsFaceCollectionActivity, PHOTO_CAMERA_CODE)
                } else {
                    ImageViewUtils.openFrontCameraForImage(this@SrlsFaceCollectionActivity)
                }

            }, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    override fun initData() {

    }

    override fun showCommonTitleLayout(): Boolean = true

    companion object {
        /**
         * The caller gets the image id under the "result" extra for requestCode; if the screen
         * closes without success, no result is set, so the caller sees RESULT_CANCELED.
         */
        fun navigator(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, SrlsFaceCollectionActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, such as the user backing out, uploads nothing.
        if (resultCode == Activity.RESULT_OK) {
            // 选择的图片的返回
            if (requestCode == 909) {
                // 图片选择结果回调
                val selectList: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
                // Only the first selected item is used; a null or empty list does nothing.
                if (selectList != null && selectList.size > 0) {
                    val localMedia = selectList[0]
                    val uploadFile: File = File(ImageViewUtils.getImagePath(localMedia))

                    // A null return means no smaller file was produced, so the original file is
                    // uploaded instead.
                    val targetCompressFile = GkImageUtils.getTargetCompressFile(uploadFile,1000)
                    uploadFaceFile(targetCompressFile ?: uploadFile)
                }
            } else if (requestCode == PHOTO_CAMERA_CODE) {
                data?.let {
                    // The camera screen returns the saved photo path under the "result" key.
                    val uploadFile: File = File(data.getStringExtra("result"))
                    val fileFaceCollection = GkImageUtils.getFileFaceCollection(uploadFile, 1000)
                    uploadFaceFile(fileFaceCollection ?: uploadFile)
                }

            }
        }
    }

    private fun uploadFaceFile(uploadFile: File) {
        showLoading()
        // The default is empty, so with no stored name the URL is the bare face API base.
        val userName = MmkvUtil.getString(
            "gkfwtc",
            "user_user_name",
            ""
        )
        // The user name is appended directly, so a stored name "u1" gives the face API base
        // followed by "u1".
        val url: String = SrlsUrlUtil.getFaceApiUrl() + userName


        ThemeTask.getInstance()
            .uploadFaceFile(uploadFile, url, SrlsUrlUtil.getFaceApiKey(), object :
                SimpleResultCallback<Response>() {
                override fun onSuccessOnUiThread(response: Response) {
                    // The reply can arrive after the screen has begun closing; returning here
                    // skips the dialog and toasts.
                    if (isFinishing) {
                        return
                    }
                    cancelLoadDialog()
                    val httpCode = response.code()
                    // Both 200 and 201 count as a successful upload.
                    if (httpCode == 200 || httpCode == 201) {
                        val responseBody: ResponseBody? = response.body()
                        // imageId
                        var imageId = ""
                        // The body can be read only once; a null body leaves jsonResult null and
                        // imageId empty.
                        var jsonResult: String? = responseBody?.string()

                        if (!TextUtils.isEmpty(jsonResult)) {
                            try {
                                // A missing image_id key or malformed JSON throws, which leaves
                                // imageId empty and leads to the failure toast.
                                imageId = JSONObject(jsonResult).getString("image_id")
                            } catch (e: Exception) {
                                imageId = ""
                            }
                        }

                        if (!TextUtils.isEmpty(imageId)) {
                            showToast("人脸采集成功")
                            val intent = Intent()
                            // The caller reads the id under the same "result" key that the camera
                            // screen used for the file path.
                            intent.putExtra("result",imageId)
                            setResult(Activity.RESULT_OK,intent)
                            finish()
                        } else {
                            showToast("人脸采集失败，请重试")
                        }
                    } else if (httpCode == 400) {
                        showToast("未检测到人脸，请重试")
                    } else {
                        showToast("系统异常，请重试")
                    }
                }

                // Transport failures end here, with the loading dialog closed and a network-error
                // toast.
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
