/*
 * Lists consumption records under sticky month headers. convert fills each row with its time,
 * place plus type, and a negated amount. getHeaderId turns each item's month string into a number,
 * so rows with equal numbers share one header. The header views come from
 * onCreateHeaderViewHolder, and onBindHeaderViewHolder writes the month in Chinese form with
 * minBalance and consumeTotal taken from the item at the given position.
 */
package com.wellenor.prison.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.PrisonerConsume
import com.wellenor.prison.utils.DateUtil
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class ConsumptionInPrisonAdapter(datas: List<PrisonerConsume>?) :
    BaseQuickAdapter<PrisonerConsume, BaseViewHolder>(R.layout.item_consumption_in_prison, datas?.toMutableList()),
    StickyRecyclerHeadersAdapter<BaseViewHolder> {

    override fun convert(helper: BaseViewHolder, item: PrisonerConsume) {
        // A null consumeAt is formatted as 0 millis instead of being left blank.
        helper.setText(R.id.tv_time, DateUtil.formatDateFromMillis(item.consumeAt ?: 0, DateUtil.PATTERN_yyyyMMdd_HHmmss))
            .setText(R.id.tv_reason, (item.address ?: "") + (item.consumeType ?: ""))
            .setText(R.id.tv_money_change, item.consume?.let { "-" + it } ?: "")
    }

    override fun getHeaderId(position: Int): Long {
        // A month in yyyy-MM form loses its dash and becomes a yyyyMM number. It returns -1 when
        // the list is empty or the month is null, and toLong throws if anything other than digits
        // remains.
        return if (data == null || data.size <= 0) -1 else (getItem(position)?.month?.replace("-", "")?.toLong() ?: -1)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_account_detail_header,
                parent,
                false
            )
        )
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.itemView) {
            // The month label is only rewritten when month is non-null, so otherwise it keeps
            // whatever the view already held.
            item?.month?.let {
                findViewById<TextView>(R.id.tv_date_year).text =
                        DateUtil.changePatternFromStr(it, DateUtil.PATTERN_yyyyMM, DateUtil.PATTERN_CN_yyyyMM)
            }
            findViewById<TextView>(R.id.tv_statistics).text =
                    holder.itemView.context.getString(R.string.consumption_in_prison_header,
                        item?.minBalance?.toString(), item?.consumeTotal?.toString())
        }
    }
}
