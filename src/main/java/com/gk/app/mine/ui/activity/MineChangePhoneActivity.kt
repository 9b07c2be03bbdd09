/*
 * Runs a two-stage phone number change, with `type` selecting the stage: stage 1 checks the stored
 * current number with an SMS code, and stage 2 takes a new number and a code. The get-code button
 * first opens ImageVerificationActivity, and its result is sent with `currentPhone` to the
 * presenter's sendCode. The next-step button branches on `type` and calls either
 * getToken4UpdatePhone or updatePhoneNumber. showType swaps the visible fields and records the
 * stage. startCountDown and stopCountDown share `timeDisposable` to lock and restore the get-code
 * button.
 */
package com.gk.app.mine.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineChangePhoneContract
import com.gk.app.mine.mvp.presenter.MineChangePhonePresenter
import com.gk.app.mine.utils.setCommitBtnEnable
import com.gk.lib.country.picker.Country
import com.gk.lib.country.picker.CountryPickerFragment
import com.gk.lib.country.picker.Language
import com.dorvarex.lib.config.gkfwtc.ui.activity.ImageVerificationActivity
import com.dorvarex.lib.config.platform.extension.isPhoneNumber
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MineChangePhoneActivity :
    BaseMvpActivity<MineChangePhoneContract.IMineChangePhoneView, MineChangePhonePresenter>(),
    MineChangePhoneContract.IMineChangePhoneView {
    /**
     * 1 means the current number is being verified and 2 means a new number is being entered; the
     * click handlers and onBackPressed read it, and showType sets it.
     */
    var type = 1
    private var currentPhone = ""
    /**
     * Country prefix text beside the number field; initView first reads it from the layout and the
     * country picker replaces it later.
     */
    private var currentPhoneTag = ""
    var oldPhone = ""
    lateinit var newPhone: String
    lateinit var verifyCode: String
    /**
     * Holds the running countdown subscription so that stopCountDown and onDestroy can cancel it.
     */
    var timeDisposable: Disposable? = null
    private var phone: String? = null
    var flag=false

    override fun createPresenter(): MineChangePhonePresenter {
        return MineChangePhonePresenter()
    }

    override fun initData() {
        // Stage 1 sends its code to this stored number and verifies against it; it falls back to
        // an empty string when nothing is stored.
        phone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        findViewById<TextView>(R.id.mine_phone_num_text).text =
            String.format(getString(R.string.mine_change_phone_current), phone)
        findViewById<TextView>(R.id.tv_change_phone_tips).text =
            String.format(getString(R.string.mine_change_phone_tips), phone)

    }

    override fun getContentLayoutId(): Int = R.layout.mine_activity_layout_change_phone

    override fun getBundleExtras(extras: Bundle) {}

    override fun getTitleId(): Int = R.string.mine_change_phone_title_one

    override fun initView() {
        try {
            // A load failure is only printed, so the screen still opens.
            Country.load(
                this,
                Language.SIMPLIFIED_CHINESE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        currentPhoneTag = findViewById<TextView>(R.id.tv_phone_number_text)?.text.toString()
        // Hides the first panel, shows the second one and switches the title to its second form.
        findViewById<TextView>(R.id.mine_change_phone_text).click {
            findViewById<View>(R.id.layout_phone_one).visibility = View.GONE
            findViewById<View>(R.id.layout_phone_two).visibility = View.VISIBLE
            titleCenterTextView.text = resources.getString(R.string.mine_change_phone_title_two)
        }
        findViewById<TextView>(R.id.tv_get_verify).setOnClickListener {
            // In stage 1 the stored number is used and the text field is ignored; in stage 2 the
            // trimmed text from the field is used.
            val phoneNumber =if (type == 1) phone else findViewById<EditText>(R.id.et_phone_number).text.toString()
                .trim()
            // A null stored phone becomes the text "null" through Kotlin's nullable toString, so
            // it fails this check before the empty check below.
            if (!isPhoneNumber(phoneNumber.toString())) {
                MyToastUtil.show(getString(R.string.mine_error_phone_or_code))
                return@setOnClickListener
            }
            phoneNumber?.takeIf { !TextUtils.isEmpty(it) }?.also { validPhone ->
                currentPhone = if (this.type == 1 ||"+86".equals(currentPhoneTag)) {
                    validPhone
                } else {
                    currentPhoneTag + "-" + validPhone
                }

                // A code is requested only after the image verification returns RESULT_OK.
                val intent = Intent(this, ImageVerificationActivity::class.java)
                mImageVerificationLauncher.launch(intent)

            } ?: MyToastUtil.show(getString(R.string.mine_empty_phone))
        }
        findViewById<Button>(R.id.tv_next_step).setOnClickListener {
            when (type) {
                1 -> {
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_verify_number).text.toString().trim())) {
                        MyToastUtil.show(getString(R.string.mine_verify_number_hint))
                    } else {
                        verifyCode = findViewById<EditText>(R.id.et_verify_number).text.toString().trim()
                        // Clears the number field so that stage 2 starts empty.
                        findViewById<EditText>(R.id.et_phone_number).setText("")
                        phone?.also {
                            mPresenter.getToken4UpdatePhone(it,verifyCode)
                        }
                    }

                }
                2 -> {
                    // Both fields are read first and then checked in order, so an empty number is
                    // reported before an empty code.
                    newPhone = findViewById<EditText>(R.id.et_phone_number).text.toString().trim()
                    verifyCode = findViewById<EditText>(R.id.et_verify_number).text.toString().trim()
                    if (TextUtils.isEmpty(newPhone)) {
                        MyToastUtil.show(getString(R.string.mine_phone_number_hint))
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(verifyCode)) {
                        MyToastUtil.show(getString(R.string.mine_verify_number_hint))
                        return@setOnClickListener
                    }
                    mPresenter.updatePhoneNumber(newPhone,verifyCode)
                }
            }
        }
        findViewById<TextView>(R.id.tv_phone_number_text).click {
            // Picking a country updates both the label and the tag and clears the typed number, so
            // a number typed for another prefix is not kept.
            CountryPickerFragment.newInstance { country ->
                findViewById<TextView>(R.id.tv_phone_number_text).text = "+"+country.code
                currentPhoneTag = "+"+country.code
                findViewById<EditText>(R.id.et_phone_number)?.text?.clear()
            }.show(supportFragmentManager,"country")
        }
        setCommitBtnEnable(findViewById<Button>(R.id.tv_next_step), findViewById(R.id.et_verify_number))
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts. If the user cancels, nothing is sent; a missing extra gives an empty
     * code.
     */
    private val mImageVerificationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val code = result.data?.getStringExtra("extra_result")?:""
                mPresenter.sendCode(currentPhone,code)
            }
        }

    /**
     * Switches the form between stage 1 and stage 2; onBackPressed calls it with 1, and type
     * values other than 1 or 2 leave the layout unchanged but still get stored.
     */
    fun showType(type: Int) {
        when(type) {
            1 -> {
                findViewById<FrameLayout>(R.id.fl_phone_number).visibility = View.GONE
                findViewById<TextView>(R.id.tv_change_phone_tips).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_phone_number).setText(oldPhone)
                findViewById<TextView>(R.id.tv_without_phone).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_phone_number).hint = getString(R.string.mine_enter_old_phone_number)
                findViewById<FrameLayout>(R.id.fl_verify_code).visibility = View.VISIBLE
                findViewById<Button>(R.id.tv_next_step).text = getString(R.string.mine_next_step)
                findViewById<TextView>(R.id.tv_change_phone_tips).visibility = View.VISIBLE
            }
            2 -> {
                findViewById<FrameLayout>(R.id.fl_phone_number).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_change_phone_tips).visibility = View.GONE
                findViewById<TextView>(R.id.tv_without_phone).visibility = View.GONE
                findViewById<EditText>(R.id.et_phone_number).hint = getString(R.string.mine_phone_number_hint)
                findViewById<EditText>(R.id.et_phone_number).requestFocus()
                findViewById<FrameLayout>(R.id.fl_verify_code).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_verify_number).setText("")
                // Cancels any countdown left from stage 1 so that the new number can request a
                // code right away.
                stopCountDown()
                findViewById<Button>(R.id.tv_next_step).text = getString(R.string.mine_confirm)
                findViewById<TextView>(R.id.tv_change_phone_tips).visibility = View.GONE
            }
        }
        this.type = type
    }

    fun startCountDown(time: Int) {
        // The interval emits 0, 1, 2 and so on, the first one at once and then one per second;
        // take keeps time + 1 ticks. Tick n shows 60 − n seconds, and tick 60 restores the button.
        // With time = 60 the label counts from 60s down to 1s, and the final tick resets it.
        timeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(time + 1L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it == 60L) {
                    findViewById<TextView>(R.id.tv_get_verify).text =
                        resources.getString(R.string.mine_get_verify)
                    findViewById<TextView>(R.id.tv_get_verify).setTextColor(
                        resources.getColor(R.color.common_color_FF4F77FA)
                    )
                    findViewById<TextView>(R.id.tv_get_verify).setBackgroundResource(R.drawable.common_47corner_border_4f77fa)
                    findViewById<TextView>(R.id.tv_get_verify).isClickable = true
                } else {
                    findViewById<TextView>(R.id.tv_get_verify).text =
                        "${60L - it}s\u540e\u91cd\u65b0\u83b7\u53d6"
                    findViewById<TextView>(R.id.tv_get_verify).setTextColor(
                        resources.getColor(
                            R.color.common_color_FF127BF3
                        )
                    )
                    findViewById<TextView>(R.id.tv_get_verify).setBackgroundColor(ContextCompat.getColor(this,R.color.common_color_00000000))

                    // The button cannot be clicked while the countdown runs, which blocks repeated
                    // code requests.
                    findViewById<TextView>(R.id.tv_get_verify).isClickable = false
                }
            }, {
                LogUtils.v(it.message)
            })
    }

    fun stopCountDown() {
        (timeDisposable)?.also { if (!timeDisposable!!.isDisposed) it.dispose() }
        findViewById<TextView>(R.id.tv_get_verify).isClickable = true
        findViewById<TextView>(R.id.tv_get_verify).text = getString(R.string.mine_get_verify)
        findViewById<TextView>(R.id.tv_get_verify).setBackgroundResource(R.drawable.common_47corner_border_4f77fa)
        findViewById<TextView>(R.id.tv_get_verify).setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
    }

    override fun onDestroy() {
        // Stops the interval before the views go away, so no late tick updates a destroyed
        // activity.
        stopCountDown()
        super.onDestroy()
    }

    /**
     * In stage 2, back returns to stage 1 instead of closing the screen.
     */
    override fun onBackPressed() {
        when (type) {
            1 -> {
                super.onBackPressed()
            }
            2 -> {
                showType(1)
            }
        }
    }

    override fun showCommonTitleLayout(): Boolean = true



}
