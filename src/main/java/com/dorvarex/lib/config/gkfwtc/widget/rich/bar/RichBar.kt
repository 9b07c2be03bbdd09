/*
 * A vertical LinearLayout that inflates the bar layout when constructed and sends clicks on its
 * audio and image views to an optional OnRichBarListener. The listener is read at click time, so
 * bindView can be called at any point after construction.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.bar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.sdk.ktext.click

class RichBar @JvmOverloads constructor(
    val ctx: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(ctx, attrs, defStyleAttr) {

    private var mListener: OnRichBarListener? = null

    init {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        val barView =
            LayoutInflater.from(ctx).inflate(R.layout.gkfwtc_rich_srls_bar, null) as ViewGroup
        barView.findViewById<View>(R.id.action_audio).click {
            mListener?.audioClick()
        }
        barView.findViewById<View>(R.id.action_img).click {
            mListener?.imgClick()
        }
        addView(barView)
    }


    /**
     * Replaces any earlier listener; passing null, or no argument, makes both clicks do nothing.
     */
    fun bindView(
        listener: OnRichBarListener? = null
    ) {
        mListener = listener
    }

}
