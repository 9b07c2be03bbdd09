/*
 * An attach-style popup that lists IdCardBean entries with each prisonerNumber masked for display.
 * Tapping a row hands that entry's full, unmasked number to unit and dismisses. The census flag
 * only changes how many leading characters stay visible.
 */
package com.wellenor.prison.ui.wedgit

import android.app.Activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.IdCardBean
import com.lxj.xpopup.core.AttachPopupView

class IdCardSelectPop(val activity: Activity, private val census: Int,
                      private val list: MutableList<IdCardBean>
                      , private val unit: (String) -> Unit) :
    AttachPopupView(activity) {

    private lateinit var mAdapter: BaseQuickAdapter<IdCardBean, BaseViewHolder>

    override fun getImplLayoutId(): Int {
        return R.layout.prison_pop_idcard_select
    }

    override fun onCreate() {
        super.onCreate()
        // number of leading characters left visible when masking
        val startIndex = if (census==0) 6 else 4
        mAdapter = object : BaseQuickAdapter<IdCardBean, BaseViewHolder>(R.layout.prison_item_idcard){
            override fun convert(holder: BaseViewHolder, item: IdCardBean) {
                // Numbers of six characters or fewer show unmasked. Longer ones keep the first
                // startIndex characters and replace the rest with exactly 12 asterisks whatever
                // the length. For example, an 18-character number with census 0 shows 6 characters
                // then 12 stars, and a 7-character one with census 1 shows 4 then 12 stars.
                val prisonerNumber = if (item.prisonerNumber.length<=6) item.prisonerNumber
                else item.prisonerNumber.replaceRange(startIndex,item.prisonerNumber.length,"************")
                holder.setText(R.id.tv_idCard,prisonerNumber)
            }

        }

        findViewById<RecyclerView>(R.id.recycle_view)
            .layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.recycle_view).adapter =
            mAdapter
        mAdapter.setNewInstance(list)
        // Reads from mAdapter.data rather than the displayed text, so the caller receives the real
        // number.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            unit(mAdapter.data[position].prisonerNumber)
            dismiss()
        }
    }
}
