/*
 * Lets a user change their password by typing the old password, a new one and a confirmation, then
 * hands the old and new values to the presenter. Each of three eye icons flips its own field
 * between masked and plain text, and the icon's selected flag is the only record of which mode is
 * on. The right title text acts as the submit button. Its click runs the checks in a fixed order
 * and stops at the first failing one with a toast. Only when every check passes does it call the
 * presenter, whose success callback closes the screen.
 */
package com.gk.app.mine.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineResetPswContract
import com.gk.app.mine.mvp.presenter.MineResetPswPresenter
import com.dorvarex.lib.config.platform.extension.checkPsw
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil

class MineResetPswTwoActivity :
    BaseMvpActivity<MineResetPswContract.IMineResetPswView, MineResetPswPresenter>(),
    MineResetPswContract.IMineResetPswView {

    override fun getTitleId(): Int {
        return R.string.mine_reset_psw
    }

    override fun getRightTitleString(): String {
        return getString(R.string.mine_down)
    }

    override fun getBundleExtras(extras: Bundle) {}

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_reset_psw_two
    }

    override fun initData() {

    }

    override fun initView() {
        // The button starts in the pale colour, and the watcher below darkens it once the
        // confirmation is long enough. The colour is only a hint: the click listener is attached
        // either way and runs its own checks.
        titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FFCDCDCD))

        findViewById<ImageView>(R.id.iv_password_old_eye_show).setOnClickListener {
            // Selected means the text is shown plainly. The flag starts false, so the first tap
            // reveals the password and the second masks it again.
            findViewById<ImageView>(R.id.iv_password_old_eye_show).isSelected =
                !findViewById<ImageView>(R.id.iv_password_old_eye_show).isSelected
            if (findViewById<ImageView>(R.id.iv_password_old_eye_show).isSelected) {
                findViewById<EditText>(R.id.et_password_old).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(R.id.et_password_old).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor back at the end of the current text after the display swap, so
            // typing continues where it left off.
            findViewById<EditText>(R.id.et_password_old).setSelection(findViewById<EditText>(R.id.et_password_old).text.toString().length)
        }

        // Same toggle as above, for the new-password field.
        findViewById<ImageView>(R.id.iv_password_new_eye_show).setOnClickListener {
            findViewById<ImageView>(R.id.iv_password_new_eye_show).isSelected =
                !findViewById<ImageView>(R.id.iv_password_new_eye_show).isSelected
            if (findViewById<ImageView>(R.id.iv_password_new_eye_show).isSelected) {
                findViewById<EditText>(R.id.et_password_new).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(R.id.et_password_new).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            findViewById<EditText>(R.id.et_password_new).setSelection(findViewById<EditText>(R.id.et_password_new).text.toString().length)
        }

        // Same toggle, for the confirmation field.
        findViewById<ImageView>(R.id.iv_password_last_eye_show).setOnClickListener {
            findViewById<ImageView>(R.id.iv_password_last_eye_show).isSelected =
                !findViewById<ImageView>(R.id.iv_password_last_eye_show).isSelected
            if (findViewById<ImageView>(R.id.iv_password_last_eye_show).isSelected) {
                findViewById<EditText>(R.id.et_password_last).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(R.id.et_password_last).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            findViewById<EditText>(R.id.et_password_last).setSelection(findViewById<EditText>(R.id.et_password_last).text.toString().length)
        }

        titleRightTextView.setOnClickListener {
            // All three values are trimmed, so leading and trailing spaces are neither validated
            // nor sent. A field holding only spaces counts as empty in the check below.
            val oldPass = findViewById<EditText>(R.id.et_password_old).text.toString().trim()
            val newPass = findViewById<EditText>(R.id.et_password_new).text.toString().trim()
            val lastPass = findViewById<EditText>(R.id.et_password_last).text.toString().trim()

            if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass) || TextUtils.isEmpty(lastPass)) {
                MyToastUtil.show(getString(R.string.mine_password_should_complete))
                return@setOnClickListener
            }

            // The comparison is made after trimming, so "abc12345 " and "abc12345" count as equal.
            if (newPass != lastPass) {
                MyToastUtil.show(getString(R.string.mine_password_should_consistent))
                return@setOnClickListener
            }

            // Both bounds are inclusive on the trimmed length: 8 and 16 characters pass, while 7
            // or 17 fail.
            if (newPass.length < 8 || newPass.length > 16) {
                MyToastUtil.show(getString(R.string.mine_password_should))
                return@setOnClickListener
            }

            // This is the last gate and is reached only when the length is in range. What counts
            // as valid is decided entirely by checkPsw.
            if (!checkPsw(newPass)) {
                MyToastUtil.show(getString(R.string.mine_password_should_two_type))
                return@setOnClickListener
            }

            // At this point lastPass equals newPass, so the confirmation is what gets sent. The
            // screen stays open until the presenter reports success through
            // resetPswByOldPassWordSuc.
            mPresenter.resetPswByOldPassWord(oldPass, lastPass)
        }

        findViewById<TextView>(R.id.forget_psw).setOnClickListener {
            startActivity(Intent(this, MineResetPswGetCodeActivity::class.java))
            // Finishing here removes this screen from the back stack, so backing out of the
            // code-based flow does not return to it.
            finish()
        }

        findViewById<EditText>(R.id.et_password_last).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {

                val lastPass = findViewById<EditText>(R.id.et_password_last)
                    .text.toString()


                // Only the confirmation field is watched, so the colour follows its trimmed length
                // alone. For example, eight spaces trim to zero and keep the pale colour, while
                // "abcdefgh" darkens the button even if the other fields are empty.
                if (lastPass.trim().length >= 8) {
                    titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF666666))
                } else {
                    titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FFCDCDCD))
                }
            }
        })
    }

    override fun createPresenter(): MineResetPswPresenter {
        return MineResetPswPresenter()
    }

    /**
     * These contract callbacks are left empty because this screen acts only on the old-password
     * result.
     */
    override fun sendCodeSuc() {

    }

    override fun resetPswByVerifyCodeSuc() {

    }

    override fun resetPswSuc() {

    }

    /**
     * Closing the screen is the only feedback given on success.
     */
    override fun resetPswByOldPassWordSuc() {
        finish()
    }

    /**
     * Turns on the base class's common title bar, whose right text view serves as the submit
     * button in initView.
     */
    override fun showCommonTitleLayout(): Boolean {
        return true
    }
}
