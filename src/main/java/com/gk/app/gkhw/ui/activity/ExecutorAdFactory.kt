/*
 * Produces a fresh GkhwMsgAdapter over an empty list for the executor section.
 */
package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.ui.adapter.GkhwMsgAdapter

/**
 * 创建会议界面 - 执行方 [GkhwMsgAdapter]
 */
private object ExecutorAdFactory : () -> GkhwMsgAdapter {

	override fun invoke(): GkhwMsgAdapter = GkhwMsgAdapter(arrayListOf())
}
