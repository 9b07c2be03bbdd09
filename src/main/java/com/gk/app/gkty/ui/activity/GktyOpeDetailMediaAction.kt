/*
 * Holds the whole preview list rather than one item, so BasePreviewActivity.navigator gets every
 * media entry, while url marks only the one shown first.
 */
package com.gk.app.gkty.ui.activity

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.ui.activity.BasePreviewActivity

/**
 * Opens the previewer over mediasPre, starting from url, after clickOther.
 */
internal class GktyOpeDetailMediaAction(
    private val activity: GktyOpeDetailActivity,
    private val mediasPre: ArrayList<PreviewBean>,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        activity.clickOther()
        BasePreviewActivity.navigator(activity, mediasPre, url)
    }
}
