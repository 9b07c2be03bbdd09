/*
 * Shows topic rows, each with a "#"-prefixed topic name and a browse count. Part of the name is
 * drawn in blue when it matches topicNameCx. createCustomViewHolder inflates mine_item_cxht into a
 * MinecxHtHolder. bindCustomViewHolder fills that holder and reports row taps through the click
 * listener.
 */
package com.gk.app.mine.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineTopicData
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class MinecxHtAdapter(context: Context) : BaseAdapter<MineTopicData, MinecxHtHolder>(context) {
    var click: ItemClickListener? = null

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): MinecxHtHolder {
        return MinecxHtHolder(parent!!, R.layout.mine_item_cxht)
    }

    override fun bindCustomViewHolder(holder: MinecxHtHolder, position: Int) {
        val data = getItem(position)
        // The span only applies when "#" + topicNameCx occurs in the text. For example, topicName
        // "travel diary" with topicNameCx "travel" gives "#travel diary", which matches at 0, so
        // the span covers indices 0 to 7, "#travel". With topicNameCx "diary" there is no
        // "#diary", so nothing is coloured.
        val builder = SpannableStringBuilder("#" + data.topicName)
        val signInIndex = builder.indexOf("#" + data.topicNameCx)
        if (signInIndex != -1) {
            // The end index is measured from the start of the "#" match, so it never lands
            // before the start.
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF127BF3")),
                builder.indexOf("#" + data.topicNameCx),
                signInIndex + 1 + data.topicNameCx.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        holder.cxHt.text=builder
        holder.number.text="${data.browseNum}浏览"
        // The listener is looked up on each tap, so it can be set after binding. A null listener
        // makes taps do nothing. The position passed is the one this row was bound with.
        holder.itemView.setOnClickListener {
            click?.onClick(position)
        }
    }


    /**
     * Every row uses the same single layout.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    interface ItemClickListener {
        fun onClick(position: Int)
    }
    /**
     * Passing null clears the interface listener. In Kotlin, a null argument resolves to this
     * overload, not the lambda one.
     */
    fun setOnItemClickListener( itemClickListener: ItemClickListener?) {
        this.click = itemClickListener
    }

    lateinit var onItemClick: (MineTopicData) -> Unit

    /**
     * This lambda is stored separately from click, so setting one does not replace the other.
     */
    fun setOnItemClickListener(onItemClick: (MineTopicData) -> Unit) {
        this.onItemClick = onItemClick
    }

}
