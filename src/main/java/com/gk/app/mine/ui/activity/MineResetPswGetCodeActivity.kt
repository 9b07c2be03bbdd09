/*
 * Lets the user confirm a verification code sent to their stored phone number before resetting the
 * password, working through MineResetPswPresenter. Tapping the get-code button first opens
 * ImageVerificationActivity. Only when that screen returns OK is its result sent, with the phone
 * number, to the presenter's sendCode, and sendCodeSuc then shows the prompt that names the
 * number. Typing more than three characters enables the send button, and tapping it asks the
 * presenter to check the code. startCountDown and stopCountDown drive the get-code button's
 * countdown label and clickability through one RxJava subscription held in timeDisposable.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineResetPswContract
import com.gk.app.mine.mvp.presenter.MineResetPswPresenter
import com.dorvarex.lib.config.gkfwtc.ui.activity.ImageVerificationActivity
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mine_activity_reset_psw_get_code.*
import java.util.concurrent.TimeUnit

class MineResetPswGetCodeActivity : BaseMvpActivity<MineResetPswContract.IMineResetPswView, MineResetPswPresenter>(), MineResetPswContract.IMineResetPswView {
    override fun createPresenter(): MineResetPswPresenter {
        return MineResetPswPresenter()
    }

    override fun getContentLayoutId() = R.layout.mine_activity_reset_psw_get_code

    override fun getTitleId() = R.string.mine_write_verify_number

    override fun showCommonTitleLayout() = true

    override fun getBundleExtras(bundle: Bundle?) {

    }

    /**
     * Holds the running countdown so that stopCountDown can cancel it; it stays null until a
     * countdown has started.
     */
    var timeDisposable: Disposable? = null
    var phoneNumber = ""
    override fun initView() {
        // Read once here and reused for the prompt text and for both the sendCode and checkVerify
        // calls.
        phoneNumber = MmkvUtil.getString("gkfwtc","user_phone_number","")
        val format = String.format(getString(R.string.mine_reminder_code, phoneNumber))
        tv_reset_psw_get_code_top.text = format
        tv_get_verify.setOnClickListener{
            val intent = Intent(this, ImageVerificationActivity::class.java)
            mImageVerificationLauncher.launch(intent)
        }
        tv_reset_psw_send.setOnClickListener{
            // The enabled flag set by the text watcher decides whether the tap checks the code or
            // shows the enter-code toast.
            if(tv_reset_psw_send.isEnabled){
                val trim = et_verify_number.text.toString().trim()
                mPresenter.checkVerify(phoneNumber,trim)
            }else{
                MyToastUtil.show(getString(R.string.mine_please_enter_verify))
            }
        }
        et_verify_number.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Recomputes on every edit. Four or more trimmed characters enable and highlight the
            // send button, and fewer disable it and turn its text white. For example, "123" stays
            // disabled and "1234" enables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val trim = et_verify_number.text.toString().trim()
                if(trim.length>3){
                    tv_reset_psw_send.isEnabled = true
                    tv_reset_psw_send.setTextColor(ContextCompat.getColor(this@MineResetPswGetCodeActivity,R.color.common_color_FF4F77FA))
                }else{
                    tv_reset_psw_send.isEnabled = false
                    tv_reset_psw_send.setTextColor(ContextCompat.getColor(this@MineResetPswGetCodeActivity,R.color.common_color_FFFFFFFF))
                }
            }
        })
    }

    override fun initData() {


    }

    override fun sendCodeSuc() {
        tv_reset_psw_get_code_top.visibility = View.VISIBLE
    }

    override fun resetPswSuc() {
    }

    override fun resetPswByVerifyCodeSuc() {

    }

    override fun resetPswByOldPassWordSuc() {

    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. A cancelled image check sends nothing, and a missing
     * extra is sent as an empty string.
     */
    private val mImageVerificationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult())
    { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val data = intent?.getStringExtra("extra_result") ?: ""
            mPresenter.sendCode(phoneNumber, data)
        }
    }

    /**
     * Emits 0, 1, 2 and so on one second apart on an io scheduler and updates views on the main
     * thread; take stops after totalTime + 1 values. The label counts down from 60 whatever
     * totalTime is: the value 5 shows "55s", and the button stays unclickable until the value 60
     * arrives. Errors are only logged.
     */
    fun startCountDown(totalTime: Int) {
        // Ticks once per second; the 60th tick restores the button
        timeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(totalTime + 1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ aLong: Long? ->
                    if (aLong == 60L) {
                        tv_get_verify?.text = resources.getString(R.string.mine_get_verify)
                        tv_get_verify?.setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
                        tv_get_verify.setBackgroundResource(R.drawable.common_47corner_border_4f77fa)
                        tv_get_verify?.isClickable = true
                    } else {
                        tv_get_verify?.text = (60 - aLong!!).toString() + "s"
                        tv_get_verify?.setTextColor(resources.getColor(R.color.common_color_FF127BF3))
                        tv_get_verify.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_00000000))
                        tv_get_verify?.isClickable = false
                    }
                }) { t: Throwable -> LogUtils.e(t.message) }
    }

    /**
     * Cancels any running countdown and puts the button back to its clickable get-code look. It
     * works whether or not a countdown was ever started.
     */
    fun stopCountDown() {
        if (timeDisposable != null && !timeDisposable!!.isDisposed) {
            timeDisposable!!.dispose()
        }
        tv_get_verify.isClickable = true
        tv_get_verify.text = getString(R.string.mine_get_verify)
        tv_get_verify?.setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
        tv_get_verify.setBackgroundResource(R.drawable.common_47corner_border_4f77fa)
    }

    override fun onDestroy() {
        // Disposing here stops the interval from updating this activity's views after it is
        // destroyed.
        stopCountDown()
        super.onDestroy()
    }

}
