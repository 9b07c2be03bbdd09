/*
 * Declares a single no-argument onRefresh callback for implementers to supply.
 */
package com.gk.app.mine.ui.listener

interface MineOrderBaseRefreshInterface {
    fun onRefresh()
}
