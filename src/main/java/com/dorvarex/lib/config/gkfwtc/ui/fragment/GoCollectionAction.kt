/*
 * Toggles a work's collect state by handing its content id and list position to the owner
 * fragment's presenter.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalVideoPresenter

internal class GoCollectionAction(
    private val bean: PersonalFxDataRecord?,
    private val owner: TablePersonalFindFragment,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        // Only isCollect equal to "0" adds; any other value cancels, and a null bean or content id
        // makes either branch do nothing.
        if (bean?.isCollect == "0") {
            bean.contentId?.let {
                with(owner.mPresenter as PersonalVideoPresenter) {
                    addWorksCollect(it, position)
                }
            }
        } else {
            bean?.contentId?.let {
                with(owner.mPresenter as PersonalVideoPresenter) {
                    cancelWorksCollect(it, position)
                }
            }
        }
    }
}
