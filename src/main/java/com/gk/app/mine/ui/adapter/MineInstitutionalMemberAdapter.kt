/*
 * Binds institution members to rows showing a circular avatar, resolved through GkUtils.getAvater
 * with a default image, and the nickname. The rows also carry a delete icon that is shown only
 * while showDeleteFlag is set. A delete tap on a member whose institutionAdmin is true shows a
 * toast and stops. Any other delete tap passes the bean and its bind-time position to
 * mOnItemClickListener.
 */
package com.gk.app.mine.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineInstitutionalMemberBean
import com.gk.app.mine.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.utils.GkUtils

/**
 * @类说明  机构成员adapter
 */
class MineInstitutionalMemberAdapter(context: Context) : BaseAdapter<MineInstitutionalMemberBean, InstitutionalMemberHolder>(context) {
    var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Read on each bind, so a change only shows on rows bound afterwards.
     */
    private var showDeleteFlag: Boolean = false
    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        mOnItemClickListener = clickListener
    }

    /**
     * Does not refresh any rows itself; the caller must notify the adapter for rows already on
     * screen to change.
     */
    fun setShowDeleteFlag(mFlag: Boolean) {
        showDeleteFlag = mFlag
    }

    /**
     * 自定义ViewType，多种layout需要重写
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    /**
     * 创建自定义 ViewHolder
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): InstitutionalMemberHolder {
        return InstitutionalMemberHolder(parent!!, R.layout.mine_item_add_institutional_member)
    }

    /**
     * 绑定自定义 ViewHolder
     */
    override fun bindCustomViewHolder(holder: InstitutionalMemberHolder?, position: Int) {
        val bean = getItem(position)
        // Every holder access uses a safe call, so a null holder makes this bind do nothing.
        if (showDeleteFlag) {
            holder?.imgDelete?.visibility = View.VISIBLE
        } else {
            holder?.imgDelete?.visibility = View.GONE
        }

        holder?.tvName?.text = bean.nickname
        holder?.imgHead?.loadCircleImg(GkUtils.getAvater(bean.avatar), R.drawable.mine_user_list_default)
        holder?.imgDelete?.setOnClickListener {
            // Only an explicit true blocks deletion; false or null lets the tap through to the
            // listener.
            if (bean.institutionAdmin == true) {
                MyToastUtil.show("该用户为机构管理人员，不允许删除")
                return@setOnClickListener
            }
            // position is the index captured at bind time.
            mOnItemClickListener?.onItemClick(bean, position)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(bean: MineInstitutionalMemberBean, position: Int)
    }
}
