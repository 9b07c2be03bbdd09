/*
 * Feeds a RecyclerView list of tasks built on BaseAdapter. When the data list is empty it reports
 * a single row and fills it with a placeholder; otherwise it shows one task card per bean.
 * getItemCount and getCustomViewType must agree on this, and createCustomViewHolder and
 * bindCustomViewHolder both switch on the same two type constants. bSearch and bCreateEnable only
 * affect the placeholder, and resetAll updates the create permission together with the data. Task
 * cards are styled by status and report taps through an optional OnTaskItemClick.
 */
package com.gk.app.xmgl.ui.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglTaskListBean
import com.gk.app.xmgl.ui.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * context is used to resolve colors and is passed to the base adapter. bSearch is fixed for the
 * adapter's life, while bCreateEnable can change through resetAll or by direct assignment.
 */
class XmglTaskListAdapter(
    val context: Context,
    val bSearch: Boolean, //是否搜索过滤，决定没有数据时的展示
    var bCreateEnable: Boolean //创建任务权限
) : BaseAdapter<XmglTaskListBean, BaseHolder>(context) {
    /**
     * The listener is read when a tap happens, so one set after binding still receives clicks;
     * while it is null, taps on cards do nothing.
     */
    private var mItemClickListener: OnTaskItemClick? = null
    fun setOnItemClickListener(listener: OnTaskItemClick) {
        mItemClickListener = listener
    }

    /**
     * The permission is updated before the list goes to reSetList, so any rebind that reSetList
     * causes already reads the new flag for the placeholder's hint.
     */
    fun resetAll(beans: ArrayList<XmglTaskListBean?>?, createEnable: Boolean) {
        bCreateEnable = createEnable
        reSetList(beans)
    }

    /**
     * Only position 0 can be the placeholder: with an empty list it is TYPE_EMPTY, and with three
     * beans positions 0, 1 and 2 are all TYPE_NORMAL. A nonzero position only exists when the list
     * is not empty.
     */
    override fun getCustomViewType(position: Int): Int {
        return if (position > 0) {
            TYPE_NORMAL
        } else if (dataList.size > 0) {
            TYPE_NORMAL
        } else {
            TYPE_EMPTY
        }
    }

    /**
     * One row is reported for an empty list so the placeholder has a slot: 0 beans gives 1, and 5
     * beans gives 5. This must stay in step with the dataList check in getCustomViewType.
     */
    override fun getItemCount(): Int {
        return if (dataList.size == 0) 1 else dataList.size
    }

    /**
     * Each type maps to its own holder and layout. A viewType other than TYPE_NORMAL or TYPE_EMPTY
     * leaves holder null, and the !! then throws.
     */
    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        var holder: BaseHolder? = null
        when (viewType) {
            TYPE_NORMAL -> holder = XmglTaskListHolder(parent, R.layout.xmgl_item_task_list)
            TYPE_EMPTY -> holder = CommonEmptyHolder(parent, R.layout.xmgl_item_empty)
        }
        return holder!!
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        // The type is recomputed from the position rather than taken from the holder, so the casts
        // below hold only while it matches the type createCustomViewHolder was given.
        val viewType = getCustomViewType(position)
        when (viewType) {
            TYPE_NORMAL -> bindNormalView(holder as XmglTaskListHolder, position)
            TYPE_EMPTY -> bindEmptyView(holder as CommonEmptyHolder, position)
        }
    }

    private fun bindNormalView(holder: XmglTaskListHolder, position: Int) {
        // getItem is only reached for TYPE_NORMAL positions, which exist only when the list has at
        // least one bean.
        val item = getItem(position)
        //阶段状态，0=未开始，1=进行中，2已完成
        when (item.getStatus()) {
            0 -> {
                holder.itemTvTaskState.text = "未开始"
                holder.itemTvTaskState.setBackgroundResource(R.drawable.xmgl_4corner_ffe9ecf0)
                holder.itemTvTaskState.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF89919F))
                run {
                    // Each time row hides both its icon and its text when the value is empty.
                    // Otherwise it sets them back to VISIBLE, because a reused holder may have
                    // hidden them.
                    if (TextUtils.isEmpty(item.getStartTime())) {
                        holder.itemIvSTime.setVisibility(View.GONE)
                        holder.itemTvSTime.visibility = View.GONE
                    } else {
                        holder.itemIvSTime.setVisibility(View.VISIBLE)
                        holder.itemIvSTime.setImageResource(R.drawable.xmgl_start_time_t)
                        holder.itemTvSTime.visibility = View.VISIBLE
                        holder.itemTvSTime.text = item.getStartTime()
                        holder.itemTvSTime.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF6F7886))
                    }
                    if (TextUtils.isEmpty(item.getEndTime())) {
                        holder.itemIvETime.setVisibility(View.GONE)
                        holder.itemTvETime.visibility = View.GONE
                    } else {
                        holder.itemIvETime.setVisibility(View.VISIBLE)
                        holder.itemIvETime.setImageResource(R.drawable.xmgl_end_time_t)
                        holder.itemTvETime.visibility = View.VISIBLE
                        holder.itemTvETime.text = item.getEndTime()
                        holder.itemTvETime.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF6F7886))
                    }
                }
                holder.itemTvTaskName.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF3F4755))
                holder.itemTvTaskName.text = item.getTitle()
            }
            // In progress differs from not started only in its label text, background and label
            // color; the time icons and colors are the same.
            1 -> {
                holder.itemTvTaskState.text = "进行中"
                holder.itemTvTaskState.setBackgroundResource(R.drawable.xmgl_4corner_1a4f77fa)
                holder.itemTvTaskState.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF4F77FA))
                run {
                    if (TextUtils.isEmpty(item.getStartTime())) {
                        holder.itemIvSTime.setVisibility(View.GONE)
                        holder.itemTvSTime.visibility = View.GONE
                    } else {
                        holder.itemIvSTime.setVisibility(View.VISIBLE)
                        holder.itemIvSTime.setImageResource(R.drawable.xmgl_start_time_t)
                        holder.itemTvSTime.visibility = View.VISIBLE
                        holder.itemTvSTime.text = item.getStartTime()
                        holder.itemTvSTime.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF6F7886))
                    }
                    if (TextUtils.isEmpty(item.getEndTime())) {
                        holder.itemIvETime.setVisibility(View.GONE)
                        holder.itemTvETime.visibility = View.GONE
                    } else {
                        holder.itemIvETime.setVisibility(View.VISIBLE)
                        holder.itemIvETime.setImageResource(R.drawable.xmgl_end_time_t)
                        holder.itemTvETime.visibility = View.VISIBLE
                        holder.itemTvETime.text = item.getEndTime()
                        holder.itemTvETime.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF6F7886))
                    }
                }
                holder.itemTvTaskName.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF3F4755))
                holder.itemTvTaskName.text = item.getTitle()
            }
            // Completed tasks use the _f time icons and one grey for times and title, and the
            // title is struck through.
            2 -> {
                holder.itemTvTaskState.text = "已完成"
                holder.itemTvTaskState.setBackgroundResource(R.drawable.xmgl_4corner_1a59b982)
                holder.itemTvTaskState.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF59B982))
                run {
                    if (TextUtils.isEmpty(item.getStartTime())) {
                        holder.itemIvSTime.setVisibility(View.GONE)
                        holder.itemTvSTime.visibility = View.GONE
                    } else {
                        holder.itemIvSTime.setVisibility(View.VISIBLE)
                        holder.itemIvSTime.setImageResource(R.drawable.xmgl_start_time_f)
                        holder.itemTvSTime.visibility = View.VISIBLE
                        holder.itemTvSTime.text = item.getStartTime()
                        holder.itemTvSTime.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFA4ACB9))
                    }
                    if (TextUtils.isEmpty(item.getEndTime())) {
                        holder.itemIvETime.setVisibility(View.GONE)
                        holder.itemTvETime.visibility = View.GONE
                    } else {
                        holder.itemIvETime.setVisibility(View.VISIBLE)
                        holder.itemIvETime.setImageResource(R.drawable.xmgl_end_time_f)
                        holder.itemTvETime.visibility = View.VISIBLE
                        holder.itemTvETime.text = item.getEndTime()
                        holder.itemTvETime.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFA4ACB9))
                    }
                }
                holder.itemTvTaskName.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFA4ACB9))
                //添加中划线
                if (TextUtils.isEmpty(item.getTitle())) {
                    holder.itemTvTaskName.text = ""
                } else {
                    val spannableStringBuilder = SpannableString(item.getTitle())
                    val strikethroughSpan = StrikethroughSpan()
                    // The span runs from 0 to the title's length, so it covers the whole title; a
                    // 4-character title is spanned from 0 to 4. EXCLUSIVE_EXCLUSIVE keeps text
                    // inserted at either end outside the span.
                    spannableStringBuilder.setSpan(strikethroughSpan, 0, item.getTitle()!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.itemTvTaskName.text = spannableStringBuilder
                }
            }
        }

        //头像
        loadCircleImg(holder.itemIvUserHead, item.getManagerPortraitUrl(), R.drawable.xmgl_project_member_default_head)
        //名字
        holder.itemTvUserName.text = item.getManagerName()
        //点击
        holder.itemLayoutTask.setOnClickListener { if (null != mItemClickListener) mItemClickListener!!.onTaskDetail(item) }
    }

    /**
     * Only the two flags decide the content: bSearch picks a search-specific image and title over
     * the plain ones, and bCreateEnable shows or hides the create hint. position is not used.
     */
    private fun bindEmptyView(holder: CommonEmptyHolder, position: Int) {
        if (bSearch) {
            holder!!.imgDefault!!.setImageResource(R.drawable.xmgl_black_white_search_emport)
            holder!!.emptyTitle!!.text = "暂无搜索结果～"
        } else {
            holder!!.imgDefault!!.setImageResource(R.drawable.xmgl_black_white_emport)
            holder!!.emptyTitle!!.text = "这里什么也没有～"
        }
        // The hint is set VISIBLE explicitly because the other branch hides it, and the same
        // holder may be bound again after bCreateEnable changes.
        if (bCreateEnable) {
            holder!!.emptyTvHint!!.visibility = View.VISIBLE
            holder!!.emptyTvHint!!.text = "您可以去创建一个任务"
        } else {
            holder!!.emptyTvHint!!.visibility = View.GONE
        }
    }

    /**
     * Callback for taps on a task card; it receives the bean bound to that row.
     */
    interface OnTaskItemClick {
        fun onTaskDetail(bean: XmglTaskListBean)
    }

    companion object {
        /**
         * The two values only need to differ. They tie the type from getCustomViewType to the
         * holder created and bound for each row.
         */
        const val TYPE_NORMAL = 11
        const val TYPE_EMPTY = 12
    }
}
