/*
 * Binds user search results into rows with an avatar, name, signature, gender icon and one
 * follow-state button. bindCustomViewHolder maps gender and the isFollow/isFans pair to views. It
 * reports taps through onItemClick with a type code, so setOnItemClickListener must run before any
 * tap.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkMainSearchPeopleDate
import com.dorvarex.lib.config.gkfwtc.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GkSearchPeopleAdapter(context: Context) :
    BaseAdapter<GkMainSearchPeopleDate, MineGZHolder>(context) {
    /**
     * Every row returns the same view type, so all rows share one layout.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): MineGZHolder {
        // parent must not be null; the !! throws a NullPointerException otherwise.
        return MineGZHolder(parent!!, R.layout.gkfwtc_item_search_people)

    }

    override fun bindCustomViewHolder(holder: MineGZHolder, position: Int) {
        val data = getItem(position)
        holder.headIv.loadCircleImg(data.avatar, R.mipmap.icon_avatar_default_circle)
        holder.tv_name.text = data.nickname
        holder.tv_desc.text = data.signature
        // Gender is compared as a string: "0" shows the man icon, "1" shows the woman icon, and
        // any other value, including null, hides the icon.
        if ("0" == data.gender) {
            holder.xb.visibility = View.VISIBLE
            holder.xb.setImageResource(R.drawable.gkfwtc_man)
        } else if ("1" == data.gender) {
            holder.xb.visibility = View.VISIBLE
            holder.xb.setImageResource(R.drawable.gkfwtc_woman)
        } else {
            holder.xb.visibility = View.GONE
        }
        // All four buttons are hidden first because holders are reused; the chain below then shows
        // at most one. For example, isFollow 1 with isFans 0 shows only tv_qxgz. If either flag is
        // outside 0 and 1, all four stay hidden.
        holder.tv_qxgz.visibility = View.GONE
        holder.tv_hxgz.visibility = View.GONE
        holder.tv_gz.visibility = View.GONE
        holder.tv_hg.visibility = View.GONE
        val follow = data.isFollow
        val follower = data.isFans
        if (follow == 1 && follower == 1) {
            holder.tv_hxgz.visibility = View.VISIBLE
        } else if (follow == 1 && follower == 0) {
            holder.tv_qxgz.visibility = View.VISIBLE
        } else if (follow == 0 && follower == 1) {
            holder.tv_hg.visibility = View.VISIBLE
        } else if (follow == 0 && follower == 0) {
            holder.tv_gz.visibility = View.VISIBLE
        }

        // Type codes passed to the callback are 3 from tv_gz, 2 from tv_hg, 1 from tv_qxgz and 0
        // from the whole row. position and data are captured when the row is bound.
        holder.tv_gz.setOnClickListener {
            onItemClick.invoke(3, position, data)
        }
        holder.tv_hg.setOnClickListener {
            onItemClick.invoke(2, position, data)
        }
        holder.tv_qxgz.setOnClickListener {
            onItemClick.invoke(1, position, data)
        }
        holder.layout.setOnClickListener {
            onItemClick.invoke(0, position, data)
        }
    }

    /**
     * Lateinit, so it must be set through setOnItemClickListener before the first tap, or the
     * access throws.
     */
    lateinit var onItemClick: (type: Int, position: Int, dataDTO: GkMainSearchPeopleDate) -> Unit

    fun setOnItemClickListener(onItemClick: (type: Int, position: Int, dataDTO: GkMainSearchPeopleDate) -> Unit) {
        this.onItemClick = onItemClick
    }

}
