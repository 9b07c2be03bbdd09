/*
 * Shows a row of at most five small circular avatars and a count of people online. setData clears
 * the rlvHead RelativeLayout and rebuilds it from a list of image URLs. It places the first avatar
 * at the start, chains the next three after it by generated ids, and pins the fifth slot to the
 * end. It then writes the full list size into tv1, and both views come from the layout that the
 * two-argument constructor inflates.
 */
package com.dorvarex.lib.config.gkfwtc.widget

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

class LifeCircleLineView  : LinearLayout {


    /**
     * Base view id for the avatars: slot i gets DEFAULT_ID + i, which lets slot i point END_OF at
     * slot i-1.
     */
    private val DEFAULT_ID = 100860051
    private var mContext : Context? = null

    constructor(context: Context) : super(context)

    /**
     * Only this constructor inflates the layout and stores mContext, and setData needs both.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        val mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mLayoutInflater.inflate(R.layout.gkfwtc_view_life_circle_line, this@LifeCircleLineView)
    }

    fun setData(mlist: List<String>){
        //最多5个 显示定好宽高点赞用户头像
        findViewById<RelativeLayout>(R.id.rlvHead).removeAllViews()
        if(mlist.isNotEmpty()){
            mlist.forEachIndexed { index, s ->
                if(index <= 4){
                    val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
                    lp.width = SizeUtils.dp2px(20f)
                    lp.height = SizeUtils.dp2px(20f)
                    val civ = CircleImageView(mContext!!)
                    civ.borderWidth = SizeUtils.dp2px(1f)//设置边框宽度
                    civ.borderColor = resources.getColor(R.color.white)
                    civ.setImageResource(R.drawable.gkfwtc_life_circle_like_head_default)
                    when (index) {
                        0 -> {
                            lp.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE)
                            civ.id = (DEFAULT_ID)
                            GlideUtils.getInstance().picShow(mContext, s, R.drawable.gkfwtc_life_circle_like_head_default, R.drawable.gkfwtc_life_circle_like_head_default, civ)
                        }
                        4 -> {
                            lp.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE)
                            // Takes its own id, DEFAULT_ID+4, so it never shadows slot 0's anchor.
                            civ.id = (DEFAULT_ID + index)
                            // This slot ignores its URL s and always shows the fixed more icon.
                            GlideUtils.getInstance().picShow(mContext, R.drawable.gkty_icon_room_more, R.drawable.gkty_icon_room_more, R.drawable.gkty_icon_room_more, civ)
                        }
                        else -> {
                            // Middle slots chain to the one before, e.g. index 2 sits END_OF
                            // DEFAULT_ID + 1, the id of index 1; the -10dp start margin makes each
                            // 20dp avatar overlap the previous one by half.
                            lp.addRule(RelativeLayout.END_OF, DEFAULT_ID +  index - 1)
                            civ.id = (DEFAULT_ID + index)
                            lp.marginStart = SizeUtils.dp2px(-10f)
                            GlideUtils.getInstance().picShow(mContext, s, R.drawable.gkfwtc_life_circle_like_head_default, R.drawable.gkfwtc_life_circle_like_head_default, civ)
                        }
                    }
                    civ.layoutParams = lp
                    findViewById<RelativeLayout>(R.id.rlvHead).addView(civ)
                }
            }
        }else{
            // An empty list still shows one default avatar at the start, so the row never renders
            // without an image.
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.width = SizeUtils.dp2px(20f)
            lp.height = SizeUtils.dp2px(20f)
            val civ = CircleImageView(mContext!!)
            civ.borderWidth = SizeUtils.dp2px(1f)//设置边框宽度
            civ.borderColor = resources.getColor(R.color.white)
            civ.setImageResource(R.drawable.gkfwtc_life_circle_like_head_default)
            lp.addRule(RelativeLayout.ALIGN_PARENT_START,RelativeLayout.TRUE)
            civ.id = (DEFAULT_ID)
            GlideUtils.getInstance().picShow(mContext, R.drawable.gkfwtc_life_circle_like_head_default, R.drawable.gkfwtc_life_circle_like_head_default, R.drawable.gkfwtc_life_circle_like_head_default, civ)
            civ.layoutParams = lp
            findViewById<RelativeLayout>(R.id.rlvHead).addView(civ)
        }
        // The count uses the whole list, not the five shown: 8 URLs give five avatars and "8人在线",
        // and an empty list gives "0人在线".
        findViewById<AppCompatTextView>(R.id.tv1).text = (mlist.size.toString() + "人在线")
    }
}
