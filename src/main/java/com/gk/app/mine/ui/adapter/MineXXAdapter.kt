/*
 * Shows a list of MineMessageList entries in rows built from mine_item_xx through MineXXHolder.
 * BaseAdapter asks createCustomViewHolder for a holder and then calls bindCustomViewHolder for
 * each position. Binding chooses the work preview from otherContent.worksType and fills in the
 * commenter's name, the comment text, createTime and avatar. It then sends taps on the row and on
 * the avatar to the one ItemClickListener kept in click. The field is read when a tap happens, so
 * the listener can be set at any time, and while it is null taps do nothing.
 */
package com.gk.app.mine.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineMessageList
import com.dorvarex.lib.config.gkfwtc.utils.load
import com.dorvarex.lib.config.gkfwtc.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.sdk.ktext.click

class MineXXAdapter (context: Context): BaseAdapter<MineMessageList, MineXXHolder>(context) {
    var click: ItemClickListener? = null
 
    /**
     *   创建一个ViewHolder
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): MineXXHolder {
        // The parent is force-unwrapped, so a null parent throws a NullPointerException here,
        // before any inflation.
        return MineXXHolder(parent!!, R.layout.mine_item_xx)
    }
    /**
     * 点击条目或头像
     */
    fun setOnItemClickListener(itemClickListener: ItemClickListener?) {
        click = itemClickListener
    }
    /**
     *   更新赋值一个ViewHolder
     */
    override fun bindCustomViewHolder(holder: MineXXHolder, position: Int) {
        val item = getItem(position)
        // For worksType "2", worksUrl goes into img_zp with the play overlay shown. For "1", the
        // image shows without the overlay. For "0", both images are hidden and the worksContent
        // text shows instead. Any other value changes no visibility, so a recycled row keeps
        // whatever the previous item set.
        if(item.otherContent.worksType == "2"){
            holder.img_play.visibility = View.VISIBLE
            holder.img_zp.visibility = View.VISIBLE
            holder.img_zp.load(context,item.otherContent.worksUrl,R.drawable.common_personal_work_default_img)
            holder.zpcontent.visibility=View.GONE
        }else if(item.otherContent.worksType == "1"){
            holder.img_play.visibility = View.GONE
            holder.img_zp.visibility = View.VISIBLE
            holder.img_zp.load(context,item.otherContent.worksUrl,R.drawable.common_personal_work_default_img)
            holder.zpcontent.visibility=View.GONE
        }else if(item.otherContent.worksType == "0"){
            holder.img_zp.visibility = View.GONE
            holder.img_play.visibility = View.GONE
            holder.zpcontent.visibility=View.VISIBLE
        }
        holder.nickName.text = item.otherContent.commentName
        holder.content.text = item.otherContent.commentContent
        holder.sj.text = item.createTime
        // This text is set for every worksType, but it is only visible in the "0" case.
        holder.zpcontent.text = item.otherContent.worksContent
        holder.tx.loadCircleImg(item.otherContent.commentAvatar,R.mipmap.icon_avatar_default_circle)
        // Both handlers report the position captured at bind time along with the tapped view, so
        // one listener can tell row taps from avatar taps by comparing the view to lltItem or tx.
        holder.lltItem.click {
            if (click != null){
                click!!.onClick(holder.lltItem, position)
            }
        }
        holder.tx.click {
            if (click != null){
                click!!.onClick(holder.tx, position)
            }
        }
    }
    interface ItemClickListener {
        fun onClick(view: View, position: Int)
    }

    /**
     * There is one view type, so every row uses the same holder and layout.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }
    /**
     * 设置条目点击
     */
    lateinit var onItemClick: (MineMessageList) -> Unit
    fun setOnItemClickListener(onItemClick: (MineMessageList) -> Unit) {
        this.onItemClick = onItemClick
    }

}
