/*
 * A labelled input row that inflates common_view_blanks and sets up its description, required
 * marker, edit field, trailing icon and divider from CommonBlankView attributes inside init. Every
 * public method looks up et_blanks by id on each call, so it relies on the inflation done in init.
 * The editable path attaches a watcher that shows iv_arrow only while text is non-empty, and a tap
 * on the icon clears the text. The field's focus and enable flags are shared state, set first by
 * common_editable and later by setEditable.
 */
package com.dorvarex.lib.sdk.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvarex.lib.sdk.R

/**
 * 公共空白区域
 *
 */
class CommonBlankView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr) {
    /**
     * Read from common_required. It only decides whether tv_required is shown.
     */
    private var isRequired = false
    /**
     * 设置输入限制
     */
    private fun setFilter() {
        // Only called when common_filter is 1. It replaces the whole filter array with a single
        // 30-character limit, so any filters the field had before are dropped.
        val editText = findViewById<CommonEditView>(R.id.et_blanks)
        val maxLenth = InputFilter.LengthFilter(30)
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = maxLenth
        editText.filters = filters
    }

    /**
     * When common_editable was true, the watcher fires here, so non-empty content also shows the
     * clear icon.
     */
    fun setContent(content: String) {
        val input = findViewById<CommonEditView>(R.id.et_blanks)
        input.setText(content)
    }

    /**
     * Whitespace is trimmed and null text reads as "", so "  ab " returns "ab".
     */
    val content: String
        get() {
            val input = findViewById<CommonEditView>(R.id.et_blanks)
            return input.text?.toString()?.trim() ?: ""
        }

    /**
     * setEditable(true) also enables the field, so one disabled by the common_editable
     * attribute accepts touches again; setEditable(false) leaves isEnabled as it is.
     */
    fun setEditable(isEditable: Boolean) {
        // This only changes the flags. The text watcher and clear-icon listener exist only if
        // common_editable was true at inflation.
        if (isEditable) {
            findViewById<CommonEditView>(R.id.et_blanks).apply {
                isFocusable = true
                isLongClickable = true
                isFocusableInTouchMode = true
                isClickable = true
                isEnabled = true
            }
        } else {
            findViewById<CommonEditView>(R.id.et_blanks).apply {
                isFocusable = false
                isLongClickable = false
                isFocusableInTouchMode = false
                isClickable = false
            }
        }
    }

    /**
     * Replaces every filter, including the 30-character limit from common_filter 1.
     */
    fun setFilters(filters: Array<InputFilter>) {
        findViewById<CommonEditView>(R.id.et_blanks).filters = filters
    }

    init {
        // The layout is inflated without a parent, so its root's layout attributes are dropped and
        // FrameLayout's default params apply. It must come before any findViewById below.
        this.addView(
            LayoutInflater.from(this.context).inflate(R.layout.common_view_blanks, null, false)
        )
        val a = context.obtainStyledAttributes(attrs, R.styleable.CommonBlankView)
        this.isRequired = a.getBoolean(R.styleable.CommonBlankView_common_required, false)
        val requiredColor = a.getColor(
            R.styleable.CommonBlankView_common_required_color, ContextCompat.getColor(
                this@CommonBlankView.context, R.color.common_FFCC0000))
        findViewById<TextView>(R.id.tv_required).visibility = if (isRequired) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_required).setTextColor(requiredColor)
        findViewById<TextView>(R.id.tv_des).text =
            a.getString(R.styleable.CommonBlankView_common_desc)
        // NO_GRAVITY marks an absent attribute, so the layout's own gravity is kept.
        val gravity = a.getInt(R.styleable.CommonBlankView_common_edit_gravity, Gravity.NO_GRAVITY)
        if (gravity != Gravity.NO_GRAVITY)
            findViewById<CommonEditView>(R.id.et_blanks).gravity = gravity
        // Defaults to true.
        if (a.getBoolean(R.styleable.CommonBlankView_common_editable, true)) {
            findViewById<CommonEditView>(R.id.et_blanks).apply {
                isFocusable = true
                isLongClickable = true
                isFocusableInTouchMode = true
                isEnabled = true
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    }

                    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        // Typing "a" shows iv_arrow, and deleting back to "" hides it again.
                        if (editable.toString().length > 0) {
                            this@CommonBlankView.findViewById<ImageView>(R.id.iv_arrow).visibility = VISIBLE
                        } else {
                            this@CommonBlankView.findViewById<ImageView>(R.id.iv_arrow).visibility = GONE
                        }
                    }
                })
            }
            // Clearing the text fires the watcher above, which hides the icon.
            findViewById<ImageView>(R.id.iv_arrow).setOnClickListener {
                findViewById<CommonEditView>(R.id.et_blanks).setText("")
            }
        } else {
            // Disabling also makes CommonEditView ignore touches.
            findViewById<CommonEditView>(R.id.et_blanks).apply {
                isFocusable = false
                isLongClickable = false
                isFocusableInTouchMode = false
                isEnabled = false
            }
        }
        findViewById<CommonEditView>(R.id.et_blanks).hint =
            a.getString(R.styleable.CommonBlankView_common_hint)
        // INVISIBLE keeps the line's space, so hiding it does not shift the layout.
        findViewById<View>(R.id.line).visibility =
            if (a.getBoolean(R.styleable.CommonBlankView_common_line_hide, false)) View.INVISIBLE else View.VISIBLE
        // Value 1 applies the 30-character limit and value 2 sets InputType.TYPE_CLASS_NUMBER. The
        // default 0 and any other value leave the field as inflated.
        when (a.getInt(R.styleable.CommonBlankView_common_filter, 0)) {
            1 -> setFilter()
            2 -> findViewById<CommonEditView>(R.id.et_blanks).inputType = 2
        }
        // Without common_icon the background falls back to common_arrow_right.
        findViewById<ImageView>(R.id.iv_arrow)
            .setBackgroundResource(
                a.getResourceId(
                    R.styleable.CommonBlankView_common_icon,
                    R.drawable.common_arrow_right))
        // The attributes must not be read after recycle, so this stays last.
        a.recycle()
    }
}
