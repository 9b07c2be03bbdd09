/*
 * Renders one live-stream entry as a horizontal item. The XML constructor inflates the item layout
 * into this view, and setData then fills its cover image, status label and description from a
 * RichDetailBean.
 */
package com.dorvarex.lib.config.gkfwtc.widget.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.platform.utils.GlideUtils
import kotlinx.android.synthetic.main.gkfwtc_view_item_personal_live_yw.view.*

class PersonalLiveYwItemView : LinearLayout {

    private var mContext: Context? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Stored for the Glide call in setData, which passes it as the load context.
        mContext = context
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.gkfwtc_view_item_personal_live_yw, this)
    }

    fun setData(data: RichDetailBean) {
        GlideUtils.getInstance() //设置资源图片
            .picShow(mContext, data.coverUrl, R.drawable.gkfwtc_personal_work_default_img, R.drawable.gkfwtc_personal_work_default_img, img)
        // Every item gets the same status background drawable; only the text changes with
        // data.state.
        tvStatus.setBackgroundResource(R.drawable.common_personal_live_bg_live)
        tvStatus.text=data.state
        tvContent.text=data.desc
    }
}
