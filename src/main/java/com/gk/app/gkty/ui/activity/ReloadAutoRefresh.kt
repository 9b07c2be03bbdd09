/*
 * Callable that starts an automatic refresh on the activity's refresh layout each time it is
 * invoked.
 */
package com.gk.app.gkty.ui.activity

import com.gk.app.gkty.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

private class ReloadAutoRefresh(private val activity: GktyOpeAtActivity) : () -> Unit {
    override fun invoke() {
        // The view is looked up on every call, so the activity's layout must already be inflated.
        activity.findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).autoRefresh()
    }
}
