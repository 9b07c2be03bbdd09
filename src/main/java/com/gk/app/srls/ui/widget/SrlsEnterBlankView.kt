/*
 * Builds a labelled form field by inflating srls_view_blanks into this FrameLayout and setting it
 * up once from the SrlsMeetingBlankView attributes: required marker, description, hint,
 * editability, allowed digits, divider and input type. After construction, callers read and write
 * the inner et_blanks field through the setters and getContent, each of which looks the child up
 * again by id. Read-only fields show the arrow icon and editable ones hide it.
 */
package com.gk.app.srls.ui.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.srls.R

class SrlsEnterBlankView @JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr) {

    private var isRequired: Boolean = false

    init {
        // Inflating with a null root drops the layout root's layout_* attributes, so the child
        // gets this FrameLayout's default params.
        addView(LayoutInflater.from(context).inflate(R.layout.srls_view_blanks, null, false))
        // The TypedArray must stay open until every attribute below is read; it is recycled at the
        // end of init.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SrlsMeetingBlankView)
        isRequired = array.getBoolean(R.styleable.SrlsMeetingBlankView_srls_required, false)
        // INVISIBLE rather than GONE keeps the marker's space, so required and optional fields
        // line up.
        findViewById<TextView>(R.id.tv_required).visibility = if (isRequired) View.VISIBLE else View.INVISIBLE

        findViewById<TextView>(R.id.tv_des).text = array.getString(R.styleable.SrlsMeetingBlankView_srls_desc)

        // Defaults to true, so a field is editable unless the attribute is set to false.
        if (array.getBoolean(R.styleable.SrlsMeetingBlankView_srls_editable, true)) {
            findViewById<SrlsEditView>(R.id.et_blanks).isFocusable = (true)
            findViewById<SrlsEditView>(R.id.et_blanks).isLongClickable = (true)
            findViewById<SrlsEditView>(R.id.et_blanks).isFocusableInTouchMode = (true)
            findViewById<SrlsEditView>(R.id.et_blanks).isEnabled = (true)
            findViewById<ImageView>(R.id.iv_arrow).visibility = View.INVISIBLE
        } else {
            findViewById<SrlsEditView>(R.id.et_blanks).isFocusable = (false)
            findViewById<SrlsEditView>(R.id.et_blanks).isLongClickable = (false)
            findViewById<SrlsEditView>(R.id.et_blanks).isFocusableInTouchMode = (false)
            findViewById<SrlsEditView>(R.id.et_blanks).isEnabled = (false)
            findViewById<ImageView>(R.id.iv_arrow).visibility = View.VISIBLE
        }
        findViewById<SrlsEditView>(R.id.et_blanks).hint = array.getString(R.styleable.SrlsMeetingBlankView_srls_hint)
        // With no srls_digits attribute, the key listener from the layout is left as it is.
        array.getString(R.styleable.SrlsMeetingBlankView_srls_digits)?.let {
            findViewById<SrlsEditView>(R.id.et_blanks).keyListener = DigitsKeyListener.getInstance(it)
        }
        findViewById<View>(R.id.line).visibility =
                if (!array.getBoolean(R.styleable.SrlsMeetingBlankView_srls_line_hide, false)) View.VISIBLE else View.INVISIBLE

        // This runs after the digits listener, and setting inputType installs a new key listener,
        // so a filter of 1, 2 or 3 overrides srls_digits; 0 or any other value keeps the layout's
        // input type.
        when (array.getInt(R.styleable.SrlsMeetingBlankView_srls_filter, 0)) {
            1 -> findViewById<SrlsEditView>(R.id.et_blanks).inputType = InputType.TYPE_CLASS_TEXT
            2 -> findViewById<SrlsEditView>(R.id.et_blanks).inputType = InputType.TYPE_CLASS_NUMBER
            3 -> findViewById<SrlsEditView>(R.id.et_blanks).inputType = InputType.TYPE_CLASS_PHONE
        }

        array.recycle()
    }

    fun setContent(str: String) {
        findViewById<SrlsEditView>(R.id.et_blanks).setText(str)
    }

    fun setMaxLength(length: Int) {
        // Replaces the whole filter array, so any filters set through setFilters are dropped.
        findViewById<SrlsEditView>(R.id.et_blanks).filters = arrayOf(InputFilter.LengthFilter(length))
    }

    fun getContent(): String {
        // Returns an empty string when the field's text is null.
        return findViewById<SrlsEditView>(R.id.et_blanks).text?.toString() ?: ""
    }

    /**
     * Unlike the read-only path in init, this toggles clickable; making the field editable also enables it.
     */
    fun setEditable(isEditable: Boolean) {
        if (isEditable) {
            findViewById<SrlsEditView>(R.id.et_blanks).isFocusable = true
            findViewById<SrlsEditView>(R.id.et_blanks).isLongClickable = true
            findViewById<SrlsEditView>(R.id.et_blanks).isFocusableInTouchMode = true
            findViewById<SrlsEditView>(R.id.et_blanks).isClickable = true
            findViewById<SrlsEditView>(R.id.et_blanks).isEnabled = true
            findViewById<ImageView>(R.id.iv_arrow).visibility = View.INVISIBLE
        } else {
            findViewById<SrlsEditView>(R.id.et_blanks).isFocusable = false
            findViewById<SrlsEditView>(R.id.et_blanks).isLongClickable = false
            findViewById<SrlsEditView>(R.id.et_blanks).isFocusableInTouchMode = false
            findViewById<SrlsEditView>(R.id.et_blanks).isClickable = false
            findViewById<ImageView>(R.id.iv_arrow).visibility = View.VISIBLE
        }
    }

    fun setFilters(array: Array<InputFilter>) {
        // Replaces every filter, including a length limit from setMaxLength.
        findViewById<SrlsEditView>(R.id.et_blanks).filters = array
    }

}
