/*
 * Draws up to five overlapping 23dp round avatars in rlvHead from a list of URLs and writes the
 * total count into tv1. Each setData call removes the old avatars and rebuilds them. Each avatar
 * finds its left neighbour by an id counted up from DEFAULT_ID.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.SizeUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils

class LifeCircleLikeAplaView : LinearLayout {
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.mContext = context
        // 加载布局
        val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mInflater.inflate(R.layout.gkfwtc_view_life_circle_apla_like, this)

    }

    /**
     * Avatar i takes DEFAULT_ID + i, and the next avatar's END_OF rule refers to it.
     * LifeCircleLikeView uses the same base value.
     */
    private var DEFAULT_ID = 100860059

    //创建一个view添加到layout
    @SuppressLint("ResourceAsColor")
    fun setData(mlist: ArrayList<String>) {
        // Clearing first stops repeated calls from adding extra avatars with duplicate ids.
        findViewById<RelativeLayout>(R.id.rlvHead).removeAllViews()
        for ((index, url) in mlist.withIndex()) {


            // Indices 0 to 4 are drawn. A list of 7 draws 5 avatars, but tv1 reports 7.
            if (index > 4) {
                break
            } else {
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.width = SizeUtils.dp2px(23f)
                params.height = SizeUtils.dp2px(23f)
                val view = CircleImageView(mContext!!).apply {
                    borderWidth = SizeUtils.dp2px(1f)
                    borderColor = resources.getColor(R.color.white)
                }
                if (index == 0) {
                    // A subject of -1 means RelativeLayout.TRUE, pinning the first avatar to the
                    // start of rlvHead.
                    params.addRule(RelativeLayout.ALIGN_PARENT_START, -1)
                    view.id = DEFAULT_ID
                } else {
                    // With a 23dp avatar and a -10dp start margin, 13dp of each earlier avatar
                    // stays visible. Avatar 3, for example, is placed after DEFAULT_ID + 2.
                    params.addRule(RelativeLayout.END_OF, DEFAULT_ID + index - 1)
                    view.id = DEFAULT_ID + index
                    params.marginStart = SizeUtils.dp2px(-10f)
                }
                // The local default stays in place until the Glide load finishes, and remains if
                // it fails.
                view.setImageResource(R.drawable.gkfwtc_life_circle_like_head_default)
                view.layoutParams = params
                GlideUtils.getInstance().picShow(
                    mContext, url,
                    R.drawable.gkfwtc_life_circle_like_head_default,
                    R.drawable.gkfwtc_life_circle_like_head_default,
                    view
                )
                findViewById<RelativeLayout>(R.id.rlvHead).addView(view)


            }
        }
        // The count is the whole list size, not the number of avatars drawn.
        findViewById<AppCompatTextView>(R.id.tv1).text="有${mlist.size}条"
    }

}
