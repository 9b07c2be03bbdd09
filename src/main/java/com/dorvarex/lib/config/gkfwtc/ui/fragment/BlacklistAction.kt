/*
 * No-argument callback that asks the fragment's presenter to blacklist the fragment's username,
 * read at invoke time rather than at construction.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.TablePersonalCenterGkfwtcPresenter

internal class BlacklistAction(private val fragment: TablePersonalCenterGkfwtcFragment) : () -> Unit {
    override fun invoke() {
        (fragment.mPresenter as TablePersonalCenterGkfwtcPresenter).blacklist(fragment.username)
    }
}
