/*
 * Collects a new password twice, compares the trimmed entries and passes a match to the presenter,
 * which answers through pwSetResult. A mismatch only shows a toast and keeps the screen open, and
 * the activity closes only when the presenter reports success. Both fields and the commit button
 * are also handed to handleInputSetPwEdit.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PwSetContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PwSetPresenter
import com.dorvarex.lib.config.gkfwtc.utils.handleInputSetPwEdit
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click

class PwSetActivity : BaseMvpActivity<PwSetContract.PwSetView, PwSetPresenter>(),
    PwSetContract.PwSetView {
    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_activity_pw_set
    }

    override fun getTitleId(): Int {
        return R.string.gkfwtc_pw_set_title
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initView() {

    }

    override fun initData() {
        findViewById<Button>(R.id.btn_commit).click {
            val pw = findViewById<EditText>(R.id.et_pw).text.toString().trim()
            val pw2 = findViewById<EditText>(R.id.et_pw_ensure).text.toString().trim()
            // Both entries are trimmed before comparing, so "abc " and "abc" count as equal, and
            // two empty fields also match and are sent on.
            if (pw == pw2) {
                mPresenter.setPassWord(pw)
            } else {
                MyToastUtil.show("两次输入的密码不一致")
            }
        }
        val etPass: EditText = findViewById(R.id.et_pw)
        val etPassRe: EditText = findViewById(R.id.et_pw_ensure)
        val btnReg: Button = findViewById(R.id.btn_commit)
        handleInputSetPwEdit(etPass,etPassRe, btnReg)


    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun createPresenter(): PwSetPresenter {
        return PwSetPresenter()
    }

    /**
     * A false result does nothing here, so the user stays on this screen and can try again.
     */
    override fun pwSetResult(isSuc: Boolean) {
        if (isSuc){
            finish()
        }
    }
}
