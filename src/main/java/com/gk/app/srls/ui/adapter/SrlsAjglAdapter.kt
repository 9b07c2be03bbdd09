/*
 * Binds SrlsAjglData rows into srls_item_ajgl1 through BaseQuickAdapter's convert, filling name,
 * type, counters and detail, and routes taps on six areas to one nested OnItemClickListener. Each
 * optional part is shown or hidden on every bind, because a recycled row still carries the
 * previous item's visibility. Until a listener is set through setmListener, taps do nothing.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAjglData

class SrlsAjglAdapter(context: Context) : BaseQuickAdapter<SrlsAjglData, BaseViewHolder>(R.layout.srls_item_ajgl1) {

    private var mListener: OnItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: SrlsAjglData) {

        (holder.getView(R.id.name_tv) as TextView).text = item.name
        (holder.getView(R.id.type_tv) as TextView).text = item.typeName

        val statueTv = holder.getView(R.id.statue_tv) as TextView
        val statueTv1 = holder.getView(R.id.statue_tv1) as TextView

        // State 2 shows statue_tv1 in place of statue_tv. Only the other states wire statue_tv to
        // overCase, so the ending action is offered only while statue_tv is visible.
        if (item.state == 2) {
            statueTv1.visibility = View.VISIBLE
            statueTv.visibility = View.GONE
        } else {
            statueTv1.visibility = View.GONE
            statueTv.visibility = View.VISIBLE
            (holder.getView(R.id.statue_tv) as TextView).setOnClickListener {
                mListener?.overCase(it, item)
            }
        }
        (holder.getView(R.id.ajgl_ll) as LinearLayout).setOnClickListener {
            mListener?.onClickListener(it, item)
        }


        (holder.getView(R.id.load_more_img) as ImageView).setOnClickListener {
            mListener?.loadMore(it, item)
        }



        val wjTv = holder.getView(R.id.wj_tv) as TextView
        // A count of 0 hides the file link, and a count of 3 shows 文件3 with taps sent to goFile.
        if (item.fileCount == 0) {
            wjTv.visibility = View.GONE
        } else {
            wjTv.visibility = View.VISIBLE
            wjTv.text = "文件" + item.fileCount
            wjTv.setOnClickListener {
                mListener?.goFile(it, item)
            }
        }

        val dsrTv = holder.getView(R.id.dsr_tv) as TextView
        // Same rule for parties: 0 hides the view, and 2 shows 当事人2 wired to goDsrList.
        if (item.casePartyCount == 0) {
            dsrTv.visibility = View.GONE
        } else {
            dsrTv.visibility = View.VISIBLE
            dsrTv.text = "当事人" + item.casePartyCount
            dsrTv.setOnClickListener {
                mListener?.goDsrList(it, item)
            }
        }


        // The memo link has no zero check, so it always shows, reading 备忘录0 for an item without
        // notes.
        val bwlTv = holder.getView(R.id.bwl_tv) as TextView
        bwlTv.text = "备忘录" + item.caseNoteCount
        bwlTv.setOnClickListener {
            mListener?.goBwl(it, item)
        }


        val contentTv = holder.getView(R.id.content_tv) as TextView
        // Null and empty detail both hide the text view rather than leaving a blank line.
        if (item.detail.isNullOrEmpty()) {
            contentTv.visibility = View.GONE
        } else {
            contentTv.visibility = View.VISIBLE
            contentTv.text = item.detail
        }

    }

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }


    /**
     * One method for each tappable area of a row, each receiving the tapped view and the row's
     * item.
     */
    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: SrlsAjglData)
        fun loadMore(convertView: View, bean: SrlsAjglData)
        fun overCase(convertView: View, bean: SrlsAjglData)
        fun goFile(convertView: View, bean: SrlsAjglData)
        fun goBwl(convertView: View, bean: SrlsAjglData)
        fun goDsrList(convertView: View, bean: SrlsAjglData)
    }


}
