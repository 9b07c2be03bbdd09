/*
 * Lists time periods, one row per MineActiveTimeBean, plus one extra trailing row for adding a
 * period. getItemCount adds one for that row, and getCustomViewType marks the position equal to
 * dataList.size as the footer. createCustomViewHolder picks the holder class from that type, and
 * bindCustomViewHolder casts to that class and delegates. Taps on a period go to
 * OnItemClickListener, and taps on the add row go to OnItemClickListener1.
 */
package com.gk.app.mine.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.mine.R
import com.gk.app.mine.bean.MineActiveTimeBean
import com.gk.app.mine.utils.MineDateChangeUtils
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 时间段列表适配器，末尾为添加时间段的条目
 */
class MineTimeListAdapter (context: Context) :
    BaseAdapter<MineActiveTimeBean, BaseHolder?>(context) {

    companion object{
        const val TYPE_content = 10
        /**
         * The value is derived as 11 so the footer type can never equal the content type of 10.
         */
        const val TYPE_bottom = TYPE_content+1
    }
    private var mListener : OnItemClickListener?= null
    private var mListener1 :OnItemClickListener1?= null

    override fun getItemCount(): Int {
        // With 3 periods the count is 4: positions 0–2 are content and 3 is the add row. An empty
        // list still shows the add row.
        return dataList.size+1
    }

    override fun getCustomViewType(position: Int): Int {
        if(dataList.size==position){
            return TYPE_bottom
        }else{
            return TYPE_content
        }
    }

    override fun createCustomViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): BaseHolder {
        // A null parent or an unknown viewType makes the when yield null, and the !! then throws
        // NullPointerException.
        return when(viewType){
            TYPE_content-> parent?.let { GkywCommentHolder(it, R.layout.mine_item_time_not_disturb) }
            TYPE_bottom-> parent?.let { GkywBottomMHolder(it, R.layout.mine_item_time_not_disturb2) }
            else-> null
        }!!
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        // The type is derived again from position rather than taken from the holder. Both paths
        // use getCustomViewType, so each cast matches the class that created the holder.
        when(getCustomViewType(position)){
           TYPE_content-> bindcontentView(holder as GkywCommentHolder,position)
            TYPE_bottom-> bindbottomView(holder as GkywBottomMHolder,position)
        }

    }

    private fun bindcontentView(holder: GkywCommentHolder, position: Int) {
        var item = getItem(position)
        var startTime = MineDateChangeUtils.dateToString(item.startTime)
        var endTime=MineDateChangeUtils.dateToString(item.endTime)
        holder.timeTv.text = startTime+"-"+endTime
        // Values 0–3 map to fixed descriptions, and 4 shows the bean's own weekName. Any other
        // value leaves whatever text the recycled row held.
        when(item.dateType){
            0-> holder.desTv.text = "每天"
            1-> holder.desTv.text = "法定工作日（智能跳过节假日）"
            2-> holder.desTv.text = "法定节假日（智能跳过工作日）"
            3-> holder.desTv.text = "周一至周五"
            4-> holder.desTv.text = item.weekName
        }

        // The switch appears on only when status is exactly 1.
        holder.switchTv.isSelected = item.status==1
        // The row body and the switch send the same callback, so the listener tells them apart by
        // the view it receives. holder.position is read at tap time, so it reflects where the row
        // is at that moment.
        holder.con1.setOnClickListener {
            mListener?.onClickListener(it,item,holder.position)
        }
        holder.switchTv.setOnClickListener {
            mListener?.onClickListener(it,item,holder.position)
        }
    }

    /**
     * The add row carries no data, so position is not used. The listener receives only the tapped
     * view.
     */
    private fun bindbottomView(holder: GkywBottomMHolder, position: Int) {
        holder.tvTimeAdd.setOnClickListener {
            mListener1?.onClickListener1(it)
        }
    }


    class GkywBottomMHolder (parent: ViewGroup, resId: Int) :
        BaseHolder(parent, resId) {
        var tvTimeAdd =  getView<TextView>(R.id.tv_time_add)
    }

    class GkywCommentHolder (parent: ViewGroup, resId: Int) :
        BaseHolder(parent, resId) {
        var timeTv =  getView<TextView>(R.id.tv_time_title)
        var desTv =getView<TextView>(R.id.tv_time_desc)
        var switchTv =getView<TextView>(R.id.tv_time_switch)
        var con1 = getView<View>(R.id.con1)
    }

    interface OnItemClickListener{
        fun onClickListener(convertView: View,bean: MineActiveTimeBean,position: Int)
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    interface OnItemClickListener1{
        fun onClickListener1(convertView: View)
    }

    fun setmListener1(mListener: OnItemClickListener1) {
        this.mListener1 = mListener
    }

}
