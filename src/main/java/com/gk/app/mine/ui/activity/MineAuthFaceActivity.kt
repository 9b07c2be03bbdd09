/*
 * Runs the face-liveness step of identity verification: an MineAuthUpBean arrives in the launch
 * intent, and the presenter checks it before the screen is used. The start button asks for
 * permissions, then opens MotionLivenessActivity through mFaceLauncher with settings read from
 * PreferenceUtil. When a capture succeeds, the first returned image is saved as a JPEG in the
 * cache directory and handed to the presenter's uploadFaceFile. identity(suc) then switches the
 * screen from the guide panel to the result panel and sets authSuc, which decides what the same
 * button does next.
 */
package com.gk.app.mine.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ImageUtils

import com.gk.app.mine.R
import com.gk.app.mine.bean.MineAuthUpBean
import com.gk.app.mine.mvp.contract.MineAuthFaceContract
import com.gk.app.mine.mvp.presenter.MineAuthFacePresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.sensetime.liveness.motion.ImageManager
import com.sensetime.liveness.motion.MotionLivenessActivity
import com.sensetime.liveness.motion.type.LivenessDetectionConfiguration
import com.sensetime.liveness.motion.util.PreferenceUtil
import java.io.File

class MineAuthFaceActivity : BaseMvpActivity<MineAuthFaceContract.IMineAuthFaceView, MineAuthFacePresenter>(), MineAuthFaceContract.IMineAuthFaceView {

    private lateinit var mineAuthUpBean: MineAuthUpBean
    /**
     * Starts false; identity sets it, and initView's button handler reads it to choose between
     * finishing and starting another capture.
     */
    private var authSuc = false

    companion object {

        // Native library of the liveness detection SDK
        init {
            // Runs when the class is first loaded; a missing native library is only printed, so
            // the activity still opens.
            try {
                System.loadLibrary("interactive_liveness_fortified")
            }catch (e: UnsatisfiedLinkError) {
                e.printStackTrace()
            }
        }

        fun launch(activity: Context, bean: MineAuthUpBean) {
            val intent = Intent(activity, MineAuthFaceActivity::class.java)
            // getBundleExtras reads this back with getSerializable under the same "data" key, so
            // both sides must agree on the key and the extra type.
            intent.putExtra("data", bean)
            activity.startActivity(intent)
        }
    }

    override fun createPresenter(): MineAuthFacePresenter {
        return MineAuthFacePresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_auth_auditing
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return R.string.mine_auth_certification
    }

    override fun getBundleExtras(extras: Bundle?) {
        // Without extras there is no bean to verify, so the screen closes at once.
        if (extras == null) {
            MyToastUtil.show(getString(R.string.mine_face_idCard_info_none))
            this.finish()
        }else {
            mineAuthUpBean = extras.getSerializable("data") as MineAuthUpBean
            // A bean that the presenter rejects also closes the screen before any capture can
            // start.
            if (!mPresenter.checkIdCardInfo(mineAuthUpBean)) {
                MyToastUtil.show(getString(R.string.mine_face_idCard_info_error))
                this.finish()
            }

        }
    }

    override fun initView() {
        // Only the face stage is highlighted at first; identity highlights the auditing stage
        // later.
        findViewById<TextView>(R.id.mine_auth_stage_face).isSelected = true
        findViewById<TextView>(R.id.mine_auth_stage_auditing).isSelected = false
        findViewById<TextView>(R.id.tv_start_collect_face).setOnClickListener {
            // After a successful verification the button just closes the screen; before that, or
            // after a failure, it starts another permission check and capture.
            if (authSuc) {
                finish()
            }else {
                checkPermission()
            }
        }
        titleLeftImage.setOnClickListener {
            backAction()
        }
    }

    private fun backAction() {
        // Confirming the dialog finishes the activity, and cancelling leaves the user on the
        // screen.
        showBlueConfirmDialog(getConfirmPopupView(
            getString(R.string.common_dialog_title), getString(R.string.mine_face_auth_exit),
            BaseApplication.getContext().getString(com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_permission_sure), BaseApplication.getContext().getString(com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_permission_cancel),
            {
                finish()
            },{

            }
        ))
    }

    override fun onBackPressed() {
        // The system back key goes through the same exit confirmation as the title bar's back
        // image.
        backAction()
    }

    /**
     * Registered in a property initializer so the launcher exists before the activity is started,
     * which registerForActivityResult requires.
     */
    private val mFaceLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // A plain cancel is ignored silently, while the SDK's CANCEL_INITIATIVE code shows a
            // toast.
            RESULT_CANCELED -> {
            }
            MotionLivenessActivity.CANCEL_INITIATIVE -> {
                MyToastUtil.show(getString(R.string.error_detection_canceled))
            }
            else -> if (result.data == null) {
            } else {
                val isInnerError = result.data!!.getBooleanExtra(
                    MotionLivenessActivity.RESULT_DEAL_ERROR_INNER, false
                )
                // When the SDK flags an inner error, no message is shown here.
                if (!isInnerError) {
                    if (result.resultCode == RESULT_OK) {
                        val detectRet = ImageManager.getInstance().imageResult
                        // A null or empty result list from ImageManager means there is no image to
                        // upload.
                        if (detectRet == null || detectRet.isEmpty()) {
                            MyToastUtil.show("图片获取失败")
                        }else {
                            // Only the first entry is used, and it is cast to raw bytes and
                            // decoded to a Bitmap.
                            val getInnerFile2 = ImageUtils.bytes2Bitmap(detectRet[0] as ByteArray)
                            // The name carries the current time in milliseconds, so each capture
                            // writes a new file, for example face_auth_1700000000000.jpg.
                            val getInnerFile = File(cacheDir, "face_auth_${System.currentTimeMillis()}.jpg")
                            // The final true asks ImageUtils to recycle the bitmap after writing,
                            // and the upload runs only if the save reports success and the file
                            // exists.
                            if (ImageUtils.save(getInnerFile2, getInnerFile, Bitmap.CompressFormat.JPEG, true) && getInnerFile.exists()) {
                                mPresenter.uploadFaceFile(getInnerFile)
                            }else {
                                MyToastUtil.show(getString(R.string.mine_face_save_fail))
                            }
                        }
                    } else {
                        val mCloudInternalError = result.data?.getIntExtra(
                            MotionLivenessActivity.RESULT_CLOUD_INTERNAL_ERROR, 0
                        )
                        val argSdkResultCode = result.data?.getStringExtra(
                            MotionLivenessActivity.RESULT_SDK_ERROR_CODE
                        )
                        val cloudInternalMessage = result.data?.getStringExtra(
                            MotionLivenessActivity.RESULT_CLOUD_INTERNAL_MESSAGE
                        )
                        // Any nonzero or missing cloud error code adds the SDK code and cloud
                        // message to the toast; a code of 0 shows only the code.
                        if (mCloudInternalError == null || mCloudInternalError != 0) {
                            MyToastUtil.show(getString(R.string.label_interactive_liveness_fail) + "，错误码：$mCloudInternalError" + " -- argSdkResultCode: $argSdkResultCode，cloudInternalMessage：$cloudInternalMessage")
                        } else {
                            MyToastUtil.show(getString(R.string.label_interactive_liveness_fail) + "，错误码：$mCloudInternalError")
                        }
                    }
                }
            }
        }
    }

    /**
     * The first block runs once WRITE_EXTERNAL_STORAGE and CAMERA are granted, and the second runs
     * otherwise.
     */
    internal fun checkPermission() {
        checkAndRequestPermission(this, {
            // Every detection setting is read from PreferenceUtil, which initData must have
            // initialised, and is passed as one Parcelable.
            val livenessDetectionConfiguration: Parcelable = LivenessDetectionConfiguration()
                .setDifficulty(PreferenceUtil.getDifficulty())
                .setSequences(PreferenceUtil.getSequence())
                .setVoiceEnable(PreferenceUtil.isInteractiveLivenessVoiceOn())
                .setFailToRebeginEnable(PreferenceUtil.isInteractiveLivenessRebeginEnable())
                .setLivenessThreshold(PreferenceUtil.getLivenessThreshold())
                .setBrownEnable(PreferenceUtil.isBrownOcclusionEnable())
                .setQualityEnable(PreferenceUtil.isQualityDetectEnable())
                .setBlurryEnable(PreferenceUtil.isBlurryFilterEnable())
                .setBlurryThreshold(PreferenceUtil.getBlurryFilterThreshold())
                .setIlluminationEnable(PreferenceUtil.isIlluminationFilter())
                .setLowLightThreshold(PreferenceUtil.getLowLightThreshold())
                .setHighLightThreshold(PreferenceUtil.getHighLightThreshold())
                .setDetectTimeout(PreferenceUtil.getDetectTimeoutLimit())
                .setFaceFarRate(PreferenceUtil.getFaceFarRate())
                .setFaceCloseRate(PreferenceUtil.getFaceCloseRate())
                .setEyeOpenEnable(PreferenceUtil.isEyeOpenEnable())
                .setEyeOpenThreshold(PreferenceUtil.getEyeOpenThreshold())
            val intent = Intent(this, MotionLivenessActivity::class.java)
            // MotionLivenessActivity reads its configuration from this extra key.
            intent.putExtra(
                "extra_liveness_detect_configuration",
                livenessDetectionConfiguration
            )
            mFaceLauncher.launch(intent)
        },{
            showBlueConfirmDialog(getConfirmPopupView(
                getString(R.string.common_dialog_title), getString(R.string.mine_permission),
                BaseApplication.getContext().getString(com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_permission_confirm), BaseApplication.getContext().getString(com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_permission_out),
                {
                    // Confirming the denial dialog asks for the permissions again, and cancelling
                    // does nothing.
                    checkPermission()
                },{

                }
            ))
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    }

    override fun initData() {
        PreferenceUtil.init(this)
    }

    override fun getMineAuthUpBean(): MineAuthUpBean {
        // Lets the presenter read the bean that getBundleExtras stored; it is set only when the
        // intent had extras.
        return mineAuthUpBean
    }

    /**
     * With suc true the result panel shows the success icon and the button reads as confirm; with
     * suc false it shows the failure icon and the button offers a retry that runs checkPermission
     * again.
     */
    override fun identity(suc: Boolean) {
        authSuc = suc
        // The guide panel is replaced by the result panel, and both stage labels are marked as
        // done.
        findViewById<ConstraintLayout>(R.id.cl_guide).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_result).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mine_auth_stage_face).isSelected = true
        findViewById<TextView>(R.id.mine_auth_stage_auditing).isSelected = true
        if (suc) {
            findViewById<ImageView>(R.id.iv_result).setImageResource(R.drawable.mine_auth_suc)
            findViewById<TextView>(R.id.tv_result).text = getString(R.string.mine_face_verity_suc)
            findViewById<TextView>(R.id.tv_start_collect_face).text = getString(R.string.mine_confirm)
        }else {
            findViewById<ImageView>(R.id.iv_result).setImageResource(R.drawable.mine_auth_fail)
            findViewById<TextView>(R.id.tv_result).text = getString(R.string.mine_face_verity_fail)
            findViewById<TextView>(R.id.tv_start_collect_face).text = getString(R.string.mine_face_verity_retry)
        }
    }

    override fun onDestroy() {
        // The presenter's releaseDispose runs before the activity's own teardown in
        // super.onDestroy.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
