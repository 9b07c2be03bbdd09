package com.gk.app.mine.webview.bean

/**
 * The order a sent message has to be paid with: its business type and id for the pay dialog.
 */
class YqqPayBean {
    /**
     * Both fields stay null until set.
     */
    var businessType: String? = null
    var businessId: String? = null
}
