/*
 * Shows MineZpList works in rows built from mine_item_zp through MineZpHolder. flag is fixed at
 * construction and picks the iv_dz_sc icon: 0 gives mine_icon_ysc and any other value gives
 * mine_like. Binding chooses between a text-only layout and an image or video layout from
 * fileType. It then sends taps on four areas to four separate optional listeners, each set by its
 * own setter and checked for null when the tap happens.
 */
package com.gk.app.mine.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineZpList
import com.gk.app.mine.utils.loadImgWithCorner
import com.dorvarex.lib.config.gkfwtc.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.sdk.ktext.click

class MineZpAdapter (var flag: Int,context: Context): BaseAdapter<MineZpList, MineZpHolder>(context) {
    var click: ItemClickListener? = null
    var click1: ItemClickListener1? = null
    var click2: ItemClickListener2? = null
    var click3: ItemClickListener3? = null
 
    /**
     *   创建一个ViewHolder
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): MineZpHolder {
        // The parent is force-unwrapped, so a null parent throws a NullPointerException here.
        return MineZpHolder(parent!!, R.layout.mine_item_zp)
    }
    /**
     * 点击作品图片
     */
    fun setOnItemClickListener(itemClickListener: ItemClickListener?) {
        click = itemClickListener
    }

    fun setOnItemClickListener1(itemClickListener1: ItemClickListener1?) {
        click1 = itemClickListener1
    }
    /**
     * 点击条目
     */
    fun setOnItemClickListener2(itemClickListener2: ItemClickListener2?) {
        click2 = itemClickListener2
    }

    /**
     * 点击头像
     */
    fun setOnItemClickListener3(itemClickListener3: ItemClickListener3?) {
        click3 = itemClickListener3
    }
    /**
     *   更新赋值一个ViewHolder
     */
    override fun bindCustomViewHolder(holder: MineZpHolder, position: Int) {
        val item = getItem(position)
        // fileType 0 shows only the mx_zp1 text. 1 loads urlPath into iv. 2 loads firstUrl and
        // adds the play overlay. Both image cases pass 50 as the corner value. Any other fileType
        // leaves visibility as the recycled row had it.
        if(item.fileType == 0){
            holder.mx_zp.visibility = View.GONE
            holder.iv.visibility = View.GONE
            holder.mx_zp1.visibility = View.VISIBLE
            holder.rl.visibility = View.GONE
            holder.img_play.visibility = View.GONE
        }else if(item.fileType == 1){
            holder.rl.visibility = View.VISIBLE
            holder.mx_zp.visibility = View.VISIBLE
            holder.iv.visibility = View.VISIBLE
            holder.mx_zp1.visibility = View.GONE
            holder.img_play.visibility = View.GONE
            holder.iv.loadImgWithCorner(item.urlPath,R.drawable.common_personal_work_default_img,50)
        }else if(item.fileType == 2){
            holder.rl.visibility = View.VISIBLE
            holder.mx_zp.visibility = View.VISIBLE
            holder.iv.visibility = View.VISIBLE
            holder.mx_zp1.visibility = View.GONE
            holder.img_play.visibility = View.VISIBLE
            holder.iv.loadImgWithCorner(item.firstUrl,R.drawable.common_personal_work_default_img,50)
        }
        if(flag == 0){
            holder.iv_dz_sc.setImageResource(R.drawable.mine_icon_ysc)
        }else{
            holder.iv_dz_sc.setImageResource(R.drawable.mine_like)
        }

        holder.tx.loadCircleImg(item.avatar,R.mipmap.icon_avatar_default_circle)
        holder.nickname.text = item.nickname
        holder.likenum.text = item.likeNum.toString()
        // The same content goes into both text views, so whichever one fileType made visible shows
        // it.
        holder.mx_zp.text = item.content
        holder.mx_zp1.text = item.content
        // Image taps also pass fileType, so a listener can tell image from video. For example, the
        // video in row 3 reports (3, 2).
        holder.iv.click {
            if (click != null){
                click!!.onClick(position,item.fileType)
            }
        }
        // Taps on issc go to click1 with only the position.
        holder.issc.click {
            if (click1 != null){
                click1!!.onClick(position)
            }
        }

        holder.ll_tx.click {
            if (click3 != null){
                click3!!.onClick(position)
            }
        }
        // The whole-row tap goes to click2. Because iv, issc and ll_tx have their own click
        // handlers, a tap on one of them normally reaches only that handler, not click2.
        holder.itemView.click {
            if (click2 != null){
                click2!!.onClick(position)
            }
        }
    }
    /**
     * Only this listener gets fileType along with the position; the three below get the position
     * alone.
     */
    interface ItemClickListener {
        fun onClick(position: Int,fileType : Int)
    }
    interface  ItemClickListener1 {
        fun onClick(position: Int)
    }
    interface  ItemClickListener2 {
        fun onClick(position: Int)
    }
    /**
     * 点击头像
     */
    interface  ItemClickListener3 {
        fun onClick(position: Int)
    }

    /**
     * There is one view type, so every row shares MineZpHolder and mine_item_zp.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }
    /**
     * 设置条目点击
     */
    lateinit var onItemClick: (MineZpList) -> Unit
    fun setOnItemClickListener(onItemClick: (MineZpList) -> Unit) {
        this.onItemClick = onItemClick
    }

}
