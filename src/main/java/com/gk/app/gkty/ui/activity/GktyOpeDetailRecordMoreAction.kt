/*
 * Stores requestId with the activity so the record page can open later as a () -> Unit callback.
 */
package com.gk.app.gkty.ui.activity

/**
 * Opens GktyTgRecordActivity for requestId after clickOther.
 */
internal class GktyOpeDetailRecordMoreAction(
    private val activity: GktyOpeDetailActivity,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        activity.clickOther()
        GktyTgRecordActivity.navigator(activity, requestId)
    }
}
