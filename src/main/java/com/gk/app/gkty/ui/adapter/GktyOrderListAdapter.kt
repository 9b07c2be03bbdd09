package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.bean.GktyRepairItemCommonBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.ui.interfaces.GktyRepairRichContentOnItemListener
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.gk.app.gkty.R

/**
 * Order lists of the operation area (property repair, complaint handling). An empty list still
 * shows one row: the error row when the last load failed (load state 2, its tap reloads),
 * otherwise the empty row. Each order row shows the creator, the type labels, the content blocks
 * and the order state; taps open the order, the avatar opens the person, "more" and "share" go to
 * [onAction] with the row's bean. Subclasses supply the holders, read their bean's fields and
 * forward the taps to their listener.
 */
abstract class GktyOrderListAdapter<T>(context: Context) : BaseAdapter<T, BaseHolder>(context) {

    /**
     * Only STATE_ERROR changes what is shown; any other value shows the empty row for an empty
     * list.
     */
    var loadStateCurr = STATE_NORMAL

    /**
     * No redraw happens here; the caller must notify for the empty row to switch.
     */
    fun updateLoadStateCurr(stateCurr: Int) {
        loadStateCurr = stateCurr
    }

    /**
     * An empty list still has one row, for the error or empty view. With data there is no extra
     * row.
     */
    override fun getItemCount(): Int = if (dataList.isEmpty()) 1 else dataList.size

    /**
     * The position is ignored: with data every row is an order row.
     */
    override fun getCustomViewType(position: Int): Int = when {
        dataList.isNotEmpty() -> TYPE_COMMON
        loadStateCurr == STATE_ERROR -> TYPE_ERROR
        else -> TYPE_EMPTY
    }

    /**
     * Unknown types fall back to the empty holder.
     */
    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder = when (viewType) {
        TYPE_COMMON -> createRowHolder(parent)
        TYPE_ERROR -> createErrorHolder(parent)
        else -> createEmptyHolder(parent)
    }

    /**
     * The empty holder gets no binding at all.
     */
    override fun bindCustomViewHolder(holder: BaseHolder, position: Int) {
        val row = rowViews(holder)
        if (row != null) {
            bindRow(row, holder, position)
        } else if (isErrorHolder(holder)) {
            // A tap anywhere on the error row reloads.
            holder.itemView.setOnClickListener { onReload() }
        }
    }

    /** The views of an order row, taken from the subclass's row holder. */
    class RowViews(
        val parentView: View,
        val headIv: ImageView,
        val nameTv: TextView,
        val timeTv: TextView,
        val jobTv: TextView,
        val roleTv: TextView,
        val labelRv: RecyclerView,
        val richRv: RecyclerView,
        val dotIv: ImageView,
        val shareLl: LinearLayout,
        val tvState: TextView,
        val tvServiceTitle: TextView,
        val tvServicePerson: TextView,
        val tvStartTitle: TextView,
        val tvStartPerson: TextView
    )

    private fun bindRow(row: RowViews, holder: BaseHolder, position: Int) {
        val item = getItem(position)
        loadCircleImg(row.headIv, portraitUrl(item), R.mipmap.icon_avatar_default_circle)
        row.nameTv.text = userName(item) ?: ""
        row.timeTv.text = createDt(item) ?: ""
        row.jobTv.text = projectName(item) ?: ""
        val role = roleText(item)
        row.roleTv.text = role ?: ""
        /**
         * A null or empty role hides the line instead of leaving a blank gap.
         */
        row.roleTv.visibility = if (role.isNullOrEmpty()) View.GONE else View.VISIBLE
        row.tvState.text = stateText(orderState(item))
        row.tvServiceTitle.text = serviceTitle
        row.tvServicePerson.text = controller(item) ?: ""
        row.tvStartTitle.text = "发起人："
        /**
         * The starter shown is the creator, the same name as in the header.
         */
        row.tvStartPerson.text = userName(item) ?: ""
        /**
         * The "more" dot shows only when canDelete is exactly 1.
         */
        row.dotIv.visibility = if (canDelete(item) == 1) View.VISIBLE else View.GONE

        val labels = labels(item)
        if (labels.isNullOrEmpty()) {
            row.labelRv.visibility = View.GONE
        } else {
            row.labelRv.visibility = View.VISIBLE
            // A new layout manager and adapter are set on each bind, because a recycled holder may
            // still hold another row's labels.
            row.labelRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val labelAdapter = GktyOpeRepairLabelAdapter(context)
            row.labelRv.adapter = labelAdapter
            labelAdapter.reSetList(labels)
        }

        val richList = richList(item)
        if (richList.isNullOrEmpty()) {
            row.richRv.visibility = View.GONE
        } else {
            row.richRv.visibility = View.VISIBLE
            // The inner list scrolls with the outer one, not on its own.
            row.richRv.isNestedScrollingEnabled = false
            row.richRv.layoutManager = LinearLayoutManager(context)
            val richAdapter = GktyRepairRichAdapter(context, object : GktyRepairRichContentOnItemListener {
                override fun detail(type: String?, url: String?, position: Int) {
                    // The position is read at tap time here, while the row's own click below uses
                    // the position it was bound with.
                    onDetail(holder.adapterPosition, orderUid(item))
                }

                override fun contentCopy(content: String?) {
                    onContentCopy(content)
                }
            })
            row.richRv.adapter = richAdapter
            richAdapter.reSetList(richList)
        }

        /**
         * The position is captured as bound.
         */
        row.parentView.setOnClickListener { onDetail(position, orderUid(item)) }
        row.headIv.setOnClickListener { onPersonDetail(projectUid(item), userUid(item)) }
        row.dotIv.setOnClickListener { onAction(GktyConstants.ACTION_OPE_MORE, item, position, it) }
        row.shareLl.setOnClickListener { onAction(GktyConstants.ACTION_OPE_SHARE, item, position, it) }
    }

    /**
     * Called once per view type from createCustomViewHolder.
     */
    protected abstract fun createRowHolder(parent: ViewGroup): BaseHolder
    protected abstract fun createErrorHolder(parent: ViewGroup): BaseHolder
    protected abstract fun createEmptyHolder(parent: ViewGroup): BaseHolder

    /** The row views when [holder] is the subclass's row holder, null for the error and empty rows. */
    protected abstract fun rowViews(holder: BaseHolder): RowViews?
    protected abstract fun isErrorHolder(holder: BaseHolder): Boolean

    /** Title in front of the person handling the order ("接单人：", "处理人："). */
    protected abstract val serviceTitle: String
    /**
     * Label for the order state; an empty string shows nothing.
     */
    protected abstract fun stateText(orderState: Int): String

    protected abstract fun portraitUrl(item: T): String?
    protected abstract fun userName(item: T): String?
    protected abstract fun createDt(item: T): String?
    protected abstract fun projectName(item: T): String?
    protected abstract fun roleText(item: T): String?
    protected abstract fun orderState(item: T): Int
    /**
     * Name of the person handling the order, shown after serviceTitle.
     */
    protected abstract fun controller(item: T): String?
    protected abstract fun canDelete(item: T): Int
    protected abstract fun labels(item: T): List<String>?
    /** The row's content blocks, built from the bean on first use. */
    protected abstract fun richList(item: T): ArrayList<GktyRepairItemCommonBean>?
    protected abstract fun orderUid(item: T): String?
    protected abstract fun projectUid(item: T): String?
    protected abstract fun userUid(item: T): String?

    protected abstract fun onReload()
    /**
     * Opens the order. The position is the row's adapter position.
     */
    protected abstract fun onDetail(position: Int, orderUid: String?)
    protected abstract fun onContentCopy(content: String?)
    protected abstract fun onPersonDetail(projectUid: String?, userUid: String?)
    /**
     * action is GktyConstants.ACTION_OPE_MORE or ACTION_OPE_SHARE, and view is the tapped view.
     */
    protected abstract fun onAction(action: Int, item: T, position: Int, view: View?)

    /**
     * The STATE and TYPE values are separate sets. STATE_NORMAL and TYPE_COMMON sharing 1 does not
     * tie them together.
     */
    companion object {
        const val STATE_NORMAL = 1
        const val STATE_ERROR = 2
        const val TYPE_COMMON = 1
        const val TYPE_EMPTY = 2
        const val TYPE_ERROR = 3
    }
}
