/*
 * Shows a bottom sheet listing items, each rendered as checked or unchecked. The caller has to
 * call setData before the content is built, because initPopupContent copies the list into the
 * adapter once. Tapping a row passes that row's text and index to the callback without dismissing
 * the sheet; only the close icon dismisses it.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.UIInfo.NormalListItem
import com.lxj.xpopup.core.BottomPopupView

class CensusRegisterSelectPop(private val mContext: Context, private val mUnit: (name:String,index:Int) -> Unit) : BottomPopupView(mContext) {
    private var mList: List<NormalListItem> = mutableListOf()
    /**
     * This only affects the shown rows if called before initPopupContent runs.
     */
    public fun setData(list: List<NormalListItem>) {
        this.mList = list
    }
    /**
     * When isCheck is true, the row gets blue text and a visible tick. When it is false or null,
     * the tick is hidden and the text is dark.
     */
    private val mAdapter = object : BaseQuickAdapter<NormalListItem, BaseViewHolder>(R.layout.cencus_register_pop_item){
        override fun convert(helper: BaseViewHolder, item: NormalListItem) {
            helper.setText(R.id.tv_prison_name, item.text)
            helper.setGone(R.id.iv_select, item.isCheck != true)
            val colorBlue = ContextCompat.getColor(mContext, R.color.common_color_FF127BF3)
            val colorBlack = ContextCompat.getColor(mContext, R.color.common_color_FF333333)
            helper.setTextColor(R.id.tv_prison_name, if (item.isCheck == true) colorBlue else colorBlack)
        }
    }
    override fun getImplLayoutId()= R.layout.census_register_pop
    override fun initPopupContent() {
        super.initPopupContent()
        val manager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = manager
        findViewById<RecyclerView>(R.id.recycle_view).adapter = mAdapter
        mAdapter.setNewData(mList.toMutableList())
        // The position indexes mList, which lines up with the adapter rows because both were
        // filled from the same list.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val text = mList[position].text!!
            mUnit(text, position)
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
