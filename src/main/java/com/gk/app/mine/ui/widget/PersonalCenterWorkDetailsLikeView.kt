/*
 * LinearLayout that shows a row of up to five circular liker avatars, followed by a line built
 * from the first nickname and the total number of avatars. setData clears and refills the avatar
 * container on each call and chains each image after the previous one by view id. Tapping an
 * avatar routes to a personal center page with that user's username.
 */
package com.gk.app.mine.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.mine.R
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

/**
 * 点赞数量与用户名字显示
 */
class PersonalCenterWorkDetailsLikeView : LinearLayout {
    /**
     * Base view id: the avatar at index i gets DEFAULT_ID + i, and the next avatar uses that id as
     * its END_OF anchor.
     */
    private var DEFAULT_ID = 300860059
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {

    }

    @SuppressLint("MissingInflatedId")
    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    ) {
        mContext = context
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.mine_view_personal_center_work_details_like,
            this
        )
    }

    fun setData(
        avaterList: MutableList<String>,
        usernameList: MutableList<String>,
        nicknameList: MutableList<String>
    ) {
        // Clearing first means repeated calls replace the avatars instead of adding to them.
        findViewById<RelativeLayout>(R.id.rlvHead).removeAllViews()

        // Indices above 4 are skipped, so at most five avatars are added, while the count in the
        // text still uses the full list size.
        avaterList.forEachIndexed { index, s ->
            if (index > 4) {
                return@forEachIndexed
            }
            val rlvParams =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            rlvParams.width = SizeUtils.dp2px(30f)
            rlvParams.height = SizeUtils.dp2px(30f)
            val imageView =
                CircleImageView(mContext!!)
            imageView.borderWidth = SizeUtils.dp2px(1f)
            imageView.borderColor =
                resources.getColor(R.color.white)
            if (index == 0) {
                rlvParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                imageView.id = DEFAULT_ID
            } else {
                // For index 2 the rule anchors to DEFAULT_ID + 1, the id given to index 1, so each
                // avatar sits just after the previous one with a 1dp gap.
                rlvParams.addRule(RelativeLayout.END_OF, DEFAULT_ID + index - 1)
                imageView.id = DEFAULT_ID + index
                rlvParams.marginStart = SizeUtils.dp2px(1f)
            }
            imageView.setImageResource(R.drawable.gkfwtc_life_circle_like_head_default)
            imageView.layoutParams = rlvParams
            GlideUtils.getInstance()
                .picShow(
                    mContext,
                    s, R.drawable.gkfwtc_life_circle_like_head_default,
                    R.drawable.gkfwtc_life_circle_like_head_default, imageView
                )
            imageView.setOnClickListener {
                val bundle = Bundle()
                // usernameList is read at the avatar's index, so the two lists must line up entry
                // for entry.
                bundle.putString("username", usernameList[index])
                SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle)
            }
            findViewById<RelativeLayout>(R.id.rlvHead).addView(imageView)
        }
        // Example: "abcdef" with 8 avatars gives "abc...8" plus the suffix; a name of three
        // characters or fewer has no ellipsis only when there is exactly one avatar.
        val afterName: String = if (nicknameList[0].length > 3) {
            nicknameList[0].substring(0, 3) + "..."
        } else {
            if (avaterList.size == 1) {
                nicknameList[0]
            } else {
                nicknameList[0] + "..."
            }
        }
        findViewById<AppCompatTextView>(R.id.tv1).text =
            afterName + avaterList.size + "位好友点"
    }
}
