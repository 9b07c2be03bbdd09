/*
 * Starts a download of the meeting file at the given position in the detail activity's file
 * adapter. It shows a loading dialog first, and GkhwMeetingFileDownloadCallback later closes that
 * dialog and handles the result.
 */
package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.bean.ConventionDataListBean
import com.dorvarex.lib.sdk.utils.GkhwFileUtil

/**
 * 会议文件下载的action
 */
class GkhwMeetingFileDownloadAction(
    private val activity: GkhwMeetingDetailActivity,
    private val position: Int
) : Function0<Unit> {

    override fun invoke() {
        // position must be within the adapter data, and the item must be a ConventionDataListBean,
        // or this line throws.
        val bean = activity.mFileAdapter.data[position] as ConventionDataListBean
        activity.showLoading()
        GkhwFileUtil.down(
            bean.dataUrl,
            bean.description,
            GkhwMeetingFileDownloadCallback(activity)
        )
    }
}
