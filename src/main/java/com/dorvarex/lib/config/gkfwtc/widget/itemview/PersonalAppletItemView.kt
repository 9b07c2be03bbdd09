/*
 * Binds a card for an applet attached to rich content, of type "table", "vote" or "chains",
 * selected by moreType. For each type, setData fills the title from desc, shows or hides a time
 * line and loads a fixed background drawable for that type. It also sets up the action button
 * go_applet_tv: hidden for the creator, otherwise labelled and given a selected state from
 * isAppletOk. setBtnState can later show or hide that button on its own, and the views come from
 * the layout the two-argument constructor inflates.
 */
package com.dorvarex.lib.config.gkfwtc.widget.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.platform.utils.GlideUtils

class PersonalAppletItemView  : LinearLayout {
    /**
     * Set only by the two-argument constructor; passed to GlideUtils for the background image.
     */
    private var mContext: Context? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        val mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mLayoutInflater.inflate(R.layout.gkfwtc_layout_item_applet, this)
    }

    fun setData(data: RichDetailBean){
        val isCreate = data.isCreate
        val type = data.moreType
        // A moreType other than the three strings below, null included, matches no branch, so
        // every view keeps what the layout or an earlier call left in it.
        when(type){
            "table" -> {
                findViewById<TextView>(R.id.applet_title).text = data.desc
                // The table card shows meetingIntroduction as its time line, as is, while vote and
                // chains show meetingTime with a deadline suffix.
                if(data.meetingIntroduction.isNullOrBlank()){
                    findViewById<TextView>(R.id.applet_time_tv).visibility = View.GONE
                }else{
                    findViewById<TextView>(R.id.applet_time_tv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.applet_time_tv).text = data.meetingIntroduction
                }
                GlideUtils.getInstance().picShow(mContext, R.drawable.gkfwtc_open_sjb, R.drawable.gkfwtc_open_sjb, R.drawable.gkfwtc_open_sjb, findViewById(R.id.applet_bg))
                // The creator of the applet never gets the action button.
                if(isCreate){
                    findViewById<TextView>(R.id.go_applet_tv).visibility = View.GONE
                }else{
                    findViewById<TextView>(R.id.go_applet_tv).visibility = View.VISIBLE
                    // A finished applet shows the done label with isSelected false, an open one
                    // the call-to-action label with isSelected true; the vote and chains branches
                    // follow the same pattern with their own labels.
                    if(data.isAppletOk) {
                        findViewById<TextView>(R.id.go_applet_tv).text = "已填写"
                        findViewById<TextView>(R.id.go_applet_tv).isSelected = false
                    }else{
                        findViewById<TextView>(R.id.go_applet_tv).text = "立即填写"
                        findViewById<TextView>(R.id.go_applet_tv).isSelected = true
                    }
                }
            }
            "vote" -> {
                findViewById<TextView>(R.id.applet_title).text = data.desc
                if(data.meetingTime.isNullOrBlank()){
                    findViewById<TextView>(R.id.applet_time_tv).visibility = View.GONE
                }else{
                    findViewById<TextView>(R.id.applet_time_tv).visibility = View.VISIBLE
                    // A non-blank meetingTime T is shown as "T 截止"; null or blank hides the line
                    // entirely.
                    findViewById<TextView>(R.id.applet_time_tv).text = data.meetingTime + " 截止"
                }
                GlideUtils.getInstance().picShow(mContext, R.drawable.gkfwtc_open_toupiao, R.drawable.gkfwtc_open_toupiao, R.drawable.gkfwtc_open_toupiao, findViewById(R.id.applet_bg))
                if(isCreate){
                    findViewById<TextView>(R.id.go_applet_tv).visibility = View.GONE
                }else{
                    findViewById<TextView>(R.id.go_applet_tv).visibility = View.VISIBLE
                    if(data.isAppletOk) {
                        findViewById<TextView>(R.id.go_applet_tv).text = "已投票"
                        findViewById<TextView>(R.id.go_applet_tv).isSelected = false
                    }else{
                        findViewById<TextView>(R.id.go_applet_tv).text = "立即投票"
                        findViewById<TextView>(R.id.go_applet_tv).isSelected = true
                    }
                }
            }
            "chains" -> {
                findViewById<TextView>(R.id.applet_title).text = data.desc
                if(data.meetingTime.isNullOrBlank()){
                    findViewById<TextView>(R.id.applet_time_tv).visibility = View.GONE
                }else{
                    findViewById<TextView>(R.id.applet_time_tv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.applet_time_tv).text = data.meetingTime + " 截止"
                }
                GlideUtils.getInstance().picShow(mContext, R.drawable.gkfwtc_open_jielong, R.drawable.gkfwtc_open_jielong, R.drawable.gkfwtc_open_jielong, findViewById(R.id.applet_bg))
                if(isCreate){
                    findViewById<TextView>(R.id.go_applet_tv).visibility = View.GONE
                }else{
                    findViewById<TextView>(R.id.go_applet_tv).visibility = View.VISIBLE
                    if(data.isAppletOk) {
                        findViewById<TextView>(R.id.go_applet_tv).text = "已接龙"
                        findViewById<TextView>(R.id.go_applet_tv).isSelected = false
                    }else{
                        findViewById<TextView>(R.id.go_applet_tv).text = "立即接龙"
                        findViewById<TextView>(R.id.go_applet_tv).isSelected = true
                    }
                }
            }
        }
    }

    /**
     * Only toggles go_applet_tv; setData sets that visibility again for every known type, so a
     * call made before setData is overwritten.
     */
    fun setBtnState(visibility: Boolean){
        if(visibility){
            findViewById<TextView>(R.id.go_applet_tv).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.go_applet_tv).visibility = View.GONE
        }
    }
}
