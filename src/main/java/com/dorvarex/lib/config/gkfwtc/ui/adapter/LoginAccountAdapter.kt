/*
 * Lists login accounts, one row each with a circular avatar, a nickname and a two-way role label,
 * and passes the tapped account to a callback. Rows are built as LoginAccountHolder, and every
 * position reports view type 0.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.content.Context
import android.view.ViewGroup
import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.sdk.utils.GkUtils

class LoginAccountAdapter(context: Context) : BaseAdapter<GkfwtcUserBean, LoginAccountHolder>(context) {

    /**
     * A negative value means not yet measured. The first bind replaces it with the nickname width
     * cap, which is then reused for every later row.
     */
    private var nameWidth = -1f

    /**
     * Must be set through setOnItemClickListener before any row is tapped, because reading an
     * unset lateinit property throws.
     */
    lateinit var onItemClick: (GkfwtcUserBean) -> Unit

    public fun setOnItemClickListener(onItemClick: (GkfwtcUserBean) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): LoginAccountHolder {
        return LoginAccountHolder(
            parent,
            R.layout.gkfwtc_item_login_account
        )
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun bindCustomViewHolder(holder: LoginAccountHolder, position: Int) {
        getItem(position).let {
            holder.headIv.loadCircleImg(
                GkUtils.getAvater(it.avatar),
                R.mipmap.icon_avatar_default_circle
            )
            // The cap is screen width minus 154 dp. For example, a 1080 px wide screen at density
            // 3 gives 1080 - 462 = 618 px.
            if (nameWidth < 0) {
                nameWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(154f)).toFloat()
            }
            holder.nameTv.maxWidth = nameWidth.toInt()
            holder.nameTv.text = it.nickname
            holder.roleTv.text = if (it.institution) "机构" else "个人"

            // The lambda captures the item bound at this position and is reassigned on every bind,
            // so a rebound row reports its current account.
            holder.parentView.setOnClickListener { _ ->
                onItemClick(it)
            }
        }
    }
}
