package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.baidu.ocr.sdk.OCR
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.FamilyRegisterContract
import com.wellenor.prison.mvp.model.FamilyRegisterViewModel
import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter
import com.wellenor.prison.utils.IDCardExt
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.ui.activity.FaceCollectActivity
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import java.io.File

class FamilyRegisterActivity :
    BaseMvpActivity<FamilyRegisterContract.IFamilyRegisterView, FamilyRegisterPresenter>(),
    FamilyRegisterContract.IFamilyRegisterView {
    companion object {

    }

    lateinit var mViewModel: FamilyRegisterViewModel

    override fun showCommonTitleLayout() = true

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun showInitFail(msg: String) {
        // Skips showing a dialog on an activity that is already finishing.
        if (isFinishing) {
            return
        }
        // Presenter callbacks may arrive off the main thread, and dialogs must be shown on it.
        runOnUiThread {
            showMessageDialog(
                "", "数据初始化失败,$msg", "重试", "退出", {
                    MyToastUtil.show("系统开始尝试重新初始化数据")
                    mPresenter.tryInitAllNetFaceData()
                }, {
                    this@FamilyRegisterActivity.finish()
                }
            )
        }
    }

    override fun showInitCameraFail(msg: String) {
        if (isFinishing) {
            return
        }
        runOnUiThread {
            showMessageDialog(
                "", "相机初始化失败,$msg", "重试", "退出", {
                    MyToastUtil.show("系统开始尝试重新初始化相机")
                    mPresenter.tryInitCamera(this)
                }, {
                    this@FamilyRegisterActivity.finish()
                }
            )
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; registering later throws.
     */
    private val mFaceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onFaceLivingResult(it)
        }

    private fun onFaceGuideResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            //人脸采集
            val file = mViewModel.idFrontFile
            // A null file means no ID photo is stored yet. The user is asked to rescan instead of
            // starting face collection without a reference image.
            if (file != null) {
                val intent = Intent(this, FaceCollectActivity::class.java)
                intent.putExtra("file_path", file.absolutePath)
                intent.putExtra("compare", true)
                // Asks FaceCollectActivity to compare the live face against the photo at
                // file_path.
                intent.putExtra("face_server_type", 1)
                mFaceLauncher.launch(intent)
            } else {
                MyToastUtil.show("身份证照片获取失败，请重新扫描身份证")
            }
        }
    }

    private fun onFaceLivingResult(result: ActivityResult) {
        // Cancelled or failed results are ignored without feedback.
        if (result.resultCode == Activity.RESULT_OK) {
            //跳转活体检测成功
            val intent = result.data
            if (intent != null) {
                // The captured face image comes back as a file path. If the extra is missing,
                // nothing is uploaded.
                val photoPath = intent.getStringExtra("saveFaceBitmapFile")
                if (photoPath == null) {
                    toast("人脸数据采集失败")
                } else {
                    mPresenter.uploadFaceLiving(File(photoPath))
                }
            }
        }
    }

    private fun onIdCardResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                val mode = intent.getStringExtra("contentType")
                // A missing or empty contentType cannot be routed to either card side, so the user
                // is asked to retry.
                if (!TextUtils.isEmpty(mode)) {
                    if ("IDCardFront" == mode) {
                        // 识别成功回调，身份证正面
                        val path = File(getPhotoDir(), "idFront.jpg").absolutePath
                        // This catch sees only exceptions thrown synchronously while starting
                        // recognition. Recognition failures reported later arrive through the
                        // error lambda instead.
                        try {
                            showLoading()
                            // The success and failure lambdas are wrapped in runOnUiThread, so the
                            // loading dialog and toasts are touched only on the main thread.
                            IDCardExt.recIDCard(this, "front", path, {
                                runOnUiThread {
                                    cancelLoadDialog()
                                    if (!path.isNullOrEmpty()) {
                                        // Both name and ID number must be present before the
                                        // prison check runs. If either is missing, control falls
                                        // through to the failure toast below.
                                        if (!it.name.isNullOrEmpty() && !it.id.isNullOrEmpty()) {
                                            mViewModel.idRealName = it.name.toString()
                                            mViewModel.idCard = it.id.toString()
                                            mPresenter.checkIdInPrison(
                                                mViewModel.idRealName,
                                                mViewModel.idCard
                                            )
                                            // Returning here skips the failure toast that follows.
                                            return@runOnUiThread
                                        }
                                    }
                                    toast("身份信息识别失败，请重试")
                                }
                            }, {
                                runOnUiThread {
                                    cancelLoadDialog()
                                    toast("身份信息识别失败，请重试")
                                }
                            })
                        } catch (e: Exception) {
                            cancelLoadDialog()
                            e.printStackTrace()
                            Apm.remitError(
                                "OCREvent---${e.localizedMessage}", "OCREvent"
                            )
                            // Reuses the init-failure dialog, so the user can retry data
                            // initialisation or leave the screen.
                            showInitFail(e.localizedMessage ?: "")
                        }
                    } else if ("IDCardBack" == mode) {
                        // 识别成功回调，身份证反面
                        val path = File(getPhotoDir(), "idBack.jpg").absolutePath
                        try {
                            showLoading()
                            IDCardExt.recIDCard(this, "back", path, {
                                runOnUiThread {
                                    cancelLoadDialog()
                                    if (!path.isNullOrEmpty()) {
                                        mViewModel.idFrontFile = File(path)
                                        mPresenter.goToScanFaceGuide()
                                    } else {
                                        toast("身份证照片获取失败")
                                    }
                                }
                            })
                        } catch (e: Exception) {
                            cancelLoadDialog()
                            e.printStackTrace()
                            Apm.remitError(
                                "OCREvent---${e.localizedMessage}", "OCREvent"
                            )
                            showInitFail(e.localizedMessage ?: "")
                        }
                    }
                } else {
                    toast("身份信息获取失败，请重试")
                }
            }
        }
    }

    override fun onDestroy() {
        try {
            // Releases the native camera helper and the OCR instance. Exceptions are swallowed so
            // super.onDestroy always runs even if a release fails.
            CameraNativeHelper.release()
            OCR.getInstance(this).release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
