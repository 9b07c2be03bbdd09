/*
 * Binds service-module entries into a recycler list, showing each module's image, name and a lock
 * badge, and passing taps to an optional listener. Each bind uses one rule for both the lock badge
 * and the tap result. The entry whose name equals the fixed literal is always open. Any other
 * entry is open only when its power string contains the character 1, 2 or 3. Taps on open entries
 * call onItemClick, while locked entries show a toast instead; the listener can be set through the
 * property or through setOnItemClickListener.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyServiceModuleEntity
import com.gk.app.gkty.ui.utils.loadImg
import com.gk.app.gkty.ui.utils.loadLocalWithDefaultRes
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.MyToastUtil

class GktyOpeTopServiceModuleAdapter(context: Context) : BaseAdapter<GktyServiceModuleEntity, GktyOpeTopServiceModuleAdapter.GktyOpeTopServiceModuleHolder>(context) {

    /**
     * Null by default, in which case taps on open entries do nothing.
     */
    var onItemClick: OnModuleItemClickListener? = null

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): GktyOpeTopServiceModuleHolder {
        return GktyOpeTopServiceModuleHolder(parent!!, R.layout.gkty_item_operation_area_top_second_level)
    }

    override fun bindCustomViewHolder(holder: GktyOpeTopServiceModuleHolder, position: Int) {
        // For the image, a non-blank remote URL wins; without one, the fixed-name entry gets its
        // own local icon and every other entry gets the default icon.
        val bean = getItem(position) as GktyServiceModuleEntity
        //图片显示
        if (!bean.moduleImageUrl.isNullOrBlank()) {
            holder.serviceImage.loadImg(bean.moduleImageUrl, R.mipmap.base_icon_default)
        } else {
            if ("更多服务" == bean.moduleName) {
                holder.serviceImage.loadLocalWithDefaultRes(R.drawable.gkty_icon_ope_more_service)
            } else {
                holder.serviceImage.loadLocalWithDefaultRes(R.mipmap.base_icon_default)
            }
        }

        //解析权限
        if ("更多服务" == bean.moduleName) {
            holder.imageLock.visibility = View.GONE
        } else {
            val power = bean.power
            if (!power.isNullOrEmpty()) {
                // This is a substring test, not an equality check: power "13" unlocks the entry,
                // while "4" or an empty or null power keeps the lock visible.
                if (power.contains("1") || power.contains("2") || power.contains("3")) {
                    holder.imageLock.visibility = View.GONE
                } else {
                    holder.imageLock.visibility = View.VISIBLE
                }
            } else {
                holder.imageLock.visibility = View.VISIBLE
            }
        }

        //名称显示
        holder.serviceText.text = bean.moduleName

        //点击事件
        holder.serviceLayout.setOnClickListener {
            // The same rule is checked again at tap time so a locked item never reaches the
            // listener; the lambda captures the bean bound here, and each rebind replaces the
            // lambda.
            if ("更多服务" == bean.moduleName) {
                onItemClick?.itemClick(bean)
            } else {
                val power = bean.power
                if (!power.isNullOrEmpty()) {
                    if (power.contains("1") || power.contains("2") || power.contains("3")) {
                        onItemClick?.itemClick(bean)
                    } else {
                        MyToastUtil.show("非常抱歉！你没有进入该频道的权限！")
                    }
                } else {
                    MyToastUtil.show("非常抱歉！你没有进入该频道的权限！")
                }
            }
        }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    interface OnModuleItemClickListener {
        fun itemClick(bean: GktyServiceModuleEntity)
    }

    fun setOnItemClickListener(itemClick: OnModuleItemClickListener?) {
        onItemClick = itemClick
    }

    /**
     * Views are looked up once per holder; the casts fail if the layout's ids point at other view
     * types.
     */
    class GktyOpeTopServiceModuleHolder(parent: ViewGroup, itemRes: Int) : BaseHolder(parent, itemRes) {
        var serviceLayout: View = getView(R.id.ll_service_layout)
        var serviceImage: ImageView = getView(R.id.service_image_level) as ImageView
        var imageLock: ImageView = getView(R.id.img_lock) as ImageView
        var serviceText: TextView = getView(R.id.tv_service_level_name) as TextView
    }
}
