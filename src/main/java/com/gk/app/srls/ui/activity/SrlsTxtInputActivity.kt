/*
 * Shows a text editor that another screen opens for a result, pre-filled with an old value and
 * capped at a maximum length. The caller goes through navigator, which packs title, hint,
 * maxLength and oldValue as extras. initView reads those extras back, fills the field and the
 * title bar, and wires the save text. A text watcher keeps a "current/max" counter and the save
 * text's colour in step with the field, and inputEmpty remembers which colour is showing. Saving
 * returns the text under the "value" extra with RESULT_OK and closes the screen.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click

import kotlinx.android.synthetic.main.srls_activity_txtinput.*

/**
 * 输入框
 */
class SrlsTxtInputActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(),EmptyContract.IEmptyView {

    // True while the save text is shown grey; handleConfirmState checks it so the colour is set
    // again only when the text moves between blank and non-blank.
    var inputEmpty = false

    // Upper bound for both the length filter and the counter; 10 unless the caller's maxLength
    // extra replaces it in initView.
    private var maxLength = 10

    companion object{
        /**
         * Starts this screen with startActivityForResult, so the caller gets the entered text in
         * onActivityResult under requestCode; a null hint or oldValue falls back to defaults in
         * initView.
         */
        fun navigator(activity: Activity,title:String,hint:String?,maxLength: Int,oldValue:String?,requestCode: Int){
            Intent(activity,SrlsTxtInputActivity::class.java).apply {
                putExtra("title",title)
                putExtra("hint",hint)
                putExtra("maxLength",maxLength)
                putExtra("oldValue",oldValue)
            }.let {
                activity.startActivityForResult(it,requestCode)
            }

        }
    }

    override fun showCommonTitleLayout(): Boolean = true

    override fun getBundleExtras(extras: Bundle) {

    }

    override fun getContentLayoutId(): Int = R.layout.srls_activity_txtinput

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun getTitleId(): Int = R.string.srls_txt_input_title

    override fun initData() {

    }

    override fun initView() {
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "保存"
        var oldValue = ""
        var hint = "请输入"
        var title = ""
        if(intent != null){
            oldValue = intent.getStringExtra("oldValue")?:""
            title = intent.getStringExtra("title")?:""
            titleCenterTextView.text = title
            hint  = intent.getStringExtra("hint")?:"请输入"
            et_input.hint = hint
            maxLength = intent.getIntExtra("maxLength",10)
        }
        // The watcher is added only after setText, so it never runs for the initial value; the
        // colour and inputEmpty are set here by hand instead, e.g. an oldValue of only spaces
        // starts grey.
        if(oldValue.isBlank()){
            inputEmpty = true
            titleRightTextView.setTextColor(
                ContextCompat.getColor(mContext,R.color.common_color_FF999999)
            )
        }else{
            inputEmpty = false
            titleRightTextView.setTextColor(
                ContextCompat.getColor(mContext,R.color.common_color_FF0675FF)
            )
        }

        titleRightTextView.click {
            val value = et_input.text.toString()
            // Only an empty field is refused; otherwise the keyboard is hidden before the result
            // is set and the screen finishes.
            if(value.isEmpty()){
                return@click
            }
            hideSoftInputFromWindow()
            val intent = Intent()
            intent.putExtra("value", value)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // The length filter is set before setText, so an oldValue longer than maxLength is cut to
        // maxLength characters and the cursor goes to the end of what was kept; the counter line
        // below still prints the uncut length, e.g. "12/10".
        et_input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        et_input.setText(oldValue)
        et_input.setSelection(et_input.text.length)
        // Counter for the initial text, written directly for the same reason the colour above is.
        srls_tv_input.text = "${oldValue.length}/$maxLength"

        et_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    srls_tv_input.text = "0/$maxLength"
                } else {
                    srls_tv_input.text = "${s.length}/$maxLength"
                }
                handleConfirmState(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }


    // Called after every edit; whitespace-only text counts as blank, so typing " " into an empty
    // field keeps the grey colour and leaves inputEmpty true.
    fun handleConfirmState(s: Editable) {
        if(s.isBlank()){
            if (!inputEmpty){
                titleRightTextView.setTextColor(
                    ContextCompat.getColor(mContext,R.color.common_color_FF999999)
                )
            }
            inputEmpty = true
        }else{
            if (inputEmpty){
                titleRightTextView.setTextColor(
                    ContextCompat.getColor(mContext,R.color.common_color_FF0675FF)
                )
            }
            inputEmpty = false
        }
    }
}
