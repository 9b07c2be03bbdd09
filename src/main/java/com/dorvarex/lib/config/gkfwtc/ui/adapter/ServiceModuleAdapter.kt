/*
 * Binds service-module entities into grid cells and picks one of two looks for each item. Entities
 * with a shortBean are shown as shortcuts: a circular logo, an optional bottom badge and a label
 * taken from the shortcut. All other entities are shown as plain modules with their name and
 * either a bundled drawable or a remote icon. A tap on any cell passes the entity to onItemClick,
 * and a long press reaches onLongClick only for shortcut cells. Both listeners are read when the
 * gesture happens, so a listener set after binding still takes effect.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import cn.rongcloud.common.agk.GkTyUitls
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.config.gkfwtc.ui.holder.ServiceModuleHolder
import com.dorvarex.lib.config.gkfwtc.utils.loadCircleImg
import com.dorvarex.lib.config.gkfwtc.utils.loadWithToken
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class ServiceModuleAdapter(context: Context) : BaseAdapter<ServiceModuleEntity, ServiceModuleHolder>(context) {

    var onItemClick: OnModuleItemClickListener?=null
    var onLongClick: OnLongCLClickListener?=null

    /**
     * Every item uses the single view type 0.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): ServiceModuleHolder {
        // parent must not be null; a null parent throws NullPointerException.
        return ServiceModuleHolder(parent!!, R.layout.gkfwtc_main_item_service)
    }

    override fun bindCustomViewHolder(holder: ServiceModuleHolder, position: Int) {
        val bean = getItem(position)
        val shortcutBean = bean.shortBean
        if (shortcutBean != null) {
            // Only type "k" shows the logo and badge; any other shortcut type hides all three
            // images and shows just the label.
            if(shortcutBean.type=="k") {
                //快捷方式
                holder.shortCutImage.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the module icon's layout space, so shortcut
                // cells keep the same size as plain cells.
                holder.serviceImage.visibility = View.INVISIBLE

                loadCircleImg(
                    holder.shortCutImage, shortcutBean.logoUrl,
                    R.mipmap.base_icon_default
                )
                // The badge URL comes from the shortcut's projectType. TextUtils.isEmpty treats
                // null and "" alike, and either one hides the badge.
                val bgUrl = GkTyUitls.getModuleIconByPType(shortcutBean.projectType)
                if(TextUtils.isEmpty(bgUrl)) {
                    // Visibility is set on every branch because holders are recycled, and a cell
                    // that once showed a badge would otherwise keep it.
                    holder.serviceBottomBg.visibility = View.GONE
                }else {
                    holder.serviceBottomBg.visibility = View.VISIBLE
                    loadCircleImg(
                        holder.serviceBottomBg, bgUrl,
                        R.mipmap.base_icon_default
                    )
                }
            }else {
                holder.serviceBottomBg.visibility = View.GONE
                holder.shortCutImage.visibility = View.GONE
                holder.serviceImage.visibility = View.INVISIBLE
            }
            // The label prefers projectShort and falls back to projectName when projectShort is
            // null, empty or whitespace only.
            if(shortcutBean.projectShort.isNullOrBlank()) {
                holder.serviceText.text = shortcutBean.projectName
            }else {
                holder.serviceText.text = shortcutBean.projectShort
            }

            holder.serviceLayout.setOnClickListener {
                onItemClick?.itemClick(bean)
            }
            holder.serviceLayout.setOnLongClickListener {
                onLongClick?.gotoData(bean, holder.serviceLayout)
                // Returning true consumes the long press, so the tap listener does not also fire.
                return@setOnLongClickListener true
            }
        }else {
            holder.serviceBottomBg.visibility = View.GONE
            holder.shortCutImage.visibility = View.GONE
            holder.serviceImage.visibility = View.VISIBLE

            holder.serviceText.text = bean.moduleName
            // A moduleImageId of 0 means there is no bundled drawable, so the icon is loaded from
            // moduleImageUrl instead.
            if (bean.moduleImageId != 0) {
                holder.serviceImage.setImageResource(bean.moduleImageId)
            } else {
                loadWithToken(
                    holder.serviceImage, bean.moduleImageUrl,
                    R.mipmap.base_icon_default
                )
            }
            holder.serviceLayout.setOnClickListener {
                onItemClick?.itemClick(bean)
            }
            holder.serviceLayout.setOnLongClickListener {
                // This replaces any long-press handler left on a recycled holder by a shortcut
                // binding, so plain modules never reach onLongClick but still consume the gesture.
                return@setOnLongClickListener true
            }
        }
    }

    fun setOnItemClickListener(itemClick: OnModuleItemClickListener?) {
        this.onItemClick = itemClick
    }

    fun setLongClickListener(listener: OnLongCLClickListener?) {
        this.onLongClick = listener
    }

    //拖拽
    interface OnLongCLClickListener: View.OnLongClickListener {

        /**
         * Gets the entity and the pressed cell view.
         */
        fun gotoData(bean: ServiceModuleEntity, view: View)
    }

    interface OnModuleItemClickListener {
        fun itemClick(bean: ServiceModuleEntity)
    }

}
