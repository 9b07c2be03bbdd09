/*
 * Shows service modules with a name, a token-loaded image that falls back to a default icon, and a
 * state icon whose meaning depends on the constructor's type. With type 1 every item shows a
 * delete icon; otherwise only modules whose add state equals the addable constant show an add icon
 * and the rest hide it. A tap reaches onItemClick only while the state icon is visible, carrying
 * an action code, the module and its position.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyServiceModuleEntity
import com.dorvarex.lib.config.gkfwtc.constants.AppStoreCons
import com.dorvarex.lib.config.gkfwtc.utils.loadWithToken

class GktyServiceEditAdapter(
    private val context: Context,
    private val type: Int,
    private val datas: List<GktyServiceModuleEntity>
) : RecyclerView.Adapter<GktyServiceEditHolder>() {
    private var editState = false
    /**
     * Lateinit; setOnItemClickListener must be called before the first tap on a visible state
     * icon.
     */
    lateinit var onItemClick: (Int, GktyServiceModuleEntity, Int) -> Unit
    fun changeEditState(state: Boolean) {
        editState = state
        // Rebinds every row, not only the ones affected by the new flag.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GktyServiceEditHolder {
        return GktyServiceEditHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.gkty_item_service_edit, parent, false)
        )
    }

    override fun onBindViewHolder(holder: GktyServiceEditHolder, position: Int) {
        val data: GktyServiceModuleEntity = datas[position]
        holder.serviceText.setText(data.moduleName)
        loadWithToken(
            holder.serviceImage,
            data.moduleImageUrl,
            com.dorvarex.lib.config.gkfwtc.R.mipmap.base_icon_default
        )
        //0 添加；1 删除
        if (1 == type) {
            holder.serviceState.setVisibility(View.VISIBLE)
            holder.serviceState.setImageResource(com.dorvarex.lib.config.gkfwtc.R.mipmap.base_icon_delete)
        } else {
            if (data.moduleAddState == AppStoreCons.APP_MODULE_ADD_STATE_ADDABLE) {
                holder.serviceState.setVisibility(View.VISIBLE)
                holder.serviceState.setImageResource(com.dorvarex.lib.config.gkfwtc.R.mipmap.base_icon_add)
            } else {
                // INVISIBLE rather than GONE keeps the icon's space so the item layout does not
                // shift.
                holder.serviceState.setVisibility(View.INVISIBLE)
            }
        }
        holder.serviceLayout.setOnClickListener {
            // Visibility doubles as the "can act" flag: with type 0 and a non-addable module the
            // icon is invisible, so the tap does nothing; with type 1 the callback gets 2, with
            // type 0 and an addable module it gets 3.
            if (holder.serviceState.visibility == View.VISIBLE) {
                onItemClick.invoke(if ((type === 1)) 2 else 3, data,position)
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun setOnItemClickListener(onItemClick: (Int, GktyServiceModuleEntity, Int) -> Unit) {
        this.onItemClick = onItemClick
    }
}
