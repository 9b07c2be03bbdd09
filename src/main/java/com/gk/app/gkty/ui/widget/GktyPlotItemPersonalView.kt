/*
 * Horizontal row that shows one person's avatar and name with an optional delete icon. The
 * AttributeSet constructor inflates the row layout into this view, and setData then fills those
 * inflated children and wires the delete icon to the caller's callback.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils

class GktyPlotItemPersonalView : LinearLayout {

    /**
     * Kept as the context for the image load in setData; it is only assigned in the AttributeSet
     * constructor.
     */
    private var mContext: Context? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        // Inflating with this view as parent attaches the layout's children directly, which is
        // what the findViewById calls in setData look up.
        val root = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        root.inflate(R.layout.gkty_view_plot_item_personal, this)
    }

    fun setData(
        avater: String?,
        name: String?,
        isCanDel: Boolean,
        callback: () -> Unit
    ) {
        // Passes the same default head drawable as both placeholder and error image, so a null or
        // failing avatar still shows the default head.
        GlideUtils.getInstance().picShow(mContext, avater, R.drawable.gkty_member_default_head, R.drawable.gkty_member_default_head, findViewById<CircleImageView>(R.id.imgHead))
        findViewById<AppCompatTextView>(R.id.tvName).text = name
        findViewById<AppCompatImageView>(R.id.imgDel).visibility = if (isCanDel) View.VISIBLE else View.GONE
        // The listener is attached whatever isCanDel is; a hidden icon receives no clicks, so the
        // callback fires only when deletion is allowed.
        findViewById<AppCompatImageView>(R.id.imgDel).setOnClickListener { callback() }
    }
}
