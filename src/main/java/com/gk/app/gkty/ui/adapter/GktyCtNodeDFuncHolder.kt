/*
 * Keeps the views of a function row, each looked up with getView once when the holder is
 * constructed. The server and start sections each get a container view plus title and content
 * texts. Share and reply areas, tv_func and tv_commitNum complete the row.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyCtNodeDFuncHolder (parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
	var vLLServerP: View = getView(R.id.ll_server_p)
	var tvServerTitle: TextView = getView(R.id.tv_server_title)
	var tvServerContent: TextView = getView(R.id.tv_server_content)
	var vLLStartP: View = getView(R.id.ll_start_p)
	var tvStartTitle: TextView = getView(R.id.tv_start_title)
	var tvStartContent: TextView = getView(R.id.tv_start_content)
	var llShare: View = getView(R.id.ll_share)
	var llReply: View = getView(R.id.ll_reply)
	var tvFunc: TextView = getView(R.id.tv_func)
	var tvCommitNum: TextView = getView(R.id.tv_commitNum)
}
