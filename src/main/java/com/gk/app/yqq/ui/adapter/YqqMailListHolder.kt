/*
 * Groups three RecyclerView holders for the mail list: a contact row with a section title, an
 * empty-state row, and a search-result row. Each looks up its views once in init through
 * BaseHolder.getView.
 */
package com.gk.app.yqq.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.yqq.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

import io.rong.imkit.widget.AsyncImageView

class YqqMailListHolder {
    /**
     * Contact row; titleTv is the letter header that the adapter shows or hides for each row.
     */
    class YqqMailListItem(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        var parentView: View
        var titleTv: TextView
        var selectImg: ImageView
        var avater: AsyncImageView
        var name: TextView

        init {
            parentView = getView(R.id.con_layout)
            selectImg = getView(R.id.iv_select_choice)
            avater = getView(R.id.iv_avater_choice)
            name = getView(R.id.tv_name_choice)
            titleTv=getView(R.id.title_tv)
        }
    }

    /**
     * Placeholder row whose emptyTv receives the empty-list text.
     */
    class YqqMailListEmply(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        var parentView: View
        var emptyTv: TextView

        init {
            parentView = getView(R.id.yqq_item_parent)
            emptyTv=getView(R.id.gkfwtc_empty_tv)
        }
    }
    /**
     * Same views as YqqMailListItem but without the title header, so it has no view for section
     * letters.
     */
    class YqqMailSearchListItem(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        var parentView: View
        var selectImg: ImageView
        var avater: AsyncImageView
        var name: TextView

        init {
            parentView = getView(R.id.con_layout)
            selectImg = getView(R.id.iv_select_choice)
            avater = getView(R.id.iv_avater_choice)
            name = getView(R.id.tv_name_choice)

        }
    }
}
