package com.gk.app.gkhw.ui.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.gkhw.R

/**
 * One row of the create-meeting form: a title (with a red star when required) and a value that is
 * typed in (editable) or picked by tapping the row (not editable: an arrow shows). It takes the
 * same row layout and attributes as the srls form rows (srls_view_blanks, SrlsMeetingBlankView:
 * srls_desc, srls_hint, srls_required, srls_editable, srls_line_hide).
 */
class GkhwMeetingBlankView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr) {

    private val editText: EditText
    private val arrow: ImageView

    /** The value shown in the row ("" when empty). */
    var content: String
        get() = editText.text?.toString() ?: ""
        set(value) = editText.setText(value)

    /** Typed in (true) or picked by tapping the row (false). */
    var editable: Boolean = true
        set(value) {
            field = value
            // All four flags go off for a picked row, so the field takes neither focus, keyboard
            // nor long press.
            editText.isFocusable = value
            editText.isFocusableInTouchMode = value
            editText.isLongClickable = value
            editText.isClickable = value
            arrow.visibility = if (value) View.INVISIBLE else View.VISIBLE
        }

    init {
        // Inflated without attaching, then added as this row's only child.
        addView(LayoutInflater.from(context).inflate(R.layout.srls_view_blanks, this, false))
        editText = findViewById(R.id.et_blanks)
        arrow = findViewById(R.id.iv_arrow)
        val array = context.obtainStyledAttributes(attrs, R.styleable.SrlsMeetingBlankView)
        findViewById<TextView>(R.id.tv_required).visibility =
            if (array.getBoolean(R.styleable.SrlsMeetingBlankView_srls_required, false)) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.tv_des).text = array.getString(R.styleable.SrlsMeetingBlankView_srls_desc)
        editText.hint = array.getString(R.styleable.SrlsMeetingBlankView_srls_hint)
        findViewById<View>(R.id.line).visibility =
            if (array.getBoolean(R.styleable.SrlsMeetingBlankView_srls_line_hide, false)) View.INVISIBLE else View.VISIBLE
        val editableAttr = array.getBoolean(R.styleable.SrlsMeetingBlankView_srls_editable, true)
        // The attributes are read before recycle; editable is set last because its setter needs
        // editText and arrow assigned.
        array.recycle()
        editable = editableAttr
    }

    /**
     * This replaces every filter on the field, including any set in the layout.
     */
    fun setFilters(filters: Array<InputFilter>) {
        editText.filters = filters
    }
}
