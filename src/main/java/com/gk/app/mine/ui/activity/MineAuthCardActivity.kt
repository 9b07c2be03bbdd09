/*
 * Runs the ID-card step of real-name verification. Tapping the front or back card image first
 * shows a MineAuthCardPop; later taps, or the popup's callback, ask for camera and storage
 * permissions and open CameraActivity, which writes to a fixed file in the external cache "photo"
 * folder. onActivityResult passes that file to the presenter, and its callbacks
 * cardHandleFrontResult and cardHandleBackResult store the uploaded URLs and fill the editable
 * fields. doNext checks everything, builds a MineAuthUpBean, posts AuthCardFinish, opens
 * MineAuthFaceActivity and finishes; the presenter's token setup starts in initView and is
 * released in onDestroy.
 */
package com.gk.app.mine.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.ocr.sdk.OCR
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineAuthUpBean
import com.gk.app.mine.mvp.contract.MineAuthCardContract
import com.gk.app.mine.mvp.presenter.MineAuthCardPresenter
import com.gk.app.mine.ui.widget.MineAuthCardPop
import com.gk.lib.bdocr.ui.activity.CameraActivity
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.utils.loadLocal
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkIdentityCardUtil
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.mine_activity_auth_card.*
import java.io.File

/**
 * Describe: 实名认证身份证页面
 */
class MineAuthCardActivity : BaseMvpActivity<MineAuthCardContract.IMineAuthCardView, MineAuthCardPresenter>(),
    MineAuthCardContract.IMineAuthCardView {

    companion object {
        /**第一 区分启动页面 建议顾名思义用静态*/
        private const val REQUEST_CODE_CAMERA = 10

        /**
         * No extras are passed, and getBundleExtras reads none.
         */
        fun launch(activity: Context) {
            val intent = Intent(activity, MineAuthCardActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**第三 数据变量*/

    private var showBackPoped: Boolean = false
    /**
     * With showBackPoped, this keeps the instruction popup to the first tap of each side; it lives
     * only in this instance's fields.
     */
    private var showFrontPoped: Boolean = false

    /**
     * Both URLs stay empty until the matching recognition callback runs, and doNext refuses to go
     * on while either is empty.
     */
    private var mBackUrl: String = ""
    private var mFrontUrl: String = ""
    /**
     * These three values are filled only by cardHandleFrontResult and are never shown for editing,
     * so they reach the bean exactly as recognition returned them.
     */
    private var mGender: String = ""
    private var mBirth: String = ""
    private var mEthnic: String = ""

    override fun createPresenter(): MineAuthCardPresenter {
        return MineAuthCardPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_auth_card
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return R.string.mine_auth_certification
    }

    override fun initView() {
        mine_auth_stage_face.isSelected = false
        mine_auth_stage_auditing.isSelected = false

        // Token setup starts here; showInitFail's retry button repeats this same call.
        mPresenter.initAccessTokenWithAkSk(this)

        mine_next_btn.click {
            doNext()
        }

        mine_auth_card_front.click {
            // The first tap shows the popup and sets the flag, so from the second tap on the
            // camera opens directly; the popup's own callback can still open it on the first
            // round.
            if (showFrontPoped) {
                doOcrPre("front")
            } else {
                showAuthCardPop("front")
                showFrontPoped = true
            }

        }
        mine_auth_card_back.click {
            if (showBackPoped) {
                doOcrPre("back")
            } else {
                showAuthCardPop("back")
                showBackPoped = true
            }

        }

        // Each card gets half of the screen width minus 80dp, at a 5:3 ratio; for example a 1080px
        // screen at density 3 gives (1080 - 240) / 2 = 420, and 420 * 3 / 5 = 252px high, in
        // integer division.
        val defaultW = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80f)) / 2
        val defaultH = defaultW * 3 / 5

        // Only the height is changed; the width is left to the layout.
        val params1 = mine_auth_card_back.layoutParams as ConstraintLayout.LayoutParams
        params1.height = defaultH
        mine_auth_card_back.layoutParams = params1

        val params2 = mine_auth_card_front.layoutParams as ConstraintLayout.LayoutParams
        params2.height = defaultH
        mine_auth_card_front.layoutParams = params2

    }

    override fun initData() {
        // Creates the photo folder early; createFileD is also called again before every use.
        createFileD()
    }

    /**
     * Any type other than "front" is treated as the back side; each side always uses the same file
     * name, so a retake aims at the same path.
     */
    fun doOcrPre(type: String) {
        checkAndRequestPermission({
            var filePath = ""
            var contentType = ""
            if ("front" == type) {
                filePath = "idFront.jpg"
                contentType = "IDCardFront"
            } else {
                filePath = "idBack.jpg"
                contentType = "IDCardBack"
            }
            val intent = Intent(this, CameraActivity::class.java)
            intent.putExtra(
                "outputFilePath",
                File(createFileD(), filePath).absolutePath
            )
            intent.putExtra("nativeEnable", true)
            intent.putExtra("nativeEnableManual", true)
            // contentType is read back from the result Intent in onActivityResult to tell which
            // side was captured.
            intent.putExtra("contentType", contentType)
            startActivityForResult(intent, REQUEST_CODE_CAMERA)

        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }


    /**
     * The presenter is released before super.onDestroy, and the OCR and native camera resources
     * after it; any exception from that last release is swallowed.
     */
    override fun onDestroy() {
        hideSoftInputFromWindow(this)
        mPresenter.releaseDispose()
        super.onDestroy()
        // 释放内存资源
        try {
            CameraNativeHelper.release()
            OCR.getInstance(this).release()
        } catch (e: Exception) {
        }
    }

    /**
     * 接收扫描结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled capture, another request code or a null Intent is ignored.
        if (RESULT_OK == resultCode && REQUEST_CODE_CAMERA == requestCode && data != null) {
            val contentType: String? = data.getStringExtra("contentType")
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront" == contentType) {
                    //身份证正面
                    showLoading()
                    // This path must match the file name doOcrPre gave CameraActivity, or the
                    // presenter reads the wrong file.
                    val picPath = File(createFileD(), "idFront.jpg").absolutePath
                    // Only exceptions thrown directly by recIDCard land here; they close the
                    // loading dialog and show the failure dialog.
                    try {
                        mPresenter.recIDCard(this, "front", picPath)
                    } catch (e: Exception) {
                        cancelLoadDialog()
                        showInitFail(e.localizedMessage ?: "")
                    }
                } else if ("IDCardBack" == contentType) {
                    showLoading()
                    val picPath = File(createFileD(), "idBack.jpg").absolutePath
                    try {
                        mPresenter.recIDCard(this, "back", picPath)
                    } catch (e: Exception) {
                        cancelLoadDialog()
                        showInitFail(e.localizedMessage ?: "")
                    }
                }
            }
        }
    }

    /**
     * Skipped while the activity is finishing; "retry" repeats token setup and "exit" closes the
     * page.
     */
    override fun showInitFail(msg: String) {
        if (isFinishing) return
        showMessageDialog("", "数据初始化失败,${msg}", "重试", "退出", {
            mPresenter.initAccessTokenWithAkSk(this)
        }, {
            finish()
        })
    }

    override fun ocrErrorCode(code: Int) {

        // Posted to the UI thread so the toast runs there whatever thread called this.
        runOnUiThread {
            when (code) {
                // Codes 17, 18, 19 and 4 all show the same message; any other code shows the
                // generic failure text.
                17, 18, 19 -> {
                    showToast(getString(R.string.mine_auth_ocr_countout))
                }

                4 -> {
                    showToast(getString(R.string.mine_auth_ocr_countout))
                }

                else -> {
                    showToast(getString(R.string.mine_auth_ocr_fail))
                }
            }
        }
    }

    override fun showToast(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * Stores the back image URL, shows the local photo, hides the capture hint and fills the
     * expiry field, which becomes editable.
     */
    override fun cardHandleBackResult(remoteUrl: String, localPath: String, expire: String) {
        showToast(getString(R.string.mine_auth_ocr_success))
        mine_auth_card_confirm.visibility = View.VISIBLE
        mine_auth_card_confirm2.visibility = View.VISIBLE
        mBackUrl = remoteUrl

        mine_auth_card_back.loadLocal(this, localPath)
        mine_auth_card_back_take.visibility = View.GONE
        mine_auth_card_expire.setText(expire)
        mine_auth_card_expire.isEnabled = true
    }

    /**
     * Stores the front URL, fills name, ID number and address as editable fields, and keeps
     * gender, birth date and ethnicity in fields for the bean.
     */
    override fun cardHandleFrontResult(
        remoteUrl: String,
        localPath: String,
        name: String,
        code: String,
        address: String,
        gender: String,
        birth: String,
        ethnic: String
    ) {
        showToast(getString(R.string.mine_auth_ocr_success))
        mine_auth_card_confirm.visibility = View.VISIBLE
        mine_auth_card_confirm1.visibility = View.VISIBLE

        mFrontUrl = remoteUrl
        mine_auth_card_front.loadLocal(this, localPath)

        mine_auth_card_front_take.visibility = View.GONE
        mine_auth_card_name.setText(name)
        mine_auth_card_name.isEnabled = true
        mine_auth_card_card.setText(code)
        mine_auth_card_card.isEnabled = true
        mine_auth_card_address.setText(address)
        mine_auth_card_address.isEnabled = true

        mGender = gender
        mBirth = birth
        mEthnic = ethnic
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: both photos, name, ID
     * number (empty, then GkIdentityCardUtil.validate, both with the same message), address,
     * expiry.
     */
    private fun doNext() {
        if (TextUtils.isEmpty(mFrontUrl) || TextUtils.isEmpty(mBackUrl)) {
            showToast(getString(R.string.mine_auth_card_pphoto))
            return
        }
        val editable = mine_auth_card_name.text
        if (TextUtils.isEmpty(editable)) {
            showToast(getString(R.string.mine_auth_card_pname))
            return
        }
        val editable2 = mine_auth_card_card.text
        if (TextUtils.isEmpty(editable2)) {
            showToast(getString(R.string.mine_auth_card_pcode))
            return
        }
        //做一次卡 验证
        if (!GkIdentityCardUtil.validate(editable2.toString())) {
            showToast(getString(R.string.mine_auth_card_pcode))
            return
        }
        val editable3 = mine_auth_card_address.text
        if (TextUtils.isEmpty(editable3)) {
            showToast(getString(R.string.mine_auth_card_paddress))
            return
        }
        val editable4 = mine_auth_card_expire.text
        if (TextUtils.isEmpty(editable4)) {
            showToast(getString(R.string.mine_auth_card_pexpire))
            return
        }

        // idReverseUrl takes the back image URL; text fields are read from the views, so user
        // edits after recognition are what gets sent.
        val mineAuthUpBean = MineAuthUpBean()
        mineAuthUpBean.name = editable.toString()
        mineAuthUpBean.gender = mGender
        mineAuthUpBean.birthday = mBirth
        mineAuthUpBean.ethnicGroups = mEthnic
        mineAuthUpBean.idNumber = editable2.toString()
        mineAuthUpBean.expireTime = editable4.toString()
        mineAuthUpBean.address = editable3.toString()
        mineAuthUpBean.idFrontUrl = mFrontUrl
        mineAuthUpBean.idReverseUrl = mBackUrl

        //发消息通知认证页面结束
        MyEventUtils.post(CommonEvent.AuthCardFinish(""))

        //去下一页
        MineAuthFaceActivity.launch(this, mineAuthUpBean)

        // The event is posted and the face step launched before this page closes.
        finish()
    }

    private fun showAuthCardPop(type: String) {
        // The popup passes back the same type string, so its callback opens the camera for the
        // side that was tapped.
        val pop = MineAuthCardPop(this, type) {
            doOcrPre(it)
        }
        CommonPopUtil.showCommonCenterPop(this, pop)
    }


    /**
     * mkdirs is called only when the folder is missing, so repeated calls just return the same
     * File.
     */
    fun createFileD(): File {
        val file = File(externalCacheDir, "photo")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

}
