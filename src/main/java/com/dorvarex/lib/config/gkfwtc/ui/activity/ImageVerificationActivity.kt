/*
 * Runs a slider image-captcha screen. It first shows a locked placeholder and asks the presenter
 * for a captcha. `setVerificationSuc` decodes the background and jigsaw images from base64,
 * unlocks the drag view, and registers a listener. On release, that listener sends the end
 * position as JSON, together with the stored key and token, to the presenter. A pass returns the
 * presenter's result string to the caller and finishes; a fail reloads a new captcha. `token`,
 * `key` and the image strings are shared state written on load and read by the drag listener.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.githang.statusbar.StatusBarCompat
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.Point
import com.dorvarex.lib.config.gkfwtc.mvp.contract.ImageVerificationContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.ImageVerificationPresenter
import com.dorvarex.lib.config.gkfwtc.ui.entity.CaptchaGetIt
import com.dorvarex.lib.config.gkfwtc.widget.verification.DragImageView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkImageUtils

class ImageVerificationActivity : BaseMvpActivity<ImageVerificationContract.IVerificationView,
        ImageVerificationPresenter>(), ImageVerificationContract.IVerificationView {

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_activity_image_verification
    }

    override fun getTitleId(): Int {
        return R.string.gkfwtc_image_verification
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initView() {
        // The shared title layout is turned off, so the title text and back arrow are set up here;
        // the back arrow finishes without calling `setResult`, so the caller gets
        // `RESULT_CANCELED`.
        StatusBarCompat.setTranslucent(window, true)
        findViewById<TextView>(R.id.common_title_center_text).setText(R.string.gkfwtc_image_verification)
        val leftImg: ImageView = findViewById(R.id.common_title_left_image)
        leftImg.click { finish() }
    }

    /**
     * Set from the captcha response and cleared to "" on each reload; if it is null, the drag
     * listener sends "" instead.
     */
    var token: String? = null
    var baseImageBase64: String = ""
    var slideImageBase64: String = ""
    /**
     * Comes from the response's `secretKey` (or "" if absent) and is passed unchanged to
     * `checkImageVerification`.
     */
    var key: String = ""

    var handler: Handler? = null

    companion object {
        /**
         * Intent extra key under which the result string is returned to the caller on success.
         */
        const val EXTRA_RESULT = "extra_result"
    }

    override fun initData() {

        findViewById<ImageView>(R.id.tv_refresh).setOnClickListener { loadCaptcha() }

        // The same white bitmap fills both the background and the slider until a real captcha
        // arrives.
        val bgBitmap: Bitmap = GkImageUtils.getBitmap(this, R.drawable.gkfwtc_bg_white)

        //初始view未获取验证信息，设置图片为空
        findViewById<DragImageView>(R.id.drag_view).setUp(bgBitmap, bgBitmap)
        //初始view未获取验证信息，设置不可滑动
        findViewById<DragImageView>(R.id.drag_view).setSBUnMove(false)

        loadCaptcha()
    }

    override fun createPresenter(): ImageVerificationPresenter {
        return ImageVerificationPresenter()
    }

    private fun loadCaptcha() {
        //重置view为检测中，设置验证图不可见
        findViewById<DragImageView>(R.id.drag_view).visibility = View.INVISIBLE
        findViewById<ProgressBar>(R.id.rl_pb).visibility = View.VISIBLE
        // Until `setVerificationSuc` stores the new token, any check would be sent with an empty
        // token.
        token = ""
        mPresenter.getImageVerification()
    }

    override fun setVerificationSuc(itCaptcha: CaptchaGetIt) {
        baseImageBase64 = itCaptcha.originalImageBase64 ?: ""
        slideImageBase64 = itCaptcha.jigsawImageBase64 ?: ""
        token = itCaptcha.token
        key = itCaptcha.secretKey ?: ""
        val baseBitmap = GkImageUtils.base64ToBitmap(baseImageBase64)
        val slideBitmap = GkImageUtils.base64ToBitmap(slideImageBase64)
        // If either image fails to decode, this counts as a load failure: the view stays locked,
        // becomes visible again and shows a toast.
        if (baseBitmap == null || slideBitmap == null) {
            setVerificationFail("获取图形验证码失败")
            return
        }
        //设置图片
        findViewById<DragImageView>(R.id.drag_view).setUp(baseBitmap, slideBitmap)
        //初始view未完成验证，设置可滑动
        findViewById<DragImageView>(R.id.drag_view).setSBUnMove(true)
        findViewById<DragImageView>(R.id.drag_view).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.rl_pb).visibility = View.GONE

        // Registered on every successful load; the end position from the drag view is wrapped in a
        // `Point` and serialized with Gson before the check.
        findViewById<DragImageView>(R.id.drag_view).setDragListenner(DragImageView.DragListenner { endPos ->
            val point = Point(endPos, 5.0)
            val pointJson = Gson().toJson(point).toString()
            mPresenter?.checkImageVerification(pointJson, key, token ?: "")
        })
    }

    override fun setVerificationFail(msg: String) {
        //获取验证信息失败，设置不可滑动
        findViewById<DragImageView>(R.id.drag_view).setSBUnMove(false)
        findViewById<DragImageView>(R.id.drag_view).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.rl_pb).visibility = View.GONE

        MyToastUtil.show(msg)
    }

    override fun checkVerificationResult(isSuc: Boolean, result: String) {
        // On success, the view plays its ok state and is reset before the result string goes back
        // with `RESULT_OK`.
        if (isSuc) {
            //验证成功
            findViewById<DragImageView>(R.id.drag_view).ok()
            //重置数据
            findViewById<DragImageView>(R.id.drag_view).reset()

            val intent = Intent()

            intent.putExtra(EXTRA_RESULT, result)

            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            //验证失败
            findViewById<DragImageView>(R.id.drag_view).fail()
            //重置view为检测中，设置验证图不可见
            loadCaptcha()
        }
    }

    override fun onDestroy() {
        // Releases the presenter's subscriptions before the base class tears down the activity.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
