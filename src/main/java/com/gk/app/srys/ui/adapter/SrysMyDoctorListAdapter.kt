/*
 * Binds doctor rows into SrysMyDoctorListHolder and sends a tap on a row's parent layout to the
 * callback set through setOnItemClickListener.
 */
package com.gk.app.srys.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysMyDoctorDetailBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SrysMyDoctorListAdapter(context: Context):BaseAdapter<SrysMyDoctorDetailBean, SrysMyDoctorListHolder>(context) {

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SrysMyDoctorListHolder {
        // The non-null assertion throws if the parent is ever null.
        return SrysMyDoctorListHolder(parent!!, R.layout.srys_item_my_doctor)
    }

    override fun bindCustomViewHolder(holder: SrysMyDoctorListHolder, position: Int) {
        // The item is read once here, so the click lambda reports the bean that was bound into
        // this row.
        var bean = getItem(position)
        holder.layoutParent.setOnClickListener {
            onItemClick(bean)
        }

    }

    /**
     * Must be set before the first tap, because reading a lateinit that was never set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick:(bean:SrysMyDoctorDetailBean)->Unit

    fun setOnItemClickListener(onItemClick:(bean:SrysMyDoctorDetailBean)->Unit){
        this.onItemClick = onItemClick
    }

    /**
     * Every position returns 0, so all rows share one holder type.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}
