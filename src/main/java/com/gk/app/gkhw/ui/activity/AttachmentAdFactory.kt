/*
 * Supplies a new GkhwMeetingFileAdapter, backed by an empty list, each time it is invoked.
 */
package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.ui.adapter.GkhwMeetingFileAdapter

/**
 * 创建会议界面 - 会议附件 [GkhwMeetingFileAdapter]
 */
private object AttachmentAdFactory : () -> GkhwMeetingFileAdapter {

	override fun invoke(): GkhwMeetingFileAdapter = GkhwMeetingFileAdapter(arrayListOf())
}
