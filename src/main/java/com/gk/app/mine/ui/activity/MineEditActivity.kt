package com.gk.app.mine.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.gk.app.mine.R
import com.dorvarex.lib.config.platform.base.BaseActivity

/**
 * 编辑单项内容: one text field of a card or ticket. The caller passes the field name ("title"),
 * the current value ([CONTENT]), the length limit ("max") and, for the e-card, what was typed the
 * last time ([AUTO_INPUT_CONTENT]). "保存" finishes with RESULT_OK and the edited text in
 * [CONTENT] (trimmed) and [AUTO_INPUT_CONTENT] (as typed).
 */
class MineEditActivity : BaseActivity() {

    companion object {
        const val CONTENT = "content"
        const val AUTO_INPUT_CONTENT = "auto_input_content"
        /**
         * This limit applies when the caller passes no "max", or no extras at all.
         */
        private const val DEFAULT_MAX = 50
    }

    private var mTitle = ""
    private var mContent = ""
    private var mAutoInputContent: String? = null
    private var mMax = DEFAULT_MAX

    override fun getBundleExtras(extras: Bundle?) {
        // Without a title, the screen title is empty and the hint is just "请输入".
        mTitle = extras?.getCharSequence("title")?.toString() ?: ""
        mContent = extras?.getCharSequence(CONTENT)?.toString() ?: ""
        mAutoInputContent = extras?.getCharSequence(AUTO_INPUT_CONTENT)?.toString()
        mMax = extras?.getInt("max", DEFAULT_MAX) ?: DEFAULT_MAX
    }

    override fun getContentLayoutId(): Int = R.layout.mine_activity_edit

    override fun showCommonTitleLayout(): Boolean = true

    override fun getTitleId(): Int = 0

    override fun getTitleString(): String = mTitle

    override fun getRightTitleString(): String = "保存"

    override fun initView() {
        val editText = findViewById<EditText>(R.id.mine_edit_content)
        val count = findViewById<TextView>(R.id.mine_edit_count)
        // LengthFilter caps what can be typed or pasted at mMax characters.
        editText.filters = arrayOf(InputFilter.LengthFilter(mMax))
        editText.hint = "请输入$mTitle"
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                count.text = "${s.length}/$mMax"
            }
        })
        // What the user typed last time wins over the value shown on the card.
        val text = if (mAutoInputContent.isNullOrEmpty()) mContent else mAutoInputContent!!
        // Longer text keeps only its start; 60 characters with max 50 shows the first 50.
        editText.setText(text.take(mMax))
        // The cursor is put at the end so typing continues the text.
        editText.setSelection(editText.text.length)
        count.text = "${editText.text.length}/$mMax"
        titleRightTextView.setOnClickListener {
            val input = editText.text.toString()
            setResult(RESULT_OK, Intent().apply {
                // Only CONTENT is trimmed. AUTO_INPUT_CONTENT keeps the spaces so the next opening
                // shows exactly what was typed: " abc " gives "abc" and " abc ".
                putExtra(CONTENT, input.trim())
                putExtra(AUTO_INPUT_CONTENT, input)
            })
            finish()
        }
    }

    override fun initData() {}
}
