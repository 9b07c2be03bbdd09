/*
 * Shows each MineTopicData as a single text row holding its topic name after a '#'. Row taps go to
 * the click listener with the position captured at bind time. With no listener set, taps do
 * nothing.
 */
package com.gk.app.mine.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineTopicData
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class MineHtAdapter(context: Context) : BaseAdapter<MineTopicData, MineHtHolder>(context) {

    interface ItemClickListener{
        fun onClick(position: Int)
    }

  var click: ItemClickListener ?= null

    fun setOnItemClickListener(itemClickListener: ItemClickListener?){
        click = itemClickListener
    }

    /**
     * lateinit, so reading it before setOnItemClickListener(lambda) has run throws.
     */
    lateinit var onItemClick: (bean: MineTopicData) -> Unit

    fun setOnItemClickListener(onItemClick: (bean: MineTopicData) -> Unit){
        this.onItemClick = onItemClick
    }

    /**
     * A single view type, so every row inflates mine_item_ht.
     */
    override fun getCustomViewType(position: Int) = 0

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int) : MineHtHolder {
        return MineHtHolder(parent!!, R.layout.mine_item_ht)
    }
    override fun bindCustomViewHolder(holder: MineHtHolder, position: Int) {
        val item = getItem(position)

        // For example, topicName "abc" is shown as "#abc".
        holder.ht.text = "#${item.topicName}"

        holder.itemView.setOnClickListener {
            click?.onClick(position)
        }

    }

}
