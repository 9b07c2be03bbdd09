/*
 * Handles a popup menu choice by index. Only index 1 acts: it routes to the black-white list
 * screen with the presenter's projectUid and moduleType in a bundle, and every other index is
 * ignored.
 */
package com.gk.app.gkty.ui.activity

import android.os.Bundle
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

class GktyOpeAtPopListener(private val activity: GktyOpeAtActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (1 == index) {
            val bundle = Bundle()
            bundle.putString("projectUid", activity.mPresenter.projectUid)
            bundle.putInt("moduleId", activity.mPresenter.moduleType)
            SkipRouterUtil.skipGreen(
                "/gkty/black_white_list",
                bundle
            )
        }
    }

}
