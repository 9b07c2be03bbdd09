/*
 * Browser screen that reads projectId from the launch intent and returns it as the page content.
 */
package com.gk.app.mine.webview.custom.extension

import android.os.Bundle

import com.gk.app.mine.webview.CommonBrowserActivity

/***
 * 员工推广Webview的分享
 * */
class ExtensionShareH5Activity : CommonBrowserActivity() {
    private var projectId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // projectId is set only after super.onCreate returns, so a getContent call made during the
        // base onCreate would see null.
        projectId = intent.extras?.getString("projectId")
    }

    override fun getContent(): String? {
        return projectId
    }
}
