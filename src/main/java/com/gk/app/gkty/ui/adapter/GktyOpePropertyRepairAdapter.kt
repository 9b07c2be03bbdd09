package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeRepairItemBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.ui.interfaces.GktyRepairOnItemClickListener
import com.gk.app.gkty.ui.interfaces.GktyRepairRichContentOnItemListener
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 物业报修列表. An empty list still shows one row: the error row when the last load failed
 * (load state 2, its tap reloads), otherwise the empty row. Each order row shows the creator, the
 * repair types, the content blocks and the order state; taps open the order, the avatar opens the
 * person, "more" and "share" go to the listener's action with the row's bean.
 */
class GktyOpePropertyRepairAdapter(context: Context) : BaseAdapter<GktyOpeRepairItemBean, BaseHolder>(context) {

    private var mItemClickListener: GktyRepairOnItemClickListener? = null
    var loadStateCurr = STATE_NORMAL

    fun setOnItemClickListener(listener: GktyRepairOnItemClickListener) {
        mItemClickListener = listener
    }

    fun updateLoadStateCurr(stateCurr: Int) {
        loadStateCurr = stateCurr
    }

    override fun getItemCount(): Int = if (dataList.isEmpty()) 1 else dataList.size

    override fun getCustomViewType(position: Int): Int = when {
        dataList.isNotEmpty() -> TYPE_COMMON
        loadStateCurr == STATE_ERROR -> TYPE_ERROR
        else -> TYPE_EMPTY
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder = when (viewType) {
        TYPE_COMMON -> GktyPropertyRepairHolder(parent, R.layout.gkty_item_property_repair)
        TYPE_ERROR -> GktyPropertyRepairErrorHolder(parent, R.layout.gkty_item_ope_error)
        else -> GktyPropertyRepairEmptyHolder(parent, R.layout.gkty_item_ope_empty)
    }

    override fun bindCustomViewHolder(holder: BaseHolder, position: Int) {
        when (holder) {
            is GktyPropertyRepairHolder -> bindCommon(holder, position)
            is GktyPropertyRepairErrorHolder -> holder.itemView.setOnClickListener { mItemClickListener?.reload() }
            else -> {}
        }
    }

    private fun bindCommon(holder: GktyPropertyRepairHolder, position: Int) {
        val item = getItem(position)
        loadCircleImg(holder.headIv, item.portraitUrl, R.mipmap.icon_avatar_default_circle)
        holder.nameTv.text = item.userName ?: ""
        holder.timeTv.text = item.createDt ?: ""
        holder.jobTv.text = item.projectName ?: ""
        holder.roleTv.text = item.position ?: ""
        holder.roleTv.visibility = if (item.position.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.tvState.text = stateText(item.orderState)
        holder.tvServiceTitle.text = "接单人："
        holder.tvServicePerson.text = item.controller ?: ""
        holder.tvStartTitle.text = "发起人："
        holder.tvStartPerson.text = item.userName ?: ""
        holder.dotIv.visibility = if (item.canDelete == 1) View.VISIBLE else View.GONE

        val labels = item.upkeepTypes
        if (labels.isNullOrEmpty()) {
            holder.repair_label_rv.visibility = View.GONE
        } else {
            holder.repair_label_rv.visibility = View.VISIBLE
            holder.repair_label_rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val labelAdapter = GktyOpeRepairLabelAdapter(context)
            holder.repair_label_rv.adapter = labelAdapter
            labelAdapter.reSetList(labels)
        }

        if (item.contentRichList == null) GktyOpeUtils.handleRepairRichListBean(item)
        if (item.contentRichList.isNullOrEmpty()) {
            holder.rich_layout_item.visibility = View.GONE
        } else {
            holder.rich_layout_item.visibility = View.VISIBLE
            holder.rich_layout_item.isNestedScrollingEnabled = false
            holder.rich_layout_item.layoutManager = LinearLayoutManager(context)
            val richAdapter = GktyRepairRichAdapter(context, object : GktyRepairRichContentOnItemListener {
                override fun detail(type: String?, url: String?, position: Int) {
                    mItemClickListener?.detail(0, holder.adapterPosition, item.orderUid)
                }

                override fun contentCopy(content: String?) {
                    mItemClickListener?.contentCopy(content)
                }
            })
            holder.rich_layout_item.adapter = richAdapter
            richAdapter.reSetList(item.contentRichList)
        }

        holder.parentView.setOnClickListener { mItemClickListener?.detail(0, position, item.orderUid) }
        holder.headIv.setOnClickListener { mItemClickListener?.personDetail(item.projectUid, item.userUid) }
        holder.dotIv.setOnClickListener { mItemClickListener?.action(GktyConstants.ACTION_OPE_MORE, item, position, it) }
        holder.shareLl.setOnClickListener { mItemClickListener?.action(GktyConstants.ACTION_OPE_SHARE, item, position, it) }
    }

    companion object {
        const val STATE_NORMAL = 1
        const val STATE_ERROR = 2
        const val TYPE_COMMON = 1
        const val TYPE_EMPTY = 2
        const val TYPE_ERROR = 3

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
