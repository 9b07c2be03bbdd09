/*
 * Lists operation items with a title plus top and classic badges, and falls back to one
 * placeholder row when the list is empty: an error row if loadStateCurr is STATE_ERROR, otherwise
 * an empty row. getItemCount and getCustomViewType together decide the kind of each row,
 * createCustomViewHolder builds the matching holder, and bindCustomViewHolder dispatches by
 * recomputing the type for the position. Taps go to the onItemClick lambda with the position, an
 * action code (2 for a data row, 1 for the error row) and the bean.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyAssemblyHallOperAdapter(context: Context) : BaseAdapter<GktyOpeItemBean, BaseHolder>(
    context
) {
    /**
     * lateinit, so setOnItemClickListener must run before any row is tapped; otherwise the invoke
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (Int, Int, GktyOpeItemBean) -> Unit

    /**
     * Matters only while the list is empty; the caller must refresh the list after changing it for
     * the placeholder to switch between empty and error.
     */
    var loadStateCurr = STATE_NORMAL

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder? {
        when (viewType) {
            TYPE_COMMON -> return GktyAssemblyHallOperHolder(
                parent!!,
                R.layout.gkty_item_hall_oper
            )

            TYPE_EMPTY -> return GktyOpeCEmptyHolder(parent!!, R.layout.gkty_item_ope_empty)
            TYPE_ERROR -> return GktyOpeCErrorHolder(parent!!, R.layout.gkty_item_ope_error)
            else -> return GktyOpeCEmptyHolder(parent!!, R.layout.gkty_item_ope_empty)
        }
    }

    override fun getCustomViewType(position: Int): Int {
        // Any position after 0 is a data row, and position 0 is one only when data exists. With an
        // empty list and loadStateCurr at STATE_ERROR, the count is 1 and position 0 resolves to
        // TYPE_ERROR.
        if (position > 0) return TYPE_COMMON
        if (dataList.size > 0) {
            return TYPE_COMMON
        } else if (loadStateCurr == STATE_ERROR) {
            return TYPE_ERROR
        } else {
            return TYPE_EMPTY
        }
    }

    override fun getItemCount(): Int {
        // An empty list still shows one empty/error placeholder row
        if (dataList.size == 0) return 1
        else return dataList.size
    }

    private fun bindCommonView(holder: GktyAssemblyHallOperHolder, rPosition: Int) {
        val bean = getItem(rPosition)
        holder.tvTitle.setText(bean.title)
        if (bean.moduleTopStatus == 1) {
            holder.ivTop.setVisibility(View.VISIBLE)
        } else {
            holder.ivTop.setVisibility(View.GONE)
        }
        if (bean.isClassic == 1) {
            holder.ivJing.setVisibility(View.VISIBLE)
        } else {
            holder.ivJing.setVisibility(View.GONE)
        }
        holder.item_view.setOnClickListener(View.OnClickListener {
            onItemClick.invoke(rPosition, 2, bean)
        })
    }

    private fun bindCEmptyView(holder: GktyOpeCEmptyHolder) {
        holder.emptyTv.setText(
            context.resources
                .getText(R.string.gkty_ope_list_empty)
        )
    }

    private fun bindCErrorView(holder: GktyOpeCErrorHolder, rPosition: Int) {
        val bean = getItem(rPosition)
        holder.errorTv.setText(
            context.resources
                .getText(R.string.gkty_ope_list_error)
        )
        // Action code 1 tells the listener the error placeholder was tapped, as opposed to 2 for a
        // data row.
        holder.parentView.setOnClickListener(View.OnClickListener {
            onItemClick.invoke(rPosition, 1, bean)
        })
    }

    fun setOnItemClickListener(onItemClick: (Int, Int, GktyOpeItemBean) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, rPosition: Int) {
        // The casts below assume this recomputed type matches the one the holder was created for,
        // which holds as long as the data and loadStateCurr have not changed between creation and
        // binding.
        val viewType = getCustomViewType(rPosition)
        when (viewType) {
            TYPE_COMMON -> bindCommonView(holder as GktyAssemblyHallOperHolder, rPosition)
            TYPE_EMPTY -> bindCEmptyView(holder as GktyOpeCEmptyHolder)
            TYPE_ERROR -> bindCErrorView(holder as GktyOpeCErrorHolder, rPosition)
        }
    }

    /**
     * The TYPE values are view types returned by getCustomViewType, and the STATE values are what
     * loadStateCurr may hold.
     */
    companion object {
        const val TYPE_COMMON: Int = 1
        const val TYPE_EMPTY: Int = 2
        const val TYPE_ERROR: Int = 3

        const val STATE_NORMAL: Int = 1

        const val STATE_ERROR: Int = 2
    }
}
