/*
 * Lists file entries with a month header, a type icon, a name, a date and size line, and a choice
 * marker for selecting files. A full bind sets every view and the click listeners. When a row
 * changes with a payload, onBindViewHolder copies the payload's fields onto the stored item and
 * refreshes only the views, keeping the listeners from the last full bind. setMultipleChoice
 * switches rows between the more icon and the choice icon, and setSingleSelection decides whether
 * checking one file unchecks the others. Taps go to onItemClick with the position and "more" or
 * "details".
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.kit.agk.util.compareDateLessOneDayMore
import cn.rongcloud.rce.kit.agk.util.compareDateLessOneMonthMore
import cn.rongcloud.rce.kit.agk.util.fileTypeTransformImage
import cn.rongcloud.rce.kit.agk.util.formatFileSize
import cn.rongcloud.rce.kit.agk.util.stringToDate

import com.blankj.utilcode.util.LogUtils
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

import java.util.Date

class GktyFileHelperAdapter(context: Context) :
    BaseAdapter<GkywFilesDetail, GktyFileHelperHolder>(context) {

    var mCurIndex = 0
    /**
     * When true, checking a file unchecks every other checked file with a different id.
     */
    var mSingleSelectionFalg = false

    fun setCurrIndex(ip: Int) {
        mCurIndex = ip
    }

    fun setSingleSelection(singleChecked: Boolean) {
        this.mSingleSelectionFalg = singleChecked
    }

    /**
     * Applies the flag to every item and redraws the whole list. An empty list is left untouched
     * and no refresh is sent.
     */
    fun setMultipleChoice(checked: Boolean) {
        if (getDataList().isNotEmpty()) {
            getDataList().forEach {
                it.multipleChecked = checked
            }
            notifyDataSetChanged()
        }
    }


    /**
     * Sets the checked and multipleChecked flags of every item to the same value, so passing false
     * also leaves choice mode.
     */
    fun cancelFileChoice(checked: Boolean) {
        if (getDataList().isNotEmpty()) {
            getDataList().forEach {
                it.checked = checked
                it.multipleChecked = checked
            }
            notifyDataSetChanged()
        }
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): GktyFileHelperHolder {
        return GktyFileHelperHolder(parent!!, R.layout.gkty_item_choice_files)
    }


    override fun onBindViewHolder(
        holder: GktyFileHelperHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload this is a normal full bind, which also sets the listeners.
        if (payloads.isEmpty()) {
            bindCustomViewHolder(holder as GktyFileHelperHolder, position)
            return
        }
        val myHolder = holder as GktyFileHelperHolder
        val item = getItem(position)
        // Only the first payload is read, and it must be a GkywFilesDetail. The payload sent by
        // this adapter's choice click is the row's own item, so the views are redrawn from its
        // current flags.
        val it = payloads[0] as GkywFilesDetail
        item.apply {
            this.id = it.id
            this.multipleChecked = it.multipleChecked
            this.title = it.title
            this.checked = it.checked
            this.createTime = it.createTime
            this.name = it.name
            this.size = it.size
            this.type = it.type
            this.subType = it.subType
            this.url = it.url
        }
        if (item.multipleChecked) {
            myHolder.imgMore.visibility=View.GONE
            myHolder.imgChoice.visibility=View.VISIBLE
        }else{
            myHolder.imgMore.visibility=View.VISIBLE
            myHolder.imgChoice.visibility=View.GONE
        }
        if (!TextUtils.isEmpty(item.title)) {
            //yyyy-MM格式的时间与当前时间比较
            val currentDate = Date()
            // Both dates must parse, or the !! throws. When compareDateLessOneMonthMore returns
            // true the title month is shown; otherwise the fixed label for the current month is
            // shown.
            val targetDate = stringToDate(item.title, "yyyy-MM")!!
            val lessMoreFlag = compareDateLessOneMonthMore(currentDate, targetDate)
            if (lessMoreFlag) {
                myHolder.tvDate.text = item.title
            } else {
                myHolder.tvDate.text = "本月"
            }
            myHolder.tvDate.visibility = View.VISIBLE
        } else {
            myHolder.tvDate.visibility = View.GONE
        }

        //设置文件类型
        setFileTypeImg(
            myHolder,
            item.type ?: "others",
            item.subType ?: ""
        )

        myHolder.tvFileName.text = item.name

        //yyyy-MM-dd HH:mm:ss格式的时间
        val currentDate = Date()
        // When compareDateLessOneDayMore returns true, the full creation time comes before the
        // size. Otherwise the line reads the fixed today label, two spaces, then the formatted
        // size.
        val targetDate = stringToDate(item.createTime, "yyyy-MM-dd HH:mm:ss")!!
        val todayFlag = compareDateLessOneDayMore(currentDate, targetDate)
        //超过24小时
        LogUtils.d("todayFlag:$todayFlag")
        if (todayFlag) {
            myHolder.tvFileDate.text = "${item.createTime}  ${formatFileSize(item.size)}"
        } else {
            myHolder.tvFileDate.text = "今天  ${formatFileSize(item.size)}"
        }

        myHolder.imgChoice.setSelected(item.checked)


    }

    override fun bindCustomViewHolder(holder: GktyFileHelperHolder, position: Int) {
        val item = getItem(position)

        // In choice mode the more icon is hidden and the choice icon is shown; outside it, the
        // reverse.
        if (item.multipleChecked) {
            holder.imgMore.visibility=View.GONE
            holder.imgChoice.visibility=View.VISIBLE
        }else{
            holder.imgMore.visibility=View.VISIBLE
            holder.imgChoice.visibility=View.GONE
        }
        if (!TextUtils.isEmpty(item.title)) {
            //yyyy-MM格式的时间与当前时间比较
            val currentDate = Date()
            val targetDate = stringToDate(item.title, "yyyy-MM")!!
            val lessMoreFlag = compareDateLessOneMonthMore(currentDate, targetDate)
            if (lessMoreFlag) {
                holder.tvDate.text = item.title
            } else {
                holder.tvDate.text = "本月"
            }
            holder.tvDate.visibility = View.VISIBLE
        } else {
            holder.tvDate.visibility = View.GONE
        }

        //设置文件类型
        setFileTypeImg(
            holder,
            item.type ?: "others",
            item.subType ?: ""
        )

        holder.tvFileName.text = item.name

        //yyyy-MM-dd HH:mm:ss格式的时间
        val currentDate = Date()
        val targetDate = stringToDate(item.createTime, "yyyy-MM-dd HH:mm:ss")!!
        val todayFlag = compareDateLessOneDayMore(currentDate, targetDate)
        //超过24小时
        LogUtils.d("todayFlag:$todayFlag")
        if (todayFlag) {
            holder.tvFileDate.text = "${item.createTime}  ${formatFileSize(item.size)}"
        } else {
            holder.tvFileDate.text = "今天  ${formatFileSize(item.size)}"
        }

        holder.imgMore.setOnClickListener {
            onItemClick(position,"more")
        }
        holder.fileLayout.setOnClickListener {
            // Opening details is blocked while in choice mode.
            if (item.multipleChecked) return@setOnClickListener
            onItemClick(position,"details")
        }

        holder.imgChoice.setSelected(item.checked)
        // Toggles both the marker and the item's flag. In single mode the other items are cleared
        // and the whole list is redrawn. Otherwise only this row is redrawn through the payload
        // path, with the item as the payload.
        holder.imgChoice.setOnClickListener {
            holder.imgChoice.setSelected(!item.checked)
            item.checked = !item.checked
            if (mSingleSelectionFalg) {
                //多选改为单选
                getDataList().forEach {
                    // Items that share the tapped item's id keep their checked state.
                    if (it.checked && it.id != item.id) {
                        it.checked = false
                    }
                }
                notifyDataSetChanged()
            } else {
                notifyItemChanged(position, item)
            }
        }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    /**
     * A null type and subType arrive here as "others" and an empty string. The drawable is set as
     * the view's background, not its image.
     */
    private fun setFileTypeImg(holder: GktyFileHelperHolder, type: String, subType: String) {
        holder.imgFile.background = ContextCompat.getDrawable(context, fileTypeTransformImage(type,subType))
    }

    /**
     * Must be set before any tap on a row, or the lateinit access throws.
     */
    lateinit var onItemClick:(Int,String)->Unit
    fun setOnItemClickListener(onItemClick:(Int,String)->Unit){
        this.onItemClick=onItemClick
    }
}
