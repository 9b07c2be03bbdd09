/*
 * Forwards the block's content, the rich item's uid, parent uid type and parent uid, and the
 * block's isCreate flag to the activity's goExtension, where only the leading code tells the three
 * extension kinds apart. The three rich ids are fixed when the action is built, while content and
 * isCreate are read from the bean at tap time.
 */
package com.gk.app.gkty.ui.activity

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

/**
 * Click handler for an applet block. It maps the block type to the code passed to goExtension.
 */
internal class GktyOpeDetailExtensionAction(
    private val activity: GktyOpeDetailActivity,
    private val type: String,
    private val bean: RichDetailBean,
    private val richUid: String,
    private val richPUidType: Int,
    private val richPUid: String
) : () -> Unit {
    override fun invoke() {
        activity.clickOther()
        // table maps to 1, vote to 2 and chains to 3. Any other type does nothing beyond
        // clickOther.
        when (type) {
            "table" -> {
                // A null content is passed on as an empty string.
                activity.goExtension(1, bean.content ?: "", richUid, richPUidType, richPUid, bean.isCreate)
            }
            "vote" -> {
                // Same arguments as table; only the code differs.
                activity.goExtension(2, bean.content ?: "", richUid, richPUidType, richPUid, bean.isCreate)
            }
            "chains" -> {
                activity.goExtension(3, bean.content ?: "", richUid, richPUidType, richPUid, bean.isCreate)
            }
        }
    }
}
