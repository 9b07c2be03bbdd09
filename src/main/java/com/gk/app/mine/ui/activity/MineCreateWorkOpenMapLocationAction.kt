/*
 * Adapts the map location launch to a () -> Unit, so it can be passed wherever a no-argument
 * callback is expected.
 */
package com.gk.app.mine.ui.activity

import cn.rongcloud.rce.kit.agk.util.startAMapLocationActivityForResult

internal class MineCreateWorkOpenMapLocationAction(private val activity: MineCreateWorkActivity) :
    Function0<Unit> {
    /**
     * Opens the map location screen, passing the activity's REQUEST_MAP code so the result comes
     * back to it.
     */
    override fun invoke() {
        startAMapLocationActivityForResult(activity, activity.REQUEST_MAP)
    }
}
