package com.wellenor.prison.ui.adapter.supAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

 abstract class SupBaseQuickAdapter<T,K : BaseViewHolder>:BaseQuickAdapter<T,K> {


    /**
     * Layout id 0 is passed because layouts are chosen per view type by subclasses.
     */
    constructor(data : MutableList<T>?): super(0, data)
    constructor(layoutResId: Int, data: MutableList<T>?):super(layoutResId,data)
    constructor(layoutResId: Int): super(layoutResId)

    protected abstract fun payload(helper : K,item: T?,payloads : List<Any>)

    // Without payloads the item is bound in full; otherwise the partial update goes to payload(),
    // with the position shifted by the header count.
    override fun onBindViewHolder(holder: K, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position)
        }else {
            // Adapter positions include header rows, so the header count is subtracted to reach
            // the data index.
            payload(holder, getItem(position-headerLayoutCount), payloads)
        }
    }

    fun setDataPayloads(index : Int, data : T , payload : Any ){
        // A negative index is ignored; an index past the end of data still throws from set.
        if (index < 0) return
        this.data.set(index , data)
        // The notified position is shifted by the header count to match the adapter position of
        // the data row.
        notifyItemChanged(index + headerLayoutCount,payload)
    }
}
