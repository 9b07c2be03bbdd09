/*
 * Binds a live-stream card: cover image, status badge, like count or scheduled time, and title.
 * setData picks the badge background and text from liveStatus. It shows the like count for live
 * and playback entries and the trailer time for preview entries.
 */
package com.dorvarex.lib.config.gkfwtc.widget.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterLiveListRecord
import com.dorvarex.lib.config.platform.utils.GlideUtils

class PersonalLiveItemView : LinearLayout {

    /**
     * Set only by the two-argument constructor, which also inflates the layout; used for the cover
     * load.
     */
    private var mContext: Context? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        val mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mLayoutInflater.inflate(R.layout.gkfwtc_view_item_personal_live, this)
    }

    fun setData(data: PersonalCenterLiveListRecord){
        //直播封面
        GlideUtils.getInstance().picShow(mContext, data.liveCover, R.drawable.gkfwtc_personal_work_default_img, R.drawable.gkfwtc_personal_work_default_img, findViewById(R.id.img))
        // Statuses 1 and 2 are shown the same way, as live; any value outside 1 to 4 matches no
        // branch and leaves badge, count and time as the layout or an earlier call left them.
        when(data.liveStatus){
            1,2 -> {
                findViewById<AppCompatTextView>(R.id.tvStatus).setBackgroundResource(R.drawable.common_personal_live_bg_live)
                findViewById<AppCompatTextView>(R.id.tvStatus).text = "直播中"
                findViewById<AppCompatTextView>(R.id.tvLive).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tvLive).text = data.likeNum.toString()
                findViewById<AppCompatTextView>(R.id.tvLiveTime).visibility = View.GONE
            }
            3 -> {
                findViewById<AppCompatTextView>(R.id.tvStatus).setBackgroundResource(R.drawable.common_personal_live_bg_notice)
                findViewById<AppCompatTextView>(R.id.tvStatus).text = "预告"
                findViewById<AppCompatTextView>(R.id.tvLive).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tvLiveTime).visibility = View.VISIBLE
                // The line break puts trailerTime on its own line under the label.
                findViewById<AppCompatTextView>(R.id.tvLiveTime).text = "直播时间：" + "\n" + data.trailerTime
            }
            4 -> {
                findViewById<AppCompatTextView>(R.id.tvStatus).setBackgroundResource(R.drawable.common_personal_live_bg_playback)
                findViewById<AppCompatTextView>(R.id.tvStatus).text = "回放"
                findViewById<AppCompatTextView>(R.id.tvLive).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tvLive).text = data.likeNum.toString()
                findViewById<AppCompatTextView>(R.id.tvLiveTime).visibility = View.GONE
            }
        }
        // The title is set for every status, including ones no branch handles.
        findViewById<AppCompatTextView>(R.id.tvContent).text = data.title
    }

}
