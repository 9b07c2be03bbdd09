/*
 * Lists firm entries with a name, phone number, avatar and selection mark, and sends row taps to a
 * callback. The mark is read from each bean's isSelected at bind time, so it changes only when the
 * row is bound again.
 */
package com.gk.app.mine.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineFirmManagerListBean
import com.gk.app.mine.ui.widget.CheckDoubleClickListener
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class MineFirmManagerAdapter(context: Context) :
    BaseAdapter<MineFirmManagerListBean, SrlsUserMyLsPjHolder>(context) {

    /**
     * Must be set through setOnItemClickListener before any row is tapped, because reading an
     * unset lateinit property throws.
     */
    lateinit var onItemClick: (View, MineFirmManagerListBean) -> Unit

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SrlsUserMyLsPjHolder {
        return SrlsUserMyLsPjHolder(
            parent!!,
            R.layout.mine_item_firm_manager
        )
    }

    override fun bindCustomViewHolder(holder: SrlsUserMyLsPjHolder, position: Int) {
        val bean = getItem(position)
        holder.name.text = bean.companyName
        holder.phone.text = bean.phoneNumber
        val headImg = bean.headImg
        // An empty or null headImg loads the default image, so a reused holder does not keep the
        // previous row's image.
        if(!headImg.isNullOrEmpty()){
            Glide.with(context).load(headImg)
                .error(R.drawable.mine_icon_default_img)
                .into(holder.head)
        } else {
            Glide.with(context).load(R.drawable.mine_icon_default_img)
                .into(holder.head)
        }

        holder.tvSelect.setSelected(bean.isSelected)
        // Taps arrive through onDebouncedClick of CheckDoubleClickListener. It passes the tapped
        // view and this row's bean on to onItemClick.
        holder.itemView.setOnClickListener(object : CheckDoubleClickListener(){
            override fun onDebouncedClick(view: View) {
                onItemClick(view,bean)
            }
        })

    }

    fun setOnItemClickListener(onItemClick: (View, MineFirmManagerListBean) -> Unit) {
        this.onItemClick = onItemClick
    }

    /**
     * Returns one constant, so every row uses the same holder and layout.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

}
