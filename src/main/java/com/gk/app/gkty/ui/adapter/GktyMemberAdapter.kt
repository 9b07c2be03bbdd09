/*
 * Displays GkfwtcContactUserBean entries as member rows with a nickname, a round avatar and a
 * delete icon. Each row holder is built from gkty_item_member and filled when bound. Taps on the
 * delete icon go to whatever listener setOnItemClickListener has stored.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.gkty.R
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.sdk.utils.GkUtils
import io.rong.imkit.agk.bean.GkfwtcContactUserBean

class GktyMemberAdapter(context: Context) : BaseAdapter<GkfwtcContactUserBean, GktyMemberHolder>(context) {
    /**
     * This is read when a tap happens, not when the row is bound. A listener set after binding
     * therefore still gets taps, and while it is null, taps are ignored.
     */
    var mOnItemClickListener: OnItemClickListener? =
        null

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.mOnItemClickListener = clickListener
    }
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): GktyMemberHolder {
        return GktyMemberHolder(parent!!, R.layout.gkty_item_member)
    }
    override fun bindCustomViewHolder(holder: GktyMemberHolder?, position: Int) {
        val item = getItem(position)
        holder?.tvName?.text = item.nickname
        holder?.imgHead?.loadCircleImg(
            GkUtils.getAvater(item.portraitUrl),
            R.drawable.gkty_member_default_head
        )
        // The listener gets the item and position captured at bind time. After the list changes, a
        // row reports new values only once it is bound again.
        holder?.imgDelete?.setOnClickListener {
            mOnItemClickListener?.onItemClick(item, position)
        }
    }
    override fun getCustomViewType(position: Int): Int {
        // Every position reports type 0, so all rows share one holder type and
        // createCustomViewHolder ignores viewType.
        return 0
    }

    interface OnItemClickListener {
        fun onItemClick(bean: GkfwtcContactUserBean, position: Int)
    }
}
