/*
 * Gives GktyOrderListAdapter the repair-specific parts: the holders for rows, errors and empty
 * state, how to read fields from a GktyOpeRepairItemBean, the order-state labels, and click
 * forwarding. The base class binds rows through rowViews and the field accessors, and reports taps
 * through the on* hooks. Each hook hands the tap to the GktyRepairOnItemClickListener if one is
 * set. The rich content is built lazily and stored on the bean.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeRepairItemBean
import com.gk.app.gkty.bean.GktyRepairItemCommonBean
import com.gk.app.gkty.ui.interfaces.GktyRepairOnItemClickListener
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 物业报修列表. The rows are laid out by [GktyOrderListAdapter]; the role line shows the creator's position.
 */
class GktyOpePropertyRepairAdapter(context: Context) : GktyOrderListAdapter<GktyOpeRepairItemBean>(context) {

    /**
     * Null until setOnItemClickListener is called. The hooks use safe calls, so taps before that
     * do nothing.
     */
    private var mItemClickListener: GktyRepairOnItemClickListener? = null

    fun setOnItemClickListener(listener: GktyRepairOnItemClickListener) {
        mItemClickListener = listener
    }

    override fun createRowHolder(parent: ViewGroup): BaseHolder = GktyPropertyRepairHolder(parent, R.layout.gkty_item_property_repair)
    override fun createErrorHolder(parent: ViewGroup): BaseHolder = GktyPropertyRepairErrorHolder(parent, R.layout.gkty_item_ope_error)
    override fun createEmptyHolder(parent: ViewGroup): BaseHolder = GktyPropertyRepairEmptyHolder(parent, R.layout.gkty_item_ope_empty)
    /**
     * Only the error holder counts as an error; the empty holder is left out.
     */
    override fun isErrorHolder(holder: BaseHolder): Boolean = holder is GktyPropertyRepairErrorHolder

    /**
     * For the error and empty holders the cast fails and this returns null. The order of the
     * arguments follows the RowViews constructor.
     */
    override fun rowViews(holder: BaseHolder): RowViews? = (holder as? GktyPropertyRepairHolder)?.run {
        RowViews(parentView, headIv, nameTv, timeTv, jobTv, roleTv, repair_label_rv, rich_layout_item, dotIv, shareLl,
            tvState, tvServiceTitle, tvServicePerson, tvStartTitle, tvStartPerson)
    }

    /**
     * The label shown in front of the order's controller, the person who took the order.
     */
    override val serviceTitle: String = "接单人："
    /**
     * The Companion qualifier keeps this override from calling itself, because it has the same
     * name and parameter as the companion function.
     */
    override fun stateText(orderState: Int): String = Companion.stateText(orderState)

    override fun portraitUrl(item: GktyOpeRepairItemBean): String? = item.portraitUrl
    override fun userName(item: GktyOpeRepairItemBean): String? = item.userName
    override fun createDt(item: GktyOpeRepairItemBean): String? = item.createDt
    override fun projectName(item: GktyOpeRepairItemBean): String? = item.projectName
    /**
     * The role line shows the creator's position; the complaint list shows the community name here
     * instead.
     */
    override fun roleText(item: GktyOpeRepairItemBean): String? = item.position
    override fun orderState(item: GktyOpeRepairItemBean): Int = item.orderState
    override fun controller(item: GktyOpeRepairItemBean): String? = item.controller
    override fun canDelete(item: GktyOpeRepairItemBean): Int = item.canDelete
    /**
     * The labels come from the upkeep types, not from label types.
     */
    override fun labels(item: GktyOpeRepairItemBean): List<String>? = item.upkeepTypes
    override fun richList(item: GktyOpeRepairItemBean): ArrayList<GktyRepairItemCommonBean>? {
        // The rich list is built from the bean the first time only. A null result is not cached,
        // so it is tried again on every call.
        if (item.contentRichList == null) GktyOpeUtils.handleRepairRichListBean(item)
        return item.contentRichList
    }
    override fun orderUid(item: GktyOpeRepairItemBean): String? = item.orderUid
    override fun projectUid(item: GktyOpeRepairItemBean): String? = item.projectUid
    override fun userUid(item: GktyOpeRepairItemBean): String? = item.userUid

    override fun onReload() {
        mItemClickListener?.reload()
    }

    override fun onDetail(position: Int, orderUid: String?) {
        // The first argument is always 0; the position and orderUid are passed on unchanged.
        mItemClickListener?.detail(0, position, orderUid)
    }

    override fun onContentCopy(content: String?) {
        mItemClickListener?.contentCopy(content)
    }

    override fun onPersonDetail(projectUid: String?, userUid: String?) {
        mItemClickListener?.personDetail(projectUid, userUid)
    }

    override fun onAction(action: Int, item: GktyOpeRepairItemBean, position: Int, view: View?) {
        // The action code and the tapped view are forwarded as they are.
        mItemClickListener?.action(action, item, position, view)
    }

    companion object {
        /** Order states (1 待服务, 2 待确认, 5 服务中, 3 待评价, 4 已完成); others show nothing. */
        fun stateText(orderState: Int): String = when (orderState) {
            1 -> "待服务"
            2 -> "待确认"
            3 -> "待评价"
            4 -> "已完成"
            5 -> "服务中"
            else -> ""
        }
    }
}
