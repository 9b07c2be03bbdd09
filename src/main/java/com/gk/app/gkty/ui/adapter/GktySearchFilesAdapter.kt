/*
 * Lists searched files with an icon, name, date and size, and supports a multi-select mode with a
 * checkbox on each row. The bulk methods rewrite flags on every item and redraw the whole list.
 * Tapping a row's checkbox flips its checked flag and sends the item as a payload to
 * notifyItemChanged. The three-argument onBindViewHolder receives that payload, copies its fields
 * into the stored item and redraws only the row's views, leaving the click listeners from the last
 * full bind in place. Taps on the more button and on the row go through onItemClick, which must be
 * set with setOnItemClickListener before any row is clicked.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.kit.agk.util.compareDateLessOneDayMore
import cn.rongcloud.rce.kit.agk.util.fileTypeTransformImage
import cn.rongcloud.rce.kit.agk.util.formatFileSize
import cn.rongcloud.rce.kit.agk.util.stringToDate

import com.blankj.utilcode.util.LogUtils
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

import java.util.Date

class GktySearchFilesAdapter(context: Context) : BaseAdapter<GkywFilesDetail, GkywSearchFilesHolder>(context) {

    /**
     * Stored through setCurrIndex but not read anywhere in this adapter.
     */
    var mCurIndex = 0

    fun setCurrIndex(ip: Int) {
        mCurIndex = ip
    }

    /**
     * Turns selection mode on or off for every item without touching their checked state; an empty
     * list triggers no refresh.
     */
    fun setMultipleChoice(checked: Boolean) {
        if (dataList.isNotEmpty()) {
            for (item in dataList) {
                item.multipleChecked = checked
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Sets both checked and multipleChecked to the same value on every item, so passing false
     * clears all selections and also leaves selection mode.
     */
    fun cancelFileChoice(checked: Boolean) {
        if (dataList.isNotEmpty()) {
            for (item in dataList) {
                item.checked = checked
                item.multipleChecked = checked
            }
            notifyDataSetChanged()
        }
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): GkywSearchFilesHolder {
        return GkywSearchFilesHolder(parent!!, R.layout.gkty_item_search_choice_files)
    }

    /**
     * An empty payload list means a full bind. Otherwise only the first payload is used, and it
     * must be a GkywFilesDetail.
     */
    override fun onBindViewHolder(holder: GkywSearchFilesHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            bindCustomViewHolder(holder as GkywSearchFilesHolder, position)
        } else {
            val viewHolder = holder as GkywSearchFilesHolder
            val item = getItem(position)
            // Copies the payload's fields onto the stored item, so later full binds show the same
            // values.
            val p = (payloads[0] as GkywFilesDetail)
            item.id = p.id
            item.multipleChecked = p.multipleChecked
            item.title = p.title
            item.checked = p.checked
            item.createTime = p.createTime
            item.name = p.name
            item.size = p.size
            item.type = p.type
            item.subType = p.subType
            item.url = p.url
            if (item.multipleChecked) {
                viewHolder.imgMore.visibility = View.GONE
                viewHolder.imgChoice.visibility = View.VISIBLE
            } else {
                viewHolder.imgMore.visibility = View.VISIBLE
                viewHolder.imgChoice.visibility = View.GONE
            }
            // A missing type falls back to "others" and a missing subType to an empty string when
            // the icon is chosen.
            setFileTypeImg(viewHolder, item.type ?: "others", item.subType ?: "")
            viewHolder.tvFileName.text = item.name
            // The parsed date is forced non-null, so createTime must match this pattern. When the
            // helper returns true, the full createTime is shown; otherwise the fixed day label is
            // shown.
            val todayFlag = compareDateLessOneDayMore(Date(), stringToDate(item.createTime, "yyyy-MM-dd HH:mm:ss")!!)
            LogUtils.d("todayFlag:$todayFlag")
            if (todayFlag) {
                viewHolder.tvFileDate.text = "${item.createTime}  ${formatFileSize(item.size)}"
            } else {
                viewHolder.tvFileDate.text = "今天  ${formatFileSize(item.size)}"
            }
            viewHolder.imgChoice.isSelected = item.checked
        }
    }

    override fun bindCustomViewHolder(holder: GkywSearchFilesHolder, position: Int) {
        val item = getItem(position)
        if (item.multipleChecked) {
            holder.imgMore.visibility = View.GONE
            holder.imgChoice.visibility = View.VISIBLE
        } else {
            holder.imgMore.visibility = View.VISIBLE
            holder.imgChoice.visibility = View.GONE
        }
        setFileTypeImg(holder, item.type ?: "others", item.subType ?: "")
        holder.tvFileName.text = item.name
        val todayFlag = compareDateLessOneDayMore(Date(), stringToDate(item.createTime, "yyyy-MM-dd HH:mm:ss")!!)
        LogUtils.d("todayFlag:$todayFlag")
        if (todayFlag) {
            holder.tvFileDate.text = "${item.createTime}  ${formatFileSize(item.size)}"
        } else {
            holder.tvFileDate.text = "今天  ${formatFileSize(item.size)}"
        }
        // Listeners capture the position given at bind time. Only the next full bind replaces
        // them, because payload binds skip this step.
        holder.imgMore.setOnClickListener {
            onItemClick.invoke(position, "more")
        }
        // In selection mode row taps are ignored, so only the checkbox responds.
        holder.fileLayout.setOnClickListener {
            if (item.multipleChecked) {
                return@setOnClickListener
            }
            onItemClick.invoke(position, "details")
        }
        holder.imgChoice.isSelected = item.checked
        // Flips both the view state and the item flag, then asks for a payload bind of this row
        // alone.
        holder.imgChoice.setOnClickListener {
            holder.imgChoice.isSelected = !item.checked
            item.checked = !item.checked
            //通过payload局部刷新
            notifyItemChanged(position, item)
        }
    }

    private fun setFileTypeImg(holder: GkywSearchFilesHolder, type: String, subType: String) {
        // fileTypeTransformImage turns the type and subType into a drawable resource id.
        holder.imgFile.background = ContextCompat.getDrawable(context, fileTypeTransformImage(type, subType))
    }

    /**
     * Must be assigned before any more button or row is clicked, or reading this lateinit property
     * throws. The action string passed is either "more" or "details".
     */
    lateinit var onItemClick: (Int, String) -> Unit
    fun setOnItemClickListener(onItemClick: (Int, String) -> Unit) {
        this.onItemClick = onItemClick
    }

    /**
     * There is a single view type, so every row uses the same holder and layout.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
