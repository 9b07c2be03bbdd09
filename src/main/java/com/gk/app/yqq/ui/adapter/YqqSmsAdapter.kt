/*
 * Shows SMS template items in a RecyclerView and fills an empty list with one placeholder row: an
 * error row when loadStateCurr is STATE_ERROR, otherwise an empty-page row. getItemCount reports
 * at least one row, getCustomViewType chooses the row type from the position, the list size and
 * the load state, and createCustomViewHolder and bindCustomViewHolder build and fill the matching
 * holder for that type. The load state and the search key are read only while binding, so they
 * need to be set before the list is refreshed. The constructor's type switches common rows between
 * showing the sender (type 1) and showing the recipient with price and send state.
 */
package com.gk.app.yqq.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.yqq.R
import com.gk.app.yqq.mvp.bean.YqqSmsFileBean
import com.gk.app.yqq.mvp.bean.YqqSmsItemBean
import com.gk.app.yqq.ui.interback.SmsBaseOnItemClickListener
import com.gk.app.yqq.ui.interback.SmsOnItemClickListener
import com.gk.app.yqq.ui.util.loadYqqImgWithCorner
import com.gk.app.yqq.ui.util.getPriceD2S
import com.gk.app.yqq.ui.util.setSearchContent
import com.gk.app.yqq.ui.util.showSmsCreateTime
import com.gk.app.yqq.ui.util.showVideoTime
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class YqqSmsAdapter(context: Context, val type: Int):BaseAdapter<YqqSmsItemBean, BaseHolder>(context) {

    /**
     * Receives the detail, videoDetail and reload callbacks; while it is null, taps do nothing.
     */
    var mItemClickListener: SmsOnItemClickListener? = null

    fun setOnItemClickListener(listener: SmsOnItemClickListener) {
        this.mItemClickListener = listener
    }

    /**
     * Screen width, cached by the first createCustomViewHolder call and used to size the
     * empty-page row.
     */
    private var mWidth: Int = 0

    /** 加载更多  */
    var loadStateCurr: Int = STATE_NORMAL

    /** 搜索的关键字  */
    private var mSearchKey: String = ""


    fun updateSearchKey(key: String?) {
        // A null or empty key is stored as "", which bindCommonView treats as no highlighting.
        mSearchKey = if (TextUtils.isEmpty(key)) "" else key!!
    }

    fun updateLoadStateCurr(state: Int) {
        loadStateCurr = state
    }

    /**
     * 重写getCustomViewType 自定义类型实现引导页功能
     */
    override fun getCustomViewType(position: Int): Int {
        // Position 0 reaches the empty or error choice only when the list is empty, because
        // getItemCount then returns 1; with any data, every position is a common row.
        if (position > 0) {
            return TYPE_COMMON
        } else {
            if (dataList.size > 0) return TYPE_COMMON
            else {
                return if (loadStateCurr == STATE_ERROR) TYPE_ERROR else TYPE_EMPTY
            }
        }
    }

    override fun getItemCount(): Int {
        if (dataList.size == 0) {
            // Gives the placeholder row a position to occupy when there is no data.
            return 1
        }
        return dataList.size
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        if (mWidth == 0) {
            mWidth = ScreenUtils.getAppScreenWidth()
        }
        val holder: BaseHolder? = when (viewType) {
            TYPE_EMPTY -> {
                parent?.let { YqqSmsHolder.SmsGuideHolder(it, R.layout.yqq_item_sms_empty) }
            }

            TYPE_COMMON -> {
                parent?.let { YqqSmsHolder.SmsCommonHolder(it, R.layout.yqq_item_sms) }
            }

            TYPE_ERROR -> {
                parent?.let { YqqSmsHolder.SmsErrorHolder(it, R.layout.yqq_item_error) }
            }

            else -> {
                parent?.let { YqqSmsHolder.SmsGuideHolder(it, R.layout.yqq_item_sms_empty) }
            }
        }
        // Every branch builds through parent?.let, so a null parent makes this throw.
        return holder!!
    }

    override fun bindCustomViewHolder(holder: BaseHolder, position: Int) {
        // The type is computed again from the same rule used at creation, and the casts assume it
        // has not changed since this holder was built.
        when (getCustomViewType(position)) {
            TYPE_ERROR -> {
                bindErrorView(holder as YqqSmsHolder.SmsErrorHolder, position)
            }


            TYPE_EMPTY -> {
                bindEmptyView(holder as YqqSmsHolder.SmsGuideHolder)
            }

            TYPE_COMMON -> {
                bindCommonView(holder as YqqSmsHolder.SmsCommonHolder, position)
            }
        }
    }


    private fun bindCommonView(holder: YqqSmsHolder.SmsCommonHolder, position: Int) {
        val item: YqqSmsItemBean = getItem(position)
        // The listener captures the item and position of this bind, so a recycled holder reports
        // its latest data.
        holder.parentView.setOnClickListener {
            mItemClickListener?.detail(item, type,position)
        }
        if (TextUtils.isEmpty(item.title)) {
            holder.titleTv.visibility = View.GONE
        } else {
            holder.titleTv.visibility = View.VISIBLE
            if (TextUtils.isEmpty(mSearchKey)) {
                holder.titleTv.text = item.title
            } else {
                // item.title is non-null here because the isEmpty check passed.
                setSearchContent(holder.titleTv,item.title!!,mSearchKey)
            }
        }
        val files = item.messageTemplateFiles
        if (files != null) {
            if (files.isNotEmpty()) {
                // Only the first file decides the media kind: 2 shows a video thumbnail with its
                // duration, 1 shows an image strip, and any other value hides both.
                val bean: YqqSmsFileBean = files[0]
                if (bean.fileType==2){
                    holder.videoRl.visibility=View.VISIBLE
                    holder.imgRv.visibility=View.GONE

                    if (TextUtils.isEmpty(bean.firstUrl)){
                        holder.videoIv.setImageResource(R.drawable.yqq_video_default)
                    }else{
                        loadYqqImgWithCorner(holder.videoIv,bean.firstUrl,R.drawable.yqq_video_default, SizeUtils.dp2px(10f))
                    }
                    holder.videoTimeTv.text= showVideoTime(bean.duration)
                    holder.videoRl.setOnClickListener {
                        mItemClickListener?.videoDetail(bean.urlPath)
                    }
                }else if (bean.fileType==1){
                    // Only fileType 1 URLs are collected, so for files [image, video, image] the
                    // strip shows two images.
                    val imgData = ArrayList<String>()
                    item.messageTemplateFiles?.forEach {
                        if (it.fileType==1){
                            imgData.add(it.urlPath)
                        }
                    }
                    holder.imgRv.visibility=View.VISIBLE
                    holder.videoRl.visibility=View.GONE
                    // Each bind builds a new layout manager and a new image adapter for the strip.
                    val layoutManager= LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
                    // A non-null listener that does not also implement SmsBaseOnItemClickListener
                    // makes this cast throw ClassCastException.
                    val adapter = YqqCommonImgAdapter(context,mItemClickListener as SmsBaseOnItemClickListener?)
                    holder.imgRv.layoutManager=layoutManager
                    holder.imgRv.adapter=adapter
                    adapter.reSetList(imgData)
                }else{
                    holder.imgRv.visibility=View.GONE
                    holder.videoRl.visibility=View.GONE
                }
            }else{
                holder.imgRv.visibility=View.GONE
                holder.videoRl.visibility=View.GONE
            }
        }else{
            holder.imgRv.visibility=View.GONE
            holder.videoRl.visibility=View.GONE
        }

        if (TextUtils.isEmpty(item.subject)) {
            holder.subjectTv.visibility = View.GONE
        } else {
            holder.subjectTv.visibility = View.VISIBLE
            holder.subjectTv.text = item.subject
        }


        // Type 1 hides the send state and the price; every other type shows them along with the
        // recipient.
        if (type==1){
            holder.ivSendState.visibility=View.GONE
            holder.tvSendState.visibility=View.GONE
            holder.priceTv.visibility=View.GONE
            holder.usersTv.text=item.senderName
        }else{
            holder.ivSendState.visibility=View.VISIBLE
            holder.tvSendState.visibility=View.VISIBLE
            // A null or non-positive expense shows "免费"; a positive one is formatted by
            // getPriceD2S between "¥" and "元".
            item.expense?.apply {
                if (this>0){
                    holder.priceTv.text="¥"+item.expense.getPriceD2S()+"元"
                }else{
                    holder.priceTv.text="免费"
                }
            }?: run {
                holder.priceTv.text="免费"
            }
            holder.usersTv.text=item.recipientName
        }
        // A sendStatus other than 0, 1 or 2 leaves tvSendState and ivSendState as they were on the
        // reused holder.
        if (item.sendStatus==0){
            holder.tvSendState.text="未发送"
            holder.ivSendState.setImageResource(R.mipmap.yqq_send_state_not_send)
        }else if (item.sendStatus==1){
            holder.tvSendState.text="发送成功"
            holder.ivSendState.setImageResource(R.mipmap.yqq_send_state_success)
        }else if (item.sendStatus==2){
            holder.tvSendState.text="已取消"
            holder.ivSendState.setImageResource(R.mipmap.yqq_send_state_error)
        }

        holder.timeTv.text = showSmsCreateTime(item.createdAt)


    }

    private fun bindEmptyView(holder: YqqSmsHolder.SmsGuideHolder) {
        // The row is as wide as the cached screen width and twice as high; for example, a width of
        // 1080 gives a 1080 by 2160 row.
        val params = holder.parentView.layoutParams as RecyclerView.LayoutParams
        params.width = mWidth
        params.height = mWidth * 2
        holder.parentView.layoutParams = params
    }


    private fun bindErrorView(holder: YqqSmsHolder.SmsErrorHolder,  position: Int) {

        // context must be non-null here; tapping the error row asks the listener to reload.
        holder.errorTv.text = context!!.resources.getText(R.string.yqq_sms_error)
        holder.parentView.setOnClickListener {
            mItemClickListener?.reload()
        }
    }

    companion object {
        /**
         * The STATE values are compared only with loadStateCurr, while the TYPE values below are
         * the view types returned by getCustomViewType.
         */
        const val STATE_NORMAL: Int = 0x01 // 正常更多
        const val STATE_ERROR: Int = 0x02 // 加载更多出错

        /** 自定义类型--普通类型  */
        const val TYPE_COMMON: Int = 0x01
        /** 自定义类型--空页面  */
        const val TYPE_EMPTY: Int = 0x02

        /** 自定义类型--错误页面  */
        const val TYPE_ERROR: Int = 0x03
    }
}
