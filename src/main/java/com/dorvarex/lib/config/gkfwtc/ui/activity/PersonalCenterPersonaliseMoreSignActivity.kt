/*
 * Edits the signature passed in under the "sign" extra and hands it back to the calling screen. A
 * text watcher updates a counter shown as the length over 30 on each change, and it is attached
 * before setText so the prefilled text also updates the counter. Tapping the save title returns
 * the current text under the same "sign" key with RESULT_OK and finishes the page. The presenter
 * is created, but no call to it is made here.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.githang.statusbar.StatusBarCompat
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterPersonaliseMoreSignContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalCenterPersonaliseMoreSignPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import kotlinx.android.synthetic.main.gkfwtc_personal_center_personalise_more_sign_activity.*

/**
 * 个性化-更多-个人签名页面
 */
class PersonalCenterPersonaliseMoreSignActivity :
    BaseMvpActivity<PersonalCenterPersonaliseMoreSignContract.IPersonalCenterPersonaliseMoreSignView, PersonalCenterPersonaliseMoreSignPresenter>(),
    PersonalCenterPersonaliseMoreSignContract.IPersonalCenterPersonaliseMoreSignView,
    View.OnClickListener {
    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_personal_center_personalise_more_sign_activity
    }

    override fun getTitleId(): Int {
        return R.string.gkfwtc_personal_center_sign
    }

    override fun getRightTitleString(): String {
        return resources.getString(R.string.gkfwtc_personal_center_save)
    }

    override fun initView() {
        val color = R.color.common_color_FFFFFFFF
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, color))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.common_color_FFFFFFFF))
        titleRightTextView.setTextColor(resources.getColor(R.color.common_colorAccent_gkfwtc))
        titleRightTextView.setOnClickListener(this)
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // For example, 12 characters show "12/30"; this line only displays the count.
                tv.text = s.length.toString() + "/30"
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // getStringExtra gives null when the caller sent no "sign" extra, and setText(null) then
        // leaves the box empty.
        val sign = intent.getStringExtra("sign")
        edit.setText(sign)

    }

    override fun initData() {

    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun createPresenter(): PersonalCenterPersonaliseMoreSignPresenter {
        return PersonalCenterPersonaliseMoreSignPresenter()
    }

    override fun onClick(v: View?) {
        if (v == titleRightTextView) {
            val intent = Intent()
            // The key "sign" must match the one the calling screen reads in onActivityResult.
            intent.putExtra("sign",edit.text.toString())
            setResult(RESULT_OK,intent)
            finish()
        }
    }

}
