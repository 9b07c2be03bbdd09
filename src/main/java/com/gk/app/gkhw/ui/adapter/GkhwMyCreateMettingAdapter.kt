/*
 * Binds meeting records held in mList to rows of the gkhw_item_meeting_search_ongoing layout,
 * showing text fields, a creator badge, a live badge, a pending-count badge and a status-dependent
 * background and icon. The list starts empty and is filled only through fillList, which replaces
 * all records and redraws every row. Taps go to the listener set with setmListener, which receives
 * the row view, the bound position and the record.
 */
package com.gk.app.gkhw.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkhw.R
import com.gk.app.gkhw.annotation.MeetingRole
import com.gk.app.gkhw.bean.GkhwMyCreateMettingRecord

class GkhwMyCreateMettingAdapter(list: List<GkhwMyCreateMettingRecord>,
    context: Context)
    : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Backing list for getItemCount and onBindViewHolder; inside this class only fillList changes
     * it, and it replaces the whole contents each time.
     */
    private var mList: ArrayList<GkhwMyCreateMettingRecord> = arrayListOf()
    /**
     * Null until setmListener is called; a tap before that is dropped by the safe call in the row
     * click handler.
     */
    private var mListener: OnItemClickListener? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Used only to load the status drawables; if it is null, the safe calls set those backgrounds
     * to null.
     */
    var mContext: Context? = context

    interface OnItemClickListener {
        fun onClickListener(convertView: View, position: Int, data: GkhwMyCreateMettingRecord)
    }

    /**
     * Every view is set on each bind because holders are recycled and would otherwise show another
     * record's badges.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val data = mList[position]
        holder.setText(R.id.title_tv, data.name)
        holder.setText(R.id.time_tv, data.time)
        holder.setText(R.id.address_tv, data.address)
        holder.setText(R.id.desc_tv, data.description)

        //0代表是自己的会议，是会议主，否则不是会议主
        if (data.role == MeetingRole.CREATER) {
            holder.getView<ImageView>(R.id.create_metting_img).visibility = View.VISIBLE
        }else{
            holder.getView<ImageView>(R.id.create_metting_img).visibility = View.GONE
        }

        //0代表关闭直播功能，1表示开启直播功能
        if (data.liveSwitch==0) {
            holder.getView<ImageView>(R.id.gkhw_live_type).visibility = View.GONE
        }else{
             holder.getView<ImageView>(R.id.gkhw_live_type).visibility = View.VISIBLE
        }


        // A null or empty pendingNumber hides the badge. Otherwise the text is parsed: "0" hides
        // the badge and "5" shows it. A non-numeric value such as "3a" makes toInt throw
        // NumberFormatException during bind.
        if (!data.pendingNumber.isNullOrEmpty()) {
            //有网数值，则显示，否则不显示
            if (data.pendingNumber.toInt() == 0) {
                holder.getView<TextView>(R.id.notify_tv).visibility = View.GONE
            } else {
                holder.getView<TextView>(R.id.notify_tv).visibility = View.VISIBLE
            }
        } else {
            holder.getView<TextView>(R.id.notify_tv).visibility = View.GONE
        }

        // Matches the exact status text, and each case shows content_ll and hysj_ll and picks a
        // background and icon pair. A status outside these three sets nothing, so a recycled row
        // keeps what the previous record left.
        when (data.statusDesc) {
            "未开始" -> {
                holder.getView<LinearLayout>(R.id.content_ll)
                    .visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.hysj_ll)
                    .visibility = View.VISIBLE
                holder.getView<RelativeLayout>(R.id.content_ll_bg)
                    .background = mContext?.resources?.getDrawable(R.drawable.gkhw_bg_fff9ea_change_ffffff)
                holder.getView<ImageView>(R.id.statue_tv)
                    .background = mContext?.resources?.getDrawable(R.mipmap.gkhw_status_nostart)
            }
            "进行中" -> {
                holder.getView<LinearLayout>(R.id.content_ll)
                    .visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.hysj_ll)
                    .visibility = View.VISIBLE
                holder.getView<RelativeLayout>(R.id.content_ll_bg)
                    .background = mContext?.resources?.getDrawable(R.drawable.gkhw_bg_e9fff1_change_feffff)
                holder.getView<ImageView>(R.id.statue_tv)
                    .background = mContext?.resources?.getDrawable(R.mipmap.gkhw_status_going)
            }
            "已完成" -> {
                holder.getView<LinearLayout>(R.id.content_ll)
                    .visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.hysj_ll)
                    .visibility = View.VISIBLE
                holder.getView<RelativeLayout>(R.id.content_ll_bg)
                    .background =mContext?.resources?.getDrawable(R.drawable.gkhw_bg_ffffff_change_ffffff)
                holder.getView<ImageView>(R.id.statue_tv)
                    .background = mContext?.resources?.getDrawable(R.mipmap.gkhw_status_ok)
            }
        }
        // The lambda captures position and data from this bind; fillList's notifyDataSetChanged
        // rebinds the rows, so the captured values follow the new list.
        holder.itemView.setOnClickListener {
            mListener?.onClickListener(it, position, data)
        }

    }

    /**
     * Returns false when list is empty; the view is notified either way, so an empty list clears
     * the rows on screen.
     */
    fun fillList(list: List<GkhwMyCreateMettingRecord>): Boolean {
        mList.clear()
        val ret = mList.addAll(list);
        notifyDataSetChanged()
        return ret
    }

    /**
     * Every viewType inflates the same layout. It is not attached to parent, because RecyclerView
     * adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup,
        viewType: Int): BaseViewHolder {
        val view: View =
            inflater.inflate(R.layout.gkhw_item_meeting_search_ongoing, parent, false)
        return BaseViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }
}
