/*
 * Binds a meeting card: creator badge, title, time, address and description, plus a status label
 * worked out from the meeting time. setData cuts a start and an end timestamp out of meetingTime
 * and parses both with the "yyyy.MM.dd HH:mm:ss" pattern. It passes them with the current clock to
 * getState, and a missing or too short time leaves the status blank.
 */
package com.dorvarex.lib.config.gkfwtc.widget.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.rce.lib.utils.DateUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.platform.utils.GlideUtils

class PersonalHwItemView : LinearLayout {
    private var mContext: Context? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        val mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mLayoutInflater.inflate(R.layout.gkfwtc_item_hy, this)
    }

    fun setData(data: RichDetailBean){
        val isCreate = data.isCreate
        if(isCreate){
            // The creator gets a fixed badge loaded through Glide; for anyone else the image is
            // hidden.
            GlideUtils.getInstance().picShow(mContext, R.drawable.gkfwtc_c, R.drawable.gkfwtc_c, R.drawable.gkfwtc_c, findViewById(R.id.create_metting_img))
        }else{
            findViewById<ImageView>(R.id.create_metting_img).visibility = View.GONE
        }
        findViewById<TextView>(R.id.title_tv).text = data.desc
        findViewById<TextView>(R.id.time_tv).text = data.meetingTime
        findViewById<TextView>(R.id.address_tv).text = data.signAddress
        findViewById<TextView>(R.id.desc_tv).text = data.content

        var statusStr: String = ""
        // meetingTime holds the start time (chars 0-19) and the end time (chars 20-39)
        val startTimeStr: String
        val endTimeStr:String
        // Requiring at least 39 characters keeps substring(20, 39) in range; e.g. a 19-character
        // start, one separator character at index 19 and a 19-character end make exactly 39.
        if(data.meetingTime.isNullOrEmpty() || data.meetingTime.toString().length < 39){
            statusStr = ""
        }else{
            startTimeStr = data.meetingTime.toString().substring(0,19)
            endTimeStr = data.meetingTime.toString().substring(20,39)
            if(startTimeStr.isNotEmpty() && endTimeStr.isNotEmpty()){
                // Any exception thrown while parsing or comparing is caught and leaves the status
                // blank.
                try {
                    //设置转换的日期格式
                    val strTime = DateUtils.formatTimeStringToMillis(startTimeStr, "yyyy.MM.dd HH:mm:ss")
                    val endTime = DateUtils.formatTimeStringToMillis(endTimeStr, "yyyy.MM.dd HH:mm:ss")
                    // The status reflects the clock at bind time and is not refreshed afterwards.
                    val nowTime = System.currentTimeMillis()
                    statusStr = getState(strTime,nowTime,endTime)
                } catch ( ex: Exception) {
                    ex.printStackTrace()
                    statusStr = ""
                }
            }else{
                statusStr = ""
            }
        }
        findViewById<TextView>(R.id.statue_tv).text = statusStr
        findViewById<TextView>(R.id.desc_tv).text = data.meetingIntroduction
    }

    private fun  getState(start:Long,currTime:Long,end:Long): String {
        return when {
            currTime < start -> {
                "未开始"
            }
            currTime > end -> {
                "已结束"
            }
            // This range runs from start + 1 to end - 1, so a current time exactly equal to start
            // or end falls through to the blank label.
            currTime in start + 1 until end -> {
                "进行中"
            }
            else -> {
                ""
            }
        }
    }

}
