/*
 * Takes a new password, submits it through MineResetPswPresenter, and closes once the presenter
 * reports success. The verifyCode intent extra picks the route: if it is empty or absent the
 * screen calls resetPsw, and otherwise it calls resetPswByVerifyCode with that code. A text
 * watcher enables the submit button from eight trimmed characters. The click repeats the length
 * check with an upper bound and then calls checkPsw.
 */
package com.gk.app.mine.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.core.content.ContextCompat
import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineResetPswContract
import com.gk.app.mine.mvp.presenter.MineResetPswPresenter
import com.dorvarex.lib.config.platform.extension.checkPsw
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.mine_activity_reset_psw.*

class MineResetPswOneActivity : BaseMvpActivity<MineResetPswContract.IMineResetPswView, MineResetPswPresenter>(), MineResetPswContract.IMineResetPswView {
    override fun createPresenter(): MineResetPswPresenter {
        return MineResetPswPresenter()
    }

    // Empty unless the launching intent supplied verifyCode, and that emptiness is what selects
    // the reset route on submit.
    var verifyCode = ""
    override fun initData() {
        verifyCode = intent.getStringExtra("verifyCode") ?: ""
        et_reset_psw.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val trim = et_reset_psw.text.toString().trim()
                // A length above 7 means at least eight characters, the same minimum the click
                // checks again.
                if(trim.length>7){
                    tv_reset_psw_send.isEnabled = true
                    tv_reset_psw_send.setTextColor(ContextCompat.getColor(this@MineResetPswOneActivity,R.color.common_color_FF4F77FA))
                }else{
                    tv_reset_psw_send.isEnabled = false
                    tv_reset_psw_send.setTextColor(ContextCompat.getColor(this@MineResetPswOneActivity,R.color.common_color_FFFFFFFF))
                }
            }
        })
    }

    override fun getContentLayoutId() = R.layout.mine_activity_reset_psw

    override fun getTitleId() = R.string.mine_set_psw

    override fun showCommonTitleLayout() = true

    override fun getBundleExtras(bundle: Bundle?) {

    }

    override fun initView() {
        // The selected state doubles as the show-password flag: selected shows plain text, and
        // unselected masks it.
        iv_reset_eye_show.setOnClickListener{
            iv_reset_eye_show.isSelected = !iv_reset_eye_show.isSelected

            if (iv_reset_eye_show.isSelected) {
                et_reset_psw.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                et_reset_psw.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor back at the end of the text after the transformation method is
            // swapped.
            et_reset_psw.setSelection(et_reset_psw.text.toString().length)
        }
        tv_reset_psw_send.setOnClickListener{
            val trim = et_reset_psw.text.toString().trim()
            // Accepts 8 to 16 trimmed characters. Lengths of 7 or 17 show the length toast and
            // stop here, before checkPsw or any request.
            if(trim.length<8||trim.length>16){
                MyToastUtil.show(getString(R.string.mine_password_should))
                return@setOnClickListener
            }
            if (!checkPsw(trim)) {
                MyToastUtil.show(getString(R.string.mine_password_should_two_type))
                return@setOnClickListener
            }
            if(verifyCode.isEmpty()){
                mPresenter.resetPsw(trim)
            }else{
                mPresenter.resetPswByVerifyCode(verifyCode,trim)
            }
        }
    }

    override fun sendCodeSuc() {

    }

    // Both reset routes finish the activity on success, which returns the user to the previous
    // screen.
    override fun resetPswSuc() {
        finish()
    }

    override fun resetPswByVerifyCodeSuc() {
        finish()
    }

    override fun resetPswByOldPassWordSuc() {

    }

}
