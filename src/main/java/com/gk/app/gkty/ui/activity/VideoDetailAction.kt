/*
 * Calls clickOther on the activity, then opens the video player for the url unless it is null.
 */
package com.gk.app.gkty.ui.activity

import com.dorvarex.lib.config.gkfwtc.ui.activity.BaseVideoPlayerActivity

internal class VideoDetailAction(private val activity: GktyOpeDetailActivity, private val url: String?) : () -> Unit {
    override fun invoke() {
activity.clickOther()
        if (url != null) {
            BaseVideoPlayerActivity.navigator(activity,
                url, false)
        }
    }
}
