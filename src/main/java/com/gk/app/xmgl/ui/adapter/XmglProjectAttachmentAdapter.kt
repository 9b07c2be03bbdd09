/*
 * Feeds a scrolling list of project attachments through BaseAdapter and shows one placeholder row
 * when the data list is empty. getItemCount and getCustomViewType agree on that placeholder: an
 * empty list reports one item of type TYPE_EMPTY. createCustomViewHolder and bindCustomViewHolder
 * then switch on the same type constants to build and fill either an attachment row or the empty
 * row. Attachment rows show a file-type icon, the file name, an optional task source, and the size
 * with the creation time. Taps on the row, its delete icon and its task label go to the
 * OnItemClickListener set by the caller, if there is one.
 */
package com.gk.app.xmgl.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cn.rongcloud.rce.kit.agk.util.compareDateLessOneDayMore
import cn.rongcloud.rce.kit.agk.util.fileTypeTransformImage
import cn.rongcloud.rce.kit.agk.util.formatFileSize
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils.millis2String
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglProAttachmentBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import java.util.Date

class XmglProjectAttachmentAdapter(context: Context) :
    BaseAdapter<XmglProAttachmentBean, BaseHolder?>(context) {

    var mSearchFlag = false
    /**
     * Null until setOnItemClickListener is called; every click handler checks it and does nothing
     * while it is null.
     */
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
     * View types other than TYPE_COMMON and TYPE_EMPTY fall back to the empty-row layout. A null
     * parent makes every branch yield null, so the trailing !! throws.
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        return when(viewType){
            TYPE_COMMON-> {
                parent?.let { XmglProjectAttachmentHolder(it, R.layout.xmgl_item_project_attachment) }
            }
            TYPE_EMPTY-> {
                parent?.let { CommonEmptyHolder(it, R.layout.xmgl_item_empty) }
            }
            else-> {
                parent?.let { CommonEmptyHolder(it, R.layout.xmgl_item_empty) }
            }
        }!!
    }

    /**
     * Switches on getCustomViewType, not on the holder's class, so the casts hold only while that
     * mapping matches createCustomViewHolder; any other type binds nothing.
     */
    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        when(getCustomViewType(position)){
            TYPE_COMMON-> {
                bindCommonView(holder as XmglProjectAttachmentHolder, position)
            }
            TYPE_EMPTY-> {
                bindEmptyView(holder as CommonEmptyHolder)
            }
        }
    }

    /**
     * Only position 0 can be TYPE_EMPTY, and only for an empty list: with 0 items getItemCount
     * reports 1 and position 0 yields TYPE_EMPTY, while with 3 items positions 0 to 2 are all
     * TYPE_COMMON.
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

    private fun bindCommonView(holder: XmglProjectAttachmentHolder, position: Int){
        val bean = getItem(position)
        // A null fileType and a null subType fall back to "others" and an empty string before the
        // icon lookup.
        setFileTypeImg(holder, bean.fileType ?: "others", bean.subType ?: "")
        holder.tvFileName.text = bean.fileName
        // Both branches set visibility because holders are reused; a row without taskUid must hide
        // labels that an earlier row may have shown.
        if (TextUtils.isEmpty(bean.taskUid)){
            holder.tvFileFrom.visibility = View.GONE
            holder.tvFileFromDes.visibility = View.GONE
        }else{
            holder.tvFileFrom.visibility = View.VISIBLE
            holder.tvFileFromDes.visibility = View.VISIBLE
            holder.tvFileFromDes.text = "任务：${bean.taskTitle}"
        }

        // A null createDt becomes 0 milliseconds. A true result prints the full date and time, and
        // false prints 今天 with only the time.
        val todayFlag = compareDateLessOneDayMore(Date(), Date(bean.createDt ?: 0))
        LogUtils.d("todayFlag:${todayFlag}")
        if (todayFlag){
            holder.tvSizeAndDate.text =
                "${formatFileSize(bean.fileSize ?: 0)}  ${
                    millis2String(bean.createDt ?: 0,"yyyy-MM-dd HH:mm:ss")}"
        }else{
            holder.tvSizeAndDate.text = "${formatFileSize(bean.fileSize ?: 0)}  今天 ${
                millis2String(bean.createDt ?: 0,"HH:mm:ss")}"
        }

        // The listeners capture bean and position at bind time, so callbacks get the position this
        // row had when it was last bound.
        holder.imgDel.setOnClickListener(View.OnClickListener {
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemDeleteClick(bean, position)
            }
        })

        holder.itemView.setOnClickListener(View.OnClickListener {
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(bean, position)
            }
        })

        holder.tvFileFromDes.setOnClickListener {
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemToTaskClick(bean, position)
            }
        }
    }

    /**
     * Sets the drawable as the view's background, not as its image source, using the resource id
     * that fileTypeTransformImage returns.
     */
    private fun setFileTypeImg(holder : XmglProjectAttachmentHolder, fileType: String, subType: String){
        holder.imgFileType.background =
            ContextCompat.getDrawable(context, fileTypeTransformImage(fileType,subType));
    }

    /**
     * Always shows the search-empty picture and title and hides the hint, whatever mSearchFlag
     * holds.
     */
    private fun bindEmptyView(holder: CommonEmptyHolder){
        // 搜索为空的样式
        holder.emptyTvHint.visibility = View.GONE
        holder.imgDefault.background =
            ContextCompat.getDrawable(context, R.drawable.xmgl_black_white_search_emport)
        holder.emptyTitle.text = context.resources.getText(R.string.xmgl_project_search_empty)

    }

    /**
     * 点击事件
     *
     */
    interface OnItemClickListener {
        /**
         * Fired by a tap anywhere on the row's itemView.
         */
        fun onItemClick(bean: XmglProAttachmentBean?, position: Int)
        /**
         * Fired by a tap on the task label, which is visible only when taskUid is non-empty.
         */
        fun onItemToTaskClick(bean: XmglProAttachmentBean?, position: Int)
        /**
         * Fired by a tap on the delete icon; the adapter itself removes nothing from dataList.
         */
        fun onItemDeleteClick(bean: XmglProAttachmentBean?, position: Int)
    }
}
