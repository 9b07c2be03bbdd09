/*
 * Binds one PersonalCenterWorkListRecord to an inflated item layout. setData shows or hides the
 * violation overlay, picks the media area and text line limit by fileType, and loads the thumbnail
 * and avatar through GlideUtils. It then sets the like count and icon and passes the comma-split
 * friend avatar list to a LifeCircleDetailsLikeView. Most fields are set in both of their
 * branches, so the view can be rebound to another record.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SizeUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListRecord
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils

class LifeCircleDetailsItemView : LinearLayout {
    /**
     * Only the two-argument constructor sets this; setData passes it to every GlideUtils load.
     */
    private var mContext: Context? = null

    /**
     * This constructor leaves mContext null and inflates nothing; only the two-argument
     * constructor attaches the item layout.
     */
    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.mContext = context
        // 加载布局
        val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with this as root attaches the layout's children to this LinearLayout, which
        // lets the findViewById lookups in setData reach them.
        mInflater.inflate(R.layout.gkfwtc_view_item_personal_work, this)

    }


    @SuppressLint("UseCompatLoadingForDrawables")
    fun setData(data: PersonalCenterWorkListRecord) {
        // A delFlag of 1 shows the violation overlay and gives clt a minimum height of 120dp. Any
        // other value sets the minimum back to 0 and removes the overlay from layout.
        if (data.delFlag==1){
            findViewById<ConstraintLayout>(R.id.clt).minHeight = SizeUtils.dp2px(120f)
            findViewById<ConstraintLayout>(R.id.cltViolation).visibility = View.VISIBLE

        }else{
            findViewById<ConstraintLayout>(R.id.clt).minHeight = SizeUtils.dp2px(0f)
            findViewById<ConstraintLayout>(R.id.cltViolation).visibility = View.GONE

        }
        // fileType 0 hides the image and play icon and allows 9 text lines. fileType 2 loads
        // firstUrl with the play icon, and fileType 1 loads urlPath without it; both cap the text
        // at 2 lines. Any other value keeps the previous visibility and maxLines.
        when (data.fileType) {
            0 -> {
                //文字
                findViewById<AppCompatImageView>(R.id.img).visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.imgPlay).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tvContent).maxLines = 9
            }
            2 -> {
                //视频
                findViewById<AppCompatImageView>(R.id.img).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.imgPlay).visibility = View.VISIBLE
                GlideUtils.getInstance().picShow(
                    mContext,
                    data.firstUrl,
                    R.drawable.gkfwtc_personal_work_default_video,
                    R.drawable.gkfwtc_personal_work_default_video,
                    findViewById<AppCompatImageView>(R.id.img)
                )
                findViewById<AppCompatTextView>(R.id.tvContent).maxLines = 2

            }
            1 -> {
                //图文
                findViewById<AppCompatImageView>(R.id.img).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.imgPlay).visibility = View.GONE
                GlideUtils.getInstance().picShow(
                    mContext,
                    data.urlPath,
                    R.drawable.gkfwtc_personal_work_default_img,
                    R.drawable.gkfwtc_personal_work_default_img,
                    findViewById<AppCompatImageView>(R.id.img)
                )
                findViewById<AppCompatTextView>(R.id.tvContent).maxLines = 2

            }
        }
        findViewById<AppCompatTextView>(R.id.tvContent).text = data.content
        // The same drawable is the placeholder and the error image, so a missing or failed avatar
        // still shows live_head_default.
        GlideUtils.getInstance().picShow(
            mContext,
            data.avatar,
            R.drawable.live_head_default,
            R.drawable.live_head_default,
            findViewById<CircleImageView>(R.id.imgHead)
        )
        findViewById<AppCompatTextView>(R.id.tvName).text = data.nickname
        findViewById<AppCompatTextView>(R.id.tvLike).text = data.likeNum.toString()

        // Any nonzero likeFlag counts as liked. setBounds is needed because setCompoundDrawables
        // draws with the bounds the drawable already has.
        if (data.likeFlag !=0){
        val drawable1= resources.getDrawable(R.drawable.common_item_like_yes)
        drawable1.setBounds(0,0,drawable1.minimumWidth,drawable1.minimumHeight)
        findViewById<AppCompatTextView>(R.id.tvLike).setCompoundDrawables(drawable1,null,null,null)
        }else{
            val drawable1= resources.getDrawable(R.drawable.common_item_like_no)
            drawable1.setBounds(0,0,drawable1.minimumWidth,drawable1.minimumHeight)
            findViewById<AppCompatTextView>(R.id.tvLike).setCompoundDrawables(drawable1,null,null,null)

        }
        // The like row is hidden when friendAvatars is null, so a recycled item shows nothing
        // from the last setData call.
        findViewById<LifeCircleDetailsLikeView>(R.id.lcdlv).visibility =
            if (data.friendAvatars == null) View.GONE else View.VISIBLE
        // For example, "a,b" becomes two avatar URLs. An empty string becomes one empty entry, so
        // the row is shown with a count of 1.
        data.friendAvatars?.let {
            findViewById<LifeCircleDetailsLikeView>(R.id.lcdlv).setData(it.split(",").toList())

        }
    }
}
