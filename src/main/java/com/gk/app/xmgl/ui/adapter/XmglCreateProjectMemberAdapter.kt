/*
 * Shows project members as rows with an avatar and a nickname, each with a delete icon. Tapping
 * that icon passes the bound member and its position to an optional listener.
 */
package com.gk.app.xmgl.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.gk.app.xmgl.R
import com.gk.app.xmgl.ui.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.sdk.utils.GkUtils

import io.rong.imkit.agk.bean.GkfwtcContactUserBean

/**
 * @desc   项目成员的头像等
 *
 */
class XmglCreateProjectMemberAdapter (context: Context):BaseAdapter<GkfwtcContactUserBean, XmglCreateProjectMemberHolder>(context){
    interface OnItemClickListener {
        fun onItemClick(bean: GkfwtcContactUserBean?, position: Int)
    }

    var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        mOnItemClickListener = clickListener
    }

    override fun createCustomViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): XmglCreateProjectMemberHolder {
        // The parent is asserted non-null, so a null parent throws here.
        return XmglCreateProjectMemberHolder(parent!!,R.layout.xmgl_item_create_project_add_member)
    }

    override fun bindCustomViewHolder(holder: XmglCreateProjectMemberHolder?, position: Int) {
        val item = getItem(position)
        holder?.tvName?.text = item.nickname
        // The portrait URL goes through GkUtils.getAvater before loading, with a default head
        // drawable supplied.
        holder?.imgHead?.loadCircleImg(
            GkUtils.getAvater(item.portraitUrl),
            R.drawable.xmgl_project_member_default_head
        )
        // The position is captured at bind time, so it can be stale if items shift without a
        // rebind.
        holder?.imgDelete?.setOnClickListener {
            mOnItemClickListener?.onItemClick(item,position)
        }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
