/*
 * Row holder grouping three areas of one layout: a server block with its content text, a start
 * block with title and content texts, and the share, reply and function-text views.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyNodeLFuncHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    var vParent: View = getView(R.id.v_parent)
    var vLine: View = getView(R.id.v_line)
    var vLLServerP: View = getView(R.id.ll_server_p)
    var tvServerContent: TextView = getView(R.id.tv_server_content)

    var vLLStartP: View = getView(R.id.ll_start_p)
    var tvStartTitle:TextView= getView(R.id.tv_start_title)
    var tvStartContent:TextView= getView(R.id.tv_start_content)

    /**
     * Share and reply areas are kept as plain views; only tvFunc is typed for setting text.
     */
    var llShare: View = getView(R.id.ll_share)
    var llReply: View = getView(R.id.ll_reply)
    var tvFunc: TextView = getView(R.id.tv_func)

}
