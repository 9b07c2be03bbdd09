/*
 * Browser screen that reads projectId from the launch intent and returns it as the page content.
 */
package com.gk.app.mine.webview.custom.electronicCard

import com.gk.app.mine.webview.CommonBrowserActivity

/**
 * 电子卡H5界面
 * */
class ElectronicCardH5Activity : CommonBrowserActivity() {
    var projectId: String? = null
    override fun initData() {
        super.initData()
        // projectId stays null when the intent has no extras or no such key.
        projectId = intent.extras?.getString("projectId")
    }

    override fun getContent(): String? {
        return projectId
    }
}
