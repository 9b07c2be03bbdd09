/*
 * Adds partial refresh to BaseQuickAdapter. setDataPayloads replaces one item and notifies its row
 * with a payload. onBindViewHolder then sends any bind carrying payloads to the subclass's payload
 * method instead of a full rebind.
 */
package com.gk.app.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 局部刷新
 */
abstract  class SupBaseQuickAdapter<T,K:BaseViewHolder>: BaseQuickAdapter<T,K> {

    constructor(layoutResId: Int, data: MutableList<T>?) : super(layoutResId, data)

    constructor(layoutResId: Int) : super(layoutResId)

    abstract fun payload(helper: K, item: T, payloads:List<Any>)
    override fun onBindViewHolder(holder: K, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position)
        }else{
            // Header rows shift adapter positions, so the header count is subtracted to get the
            // data index.
            val item: T = getItem(position - headerLayoutCount)
            payload(holder, item, payloads)
        }

    }

    //更新单个
    fun setDataPayloads(index:Int, data:T, payload:Any){
        if (index < 0) {
            return
        }
        this.data[index] = data
        notifyItemChanged(index + headerLayoutCount, payload)
    }
}
