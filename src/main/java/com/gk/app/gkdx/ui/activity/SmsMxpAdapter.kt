/*
 * Binds each template group to a row with its name, a nested three-column grid of its templates
 * and a "more" control. The grid uses SmsMxpItemAdapter in limited mode, so it shows at most three
 * cells. A template tap builds a new GkdxH5Info from that template plus the recipient fields in
 * h5Info and opens it through skipToYunH5Type. A "more" tap is passed to click with the row
 * position, and the activity uses that position to route to the full list.
 */
package com.gk.app.gkdx.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.GkdxH5Info
import com.gk.app.gkdx.mvp.bean.GkdxMxpData
import com.gk.app.gkdx.mvp.bean.PostcardTemplate
import com.gk.app.gkdx.ui.utils.skipToYunH5Type
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SmsMxpAdapter(context: Context, val h5Info: GkdxH5Info) :
    BaseAdapter<GkdxMxpData, SmsMxpHolder>(context) {
    interface ItemClickListener {
        fun onClick(position: Int)
    }
    var click: ItemClickListener? = null
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SmsMxpHolder {
        return SmsMxpHolder(parent!!, R.layout.gkdx_item_mxp)
    }

    fun setOnItemClickListener(itemClickListener: ItemClickListener) {
        this.click = itemClickListener
    }

    @SuppressLint("SetTextI18n")
    override fun bindCustomViewHolder(holder: SmsMxpHolder, position: Int) {
        val bean = getItem(position)
        holder.title.text = bean.subjectName
        // A new layout manager and a new nested adapter are made on every bind, so no state
        // carries over from a recycled row.
        holder.mxp_item_recycle.layoutManager = GridLayoutManager(context, 3)
        val adapter = SmsMxpItemAdapter(context, true)
        holder.mxp_item_recycle.adapter = adapter
        // For example, 8 templates pass the first 5, while 4 or 6 pass all of them, and the
        // limited nested adapter still draws only 3 cells in either case.
        if (bean.postcardTemplateList.size > 6) {
            adapter.fillList(bean.postcardTemplateList.subList(0, 5))
        } else {
            adapter.fillList(bean.postcardTemplateList)
        }
        // The "more" views appear exactly when the group has cells hidden by the three-cell cap,
        // such as 4 templates showing 3.
        if (bean.postcardTemplateList.size > 3) {
            holder.mxp_gd.visibility = View.VISIBLE
            holder.mxp_right.visibility = View.VISIBLE
        } else {
            holder.mxp_gd.visibility = View.GONE
            holder.mxp_right.visibility = View.GONE
        }
        adapter.setOnItemClickListener(object : SmsMxpItemAdapter.ItemClickListener {
            override fun onClick(position: Int, bean2: PostcardTemplate) {
               // A fresh object per tap keeps the shared h5Info unchanged across taps.
               var info= GkdxH5Info()
                info.subjectId=bean2.subjectId.toString()
                info.subjectName=bean2.subjectName
                info.cid=bean2.id.toString()
                info.receiver=h5Info.receiver
                info.jid=h5Info.jid
                info.familyid=h5Info.familyid
                info.prisonerid=h5Info.prisonerid
                skipToYunH5Type(bean2.h5Url,1,info)

            }
        })
        holder.mxp_gd.setOnClickListener(View.OnClickListener {
            // The position is the one captured at bind time.
            click?.onClick(position)
        })
    }
    lateinit var onItemClick : ((GkdxMxpData) -> Unit)
    fun setOnItemClickListener(onItemClick : ((GkdxMxpData) -> Unit)){
        this.onItemClick = onItemClick
    }
    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
