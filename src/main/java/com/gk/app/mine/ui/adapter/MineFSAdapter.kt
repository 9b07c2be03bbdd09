/*
 * Binds a list of followers or followed users. Each row shows an avatar, nickname, signature and
 * gender icon, plus a follow button whose text and colors come from the follow flags. The isOther
 * flag, fixed at construction, chooses which of two rules sets the button. Clicks leave through
 * two optional listener interfaces: the button reports the row position, and the row body reports
 * the position plus hasFollowed.
 */
package com.gk.app.mine.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.gk.app.mine.R
import com.gk.app.mine.bean.MineFollowerList
import com.gk.app.mine.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class MineFSAdapter(context: Context, isOther: Boolean) :
    BaseAdapter<MineFollowerList, MineFSHolder>(context) {
    lateinit var onItemClick:(MineFollowerList) -> Unit
    /**
     * Optional; while it is null, a button tap does nothing.
     */
    var click: ItemClickListener? = null
    var click1: ItemClickListener1? = null
    /**
     * Set once in init from the constructor argument. When true, the button uses isFollow and
     * isFans; when false, it uses hasFollowed.
     */
    val isOther: Boolean

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): MineFSHolder {
        // A null parent throws here because of the forced unwrap.
        return MineFSHolder(parent!!, R.layout.mine_item_gz)
    }

    fun setOnItemClickListener(itemClickListener: ItemClickListener) {
        click = itemClickListener
    }

    fun setOnItemClickListener1(itemClickListener1: ItemClickListener1) {
        click1 = itemClickListener1
    }

    fun setOnItemClickListener(onItemClick: (MineFollowerList) -> Unit) {
        this.onItemClick = onItemClick
    }

    interface ItemClickListener {
        fun onClick(position: Int)
    }

    interface ItemClickListener1 {
        fun onClick(position: Int, hasFollowed: Int)
    }

    override fun bindCustomViewHolder(holder: MineFSHolder, position: Int) {
        val item = getItem(position)
        loadCircleImg(holder.headIv, item.headImg,R.mipmap.icon_avatar_default_circle)
        holder.mz.text = item.nickname
        holder.qm.text = item.signature
        // gender is compared as a string: "0" shows the man icon and "1" the woman icon. Any other
        // value, null included, hides the icon so a reused row keeps no old one.
        if ("0" == item.gender) {
            holder.xb.visibility = View.VISIBLE
            holder.xb.setImageResource(R.drawable.mine_man)
        } else if ("1" == item.gender) {
            holder.xb.visibility = View.VISIBLE
            holder.xb.setImageResource(R.drawable.mine_woman)
        } else {
            holder.xb.visibility = View.GONE
        }
        if (isOther) {
            val fo = item.isFollow
            val fs = item.isFans
            // Both flags at 1 show the mutual text in blue. isFollow 1 with isFans 0 shows the
            // unfollow text in grey. Every other pair, such as 0 and 1, shows the follow text in
            // blue.
            if (fo == 1 && fs == 1) {
                holder.qxgz.text = "互相关注"
                holder.qxgz
                    .background = ContextCompat.getDrawable(context, R.drawable.mine_bg_10corner_ffe6f0fd)
                holder.qxgz.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF0675FF))
            } else if (fo == 1 && fs == 0) {
                holder.qxgz.text = "取消关注"
                holder.qxgz.background = ContextCompat.getDrawable(context, R.drawable.mine_bg_10corner_efefef)
                holder.qxgz.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF999999))
            } else {
                holder.qxgz.text = "关注"
                holder.qxgz
                    .background = ContextCompat.getDrawable(context, R.drawable.mine_bg_10corner_ffe6f0fd)
                holder.qxgz.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF0675FF))
            }
        } else {
            // Both texts in this branch share one style, so background and color are set before
            // the text is chosen.
            holder.qxgz.background = ContextCompat.getDrawable(context, R.drawable.mine_bg_10corner_ffe6f0fd)
            holder.qxgz.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF0675FF))
            if (item.hasFollowed == 1) {
                holder.qxgz.text = "互相关注"
            } else {
                holder.qxgz.text = "回关"
            }
        }

        // Listeners are set again on every bind, so a recycled row reports the position it now
        // shows.
        holder.qxgz.setOnClickListener {
            click?.onClick(position)
        }
        holder.layout.setOnClickListener{
            click1?.onClick(position, item.hasFollowed)
        }
    }

    /**
     * Returns one constant, so every row shares one holder type.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    init {
        this.isOther = isOther
    }
}
