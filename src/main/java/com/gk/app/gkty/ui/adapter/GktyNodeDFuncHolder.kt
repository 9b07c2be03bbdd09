/*
 * Holds the views of one function row: two titled groups, the share and reply views, a function
 * label and a count text. All of them are assigned once through getView at construction.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyNodeDFuncHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    /**
     * The server and start groups each pair a container view with its own title text and content
     * text.
     */
    var vLLServerP: View = getView(R.id.ll_server_p)
    var tvServerTitle : TextView = getView(R.id.tv_server_title)
    var tvServerContent: TextView = getView(R.id.tv_server_content)

    var vLLStartP: View = getView(R.id.ll_start_p)
    var tvStartTitle:TextView = getView(R.id.tv_start_title)
    var tvStartContent: TextView = getView(R.id.tv_start_content)

    var llShare: View = getView<View>(R.id.ll_share)
    var llReply: View = getView<View>(R.id.ll_reply)
    var tvFunc: TextView = getView<TextView>(R.id.tv_func)

    var tvCommitNum: TextView = getView<TextView>(R.id.tv_commitNum)
}
