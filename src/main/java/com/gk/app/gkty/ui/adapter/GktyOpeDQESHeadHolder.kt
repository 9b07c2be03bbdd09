/*
 * Caches the views of a question header row, four image views and six text labels. Each is fetched
 * by id from the given layout while the holder is constructed, so the adapter binds them without
 * repeated lookups.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeDQESHeadHolder(parent: ViewGroup,resId: Int) : BaseHolder(parent, resId) {
    var headIv: ImageView = getView(R.id.gkyw_opeitemd_qeshead_head_iv)
    var topIv: ImageView = getView(R.id.gkyw_opeitemd_qeshead_top_iv)
    var bestIv: ImageView = getView(R.id.gkyw_opeitemd_qeshead_best_iv)
    var replyIv: ImageView = getView(R.id.gkyw_opeitemd_qeshead_reply)

    var nameTv: TextView = getView(R.id.gkyw_opeitemd_qeshead_name_tv)
    var roleTv: TextView = getView(R.id.gkyw_opeitemd_qeshead_role_tv)
    var jobTv: TextView = getView(R.id.gkyw_opeitemd_qeshead_job_tv)
    var tagTv: TextView = getView(R.id.gkyw_opeitemd_qeshead_tag)

    var statusTv: TextView = getView(R.id.gkyw_opeitemd_qeshead_status)
    var failTv: TextView = getView(R.id.gkyw_opeitemd_qeshead_fail)
}
