/*
 * A compound view that inflates view_info and fills its title and content text from XML
 * attributes; setInfo later replaces the content and its trailing text at runtime.
 */
package cn.rongcloud.sealmeeting.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import cn.rongcloud.sealmeetingkit.R

/**
 * @ClassName: InfoItemView
 */
class InfoItemView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_info, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.GkywInfoItemView)
        var text = array.getString(R.styleable.GkywInfoItemView_gkyw_info_title)
        // A missing or empty attribute leaves the layout's own text in place instead of clearing
        // it.
        if (!text.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_title).text = text
        }
        text = array.getString(R.styleable.GkywInfoItemView_gkyw_info)
        if (!text.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_content).text = text
        }
        // The TypedArray is recycled only after both attributes have been read.
        array.recycle()
    }

    fun setInfo(info: String, end: String) {
        findViewById<TextView>(R.id.tv_content).text = info
        findViewById<TextView>(R.id.tv_content_end).text = end
    }
}
