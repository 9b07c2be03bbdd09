/*
 * Shows a list of projects through BaseAdapter, with each row holding the project name, creation
 * time, manager name and avatar, and a colored plan-status badge. When the data list is empty it
 * reports a single TYPE_EMPTY placeholder row. getItemCount, getCustomViewType,
 * createCustomViewHolder and bindCustomViewHolder must keep agreeing on that mapping for the
 * holder casts to hold. The placeholder's look depends on mSearchFlag, which is read at bind time,
 * so a change shows only once the row is bound again. Row taps go to an optional
 * OnItemClickListener.
 */
package com.gk.app.xmgl.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglProjectInfoResult
import com.gk.app.xmgl.ui.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.sdk.utils.GkUtils.getAvater

class XmglProjectListAdapter(context: Context) :
    BaseAdapter<XmglProjectInfoResult, BaseHolder?>(context) {

    /**
     * Read only when the empty row is bound; true picks the search-empty styling over the plain
     * empty styling.
     */
    var mSearchFlag = false
    var mOnItemClickListener: OnItemClickListener? = null

    companion object {
        const val TYPE_COMMON = 1
        const val TYPE_EMPTY = 2
        const val TYPE_ERROR = 3
    }

    fun setSearchFlag(flag: Boolean) {
        mSearchFlag = flag
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        mOnItemClickListener = clickListener
    }

    /**
     * Unknown view types fall back to the empty layout. A null parent leaves every branch null, so
     * the !! throws.
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        return when(viewType){
            TYPE_COMMON-> {
                parent?.let { XmglProjectListHolder(it, R.layout.xmgl_item_project_list) }
            }
            TYPE_EMPTY-> {
                parent?.let { XmglProjectEmptyHolder(it, R.layout.xmgl_item_empty) }
            }
            else-> {
                parent?.let { XmglProjectEmptyHolder(it, R.layout.xmgl_item_empty) }
            }
        }!!
    }

    /**
     * The casts rely on getCustomViewType returning the same type that createCustomViewHolder used
     * for this position.
     */
    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        when(getCustomViewType(position)){
            TYPE_COMMON-> {
                bindCommonView(holder as XmglProjectListHolder, position)
            }
            TYPE_EMPTY-> {
                bindEmptyView(holder as XmglProjectEmptyHolder)
            }
        }
    }

    /**
     * For an empty list, getItemCount gives 1 and position 0 maps to TYPE_EMPTY. For 5 projects,
     * positions 0 to 4 all map to TYPE_COMMON.
     */
    override fun getCustomViewType(position: Int): Int {
        return if (position > 0){
            return TYPE_COMMON
        }else if (dataList.size > 0){
            return TYPE_COMMON
        }else{
            return TYPE_EMPTY
        }
    }

    override fun getItemCount(): Int {
        return if (dataList.size == 0){
            1
        }else{
            dataList.size
        }
    }

    private fun bindCommonView(holder: XmglProjectListHolder, position: Int){
        val bean = getItem(position)
        holder.title.text = bean.projectName
        // createDt is shown exactly as the bean's string holds it, with no date formatting.
        holder.tvTime.text = bean.createDt
        holder.tvName.text = bean.managerName

        // The portrait URL passes through getAvater before loadCircleImg, and the last argument is
        // the default head drawable resource.
        loadCircleImg(holder.imgHead,
            getAvater(bean.managerPortraitUrl), R.drawable.xmgl_project_member_default_head)

        bean.planStatus
        // Only planStatus 1, 2 and 3 restyle tvState; any other value clears its text and
        // background so a recycled row shows no stale status.
        when(bean.planStatus){
            1->{
                holder.tvState.text = "进度正常"
                holder.tvState.setTextColor(ContextCompat.getColor(context,
                    R.color.common_color_FF4F77FA))
                holder.tvState.background = ContextCompat.getDrawable(context,
                    R.drawable.xmgl_bg_4corner_1a4f77fa)
            }
            2->{
                holder.tvState.text = "存在风险"
                holder.tvState.setTextColor(ContextCompat.getColor(context,
                    R.color.common_color_FFFC9D20))
                holder.tvState.background = ContextCompat.getDrawable(context,
                    R.drawable.xmgl_bg_4corner_1afc9d20)
            }
            3->{
                holder.tvState.text = "进度失控"
                holder.tvState.setTextColor(ContextCompat.getColor(context,
                    R.color.common_color_FFEF4D4D))
                holder.tvState.background = ContextCompat.getDrawable(context,
                    R.drawable.xmgl_bg_4corner_1aef4d4d)
            }
            else->{
                holder.tvState.text = ""
                holder.tvState.background = null
            }
        }

        // Set visible on every bind, including the else branch where the badge is blank.
        holder.tvState.visibility = View.VISIBLE

        // The click goes on parentView, not itemView, and the captured position is the one from
        // this bind.
        holder.parentView.setOnClickListener(View.OnClickListener {
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(bean, position)
            }
        })
    }

    /**
     * Each branch sets every view it changes, because the placeholder holder can be reused after
     * mSearchFlag flips.
     */
    private fun bindEmptyView(holder: XmglProjectEmptyHolder){
        // 搜索为空的样式
        if (mSearchFlag){
            holder.emptyTvHint.visibility = View.GONE
            holder.imgDefault.background =
                ContextCompat.getDrawable(context, R.drawable.xmgl_black_white_search_emport)
            holder.emptyTitle.text = context.resources.getText(R.string.xmgl_project_search_empty)
        }else{
            holder.imgDefault.background =
                ContextCompat.getDrawable(context, R.drawable.xmgl_black_white_emport)
            holder.emptyTvHint.visibility = View.VISIBLE
            holder.emptyTitle.text = context.resources.getText(R.string.xmgl_project_empty)
        }
        // Set in both modes, even while the hint is hidden, so the text is already in place when a
        // later non-search bind shows it.
        holder.emptyTvHint.text = context.resources.getText(R.string.xmgl_project_empty_hint)
    }

    /**
     * 点击事件
     *
     */
    interface OnItemClickListener {
        /**
         * Called with the bean and the bind-time position of the tapped row.
         */
        fun onItemClick(bean: XmglProjectInfoResult?, position: Int)
    }
}
