/*
 * Produces a fresh GkhwMsgAdapter over an empty list for the co-organiser section.
 */
package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.ui.adapter.GkhwMsgAdapter

/**
 * 创建会议界面 - 联席组织 [GkhwMsgAdapter]
 */
private object CoOrganiserAdFactory : () -> GkhwMsgAdapter {

	override fun invoke(): GkhwMsgAdapter = GkhwMsgAdapter(arrayListOf())
}
