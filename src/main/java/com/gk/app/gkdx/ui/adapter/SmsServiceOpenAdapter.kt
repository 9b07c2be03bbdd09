/*
 * Binds a list of SmsFamilyOpenData into two kinds of rows, chosen per item from its blacklist
 * field. Normal rows show the name, an open-service status button and a nested list of txtList
 * strings, while black rows show the name and an optional title. getCustomViewType picks the type,
 * createCustomViewHolder builds the matching holder, and bindCustomViewHolder recomputes the type
 * to cast and fill that holder. Clicks on a normal row's content go to the callback from
 * setOnItemClickListener.
 */
package com.gk.app.gkdx.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.SmsFamilyOpenData
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SmsServiceOpenAdapter(mContext: Context) :
    BaseAdapter<SmsFamilyOpenData, BaseHolder>(mContext) {

    companion object {
        /**
         * View type values returned by getCustomViewType; any other viewType gets no holder.
         */
        const val TYPE_NORMAL = 10
        const val TYPE_BLACK = 11
    }

    /**
     * Read only inside the click listener, so leaving it unset throws
     * UninitializedPropertyAccessException on the first click, not at bind time.
     */
    lateinit var onItemClick: (SmsFamilyOpenData) -> Unit

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        // Stays null for an unknown viewType or a null parent, in which case holder!! below throws
        // NullPointerException.
        var holder: BaseHolder? = null
        when (viewType) {
            TYPE_NORMAL -> {
                parent?.let {
                    holder = OpenNormalHolder(
                        it,
                        R.layout.gkdx_item_sms_open_normal
                    )
                }
            }
            TYPE_BLACK -> {
                parent?.let {
                    holder = OpenBlackHolder(
                        it,
                        R.layout.gkdx_item_sms_open_black
                    )
                }
            }
        }

        return holder!!
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        val bean = getItem(position)
        // The type is recomputed from the same item that chose the holder, so each cast matches
        // the holder built for that position.
        when (getCustomViewType(position)) {
            TYPE_NORMAL -> {
                bindNormalView(bean, holder as OpenNormalHolder)
            }
            TYPE_BLACK -> {
                bindBlackView(bean, holder as OpenBlackHolder)
            }
        }
    }

    private fun bindNormalView(bean: SmsFamilyOpenData, holder: OpenNormalHolder) {
        holder.smsNormalName.text = bean.prisonerName

        // Type 2 with status 0 or 2 shows the blue "立即开通服务" button and hides the list. Type 2 with
        // status 1, or type 1, shows the grey "已开通服务" button with the txtList rows. Any other
        // status or type hides smsNormalContent. For example, type 1 with two strings in txtList
        // gives a grey button over a two-row list.
        if (bean.type == 2) {
            holder.smsNormalContent.visibility = View.VISIBLE
            when (bean.status) {
                0 -> {
                    holder.smsNormalOpenState.text = "立即开通服务"
                    holder.smsNormalOpenState.visibility = View.VISIBLE
                    holder.smsNormalOpenState.setBackgroundResource(R.drawable.gkdx_sms_open_4radius_0675ff)

                    holder.smsNormalOpenRecylcer.visibility = View.GONE
                }
                1 -> {
                    holder.smsNormalOpenState.visibility = View.VISIBLE
                    holder.smsNormalOpenState.setBackgroundResource(R.drawable.gkdx_sms_open_4radius_cccccc)
                    holder.smsNormalOpenState.text = "已开通服务"

                    if (bean.txtList != null && bean.txtList!!.size > 0) {

                        holder.smsNormalOpenRecylcer.visibility = View.VISIBLE

                        // A fresh layout manager and SmsServiceOpenTxtAdapter are attached on
                        // every bind, replacing whatever the recycled view held.
                        val layoutManager = LinearLayoutManager(context)
                        val adapter = SmsServiceOpenTxtAdapter(context)
                        holder.smsNormalOpenRecylcer.layoutManager = layoutManager
                        holder.smsNormalOpenRecylcer.adapter = adapter
                        adapter.reSetList(bean.txtList?.let { ArrayList<String?>(it) })
                    } else {
                        holder.smsNormalOpenRecylcer.visibility = View.GONE
                    }
                }
                2 -> {
                    holder.smsNormalOpenState.text = "立即开通服务"
                    holder.smsNormalOpenState.visibility = View.VISIBLE
                    holder.smsNormalOpenState.setBackgroundResource(R.drawable.gkdx_sms_open_4radius_0675ff)

                    holder.smsNormalOpenRecylcer.visibility = View.GONE
                }
                else -> {
                    holder.smsNormalContent.visibility = View.GONE
                }
            }

        } else if (bean.type == 1) {
            holder.smsNormalContent.visibility = View.VISIBLE
            holder.smsNormalOpenState.visibility = View.VISIBLE
            holder.smsNormalOpenState.setBackgroundResource(R.drawable.gkdx_sms_open_4radius_cccccc)
            holder.smsNormalOpenState.text = "已开通服务"

            if (bean.txtList != null && bean.txtList!!.size > 0) {
                holder.smsNormalOpenRecylcer.visibility = View.VISIBLE

                val layoutManager = LinearLayoutManager(context)
                val adapter = SmsServiceOpenTxtAdapter(context)
                holder.smsNormalOpenRecylcer.layoutManager = layoutManager
                holder.smsNormalOpenRecylcer.adapter = adapter
                adapter.reSetList(bean.txtList?.let { ArrayList<String?>(it) })
            } else {
                holder.smsNormalOpenRecylcer.visibility = View.GONE
            }

        } else {
            holder.smsNormalContent.visibility = View.GONE
        }

        // Set on every bind, so the lambda captures this position's bean and a recycled row
        // reports its current item.
        holder.smsNormalContent.setOnClickListener {
            onItemClick.invoke(bean)
        }
    }

    private fun bindBlackView(bean: SmsFamilyOpenData, holder: OpenBlackHolder) {
        holder.smsBlackName.text = bean.prisonerName

        // Only tag 1 shows the title; any other value hides it, which also clears a title left
        // visible by a recycled row.
        if (bean.tag == 1) {
            holder.smsBlackTitle.visibility = View.VISIBLE
        } else {
            holder.smsBlackTitle.visibility = View.GONE
        }

    }

    override fun getCustomViewType(position: Int): Int {
        // blacklist 0 gives a normal row; any other value, such as 1, gives a black row.
        return if (getItem(position).blacklist == 0) {
            TYPE_NORMAL
        } else {
            TYPE_BLACK
        }
    }

    /**
     * Replaces any earlier callback; rows already bound use the new one, because the listener
     * reads the property at click time.
     */
    fun setOnItemClickListener(onItemClick: (SmsFamilyOpenData) -> Unit) {
        this.onItemClick = onItemClick
    }
}
