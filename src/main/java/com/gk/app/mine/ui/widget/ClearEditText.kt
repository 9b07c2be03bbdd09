/*
 * Wraps an inflated edit field with a character counter and a clear button in one frame layout. A
 * text watcher on the field shows the counter as length over mTotalCount and toggles the clear
 * icon. It also forwards the length to any listener registered through addTextChange. The clear
 * icon empties the field, which fires the same watcher.
 */
package com.gk.app.mine.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.mine.R
import com.dorvarex.lib.sdk.ktext.click

class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var mTextChangeListener: ((Int) -> Unit)? = null
    /**
     * Used only as the counter's denominator, since nothing here limits input to it; typing 12
     * characters shows 12/10.
     */
    private var mTotalCount = 10

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.mine_widget_common_edit, this)
        findViewById<EditText>(R.id.mine_nick_edit).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence counts as length 0, giving text such as 0/10.
                val textCount = "${s?.length ?: 0}/${mTotalCount}"
                mTextChangeListener?.let {
                    it(s?.length ?: 0)
                }
                findViewById<TextView>(R.id.mine_num_text).text = textCount
                // The icon hides only when the length is exactly 0; a null s compares as not equal
                // to 0 and leaves it visible.
                findViewById<ImageView>(R.id.mine_clear_image).visibility =
                    if (s?.length == 0) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        findViewById<ImageView>(R.id.mine_clear_image).click {
            findViewById<EditText>(R.id.mine_nick_edit).setText("")
        }
    }

    /**
     * Keeps only the latest listener, so a second call replaces the first.
     */
    fun addTextChange(listener: (Int) -> Unit) {
        mTextChangeListener = listener
    }

    /**
     * Reads the field on every access and strips leading and trailing whitespace.
     */
    val content: String
        get() {
            return findViewById<EditText>(R.id.mine_nick_edit).text.trim().toString()
        }

    fun setText(content: String) {
        findViewById<EditText>(R.id.mine_nick_edit).setText(content)
    }
}
