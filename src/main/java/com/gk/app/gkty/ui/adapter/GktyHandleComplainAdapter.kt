/*
 * Gives GktyOrderListAdapter what it needs for complaints: which holders to create, how to read
 * each field of a GktyOpeHandleComplainItemBean, the state labels, and where to send clicks. The
 * base class builds rows from the RowViews returned here and calls the on* hooks. Each hook passes
 * the event on to the listener set through setOnItemClickListener. A row's rich content is built
 * the first time it is asked for and then cached on the item.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeHandleComplainItemBean
import com.gk.app.gkty.bean.GktyRepairItemCommonBean
import com.gk.app.gkty.ui.interfaces.GktyComplainOnItemClickListener
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 投诉处理列表. The rows are laid out by [GktyOrderListAdapter]; the role line shows the community name.
 */
class GktyHandleComplainAdapter(context: Context) : GktyOrderListAdapter<GktyOpeHandleComplainItemBean>(context) {

    /**
     * Stays null until setOnItemClickListener is called. Every hook uses a safe call, so clicks
     * before that are dropped.
     */
    private var mItemClickListener: GktyComplainOnItemClickListener? = null

    fun setOnItemClickListener(listener: GktyComplainOnItemClickListener) {
        mItemClickListener = listener
    }

    override fun createRowHolder(parent: ViewGroup): BaseHolder = GktyHandleComplainHolder(parent, R.layout.gkty_item_handle_complain)
    override fun createErrorHolder(parent: ViewGroup): BaseHolder = GktyHandleComplainErrorHolder(parent, R.layout.gkty_item_ope_error)
    override fun createEmptyHolder(parent: ViewGroup): BaseHolder = GktyHandleComplainEmptyHolder(parent, R.layout.gkty_item_ope_empty)
    /**
     * Only the error holder answers true here; the empty holder is not treated as an error.
     */
    override fun isErrorHolder(holder: BaseHolder): Boolean = holder is GktyHandleComplainErrorHolder

    /**
     * For error and empty holders the safe cast fails and this returns null. The views are passed
     * in the order of the RowViews constructor, so reordering them would bind fields to the wrong
     * views.
     */
    override fun rowViews(holder: BaseHolder): RowViews? = (holder as? GktyHandleComplainHolder)?.run {
        RowViews(parentView, headIv, nameTv, timeTv, jobTv, roleTv, repair_label_rv, rich_layout_item, dotIv, shareLl,
            tvState, tvServiceTitle, tvServicePerson, tvStartTitle, tvStartPerson)
    }

    override val serviceTitle: String = "处理人："
    /**
     * The Companion qualifier is needed: this override has the same name and parameter as the
     * companion function, so an unqualified call would call itself forever.
     */
    override fun stateText(orderState: Int): String = Companion.stateText(orderState)

    override fun portraitUrl(item: GktyOpeHandleComplainItemBean): String? = item.portraitUrl
    override fun userName(item: GktyOpeHandleComplainItemBean): String? = item.userName
    override fun createDt(item: GktyOpeHandleComplainItemBean): String? = item.createDt
    override fun projectName(item: GktyOpeHandleComplainItemBean): String? = item.projectName
    /**
     * Shows the community name where the repair list shows the creator's position.
     */
    override fun roleText(item: GktyOpeHandleComplainItemBean): String? = item.communityName
    override fun orderState(item: GktyOpeHandleComplainItemBean): Int = item.orderState
    override fun controller(item: GktyOpeHandleComplainItemBean): String? = item.controller
    override fun canDelete(item: GktyOpeHandleComplainItemBean): Int = item.canDelete
    override fun labels(item: GktyOpeHandleComplainItemBean): List<String>? = item.labelTypes
    override fun richList(item: GktyOpeHandleComplainItemBean): ArrayList<GktyRepairItemCommonBean>? {
        // Builds contentRichList the first time and reuses it on later binds. If the helper leaves
        // it null, it is rebuilt on every call and null is returned.
        if (item.contentRichList == null) GktyOpeUtils.handleComplainListBean(item)
        return item.contentRichList
    }
    override fun orderUid(item: GktyOpeHandleComplainItemBean): String? = item.orderUid
    override fun projectUid(item: GktyOpeHandleComplainItemBean): String? = item.projectUid
    override fun userUid(item: GktyOpeHandleComplainItemBean): String? = item.userUid

    override fun onReload() {
        mItemClickListener?.reload()
    }

    override fun onDetail(position: Int, orderUid: String?) {
        // The first argument is always 0 here; the position and orderUid are passed through
        // unchanged.
        mItemClickListener?.detail(0, position, orderUid)
    }

    override fun onContentCopy(content: String?) {
        mItemClickListener?.contentCopy(content)
    }

    override fun onPersonDetail(projectUid: String?, userUid: String?) {
        mItemClickListener?.personDetail(projectUid, userUid)
    }

    override fun onAction(action: Int, item: GktyOpeHandleComplainItemBean, position: Int, view: View?) {
        // The action code and the view come from the base class and reach the listener unchanged.
        mItemClickListener?.action(action, item, position, view)
    }

    companion object {
        /** Complaint states as the complaint node list shows them (1 进行中, 2 已完成, 3 已拒绝). */
        fun stateText(orderState: Int): String = when (orderState) {
            1 -> "进行中"
            2 -> "已完成"
            3 -> "已拒绝"
            else -> ""
        }
    }
}
