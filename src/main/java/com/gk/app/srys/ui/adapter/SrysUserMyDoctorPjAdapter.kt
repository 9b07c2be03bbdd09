/*
 * Binds user review rows into SrysUserMyLsPjHolder. Each bind loads the round portrait, turns the
 * score text into a star rating and the create time into a date text, and shows the review text
 * trimmed to three lines. A tap on the text flips the item's isOpen flag and redraws the row. The
 * comma-separated labels go into a nested four-column list.
 */
package com.gk.app.srys.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysUserMyDoctorPjData
import com.gk.app.srys.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.sdk.widgets.MyMoreText

import java.text.SimpleDateFormat
import java.util.Date

class SrysUserMyDoctorPjAdapter(context: Context):BaseAdapter<SrysUserMyDoctorPjData, SrysUserMyLsPjHolder>(context) {

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SrysUserMyLsPjHolder {
        return SrysUserMyLsPjHolder(parent!!, R.layout.srys_item_user_pj_lb)
    }

    override fun bindCustomViewHolder(holder: SrysUserMyLsPjHolder, position: Int) {
        var bean = getItem(position)
        // The review icon is the placeholder image used when the portrait cannot be shown.
        holder.ivHead.loadCircleImg(bean.portrait_url, R.mipmap.srys_icon_evaluate)
        holder.tvName.text = bean.customer_name
        holder.rbRate.rating = getRate(bean.score)
        holder.tvTime.text = getTime(bean.create_dt)
        var myText = MyMoreText()
        // Limits the review text to 3 lines and passes the item's isOpen flag, so the same text
        // can be drawn collapsed or expanded.
        myText.getLastIndexForLimit("#ff666666", "", context, holder.tvDes, 3,
            bean.describe_message, "#ff0675ff", "#ff0675ff", bean.isOpen)
        holder.tvDes.setOnClickListener {
            // The position is captured at bind time. The flag is flipped on the backing list, and
            // notifyItemChanged rebinds the row so the text is redrawn in its new state.
            dataList[position].isOpen = !dataList[position].isOpen
            notifyItemChanged(position)
        }

        // A new grid and a new label adapter are built on every bind, replacing whatever the
        // recycled row held before.
        var layoutManager = GridLayoutManager(context, 4)
        var adapter = SrysEvaluateCaseAdapter(context)
        holder.rvCase.layoutManager = layoutManager
        holder.rvCase.adapter = adapter

        // A null or empty label clears the nested list. Otherwise the labels are split on commas,
        // for example "a,b" becomes ["a", "b"].
        if(TextUtils.isEmpty(bean.label)){
            adapter.reSetList(null)
        }else{
            adapter.reSetList(bean.label!!.split(","))
        }

    }

    /**
     * Turns score text into a rating value. "4.5" gives 4.5f, while null, empty or unparsable text
     * such as "abc" gives 0f, because the exception is caught.
     */
    private fun getRate(score: String?): Float {
        if(TextUtils.isEmpty(score)) return 0f
        try {
            return score!!.toFloat()
        }catch (e:Exception){
            return 0f
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun getTime(time: Long?): String {
        if(time == null) return ""
        try {
            var date =  Date(time)
            var time = SimpleDateFormat("yyyy年MM月dd日").format(date)
            return time
        }catch (e:Exception){
            return ""
        }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
