/*
 * Holds a reply row's views: name, role and content text, a more view, the container and line, and
 * spacer views for first, end and top placement, each looked up by id at construction.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyCtNodeLReplyHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var vParent: View = getView(R.id.v_parent)
    var vLine: View = getView(R.id.v_line)
    var tvName: TextView = getView(R.id.tv_name)
    var tvRole: TextView = getView(R.id.tv_role)
    var tvContent: TextView = getView(R.id.tv_content)
    var vFirstSpace: View =  getView(R.id.v_first_space)
    var vFirst: View = getView(R.id.v_first)
    var vEnd: View = getView(R.id.v_end)
    var vTopSpace: View = getView(R.id.v_top_space)
    var vMore: View = getView(R.id.tv_more)
}
