/*
 * Custom frame that inflates a title/content row and lets XML attributes or code set its text. The
 * init block applies the gkty_info_title and gkty_info attributes. setInfo later overwrites the
 * content and fills the trailing end text.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.gk.app.gkty.R

class GktyInfoItemView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    FrameLayout(ctx, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GktyInfoItemView)
        LayoutInflater.from(context).inflate(R.layout.gkty_view_info, this)
        typedArray?.let {
            val title = it.getString(R.styleable.GktyInfoItemView_gkty_info_title)
            // A null or empty attribute leaves the text from the inflated layout unchanged.
            title?.let { value ->
                if (value.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_title).text = value
                }
            }

            val info = it.getString(R.styleable.GktyInfoItemView_gkty_info)
            info?.let { value ->
                if (value.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_content).text = value
                }
            }
        }
        // The TypedArray is recycled only after both attributes have been read.
        typedArray?.recycle()

    }
    fun setInfo(info:String,end:String){

        findViewById<TextView>(R.id.tv_content).text = info
        findViewById<TextView?>(R.id.tv_content_end).text = end
    }
}
