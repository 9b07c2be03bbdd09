/*
 * A single-line text editor opened for a result: navigator packs title, hint, maxLength and
 * oldValue into the intent, and initView reads them, fills the field and sets up a "length/max"
 * counter. A TextWatcher keeps the counter current and calls handleConfirmState, which colours the
 * title-bar save text grey or blue and records the state in inputEmpty. Tapping save with
 * non-empty text hides the keyboard and returns the text under "value" with RESULT_OK. An empty
 * field makes the tap do nothing.
 */
package com.gk.app.srys.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.gk.app.srys.R
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.ktext.click

class SrysTxtInputActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView {
    /**
     * Tracks whether the grey colour is showing, so handleConfirmState only recolours when the
     * blank state actually changes.
     */
    var inputEmpty = false

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srys_activity_txtinput
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun getTitleId(): Int {
        return R.string.srys_txt_input_title
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun initData() {
    }

    /**
     * Shared by the LengthFilter and the counter text; it stays 10 when the intent lacks a
     * "maxLength" extra.
     */
    private var maxLength: Int = 10

    override fun initView() {
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "保存"
        var oldValue: String = ""

        if (intent != null) {
            oldValue = intent.getStringExtra("oldValue") ?: ""
            val title = intent.getStringExtra("title")
            titleCenterTextView.text = title ?: ""
            var hint = intent.getStringExtra("hint")
            // A null hint, which navigator can pass, falls back to the default prompt text.
            hint = hint ?: "请输入"
            val et = findViewById<AppCompatEditText>(R.id.et_input)
            et.hint = hint
            maxLength = intent.getIntExtra("maxLength", 10)
        }
        // Sets the starting colour and inputEmpty together, because handleConfirmState relies on
        // that pairing to skip redundant recolouring.
        if (oldValue.isBlank()){
            inputEmpty = true
            titleRightTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF999999))
        }else{
            inputEmpty = false
            titleRightTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF0675FF))
        }
        titleRightTextView.click {
            val et = findViewById<AppCompatEditText>(R.id.et_input)
            val inputStr = et.text.toString()
            // Only a zero-length field is ignored; whitespace-only text, shown with the grey
            // colour, is still returned.
            if (inputStr.isEmpty()) {
                return@click
            }
            //彻底关闭输入法流程
            hideSoftInputFromWindow(this)
            val intent = Intent()
            intent.putExtra("value", inputStr)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        val et = findViewById<AppCompatEditText>(R.id.et_input)
        // The length filter must be installed before setText, so an old value longer than
        // maxLength is cut on insertion.
        et.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        et.setText(oldValue)
        // Puts the cursor after the kept text, which the filter may have shortened.
        et.setSelection(et.text?.length ?: 0)
        val tv = findViewById<TextView>(R.id.srys_tv_input)
        // The starting counter is written here, because the watcher is added after setText and
        // does not fire for the seeded text.
        tv.text = "${oldValue.length}/${maxLength}"
        val editText = findViewById<AppCompatEditText>(R.id.et_input)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Both branches produce the same "length/max" text; for example, typing "abc" with
                // maxLength 10 shows "3/10".
                if (TextUtils.isEmpty(s)) {
                    val tv = findViewById<TextView>(R.id.srys_tv_input)
                    tv.text = "0/${maxLength}"
                } else {
                    val tv = findViewById<TextView>(R.id.srys_tv_input)
                    tv.text = "${s.length}/${maxLength}"
                }
                handleConfirmState(s)
            }
        })
    }

    /**
     * Example: inputEmpty is false and the user deletes everything, so s is blank, the text turns
     * grey and inputEmpty becomes true. Typing "a" turns it blue and sets inputEmpty false.
     * Further characters change nothing.
     */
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
         * The caller receives the edited text in onActivityResult under requestCode. A null
         * oldValue opens an empty field with the grey save text.
         */
        fun navigator(activity: Activity, title: String, hint: String?, maxLength: Int, oldValue: String?, requestCode: Int) {
            val intent = Intent(activity, SrysTxtInputActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("hint", hint)
            intent.putExtra("maxLength", maxLength)
            intent.putExtra("oldValue", oldValue)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
