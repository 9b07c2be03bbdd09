/*
 * Draws a row of up to five overlapping round avatars in rlvHead from a list of image URLs, and
 * writes the full list size into tv1. setData clears and rebuilds the row on each call. Each
 * avatar is placed after the previous one through a view id counted up from DEFAULT_ID.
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

class LifeCircleDetailsLikeView : LinearLayout {
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.mContext = context
        // 加载布局
        val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mInflater.inflate(R.layout.gkfwtc_view_life_circle_details_like, this)

    }

    /**
     * Avatar i gets the id DEFAULT_ID + i, and avatar i + 1 uses that id in its END_OF rule.
     */
    private var DEFAULT_ID = 200860059

    //创建一个view添加到layout
    @SuppressLint("ResourceAsColor")
    fun setData(mlist: List<String>) {
        // Clearing first stops a rebind from stacking new avatars, and their ids, on top of old
        // ones.
        findViewById<RelativeLayout>(R.id.rlvHead).removeAllViews()
        for ((index, url) in mlist.withIndex()) {


            // Only indices 0 to 4 are drawn, so 8 URLs give 5 avatars while tv1 still counts 8.
            if (index > 4) {
                break
            } else {
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.width = SizeUtils.dp2px(20f)
                params.height = SizeUtils.dp2px(20f)
                val view = CircleImageView(mContext!!).apply {
                    borderWidth = SizeUtils.dp2px(1f)
                    borderColor = resources.getColor(R.color.white)
                }
                if (index == 0) {
                    // The -1 subject is RelativeLayout.TRUE, so the first avatar sits at the start
                    // edge.
                    params.addRule(RelativeLayout.ALIGN_PARENT_START, -1)
                    view.id = DEFAULT_ID
                } else {
                    // The -10dp start margin pulls each 20dp avatar over the previous one, leaving
                    // 10dp of it visible. For example, avatar 2 is placed after id DEFAULT_ID + 1.
                    params.addRule(RelativeLayout.END_OF, DEFAULT_ID + index - 1)
                    view.id = DEFAULT_ID + index
                    params.marginStart = SizeUtils.dp2px(-10f)
                }
                // Setting the default image first means the circle shows it until Glide finishes,
                // and keeps it if the load fails.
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
        // The count uses the whole list, not just the five drawn avatars.
        findViewById<AppCompatTextView>(R.id.tv1).text="${mlist.size}位好友点"
    }

}
