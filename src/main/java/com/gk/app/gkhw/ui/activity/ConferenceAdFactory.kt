/*
 * Produces a fresh GkhwMeetingManagerAdapter starting from an empty list on every invocation.
 */
package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.ui.adapter.GkhwMeetingManagerAdapter

/**
 * 创建会议界面 - 会议 [GkhwMeetingManagerAdapter]
 */

private object ConferenceAdFactory : () -> GkhwMeetingManagerAdapter {

	override fun invoke(): GkhwMeetingManagerAdapter = GkhwMeetingManagerAdapter(arrayListOf())
}
