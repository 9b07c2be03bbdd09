/*
 * Binds each lawyer entry to a row showing a rounded portrait, a level icon, name, firm, consult
 * count, average score and a nested list of that lawyer's cases. Clicks go to two separate paths:
 * a tap on the whole row calls the onItemClick lambda with the bean, and a tap on tvZx calls the
 * optional mListener with the view and the bean. The text of tvLy depends on source, and both the
 * text and background of tvZx depend on isConsult.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsUserMyLsListData
import com.gk.app.srls.ui.widget.ChildRVTouchListener
import com.gk.app.srls.utils.loadImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.utils.loadRoundConner

class SrlsMyLawyerListAdapter(context: Context) : BaseAdapter<SrlsUserMyLsListData, SrlsMyLawyerListHolder>(context) {

    private var mListener: OnItemClickListener? = null

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SrlsMyLawyerListHolder {
        return SrlsMyLawyerListHolder(parent!!, R.layout.srls_item_user_myls)
    }

    override fun bindCustomViewHolder(holder: SrlsMyLawyerListHolder, position: Int) {
        getItem(position).let { bean ->
            holder.ivHead.loadRoundConner(this.context, bean.portraitUrl, R.mipmap.srls_tx_mr, 12f)
            holder.ivLevel.loadImg(bean.lawyerLevelIcon, R.mipmap.srls_zz_right)
            //案件列表
            val caseManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            // A new layout manager and case adapter are created on every bind, so a recycled row
            // never keeps the previous bean's case list.
            val caseAdapter = SrlsLawyerCaseAdapter(this.context)
            holder.rvCase.layoutManager = caseManager
            holder.rvCase.adapter = caseAdapter
            caseAdapter.reSetList(bean.caseList)
            // Only a source of 1 gets a label, and every other value clears the text so a recycled
            // row does not keep a stale label.
            if (bean.source == 1) {
                holder.tvLy.text = "主动添加"
            } else {
                holder.tvLy.text = ""
            }
            // Only 0 selects the waiting text and its background, and any other value, not just 1,
            // selects the consult text.
            if (bean.isConsult == 0) {
                holder.tvZx.text = "等待咨询"
                holder.tvZx.background = context.resources.getDrawable(R.drawable.srls_bg_24corner_a3a9b3)
            } else {
                holder.tvZx.text = "咨询"
                holder.tvZx.background = context.resources.getDrawable(R.drawable.srls_bg_24corner_4f77fa)
            }
            holder.rvCase.setOnTouchListener(ChildRVTouchListener(holder.layoutParent))
            holder.tvName.text = bean.lawyerName
            holder.tvFirmName.text = bean.firmName
            holder.tvConsultCount.text = "${bean.consultCount}"
            holder.tvAverageScrore.text = "${bean.averageScore}"
            holder.layoutParent.setOnClickListener {
                onItemClick(bean)
            }
            holder.tvZx.setOnClickListener {
                // This call is null-checked, so with no mListener set a tap on tvZx does nothing,
                // unlike a row tap, which needs onItemClick to be set.
                mListener?.onClickListener(it, bean)
            }
        }
    }
    /**
     * Must be set through setOnItemClickListener before any row is tapped, because an unset
     * lateinit property throws when it is read.
     */
    lateinit var onItemClick: (bean : SrlsUserMyLsListData) -> Unit
    fun setOnItemClickListener(onItemClick: (bean: SrlsUserMyLsListData) -> Unit) {
        this.onItemClick = onItemClick
    }
}
