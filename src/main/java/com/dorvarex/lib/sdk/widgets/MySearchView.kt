/*
 * Builds a search box from the common_my_search_view layout and styles its text field from XML
 * attributes. Typing toggles the clear icon and reports each change to the text listener, while
 * the send action, the Enter key or the clear icon report the current text to the editor listener.
 * Each setter keeps a single listener and replaces the previous one.
 */
package com.dorvarex.lib.sdk.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.dorvarex.lib.sdk.R
import kotlinx.android.synthetic.main.common_my_search_view.view.*

/**
 * Search input with a clear button; reports editor actions and text changes.
 */
class MySearchView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The synthetic editSearch and imgDel references used by initAttr and initView resolve
        // only after this inflate, so the call order here matters.
        inflater.inflate(R.layout.common_my_search_view, this)
        initAttr(attrs)
        initView()
    }

    private fun initAttr(attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.common_MySearchView)
        // A missing hint attribute yields null, leaving the field without a hint; the two colors
        // fall back to the given color resources.
        editSearch.hint = ta.getString(R.styleable.common_MySearchView_common_search_hint)
        editSearch.setHintTextColor(
            ta.getInt(
                R.styleable.common_MySearchView_common_search_hint_color,
                resources.getColor(R.color.common_color_FFA4ACB9)
            )
        )
        editSearch.setTextColor(
            ta.getInt(
                R.styleable.common_MySearchView_common_search_color,
                resources.getColor(R.color.common_color_FF3F3F3F)
            )
        )
    }

    private var mContext: Context? = null
    private fun initView() {
        editSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                // A soft-keyboard action arrives with a null event, while a hardware Enter sends
                // both down and up events; checking ACTION_DOWN reports the query once.
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    KeyboardUtils.hideSoftInput(v)
                    editorLis?.onEditorAction(v.text.toString())
                }
            }
            // Returning false leaves the event unconsumed, so the default editor handling still
            // runs.
            false
        }
        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Blank text, such as only spaces, also hides the clear icon.
                if (s.isNullOrBlank()) {
                    imgDel.visibility = View.GONE
                } else {
                    imgDel.visibility = View.VISIBLE
                }
                textWatcher?.onTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        imgDel.setOnClickListener {
            editSearch.setText(null)
            KeyboardUtils.hideSoftInput(it)
            // Clearing reports an empty string to the editor listener, so callers can rerun their
            // search with no query.
            editorLis?.onEditorAction(editSearch.text.toString())
        }
    }

    fun setOnEditorActionListener(lis: OnEditorActionListener) {
        this.editorLis = lis
    }

    fun addTextChangedListener(lis: SearchViewTextWatcher) {
        this.textWatcher = lis
    }

    private var editorLis: OnEditorActionListener? = null
    private var textWatcher: SearchViewTextWatcher? = null

    interface OnEditorActionListener {
        fun onEditorAction(content: String)
    }

    interface SearchViewTextWatcher {
        fun onTextChanged(content: String)
    }
}
