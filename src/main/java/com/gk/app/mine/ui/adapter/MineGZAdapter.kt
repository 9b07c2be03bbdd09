/*
 * Binds follow-list entries to MineGZHolder rows, showing a circular avatar with a default, the
 * nickname, the signature, a gender icon and a follow-state button. The button's text and colours
 * come from isFollow and isFans when isOther is true, and from hasFollowed alone otherwise. Taps
 * on the button go to click and taps on the whole row go to click1, and each receives the position
 * captured at bind time.
 */
package com.gk.app.mine.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineFollowList
import com.gk.app.mine.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class MineGZAdapter(context: Context,val isOther:Boolean) : BaseAdapter<MineFollowList, MineGZHolder>(context) {


    interface ItemClickListener{
        fun onClick(position: Int)
    }
    /**
     * Receives taps on the follow-state button; when it is null, those taps are ignored.
     */
    var click: ItemClickListener ?= null

    fun setOnItemClickListener(itemClickListener: ItemClickListener?){
        click = itemClickListener
    }

    interface ItemClickListener1{
        fun onClick(position: Int)
    }
    /**
     * Receives taps on the whole row layout, separately from the button listener above.
     */
    var click1: ItemClickListener1 ?= null

    fun setOnItemClickListener1(itemClickListener1: ItemClickListener1?){
        click1 = itemClickListener1
    }

    /**
     * lateinit, so reading it before setOnItemClickListener(lambda) has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (bean: MineFollowList) -> Unit

    fun setOnItemClickListener(onItemClick: (bean: MineFollowList) -> Unit){
        this.onItemClick = onItemClick
    }

    /**
     * Only one view type exists, so every row inflates mine_item_gz.
     */
    override fun getCustomViewType(position: Int) = 0

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int) : MineGZHolder {
        // The non-null assertion throws if the framework passes a null parent.
        return MineGZHolder(parent!!, R.layout.mine_item_gz)
    }

    override fun bindCustomViewHolder(holder: MineGZHolder, position: Int) {
        val item = getItem(position)

        //图片加载
        holder.headIv.loadCircleImg(item.headImg,R.mipmap.icon_avatar_default_circle)

        //名字
        holder.mz.text = item.nickname
        //签名
        holder.qm.text = item.signature
        //性别
        when(item.gender){
            "0" ->{
                // Gender "0" shows the man icon and "1" the woman icon, and each branch restores
                // visibility that an earlier row may have hidden.
                holder.xb.visibility = View.VISIBLE
                holder.xb.setImageResource(R.drawable.mine_man)
            }
            "1" ->{
                holder.xb.visibility = View.VISIBLE
                holder.xb.setImageResource(R.drawable.mine_woman)
            }
            else ->{
                // Any other value, null included, hides the icon.
                holder.xb.visibility = View.GONE
            }
        }

        //关注状态
        holder.qxgz.visibility = View.VISIBLE
        if (isOther){
            // Example: isFollow 1 and isFans 1 shows 互相关注 in blue, isFollow 1 and isFans 0 shows
            // 取消关注 in grey, and isFollow 0 falls to the blue 关注.
            if (item.isFollow == 1 && item.isFans ==1){//互相
                holder.qxgz.text = "互相关注"
                holder.qxgz.background = ContextCompat.getDrawable(context,R.drawable.mine_bg_10corner_ffe6f0fd)
                holder.qxgz.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF0675FF))
            }else if(item.isFollow == 1 && item.isFans ==0){//关注
                holder.qxgz.text = "取消关注"
                holder.qxgz.background = ContextCompat.getDrawable(context,R.drawable.mine_bg_10corner_efefef)
                holder.qxgz.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF999999))
            }else{//未关注
                holder.qxgz.text = "关注"
                holder.qxgz.background = ContextCompat.getDrawable(context,R.drawable.mine_bg_10corner_ffe6f0fd)
                holder.qxgz.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF0675FF))
            }
        }else{
            // A null hasFollowed, or any value other than 1, gives the grey 取消关注; only exactly 1
            // gives the blue 互相关注.
            if(item.hasFollowed == null || item.hasFollowed!=1){//关注
                holder.qxgz.background = ContextCompat.getDrawable(context,R.drawable.mine_bg_10corner_efefef)
                holder.qxgz.text = "取消关注"
                holder.qxgz.setTextColor(context.resources.getColor(R.color.common_color_FF999999))
            }else{//互相
                holder.qxgz.background = ContextCompat.getDrawable(context,R.drawable.mine_bg_10corner_ffe6f0fd)
                holder.qxgz.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF0675FF))
                holder.qxgz.text = "互相关注"
            }
        }


        // position is the bind-time index, so a tap reports that value until the row is bound
        // again.
        holder.qxgz.setOnClickListener {
            click?.onClick(position)
        }

        holder.layout.setOnClickListener {
            click1?.onClick(position)
        }

    }

}
