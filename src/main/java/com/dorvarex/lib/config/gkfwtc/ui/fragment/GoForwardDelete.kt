/*
 * Confirm callback for the delete dialog: passes the work's content id and list position to the
 * presenter's deleteWorks.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalVideoPresenter

internal class GoForwardDelete(
    private val bean: PersonalFxDataRecord?,
    private val owner: TablePersonalFindFragment,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        // A null bean or content id skips the call silently.
        bean?.contentId?.let {
            with(owner.mPresenter as PersonalVideoPresenter) {
                deleteWorks(it, position)
            }
        }
    }
}
