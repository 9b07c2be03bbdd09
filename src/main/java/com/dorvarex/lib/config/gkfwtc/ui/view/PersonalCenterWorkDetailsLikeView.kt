/*
 * Shows a row of up to five round avatars of users who liked a work, plus a line built from the
 * first nickname and the total avatar count. setData clears and rebuilds rlvHead on every call.
 * Each icon is chained after the one before it by view id, and tapping an icon routes to the
 * personal center page with the username at the same index.
 */
package com.dorvarex.lib.config.gkfwtc.ui.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SizeUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import kotlinx.android.synthetic.main.gkfwtc_view_personal_center_work_details_like.view.*

class PersonalCenterWorkDetailsLikeView : LinearLayout {

    // Only the two-argument constructor sets this and inflates the layout, and setData needs both.
    private var mContext: Context? = null
    // Icon i gets id DEFAULT_ID + i, so each icon's layout rule can point to the icon before it.
    private var DEFAULT_ID = 300860059

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        mContext = context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.gkfwtc_view_personal_center_work_details_like, this)
    }

    fun setData(avaterList: List<String>?, usernameList: List<String>?, nicknameList: List<String>?) {
        rlvHead.removeAllViews()
        avaterList?.forEachIndexed { index, head ->
            if(index <= 4){
                val params= RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.width = SizeUtils.dp2px(15f)
                params.height = SizeUtils.dp2px(20f)
                CircleImageView(mContext!!).apply {
                    borderWidth =SizeUtils.dp2px(1f)
                    borderColor=resources.getColor(R.color.white)
                    if(index == 0){
                        // The first icon anchors to the parent's start edge. In RelativeLayout, -1
                        // is the true value for a verb rule.
                        params.addRule(RelativeLayout.ALIGN_PARENT_START,-1)
                        id = DEFAULT_ID
                    }else{
                        // For example, index 2 gets id DEFAULT_ID + 2 and sits END_OF DEFAULT_ID +
                        // 1, with a 1dp gap.
                        params.addRule(RelativeLayout.END_OF,DEFAULT_ID + index -1)
                        id = DEFAULT_ID + index
                        params.marginStart = SizeUtils.dp2px(1f)
                    }
                    setImageResource(R.drawable.gkfwtc_life_circle_like_head_default)
                    layoutParams = params
                    GlideUtils.getInstance().picShow(mContext, head, R.drawable.gkfwtc_life_circle_like_head_default,
                        R.drawable.gkfwtc_life_circle_like_head_default, this)
                    setOnClickListener{
                        val bundle = Bundle()
                        // The username is read at the avatar's index, so the two lists are treated
                        // as parallel.
                        bundle.putString("username", usernameList?.get(index) ?: "")
                        SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle)
                    }
                }.also {
                    rlvHead.addView(it)
                    rlvHead.setPadding(0, 0, 3, 0)
                }
            }

        }
        if(nicknameList != null){
            // A name longer than 3 characters is cut to 3 plus "...". A shorter name also gets
            // "..." unless there is exactly one avatar. For example, "Alexander" with 7 avatars
            // gives "Ale..." followed by 7.
            val displayName = if(nicknameList[0].length > 3){
                nicknameList[0].substring(0, 3) + "..."
            }else if(avaterList?.size == 1){
                nicknameList[0]
            }else{
                nicknameList[0] + "..."
            }
            tv1.text = "$displayName${avaterList?.size ?: null}位好友点"
        }
    }
}
