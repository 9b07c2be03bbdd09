/*
 * Shows a single-line text editor whose title, hint, starting text and length limit come from the
 * launching Intent. It returns the typed text as the "value" extra with RESULT_OK. The companion
 * navigator functions build that Intent and start this screen for a result. initView reads the
 * extras, installs the length filter before filling the field, and then keeps the counter and the
 * save button's colour in step through a TextWatcher. The inputEmpty flag is shared with
 * handleConfirmState.
 */
package com.dorvarex.lib.config.platform.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.dorvarex.lib.config.platform.R
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import kotlinx.android.synthetic.main.common_activity_txtinput.*

/**
 * @Description: 单行文本编辑页面
 */
class CommonTxtInputActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(),
    EmptyContract.IEmptyView {
    // Cap on input length; initView replaces it with the maxLength extra, which also falls back to
    // 10.
    private var maxLength: Int = 10
    // Whether the field was blank at the last check, so the save button is recoloured only when
    // that changes.
    var inputEmpty: Boolean = false

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getContentLayoutId(): Int {
        return R.layout.common_activity_txtinput
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initData() {

    }

    override fun initView() {
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "保存"
        var oldValue = ""
        if (intent != null) {
            oldValue = intent.getStringExtra("oldValue") ?: ""
            titleCenterTextView.text = intent.getStringExtra("title") ?: ""
            val hint = intent.getStringExtra("hint") ?: "请输入"
            et_input.hint = hint
            maxLength = intent.getIntExtra("maxLength", 10)
        }
        // isBlank counts whitespace-only text as empty, so "   " starts the save button grey just
        // like "".
        if (oldValue.isBlank()) {
            inputEmpty = true
            titleRightTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF999999))
        } else {
            inputEmpty = false
            titleRightTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF0675FF))
        }

        titleRightTextView.setOnClickListener {
            //保存数据并回传值
            val input = et_input.text.toString()
            // Only a truly empty field is ignored; whitespace-only text is still returned even
            // though the button shows grey.
            if (input.isEmpty()) {
                return@setOnClickListener
            }
            hideSoftInputFromWindow()
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("value", input)
            })
            finish()
        }

        // The filter must be set before setText so that an oldValue over the limit gets clipped;
        // for example, 15 characters with maxLength 10 keeps the first 10.
        et_input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        et_input.setText(oldValue)
        // Uses the clipped text length, so the cursor lands at the end of what was kept.
        et_input.setSelection(et_input.text.length)
        // Uses the clipped text length, so the counter never reads more than maxLength.
        srls_tv_input.text = "${et_input.text.length}/$maxLength"
        // Added after setText, so filling in oldValue does not fire it; the starting count and
        // colour are set above.
        et_input.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    srls_tv_input.text = "0/$maxLength"
                } else {
                    srls_tv_input.text = "${s.length}/$maxLength"
                }
                //处理右上角确定按钮的状态
                handleConfirmState(s)

            }
        })
    }

    // Recolours only on a transition: typing "a" into a blank field turns the button blue once,
    // more characters change nothing, and deleting back to blank turns it grey.
    fun handleConfirmState(s: Editable) {
        if (s.isBlank()) {
            if (!inputEmpty) {
                titleRightTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF999999))
            }
            inputEmpty = true
        } else {
            if (inputEmpty) {
                titleRightTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF0675FF))
            }
            inputEmpty = false
        }
    }

    companion object {
        /**
         * Starts from an activity, whose onActivityResult gets requestCode. A null hint shows
         * "请输入" and a null oldValue leaves the field empty.
         */
        fun navigator(
            activity: Activity, title: String, hint: String?, maxLength: Int, oldValue: String?,
            requestCode: Int
        ) {
            val intent = Intent(activity, CommonTxtInputActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("hint", hint)
            intent.putExtra("maxLength", maxLength)
            intent.putExtra("oldValue", oldValue)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Same extras, but started through the fragment so the fragment receives the result;
         * activity only builds the Intent.
         */
        fun navigator(
            activity: Activity, fragment: Fragment, title: String, hint: String?, maxLength: Int,
            oldValue: String?, requestCode: Int
        ) {
            val intent = Intent(activity, CommonTxtInputActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("hint", hint)
            intent.putExtra("maxLength", maxLength)
            intent.putExtra("oldValue", oldValue)
            fragment.startActivityForResult(intent, requestCode)
        }

    }
}
