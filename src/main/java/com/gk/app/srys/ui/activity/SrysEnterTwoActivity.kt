/*
 * Collects four certificate photos and a face image for a doctor sign-up step, then submits them
 * through the presenter. Each photo slot is tied to a request code from 319 to 322. An empty slot
 * opens a camera-or-album sheet, and the result comes back in onActivityResult, where it is
 * compressed and uploaded; the returned URL then fills that slot's field and view. submitPreCheck
 * requires all four URLs and the consent box, launches face collection with code 318 when no face
 * value is held, and otherwise sends the data; provideSuccess then opens SrysEnterThreeActivity.
 */
package com.gk.app.srys.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import cn.rongcloud.rce.kit.agk.bean.ComplainAlbumEntity
import cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity
import cn.rongcloud.rce.kit.agk.util.ImageViewUtils
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.ThemeTask
import cn.rongcloud.widget.LoadingDialog

import com.bumptech.glide.Glide
import com.gk.app.srys.R
import com.gk.app.srys.mvp.contract.SrysEnterOneContract
import com.gk.app.srys.mvp.presenter.SrysEnterTwoPresenter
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

import kotlinx.android.synthetic.main.srys_activity_enter_two.*

import java.io.File

/**
 * @description : 医生入驻
 **/
class SrysEnterTwoActivity() : BaseMvpActivity<SrysEnterOneContract.ISrysEnterTwoView, SrysEnterTwoPresenter>(), SrysEnterOneContract.ISrysEnterTwoView, Parcelable {

    //执业证正面
    var doctorZYZPositiveUrl: String? = ""
    //执业证反面
    var doctorZYZBackUrl: String? = ""
    //资格证正面
    var doctorZGZZmUrl: String? = ""
    //资格证反面
    var doctorZGZFmUrl: String? = ""
    //人脸采集imageId
    var doctorFaceImgUrl: String? = ""

    /**
     * Holds the most recent photo-source sheet so its own buttons and onDestroy can dismiss it;
     * each showPhotoDialog call replaces it with a new sheet.
     */
    private var bottomDialog: Dialog? = null
    /**
     * Loading dialog shown while an upload runs; both upload callbacks and onDestroy dismiss it.
     */
    private var updateDialog: LoadingDialog? = null

    /**
     * Reads the four slot URLs in the same order writeToParcel writes them; doctorFaceImgUrl is
     * not part of the parcel, so it keeps its empty default.
     */
    constructor(parcel: Parcel) : this() {
        doctorZYZPositiveUrl = parcel.readString()
        doctorZYZBackUrl = parcel.readString()
        doctorZGZZmUrl = parcel.readString()
        doctorZGZFmUrl = parcel.readString()
    }

    /**
     * The Parcelable creator doubles as the companion object, so launch is reached as
     * SrysEnterTwoActivity.launch.
     */
    companion object CREATOR : Parcelable.Creator<SrysEnterTwoActivity> {
        override fun createFromParcel(parcel: Parcel): SrysEnterTwoActivity {
            return SrysEnterTwoActivity(parcel)
        }

        override fun newArray(size: Int): Array<SrysEnterTwoActivity?> {
            return arrayOfNulls(size)
        }

        /**
         * Starts this screen with no extras, which matches getBundleExtras ignoring its bundle.
         */
        fun launch(activity: Context) {
            activity.startActivity(Intent(activity, SrysEnterTwoActivity::class.java))
        }
    }

    /**
     * Called once the presenter accepts the submission; finishing here means this step is not left
     * beneath step three.
     */
    override fun provideSuccess() {
        SrysEnterThreeActivity.launch(this)
        finish()
    }

    override fun getBundleExtras(extras: Bundle?) = Unit

    override fun getContentLayoutId(): Int = R.layout.srys_activity_enter_two

    /**
     * Each delete icon clears its slot's URL, hides itself and reloads the placeholder, so the
     * next tap on that slot opens the photo sheet again instead of the preview. The next button
     * runs the same check that the face-capture result later re-runs.
     */
    override fun initView() {
        iv_zyz_zm_delete.click {
            doctorZYZPositiveUrl = ""
            iv_zyz_zm_delete.visibility = View.GONE
            Glide.with(applicationContext).load(R.mipmap.srys_ls_default).centerCrop().into(iv_zyz_zm)
        }
        iv_zyz_fm_delete.click {
            doctorZYZBackUrl = ""
            iv_zyz_fm_delete.visibility = View.GONE
            Glide.with(applicationContext).load(R.mipmap.srys_ls_default).centerCrop().into(iv_zyz_fm_img)
        }
        iv_zgz_zm_delete.click {
            doctorZGZZmUrl = ""
            iv_zgz_zm_delete.visibility = View.GONE
            Glide.with(applicationContext).load(R.mipmap.srys_ls_default).centerCrop().into(iv_zgz_zm_img)
        }
        iv_zgz_fm_delete.click {
            doctorZGZFmUrl = ""
            iv_zgz_fm_delete.visibility = View.GONE
            Glide.with(applicationContext).load(R.mipmap.srys_ls_default).centerCrop().into(iv_zgz_fm_img)
        }
        initFacePrivacy(this, input_law_face_text1_two)
        srys_enter_two_next.click { submitPreCheck() }
    }

    override fun createPresenter(): SrysEnterTwoPresenter = SrysEnterTwoPresenter()

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun getTitleId(): Int {
        return R.string.srys_enter
    }

    override fun initData() = Unit

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    /**
     * 执业证正面
     */
    fun onAuthenticationIDCardZmClick(view: View) {
        // A null or empty URL means no upload has succeeded for this slot, so the sheet opens with
        // 319, the code that onActivityResult and the upload callbacks use to find this slot;
        // otherwise the stored URL is previewed.
        if (doctorZYZPositiveUrl.isNullOrEmpty()) {
            showPhotoDialog(319)
        } else {
            goBigImg(doctorZYZPositiveUrl)
        }
    }

    /**
     * 执业证反面
     */
    fun onAuthenticationIDCardFmClick(view: View) {
        // Same pattern with code 320 and doctorZYZBackUrl.
        if (doctorZYZBackUrl.isNullOrEmpty()) {
            showPhotoDialog(320)
        } else {
            goBigImg(doctorZYZBackUrl)
        }
    }

    /**
     * 资格证正面
     */
    fun onAuthenticationDoctorZmClick(view: View) {
        // Same pattern with code 321 and doctorZGZZmUrl.
        if (doctorZGZZmUrl.isNullOrEmpty()) {
            showPhotoDialog(321)
        } else {
            goBigImg(doctorZGZZmUrl)
        }
    }

    /**
     * 资格证反面
     */
    fun onAuthenticationDoctorFmClick(view: View) {
        // Same pattern with code 322 and doctorZGZFmUrl.
        if (doctorZGZFmUrl.isNullOrEmpty()) {
            showPhotoDialog(322)
        } else {
            goBigImg(doctorZGZFmUrl)
        }
    }

    /**
     * Inflates a fresh sheet on each call. The chosen button dismisses it before asking for
     * permissions. The config code is carried unchanged into the camera or album request, so the
     * result can be routed back to the same slot.
     */
    private fun showPhotoDialog(config: Int) {
        val inflate = LayoutInflater.from(this).inflate(R.layout.rce_dialog_bottom, null)
        bottomDialog = showBottomDialog(inflate)
        val photographBtn = inflate.findViewById<Button>(R.id.photographBtn)
        val localPhotosBtn = inflate.findViewById<Button>(R.id.localPhotosBtn)
        val cancelBtn = inflate.findViewById<Button>(R.id.cancelBtn)
        photographBtn.setOnClickListener {
            bottomDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            requestCameraPermission(config)
        }
        localPhotosBtn.setOnClickListener {
            bottomDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            requestAlbumPermission(config)
        }
        cancelBtn.setOnClickListener {
            bottomDialog?.dismiss()
        }
    }

    /**
     * The camera path asks for camera plus both storage permissions and opens the camera only from
     * the granted callback, passing config, which onActivityResult later matches against 319 to
     * 322.
     */
    private fun requestCameraPermission(config: Int) {
        checkAndRequestPermission(this, {
            //已经授予权限
            ImageViewUtils.openCameraForImageResult(this, config)
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * The album path asks only for the two storage permissions before opening the gallery with the
     * same config.
     */
    private fun requestAlbumPermission(config: Int) {
        checkAndRequestPermission(this, {
            //已经授予权限
            ImageViewUtils.openImageGalleryResult(this, config)
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Any result other than RESULT_OK is ignored, so a cancelled pick or capture leaves the slot
     * as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 318 is the face collection result: its "result" extra becomes doctorFaceImgUrl,
                // and the check runs again, now reaching the submit step if the other checks still
                // pass.
                318 -> {
                    doctorFaceImgUrl = data?.getStringExtra("result")
                    submitPreCheck()
                }
                // For the photo codes only the first selected item is used, and a null or empty
                // list is ignored; the four branches differ only in the code they pass on.
                319 -> {
                    val result = PictureSelector.obtainMultipleResult(data)
                    if (result != null && result.size > 0) {
                        updateAlbumData(result[0], requestCode)
                    }
                }
                320 -> {
                    val result = PictureSelector.obtainMultipleResult(data)
                    if (result != null && result.size > 0) {
                        updateAlbumData(result[0], requestCode)
                    }
                }
                321 -> {
                    val result = PictureSelector.obtainMultipleResult(data)
                    if (result != null && result.size > 0) {
                        updateAlbumData(result[0], requestCode)
                    }
                }
                322 -> {
                    val result = PictureSelector.obtainMultipleResult(data)
                    if (result != null && result.size > 0) {
                        updateAlbumData(result[0], requestCode)
                    }
                }
            }
        }
    }

    /**
     * Compresses the picked image and starts the upload with the compressed file or, when
     * compression returns null, with the original. It then shows the loading dialog.
     */
    private fun updateAlbumData(selectFile: LocalMedia, config: Int) {
        val f = File(ImageViewUtils.getImagePath(selectFile))
        val afterF = GkImageUtils.getTargetCompressFile(f, 1024)
        val model = ComplainAlbumEntity(false)
        model.time = System.currentTimeMillis()
        model.uploadState = 0
        // If compression fails, model.file is null, and the original file's path is passed on as
        // filePath instead. It does not affect which file is uploaded.
        model.file = afterF?.absolutePath
        if (afterF != null) {
            uploadFile(afterF, model.time, afterF.absolutePath, config)
        } else {
            uploadFile(f, model.time, f.absolutePath, config)
        }
        // Stored in updateDialog so the upload callbacks and onDestroy can dismiss it.
        updateDialog = LoadingDialog.create(this).setDetailLabel(getString(R.string.rce_upload_avatar_loading)).show()
    }

    /**
     * Both callbacks run on the UI thread, dismiss the loading dialog first, and then stop if the
     * activity is finishing, so no view is touched after the screen closes.
     */
    private fun uploadFile(file: File, time: Long, filePath: String, config: Int) {
        ThemeTask.getInstance().uploadFile(file, object : SimpleResultCallback<String>() {
            override fun onSuccessOnUiThread(result: String?) {
                if (updateDialog != null) {
                    updateDialog?.dismiss()
                }
                if (isFinishing) {
                    return
                }
                // On success the returned string becomes the URL of the slot chosen by config.
                setImgData(result, config)
            }

            override fun onFailOnUiThread(errorCode: RceErrorCode) {
                if (updateDialog != null) {
                    updateDialog?.dismiss()
                }
                if (isFinishing) {
                    return
                }
                // On failure only the slot's preview goes back to the placeholder; the URL field
                // is not changed here, so an empty slot stays empty and the next tap reopens the
                // sheet.
                when (config) {
                    319 -> {
                        Glide.with(applicationContext).load(R.mipmap.srys_ls_default).centerCrop().into(iv_zyz_zm)
                    }
                    320 -> {
                        Glide.with(applicationContext).load(R.mipmap.srys_ls_default).centerCrop().into(iv_zyz_fm_img)
                    }
                    321 -> {
                        Glide.with(applicationContext).load(R.mipmap.srys_ls_default).centerCrop().into(iv_zgz_zm_img)
                    }
                    322 -> {
                        Glide.with(applicationContext).load(R.mipmap.srys_ls_default).centerCrop().into(iv_zgz_fm_img)
                    }
                }
            }
        })
    }

    /**
     * Stores the URL in the slot picked by config and loads it. The delete icon becomes visible
     * only for a non-empty URL, so a null or empty result leaves the slot selectable again. Codes
     * outside 319 to 322 do nothing.
     */
    private fun setImgData(url: String?, config: Int) {
        when (config) {
            319 -> {
                doctorZYZPositiveUrl = url
                Glide.with(applicationContext).load(url).centerCrop().into(iv_zyz_zm)
                iv_zyz_zm_delete.visibility = if (doctorZYZPositiveUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            320 -> {
                doctorZYZBackUrl = url
                Glide.with(applicationContext).load(url).centerCrop().into(iv_zyz_fm_img)
                iv_zyz_fm_delete.visibility = if (doctorZYZBackUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            321 -> {
                doctorZGZZmUrl = url
                Glide.with(applicationContext).load(url).centerCrop().into(iv_zgz_zm_img)
                iv_zgz_zm_delete.visibility = if (doctorZGZZmUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            322 -> {
                doctorZGZFmUrl = url
                Glide.with(applicationContext).load(url).centerCrop().into(iv_zgz_fm_img)
                iv_zgz_fm_delete.visibility = if (doctorZGZFmUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Opens the full-size viewer with the URL under "imgUrl" and a "tag" extra of 1.
     */
    private fun goBigImg(imgUrl: String?) {
        val intent = Intent(this, GkImgDetailActivity::class.java)
        intent.putExtra("imgUrl", imgUrl)
        intent.putExtra("tag", 1)
        startActivity(intent)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four slot URLs in the order the Parcel constructor reads them; a change to one
     * side needs the same change on the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(doctorZYZPositiveUrl)
        parcel.writeString(doctorZYZBackUrl)
        parcel.writeString(doctorZGZZmUrl)
        parcel.writeString(doctorZGZFmUrl)
    }

    /**
     * Calls the presenter's releaseDispose, then closes and drops both dialogs before
     * super.onDestroy, so neither dialog is left showing over a destroyed window.
     */
    override fun onDestroy() {
        mPresenter.releaseDispose()
        bottomDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        bottomDialog = null
        updateDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        updateDialog = null
        super.onDestroy()
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast:
     * doctorZYZPositiveUrl, doctorZYZBackUrl, doctorZGZFmUrl, doctorZGZZmUrl, then the consent
     * checkbox. Blank strings count as missing here, while the slot click handlers treat only null
     * or empty as missing.
     */
    private fun submitPreCheck() {
        if (doctorZYZPositiveUrl.isNullOrBlank()) {
            showToastMsg("医生执业证照片不允许为空")
            return
        }
        if (doctorZYZBackUrl.isNullOrBlank()) {
            showToastMsg("医生执业证照片不允许为空")
            return
        }
        if (doctorZGZFmUrl.isNullOrBlank()) {
            showToastMsg("医生资格证照片不允许为空")
            return
        }
        if (doctorZGZZmUrl.isNullOrBlank()) {
            showToastMsg("医生资格证照片不允许为空")
            return
        }
        if (!input_law_check_image_two.isChecked) {
            showToastMsg("您未同意脸部图像采集协议")
            return
        }
        // Face capture comes last and only after consent; its 318 result re-enters this method,
        // which then passes every check and submits.
        if (doctorFaceImgUrl.isNullOrBlank()) {
            SrysFaceCollectionActivity.navigator(this, 318)
            return
        }
        // Every field was checked non-blank above, so each toString yields the stored text rather
        // than "null"; doctorOrder is fixed at 2 for this step.
        val map = HashMap<String, Any>()
        map.clear()
        map["doctorOrder"] = 2
        map["certificateFrontUrl"] = doctorZYZPositiveUrl.toString()
        map["certificateBackUrl"] = doctorZYZBackUrl.toString()
        map["qualificationFrontUrl"] = doctorZGZZmUrl.toString()
        map["qualificationBackUrl"] = doctorZGZFmUrl.toString()
        map["imageId"] = doctorFaceImgUrl.toString()
        mPresenter.putDoctorEnterData(map)
    }

    /**
     * Back does not call super: it routes to /srys/main with authState false, progress 2 and
     * isAuthentication true, then finishes this screen.
     */
    override fun onBackPressed() {
        val bundle = Bundle()
        bundle.putBoolean("authState", false)
        bundle.putInt("progress", 2)
        bundle.putBoolean("isAuthentication", true)
        SkipRouterUtil.skip("/srys/main", bundle)
        finish()
    }
}
