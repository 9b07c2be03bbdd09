/*
 * Runs the second step of a lawyer sign-up: it collects ID card and lawyer certificate photos,
 * uploads each one and then submits the certificate URLs with a face capture result. Tapping an
 * empty slot opens a camera-or-album sheet. The slot's request code (310 to 313) travels through
 * the permission check, the picker and onActivityResult, then into updateAlbumData, the upload
 * callback and setImgData, which stores the returned URL in the matching field. The next button
 * runs submitPreCheck, which first launches face capture under code 315 and, once that returns,
 * hands a map to the presenter, whose success moves on to step three. The five URL fields and the
 * two dialog references are the state shared across these calls.
 */
package com.gk.app.srls.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cn.rongcloud.rce.kit.agk.bean.ComplainAlbumEntity
import cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity
import cn.rongcloud.rce.kit.agk.util.ImageViewUtils
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.ThemeTask
import cn.rongcloud.widget.LoadingDialog
import com.bumptech.glide.Glide
import com.gk.app.srls.R
import com.gk.app.srls.mvp.contract.SrlsEnterOneContract
import com.gk.app.srls.mvp.presenter.SrlsEnterTwoPresenter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.dorvarex.lib.config.gkfwtc.utils.initFacePrivacy
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkImageUtils
import java.io.File
import java.util.HashMap

/**
 * Also implements Parcelable through the secondary constructor, writeToParcel and the CREATOR
 * companion.
 */
class SrlsEnterTwoActivity() : BaseMvpActivity<SrlsEnterOneContract.ISrlsEnterTwoView, SrlsEnterTwoPresenter>(),
    SrlsEnterOneContract.ISrlsEnterTwoView, Parcelable {

    /**
     * Holds the most recent photo source sheet so that its buttons and onDestroy can dismiss it;
     * each showPhotoDialog call replaces it.
     */
    private var bottomDialog: Dialog? = null

    /**
     * Empty means the slot has no photo; every check uses isNullOrEmpty or isNullOrBlank, so null
     * counts as empty too. Slot codes: 310 is this field, 311 idCardBackUrl, 312 lawyerZmImgUrl
     * and 313 lawyerFmImgUrl.
     */
    var idCardPositiveUrl: String? = ""    //真实身份证_正面
    var idCardBackUrl: String? = ""    //真实身份证_反面
    var lawyerZmImgUrl: String? = ""    //律师资格证_正面
    var lawyerFmImgUrl: String? = ""    //律师资格证_反面
    /**
     * Filled from the "result" extra returned under request code 315; while it is blank,
     * submitPreCheck opens face capture instead of submitting.
     */
    var lawyerFaceImgUrl: String? = ""    //身份认证face

    // 处理Dialog
    private var updateDialog: LoadingDialog? = null

    override fun createPresenter(): SrlsEnterTwoPresenter = SrlsEnterTwoPresenter()
    override fun getContentLayoutId() = R.layout.srls_activity_enter_two
    override fun showCommonTitleLayout() = false

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initData() {
    }

    override fun initView() {
        // Goes through the onBackPressed override, so the back arrow also routes to the main page
        // rather than simply closing.
        findViewById<ImageView>(R.id.iv_back).click {
            onBackPressed()
        }
        // Clearing the URL to "" makes the next tap on this slot open the picker instead of the
        // preview; the placeholder is reloaded and the delete icon is hidden again.
        findViewById<ImageView>(R.id.idcard_zm_delete).click {
            idCardPositiveUrl = ""
            findViewById<ImageView>(R.id.idcard_zm_delete).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_idcard_zm).centerCrop().into(
                findViewById<ImageView>(R.id.idcard_zm_img)
            )
        }
        findViewById<ImageView>(R.id.idcard_fm_delete).click {
            idCardBackUrl = ""
            findViewById<ImageView>(R.id.idcard_fm_delete).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_idcard_fm).centerCrop().into(
                findViewById<ImageView>(R.id.idcard_fm_img)
            )
        }
        // Both certificate slots fall back to the same placeholder, unlike the two ID card slots.
        findViewById<ImageView>(R.id.lawyer_zm_delete).click {
            lawyerZmImgUrl = ""
            findViewById<ImageView>(R.id.lawyer_zm_delete).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_ls_default).centerCrop().into(
                findViewById<ImageView>(R.id.lawyer_zm_img)
            )
        }
        findViewById<ImageView>(R.id.lawyer_fm_delete).click {
            lawyerFmImgUrl = ""
            findViewById<ImageView>(R.id.lawyer_fm_delete).visibility = View.GONE
            Glide.with(this).load(R.mipmap.srls_ls_default).centerCrop().into(
                findViewById<ImageView>(R.id.lawyer_fm_img)
            )
        }
        initFacePrivacy(this, findViewById<TextView>(R.id.input_law_face_text1_two))

        // Runs the same check that the face capture result later re-runs.
        findViewById<TextView>(R.id.srls_enter_two_next).click {
            submitPreCheck()
        }
    }

    /**
     * 真实身份证 正面
     *
     */
    fun onAuthenticationIDCardZmClick(view: View) {
        // An empty slot asks for a new photo under code 310, while a filled slot opens the
        // full-size preview; the three handlers below follow the same pattern with 311, 312 and
        // 313.
        if (idCardPositiveUrl.isNullOrEmpty()) {
            showPhotoDialog(310)
        } else {
            goBigImg(idCardPositiveUrl)
        }
    }

    fun onAuthenticationIDCardFmClick(view: View) {
        if (idCardBackUrl.isNullOrEmpty()) {
            showPhotoDialog(311)
        } else {
            goBigImg(idCardBackUrl)
        }
    }

    fun onAuthenticationLawyerZmClick(view: View) {
        if (lawyerZmImgUrl.isNullOrEmpty()) {
            showPhotoDialog(312)
        } else {
            goBigImg(lawyerZmImgUrl)
        }
    }

    fun onAuthenticationLawyerFmClick(view: View) {
        if (lawyerFmImgUrl.isNullOrEmpty()) {
            showPhotoDialog(313)
        } else {
            goBigImg(lawyerFmImgUrl)
        }
    }

    /**
     * 显示弹窗：从相册获取或者拍照获取或者取消
     */
    private fun showPhotoDialog(config: Int) {
        // The view is inflated without a parent because showBottomDialog places it inside the
        // dialog it builds and returns.
        val contentView = LayoutInflater.from(this).inflate(R.layout.rce_dialog_bottom, null)
        bottomDialog = showBottomDialog(contentView)

        val btnPhotograph: Button = contentView.findViewById(R.id.photographBtn)
        val btnLocalPhotos: Button = contentView.findViewById(R.id.localPhotosBtn)
        val btnCancel: Button = contentView.findViewById(R.id.cancelBtn)
        btnPhotograph.setOnClickListener {
            // Closes the sheet before the permission prompt or picker appears; config is passed on
            // unchanged, so it becomes the request code that onActivityResult switches on.
            if (bottomDialog?.isShowing == true) bottomDialog?.dismiss()
            requestCameraPermission(config)
        }
        btnLocalPhotos.setOnClickListener {
            if (bottomDialog?.isShowing == true) bottomDialog?.dismiss()
            requestAlbumPermission(config)
        }
        btnCancel.setOnClickListener {
            bottomDialog?.dismiss()
        }
    }

    private fun requestCameraPermission(config: Int) {
        // The camera path needs CAMERA as well as both storage permissions, while the album path
        // below asks only for the storage ones; the lambda is the action that opens the picker
        // with config as its request code.
        checkAndRequestPermission(
            this,
            {
                ImageViewUtils.openCameraForImageResult(this, config)
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    private fun requestAlbumPermission(config: Int) {
        checkAndRequestPermission(
            this,
            {
                ImageViewUtils.openImageGalleryResult(this, config)
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the slot and its
        // field untouched.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                310 -> {
                    // A null result list or an empty one ends handling here; only the first item
                    // is used, so any extra picks are ignored.
                    val imageList: MutableList<LocalMedia>? = PictureSelector.obtainMultipleResult(data) ?: return
                    if (null == imageList || imageList.size <= 0) return
                    val media: LocalMedia = imageList[0]
                    updateAlbumData(media, 310)
                }
                311 -> {
                    val imageList: MutableList<LocalMedia>? = PictureSelector.obtainMultipleResult(data) ?: return
                    if (null == imageList || imageList.size <= 0) return
                    val media: LocalMedia = imageList[0]
                    updateAlbumData(media, 311)
                }
                312 -> {
                    val imageList: MutableList<LocalMedia>? = PictureSelector.obtainMultipleResult(data) ?: return
                    if (null == imageList || imageList.size <= 0) return
                    val media: LocalMedia = imageList[0]
                    updateAlbumData(media, 312)
                }
                313 -> {
                    val imageList: MutableList<LocalMedia>? = PictureSelector.obtainMultipleResult(data) ?: return
                    if (null == imageList || imageList.size <= 0) return
                    val media: LocalMedia = imageList[0]
                    updateAlbumData(media, 313)
                }
                // Stores the face result and re-runs submitPreCheck, so submission goes ahead
                // without a second tap. If the extra is missing or blank, the check opens face
                // capture again.
                315->{
                    lawyerFaceImgUrl = data?.getStringExtra("result")
                    submitPreCheck()
                }
            }
        }

    }

    /**
     * 获取到图片后，通过网络上传到服务器
     */
    private fun updateAlbumData(media: LocalMedia, config: Int) {
        val imageFile = File(ImageViewUtils.getImagePath(media))
        // The original file is uploaded when compression returns null.
        val compressFile: File? = GkImageUtils.getTargetCompressFile(imageFile, 1024)
        val albumImgEntity = ComplainAlbumEntity(false)
        albumImgEntity.time = System.currentTimeMillis()
        albumImgEntity.uploadState = 0
        albumImgEntity.file = compressFile?.absolutePath
        // The loading dialog is created after the upload starts, and both upload callbacks dismiss
        // it through updateDialog.
        if (compressFile != null) uploadFile(
            compressFile,
            albumImgEntity.time,
            albumImgEntity.file,
            config
        ) else uploadFile(
            imageFile, albumImgEntity.time,
            albumImgEntity.file, config
        )
        // 上传时显示加载条
        updateDialog = LoadingDialog.create(this)
            .setDetailLabel(getString(R.string.rce_upload_avatar_loading)).show()
    }

    /**
     * 上传文件，获取URL
     */
    private fun uploadFile(
        file: File,
        time: Long,
        filePath: String,
        config: Int
    ) {
        // Both callbacks dismiss the loading dialog first, then return early if the activity is
        // finishing, so a closing screen's views are not touched.
        ThemeTask.getInstance().uploadFile(file, object : SimpleResultCallback<String>() {
            override fun onSuccessOnUiThread(url: String?) {
                if (updateDialog != null) updateDialog?.dismiss()
                if (isFinishing) return
                // config picks which field and ImageView receive the URL.
                setImgData(url, config)
            }

            // Only the image is reset. Because the picker opens only for an empty slot, the field
            // stays empty and the delete icon stays hidden.
            override fun onFailOnUiThread(e: RceErrorCode) {
                if (updateDialog != null) updateDialog?.dismiss()
                if (isFinishing) return
                when (config) {
                    310 -> Glide.with(this@SrlsEnterTwoActivity)
                        .load(R.mipmap.srls_idcard_zm).centerCrop().into(
                        findViewById<ImageView>(R.id.idcard_zm_img)
                    )
                    311 -> Glide.with(this@SrlsEnterTwoActivity)
                        .load(R.mipmap.srls_idcard_fm).centerCrop().into(
                        findViewById<ImageView>(R.id.idcard_fm_img)
                    )
                    312 -> Glide.with(this@SrlsEnterTwoActivity)
                        .load(R.mipmap.srls_ls_default).centerCrop().into(
                        findViewById<ImageView>(R.id.lawyer_zm_img)
                    )
                    313 -> Glide.with(this@SrlsEnterTwoActivity)
                        .load(R.mipmap.srls_ls_default).centerCrop().into(
                        findViewById<ImageView>(R.id.lawyer_fm_img)
                    )
                }
            }
        })
    }

    /**
     * Stores the URL, shows it and shows the delete icon only for a non-empty URL. For example, a
     * null url leaves the field null and the icon hidden, so the slot still counts as empty and
     * the next tap opens the picker.
     */
    private fun setImgData(imgUrl: String?, config: Int) {
        when (config) {
            310 -> {
                idCardPositiveUrl = imgUrl
                Glide.with(this).load(imgUrl).centerCrop().into(
                    findViewById<ImageView>(R.id.idcard_zm_img)
                )
                if (idCardPositiveUrl.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.idcard_zm_delete).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.idcard_zm_delete).visibility = View.VISIBLE
                }
            }
            311 -> {
                idCardBackUrl = imgUrl
                Glide.with(this).load(imgUrl).centerCrop().into(
                    findViewById<ImageView>(R.id.idcard_fm_img)
                )
                if (idCardBackUrl.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.idcard_fm_delete).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.idcard_fm_delete).visibility = View.VISIBLE
                }
            }
            312 -> {
                lawyerZmImgUrl = imgUrl
                Glide.with(this).load(imgUrl).centerCrop().into(
                    findViewById<ImageView>(R.id.lawyer_zm_img)
                )
                if (lawyerZmImgUrl.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.lawyer_zm_delete).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.lawyer_zm_delete).visibility = View.VISIBLE
                }
            }
            313 -> {
                lawyerFmImgUrl = imgUrl
                Glide.with(this).load(imgUrl).centerCrop().into(
                    findViewById<ImageView>(R.id.lawyer_fm_img)
                )
                if (lawyerFmImgUrl.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.lawyer_fm_delete).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.lawyer_fm_delete).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Hands the URL to the preview screen under "imgUrl", with "tag" set to 1.
     */
    private fun goBigImg(imgUrl: String?) {
        val intent = Intent(this, GkImgDetailActivity::class.java)
        intent.putExtra("imgUrl", imgUrl)
        intent.putExtra("tag", 1)
        startActivity(intent)
    }

    /**
     * Reads the four photo URLs in the same order that writeToParcel writes them; the two methods
     * must keep this order in step, and lawyerFaceImgUrl is not part of it.
     */
    constructor(parcel: Parcel) : this() {
        idCardPositiveUrl = parcel.readString()
        idCardBackUrl = parcel.readString()
        lawyerZmImgUrl = parcel.readString()
        lawyerFmImgUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idCardPositiveUrl)
        parcel.writeString(idCardBackUrl)
        parcel.writeString(lawyerZmImgUrl)
        parcel.writeString(lawyerFmImgUrl)
    }

    /**
     * 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookups
     * expect.
     */
    companion object CREATOR : Parcelable.Creator<SrlsEnterTwoActivity> {
        override fun createFromParcel(parcel: Parcel): SrlsEnterTwoActivity {
            return SrlsEnterTwoActivity(parcel)
        }

        override fun newArray(size: Int): Array<SrlsEnterTwoActivity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Called by the presenter once submission succeeds; this activity closes after routing to step
     * three.
     */
    override fun provideSuccess() {
        SkipRouterUtil.skip("/srls/enter_three")
        finish()
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun getTitleId() = 0
    /**
     * Releases the presenter and dismisses any open sheet or loading dialog before
     * super.onDestroy, clearing both references.
     */
    override fun onDestroy() {
        mPresenter.releaseDispose()
        if (bottomDialog?.isShowing == true) bottomDialog?.dismiss()
        bottomDialog = null
        if (updateDialog?.isShowing == true) updateDialog?.dismiss()
        updateDialog = null
        super.onDestroy()
    }
    /**
     * 提交前的检查
     */
    private fun submitPreCheck() {
        // 检查证照照片
        if (!lawyerFmImgUrl.isNullOrBlank() && !lawyerZmImgUrl.isNullOrBlank()) {
            // 当人脸识别id为空时需要进入人脸相机页面
            if (lawyerFaceImgUrl.isNullOrBlank()) {
                // Starts face capture under code 315 and returns without submitting; the result
                // re-enters through onActivityResult.
                SrlsFaceCollectionActivity.navigator(this, 315)
                return
            }
            // Only the two certificate URLs and the face result are sent, each already checked as
            // non-blank; type and lawyer_order are fixed values.
            val map = HashMap<String, Any>()
            map.clear()
            map["type"] = 1
            map["lawyer_order"] = 2
            map["certificate_front_url"] = lawyerZmImgUrl.toString()
            map["certificate_back_url"] = lawyerFmImgUrl.toString()
            map["image_id"] = lawyerFaceImgUrl.toString()
            // The presenter reports back through provideSuccess or showToastMsg.
            mPresenter.putLawyerEnterData(map)
        } else {
            // Reached when either certificate URL is blank; the ID card slots are not checked
            // here.
            showToastMsg("${"律师资格证照片"}${getString(R.string.srls_cannot_be_empty)}")
        }
    }

    /**
     * Instead of returning to the previous screen, it routes to the main page with a bundle of
     * fixed flags and a progress value of 2, then finishes.
     */
    override fun onBackPressed() {
        val bundle = Bundle()
        bundle.putBoolean("authState", false)
        bundle.putBoolean("isAuthentication", true)
        bundle.putInt("progress", 2)
        SkipRouterUtil.skip("/srls/main", bundle)
        finish()
    }
}
