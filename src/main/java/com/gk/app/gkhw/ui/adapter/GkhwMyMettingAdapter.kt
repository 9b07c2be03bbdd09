/*
 * Displays meeting registration records as rows of the gkhw_item_meeting_search_ongoing layout,
 * filling in the title, time, address, description, creator badge and a status-coded background
 * and icon. Records enter through fillList, which clears mList, adds the new items and redraws all
 * rows. A row tap hands its record to the function given to setOnItemClickListener, which has to
 * be set before the first tap.
 */
package com.gk.app.gkhw.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkhw.R
import com.gk.app.gkhw.annotation.MeetingRole
import com.gk.app.gkhw.bean.GkhwMyMettingRecord

class GkhwMyMettingAdapter(list: List<GkhwMyMettingRecord>,
    context: Context)
    : RecyclerView.Adapter<BaseViewHolder>() {
  /**
   * This list is public and mutable, and getItemCount reads it directly, so changes made from
   * outside show only after a notify call.
   */
  var mList: ArrayList<GkhwMyMettingRecord> = arrayListOf()
  /**
   * This is lateinit, so a tap before setOnItemClickListener makes invoke throw
   * UninitializedPropertyAccessException.
   */
  lateinit var onItemClick:(item: GkhwMyMettingRecord)->Unit
  private val inflater: LayoutInflater = LayoutInflater.from(context)
  /**
   * Only the status drawables use it; if it is null, those backgrounds are set to null.
   */
  var mContext: Context? = context

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    val data = mList[position]
    holder.setText(R.id.title_tv, data.conventionName)
    holder.setText(R.id.time_tv, data.registrationTime)
    holder.setText(R.id.address_tv, data.registerAddress)
    holder.setText(R.id.desc_tv, data.description)

    if(data.role == MeetingRole.CREATER){
      holder.getView<ImageView>(R.id.create_metting_img).visibility = View.VISIBLE
    }else{
      holder.getView<ImageView>(R.id.create_metting_img).visibility = View.GONE
    }
    // The status codes map as follows: "0" gets the going style, "1" the not-started style and "2"
    // the done style. Any other code skips this block, so a recycled row keeps its previous
    // background and icon.
    when(data.status){
      "0"->{
        holder.getView<LinearLayout>(R.id.content_ll).visibility = View.VISIBLE
        holder.getView<LinearLayout>(R.id.hysj_ll).visibility = View.VISIBLE
        holder.getView<RelativeLayout>(R.id.content_ll_bg).background = mContext?.resources?.getDrawable(R.drawable.gkhw_bg_e9fff1_change_feffff)
        holder.getView<ImageView>(R.id.statue_tv).background = mContext?.resources?.getDrawable(R.mipmap.gkhw_status_going)

      }
      "1"->{
        holder.getView<LinearLayout>(R.id.content_ll).visibility = View.VISIBLE
        holder.getView<LinearLayout>(R.id.hysj_ll).visibility = View.VISIBLE
        holder.getView<RelativeLayout>(R.id.content_ll_bg).background = mContext?.resources?.getDrawable(R.drawable.gkhw_bg_fff9ea_change_ffffff)
        holder.getView<ImageView>(R.id.statue_tv).background = mContext?.resources?.getDrawable(R.mipmap.gkhw_status_nostart)
      }
      "2"->{
        holder.getView<LinearLayout>(R.id.content_ll).visibility = View.VISIBLE
        holder.getView<LinearLayout>(R.id.hysj_ll).visibility = View.VISIBLE
        holder.getView<RelativeLayout>(R.id.content_ll_bg).background = mContext?.resources?.getDrawable(R.drawable.gkhw_bg_ffffff_change_ffffff)
        holder.getView<ImageView>(R.id.statue_tv).background = mContext?.resources?.getDrawable(R.mipmap.gkhw_status_ok)
      }
    }
    // Captures data from this bind, so the callback gets the record that was shown when the row
    // was last bound.
    holder.itemView.setOnClickListener {
      onItemClick.invoke(data)
    }

  }

  /**
   * An empty list clears mList and returns false; the view is notified either way, so the old rows
   * are not drawn again.
   */
  fun fillList(list: List<GkhwMyMettingRecord>): Boolean {
    mList.clear()
    val ret = mList.addAll(list);
    notifyDataSetChanged()
    return ret
  }

  /**
   * Every viewType inflates the same layout, the one the other meeting list also uses.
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

  fun setOnItemClickListener(onItemClick: (GkhwMyMettingRecord) -> Unit) {
    this.onItemClick = onItemClick
  }
}
