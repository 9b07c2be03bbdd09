/*
 * Binds version history rows, each showing a formatted update date, the version code and a
 * description.
 */
package com.gk.app.mine.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.Version

class MineVersionLogAdapter :
    BaseQuickAdapter<Version, BaseViewHolder>(R.layout.mine_item_version_log) {

    override fun convert(helper: BaseViewHolder, item: Version) {
        // A numeric updatedAt is read as epoch milliseconds. A null value (via !!) or non-numeric
        // text throws, and the catch handles it.
        try {
            helper.setText(
                R.id.date_text,
                TimeUtils.millis2String(item.updatedAt?.toLong()!!, "yyyy-MM-dd")
            )
        } catch (e: Exception) {
            // Not a millisecond timestamp: show the date part of the raw text
            helper.setText(R.id.date_text, item.updatedAt?.split(" ")?.get(0))
        }
        helper.setText(R.id.version_num_text, "版本号:${item.versionCode}")
        // Turns each literal two-character backslash-n in the description into a real line break.
        helper.setText(
            R.id.version_desc_text,
            item.description?.replace("\\n", "\n")
        )
    }
}
