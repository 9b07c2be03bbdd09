/*
 * Renders a list of message templates as cards, or a single placeholder row when the list is
 * empty. getItemCount, getCustomViewType and bindCustomViewHolder follow one rule: an empty
 * dataList gives one row at position 0. That row is an error row when loadStateCurr is STATE_ERROR
 * and an empty row otherwise. Each card shows its title (passed with mSearchKey to
 * setSearchContent when a key is set), a video cover or an image strip from messageTemplateFiles,
 * the subject, the creation time and the price. Taps go to mItemClickListener for the card detail,
 * full-screen video, or a reload from the error row.
 */
package com.gk.app.yqq.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.yqq.R
import com.gk.app.yqq.mvp.bean.YqqSmsItemBean
import com.gk.app.yqq.ui.adapter.YqqSmsHolder.SmsEmptyHolder
import com.gk.app.yqq.ui.adapter.YqqSmsHolder.SmsErrorHolder
import com.gk.app.yqq.ui.adapter.YqqSmsHolder.SmsModuleHolder
import com.gk.app.yqq.ui.interback.ModuleOnItemClickListener
import com.gk.app.yqq.ui.interback.SmsBaseOnItemClickListener
import com.gk.app.yqq.ui.util.getPriceD2S
import com.gk.app.yqq.ui.util.loadYqqImgWithCorner
import com.gk.app.yqq.ui.util.setSearchContent
import com.gk.app.yqq.ui.util.showSmsCreateTime
import com.gk.app.yqq.ui.util.showVideoTime
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class YqqModuleAdapter(context: Context) :
    BaseAdapter<YqqSmsItemBean, BaseHolder>(context) {
    var mItemClickListener: ModuleOnItemClickListener? = null
    /**
     * Read only when dataList is empty, to choose the error row over the empty row; it is compared
     * only with STATE_ERROR.
     */
    var loadStateCurr = STATE_NORMAL
    /**
     * Never null; an empty value means titles are shown as plain text.
     */
    private var mSearchKey = ""

    fun updateSearchKey(key: String?) {
        // TextUtils.isEmpty is true for null as well as an empty string, so the else branch only
        // receives a non-empty key.
        if (TextUtils.isEmpty(key)) {
            mSearchKey = ""
        } else {
            mSearchKey = key!!
        }
    }

    fun setOnItemClickListener(listener: ModuleOnItemClickListener) {
        this.mItemClickListener = listener
    }

    fun updateLoadStateCurr(state: Int) {
        this.loadStateCurr = state
    }

    /**
     * Positions above 0 exist only when dataList has items, so they are cards. Position 0 is a
     * card when there is data. Otherwise an empty dataList with loadStateCurr == STATE_ERROR gives
     * TYPE_ERROR, and with STATE_NORMAL it gives TYPE_EMPTY.
     */
    override fun getCustomViewType(position: Int): Int {
        return if (position > 0) {
            TYPE_COMMON
        } else {
            if (dataList.size > 0) {
                TYPE_COMMON
            } else {
                if (loadStateCurr == STATE_ERROR) {
                    TYPE_ERROR
                } else {
                    TYPE_EMPTY
                }
            }
        }
    }

    /**
     * Reports one row for an empty list so the placeholder can show: 0 items give 1 row, 5 items
     * give 5.
     */
    override fun getItemCount(): Int {
        return if (dataList.size == 0) {
            1
        } else {
            dataList.size
        }
    }

    override fun createCustomViewHolder(viewGroup: ViewGroup?, viewType: Int): BaseHolder {
        return when (viewType) {
            TYPE_COMMON -> {
                if(viewGroup==null){
                    null!!
                }else{
                    SmsModuleHolder(viewGroup, R.layout.yqq_item_sms_module)
                }
            }
            TYPE_EMPTY -> {
                if(viewGroup==null){
                    null!!
                }else{
                    SmsEmptyHolder(viewGroup, R.layout.yqq_item_empty)
                }
            }
            TYPE_ERROR -> {
                if(viewGroup==null){
                    null!!
                }else{
                    SmsErrorHolder(viewGroup, R.layout.yqq_item_error)
                }
            }
            else -> {
                if(viewGroup==null){
                    null!!
                }else{
                    SmsEmptyHolder(viewGroup, R.layout.yqq_item_empty)
                }
            }
        }
    }

    override fun bindCustomViewHolder(baseHolder: BaseHolder?, position: Int) {
        // The type is worked out again here rather than read from the holder, so the casts below
        // match only while dataList and loadStateCurr are unchanged since the holder was created.
        when (getCustomViewType(position)) {
            TYPE_COMMON -> bindCommonView(baseHolder as SmsModuleHolder, position)
            TYPE_EMPTY -> bindEmptyView(baseHolder as SmsEmptyHolder)
            TYPE_ERROR -> bindErrorView(baseHolder as SmsErrorHolder, position)
        }
    }

    private fun bindCommonView(holder: SmsModuleHolder, position: Int) {
        val smsitem = getItem(position)
        // Listeners are set on every bind because holders are reused for other positions; each
        // lambda captures this item and position.
        holder.parentView.setOnClickListener {      //正文详情展示
            mItemClickListener?.detail(smsitem,position)

        }
        if (TextUtils.isEmpty(smsitem.title)) {
            holder.titleTv.visibility = View.GONE
        } else {
            holder.titleTv.visibility = View.VISIBLE
            if (TextUtils.isEmpty(mSearchKey)) {
                holder.titleTv.text = smsitem.title
            } else {
                // The title is non-empty in this branch, so the !! holds.
                setSearchContent(holder.titleTv, smsitem.title!!, mSearchKey)
            }
        }

        // Only the first file decides the media area: fileType 2 shows the video cover and
        // fileType 1 shows the image strip. Any other type, an empty list or null hides both.
        // Every branch sets both views because a reused holder keeps the previous item's
        // visibility.
        if (smsitem.messageTemplateFiles != null) {
            if (smsitem.messageTemplateFiles!!.size > 0) {
                val msB = smsitem.messageTemplateFiles!![0]
                if (msB.fileType == 2) {        //视频
                    holder.videoRl.visibility = View.VISIBLE
                    holder.imgRv.visibility = View.GONE
                    if (TextUtils.isEmpty(msB.firstUrl)) {
                        holder.videoIv.setImageResource(R.drawable.yqq_video_default)
                    } else {
                        // The cover is loaded with the default video drawable and a corner size of
                        // 10dp converted to pixels.
                        loadYqqImgWithCorner(holder.videoIv, msB.firstUrl,R.drawable.yqq_video_default,SizeUtils.dp2px(10f))
                    }
                    holder.videoTimeTv.text = showVideoTime(msB.duration)
                    holder.videoRl.setOnClickListener { //视频全屏播放
                        mItemClickListener?.videoDetail(msB.urlPath)
                    }
                } else if (msB.fileType == 1) {
                    // Collects every image file, not only the first: files [image a, video b,
                    // image c] give [a, c].
                    val list = ArrayList<String>()

                    val files = smsitem.messageTemplateFiles
                    if (files != null) {
                        for (fb in files) {
                            if (fb.fileType == 1) {
                                list.add(fb.urlPath)
                            }
                        }
                    }
                    holder.imgRv.visibility = View.VISIBLE
                    holder.videoRl.visibility = View.GONE
                    // A new adapter and a horizontal layout manager are built on each bind. The
                    // listener is cast to SmsBaseOnItemClickListener?, so when images are shown, a
                    // listener set here must also be of that type.
                    val commonImgAdapter = YqqCommonImgAdapter(
                        context,
                        mItemClickListener as SmsBaseOnItemClickListener?
                    )
                    val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    holder.imgRv.layoutManager = manager
                    holder.imgRv.adapter = commonImgAdapter
                    commonImgAdapter.reSetList(list)
                } else {
                    holder.imgRv.visibility = View.GONE
                    holder.videoRl.visibility = View.GONE
                }

            } else {
                holder.imgRv.visibility = View.GONE
                holder.videoRl.visibility = View.GONE
            }
        } else {
            holder.imgRv.visibility = View.GONE
            holder.videoRl.visibility = View.GONE
        }

        if (TextUtils.isEmpty(smsitem.subject)) {
            holder.subjectTv.visibility = View.GONE
        } else {
            holder.subjectTv.visibility = View.VISIBLE
            holder.subjectTv.text = smsitem.subject
        }
        holder.timeTv.text = showSmsCreateTime(smsitem.createdAt)
        // A positive expense is formatted by getPriceD2S between ¥ and 元; a null, zero or negative
        // expense shows 免费.
        if (smsitem.expense != null) {

            if (smsitem.expense!! > 0) {
                holder.priceTv.text = "¥" + getPriceD2S(smsitem.expense) + "元"
            } else {
                holder.priceTv.text = "免费"
            }
        } else {
            holder.priceTv.text = "免费"
        }
    }

    private fun bindEmptyView(holder: SmsEmptyHolder) {
        holder.emptyTv.text = context.resources.getText(R.string.yqq_sms_empty)
    }

    private fun bindErrorView(holder: SmsErrorHolder, position: Int) {
        holder.errorTv.text = context.resources.getText(R.string.yqq_sms_error)
        // Tapping the error row asks the listener to reload; the row changes only after the caller
        // updates loadStateCurr or the data.
        holder.parentView.setOnClickListener {
            mItemClickListener?.reload()
        }

    }

    companion object {
        const val TYPE_COMMON = 1
        const val TYPE_EMPTY = 2
        const val TYPE_ERROR = 3
        const val STATE_NORMAL = 1
        const val STATE_ERROR = 2
    }
}
