/*
 * Renders module tiles whose icon is the first character of the module name on a per-position
 * tinted background, with a lock badge driven by the module's state. Holders are made through
 * BaseAdapter's createCustomViewHolder hook under a single view type and filled by
 * bindCustomViewHolder from getItem(position). A tile tap hands its entity to the
 * OnModuleItemClickListener held in onItemClick, which is read at tap time, so the listener can be
 * set before or after the rows are bound.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyAssemblyHallModuleEntity
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyAssemblyHallModuleAdapter(context: Context) : BaseAdapter<GktyAssemblyHallModuleEntity, GktyAssemblyHallModuleAdapter.GktyOpeTopServiceModuleHolder>(
    context
) {
    /**
     * Null until setOnItemClickListener is called; tile taps do nothing while it is null.
     */
    var onItemClick: OnModuleItemClickListener? = null

    /**
     * The views are looked up once when the holder is constructed and reused on every bind.
     */
    class GktyOpeTopServiceModuleHolder(parent: ViewGroup, layoutId: Int) : BaseHolder(
        parent, layoutId
    ) {
        var serviceLayout: View = getView(R.id.ll_service_layout)
        var image: TextView = getView(R.id.tv_image)
        var name: TextView = getView(R.id.tv_name)
        var iv_lock: ImageView = getView(R.id.iv_lock)
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): GktyOpeTopServiceModuleHolder? {
        // The non-null assertion throws if the hook is called with a null parent.
        return GktyOpeTopServiceModuleHolder(parent!!, R.layout.gkty_item_assembly_hall_module)
    }

    override fun bindCustomViewHolder(holder: GktyOpeTopServiceModuleHolder, position: Int) {
        val bean: GktyAssemblyHallModuleEntity = getItem(position)
        // The first character of the name serves as the icon, colored by position
        if (!bean.name.isNullOrEmpty() && bean.name!!.length > 0) {
            // Takes the first UTF-16 character, so a name "Sales" shows "S".
            holder.image.setText(bean.name!!.substring(0, 1))
            // Positions 0 through 7 each pick their own background drawable and text color. From
            // position 8 on no branch matches and the icon keeps what it had: a holder that showed
            // position 2 and is rebound for position 9 still carries position 2's tint.
            when (position) {
                0 -> {
                    holder.image.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.gkty_bg_19corner_f2efff
                        )
                    )
                    holder.image.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FFAE8BFF
                        )
                    )
                }

                1 -> {
                    holder.image.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.gkty_bg_19corner_e6effe
                        )
                    )
                    holder.image.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FF4F77FA
                        )
                    )
                }

                2 -> {
                    holder.image.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.gkty_bg_19corner_fff1eb
                        )
                    )
                    holder.image.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FFFF9368
                        )
                    )
                }

                3 -> {
                    holder.image.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.gkty_bg_19corner_d7fcf2
                        )
                    )
                    holder.image.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FF4CCA96
                        )
                    )
                }

                4 -> {
                    holder.image.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.gkty_bg_19corner_ffedf0
                        )
                    )
                    holder.image.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FFFF7B82
                        )
                    )
                }

                5 -> {
                    holder.image.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.gkty_bg_19corner_fceeff
                        )
                    )
                    holder.image.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FFEC7FFF
                        )
                    )
                }

                6 -> {
                    holder.image.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.gkty_bg_19corner_ebfce0
                        )
                    )
                    holder.image.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FF8ED14D
                        )
                    )
                }

                7 -> {
                    holder.image.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.gkty_bg_19corner_ffedf6
                        )
                    )
                    holder.image.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FFFF7DC2
                        )
                    )
                }
            }
        }
        // Only a state equal to 1 hides the lock; null or any other value shows it.
        if (bean.state != null && bean.state == 1) {
            holder.iv_lock.setVisibility(View.GONE)
        } else {
            holder.iv_lock.setVisibility(View.VISIBLE)
        }
        holder.name.setText(bean.name)
        // A new listener is set on every bind and captures this bean, so a recycled holder reports
        // the item it currently shows.
        holder.serviceLayout.setOnClickListener(View.OnClickListener {
            if (onItemClick != null) {
                onItemClick!!.itemClick(bean)
            }
        })
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnModuleItemClickListener {
        fun itemClick(bean: GktyAssemblyHallModuleEntity)
    }

    /**
     * Every position shares view type 0, so createCustomViewHolder ignores viewType and builds the
     * same holder.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    /**
     * Passing null clears the listener and turns tile taps into no-ops.
     */
    fun setOnItemClickListener(itemClick: OnModuleItemClickListener?) {
        onItemClick = itemClick
    }
}
