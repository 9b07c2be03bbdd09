/*
 * Shows one image or video item of a rich content list, with an optional delete button and play
 * badge. The constructor inflates the layout and wires the delete and image tap handlers.
 * initRichView must then bind a RichDetailBean, set which overlays are visible, load the rounded
 * thumbnail and store the listener. Until that call both taps do nothing, because the listener is
 * still null. The tap handler reads the bean's type when the tap happens, so it always uses the
 * latest bean.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SizeUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.widget.rich.OnRichViewListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.loadRichWithCorner
import com.dorvarex.lib.sdk.ktext.click

class RichImgView @JvmOverloads constructor(
    val ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(ctx, attrs, defStyleAttr), RichBaseView {

    /**
     * Keeps a reference to the whole view so the delete handler passes this container, not the
     * tapped child, to viewDelete.
     */
    private val mRichView : View = this

    private val mMediaImg : ImageView
    private val mMediaDelete : View
    private val mMediaPlay : View

    private var mListener: OnRichViewListener? = null
    private var mBean: RichDetailBean? = null
    private var mEditState: Boolean = false

    override fun getData(): RichDetailBean? {
        return mBean
    }

    init {
        // Inflating with a null parent discards the layout params of the XML root, so addView
        // below attaches it with default params.
        val layout = LayoutInflater.from(ctx).inflate(R.layout.gkfwtc_rich_img_layout, null) as ViewGroup
        mMediaImg = layout.findViewById(R.id.rich_media_img)
        mMediaDelete = layout.findViewById(R.id.rich_media_delete)
        mMediaPlay = layout.findViewById<View>(R.id.rich_media_play)

        mMediaDelete.click {
            mListener?.viewDelete(mRichView)
        }
        // Only the types "video" and "img" trigger a callback, and either one passes the bean's
        // content; any other type, or a null bean, ignores the tap.
        mMediaImg.click {
            if ("video" == mBean?.type) {
                mListener?.videoDetail(mBean?.content)
            } else if ("img" == mBean?.type) {
                mListener?.imgDetail(mBean?.content)
            }
        }
        addView(layout)
    }

    /**
     * 视图数据
     * @param date 视图数据
     * @param editState 是否可编辑（显示删除按钮）
     * @param listener 监听
     */
    fun initRichView(
        date: RichDetailBean,
        editState: Boolean,
        listener: OnRichViewListener?,
    ) {
        mBean = date
        mEditState = editState
        mMediaDelete.visibility = if (editState) View.VISIBLE else View.GONE
        if("video" == mBean?.type){
            mMediaPlay.visibility = View.VISIBLE
            // A video with a non-empty localUrl shows that; otherwise it falls back to coverUrl,
            // even if coverUrl is null.
            if (!TextUtils.isEmpty(mBean?.localUrl)){
                mMediaImg.loadRichWithCorner(mBean?.localUrl, R.drawable.gkfwtc_icon_rich_img_default, SizeUtils.dp2px(10f))
            }else{
                mMediaImg.loadRichWithCorner(mBean?.coverUrl, R.drawable.gkfwtc_icon_rich_img_default, SizeUtils.dp2px(10f))
            }
        }else{
            // Any type other than "video" loads content directly as the image, with a 10dp corner
            // radius and the default drawable as placeholder.
            mMediaPlay.visibility = View.GONE
            mMediaImg.loadRichWithCorner(mBean?.content, R.drawable.gkfwtc_icon_rich_img_default, SizeUtils.dp2px(10f))
        }
        mListener = listener
    }
}
