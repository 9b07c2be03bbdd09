/*
 * The popup inflates its own layout. In onCreate it builds a one-line-per-item adapter over the
 * list it was given, so the rows shown and the item looked up on a tap come from the same list.
 */
package com.gk.app.mine.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.DictItemBean
import com.lxj.xpopup.core.AttachPopupView

/**
 * The list of labels hung under a card field's label (company, job, address): tapping one hands
 * it to [callback] and closes the list.
 */
class CardSelectPop(
    context: Context,
    private val list: MutableList<DictItemBean>,
    private val callback: (DictItemBean?) -> Unit
) : AttachPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.mine_pop_card_select

    override fun onCreate() {
        super.onCreate()
        val adapter = object : BaseQuickAdapter<DictItemBean, BaseViewHolder>(R.layout.mine_item_card_select, list) {
            override fun convert(holder: BaseViewHolder, item: DictItemBean) {
                holder.setText(R.id.tv_title, item.title)
            }
        }
        // The position is looked up with getOrNull, so a position outside the list hands the
        // callback null instead of throwing. The popup is dismissed after the callback either way.
        adapter.setOnItemClickListener { _, _, position ->
            callback.invoke(list.getOrNull(position))
            dismiss()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_card_select)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }
}
