/*
 * Shows a list of ServiceModuleEntity items as tiles, each with a name, an icon and a small state
 * badge. The icon comes from a local resource when moduleImageId is non-zero, and otherwise from
 * moduleImageUrl loaded with a token. changeEditState switches every tile between normal and edit
 * mode by rebinding the whole list. In edit mode, type and moduleAddState decide whether the badge
 * shows a delete or an add icon. handleClick then turns taps into action codes for the onItemClick
 * callback.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.config.gkfwtc.utils.loadWithToken

class AppModuleAdapter(private val context: Context, private val type: Int, private val datas: MutableList<ServiceModuleEntity>) : RecyclerView.Adapter<AppModuleAdapter.AppModuleHolder>() {

    /**
     * Must be set through setOnItemClickListener before any tile is tapped, because reading an
     * unset lateinit property throws.
     */
    lateinit var onItemClick: (Int, ServiceModuleEntity, Int) -> Unit
    private var editState = false

    fun changeEditState(state: Boolean) {
        editState = state
        // Rebinds all rows, since the edit state changes every badge and not just one item.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppModuleHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.gkfwtc_main_item_app, parent, false)
        return AppModuleHolder(view)
    }

    override fun onBindViewHolder(holder: AppModuleHolder, position: Int) {
        val entity = datas[position]
        holder.serviceText.setText(entity.moduleName)
            if (entity.moduleImageId != 0) {
                holder.serviceImage.setImageResource(entity.moduleImageId)
            } else {
                holder.serviceImage.loadWithToken(entity.moduleImageUrl ?: "", R.mipmap.base_icon_default)
            }
            // With type 1, each item except state 102 gets a delete badge; with any other type,
            // only state 103 gets an add badge.
            if(editState){
                if(1==type){
                    if (102 == entity.moduleAddState) {
                        holder.serviceState.visibility = View.INVISIBLE
                    } else {
                        holder.serviceState.visibility = View.VISIBLE
                        holder.serviceState.setImageResource(R.mipmap.base_icon_delete)
                    }
                }else{
                    if (103 == entity.moduleAddState) {
                        holder.serviceState.visibility = View.VISIBLE
                        holder.serviceState.setImageResource(R.mipmap.base_icon_add)
                    } else {
                        holder.serviceState.visibility = View.INVISIBLE
                    }
                }
            }else{
                holder.serviceState.visibility = View.INVISIBLE
            }

        holder.serviceLayout.setOnClickListener {
            // Whether the badge is showing decides if an edit-mode tap is reported, so the bind
            // rules above also act as the click filter.
            val enable = holder.serviceState.visibility == View.VISIBLE
            handleClick(enable, entity, position)
        }
    }

    fun setOnItemClickListener(onItemClick: (Int, ServiceModuleEntity, Int) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun getItemCount(): Int {
        // Gives 0 for an empty list and the size otherwise.
        return datas.takeIf { it.isNotEmpty() }?.size ?: 0
    }

    /**
     * Action codes: 1 for any tap outside edit mode; in edit mode, 2 for type 1 and 3 otherwise,
     * and only when enable is true. For example, with type 1, edit mode on and a visible delete
     * badge, a tap sends 2.
     */
    fun handleClick(enable: Boolean, bean: ServiceModuleEntity, position: Int) {
        if (editState) {
            if (enable) {
                onItemClick.invoke(if (type == 1) 2 else 3, bean, position)
            }
        }else{
            onItemClick.invoke(1, bean, position)
        }
    }

    inner class AppModuleHolder(view: View) : RecyclerView.ViewHolder(view) {
        var serviceLayout: View = view.findViewById(R.id.service_layout)
        var serviceImage: ImageView = view.findViewById(R.id.service_image)
        var serviceText: TextView = view.findViewById(R.id.service_text)
        var serviceState: ImageView = view.findViewById(R.id.service_state)
    }
}
