/*
 * Adapts SrlsSelectMailListData items into SrlsSelectMailListHolder rows showing a selection mark,
 * an avatar and a name, with a single view type. Taps on a row are passed to the listener from
 * setListener.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsSelectMailListData
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

/**
 * 选择列表 图片默认 /mipmap/icon_avatar_default
 */
class SrlsSelectMailListAdapter(context: Context) : BaseAdapter<SrlsSelectMailListData,SrlsSelectMailListHolder>(context) {
    override fun getCustomViewType(position: Int): Int = 0
    private var mListener: OnItemClickListener? = null

    fun getListener(): OnItemClickListener? = mListener

    fun setListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    /**
     * parent is forced non-null, so a null parent throws here.
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SrlsSelectMailListHolder {
        return SrlsSelectMailListHolder(parent!!, R.layout.srls_item_accompanying_lawyer)
    }

    override fun bindCustomViewHolder(holder: SrlsSelectMailListHolder, position: Int) {

        val bean = getItem(position)
        holder.ivSelectChoice.isSelected = bean.isSelected
        // An empty or null portrait_url loads the default avatar through Glide instead of
        // setAvatar.
        if (!bean.portrait_url.isNullOrEmpty()){
            holder.ivAvaterChoice.setAvatar(bean.portrait_url,R.mipmap.icon_avatar_default)
        }else{
            Glide.with(context).load(R.mipmap.icon_avatar_default).into(holder.ivAvaterChoice)
        }

        holder.name.text = bean.name
        // position is captured at bind time, so it can be stale if items move without a rebind;
        // with no listener the tap is ignored.
        holder.con_layout.setOnClickListener {
            if (mListener!=null){
                mListener?.onClickListener(bean,position)
            }
        }

    }
    interface OnItemClickListener {
        fun onClickListener(bean: SrlsSelectMailListData, position: Int)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
