/*
 * Routes a scoring tap on a rich item to the examinee or the appraiser scoring screen. Nothing
 * happens unless type is "scoring" and extra is the Int 1 or 2. Both routes pass the
 * richDetailBean content and the cached userId.
 */
package com.gk.app.gkty.ui.activity

import cn.rongcloud.rce.lib.CacheTask
import com.gk.app.gkty.bean.GktyOpeItemRichBean
import com.dorvarex.lib.config.gkfwtc.utils.ExtensionRouteUtils

class GoMoreDetailScoreAction(
    private val type: String,
    private val extra: Any?,
    private val activity: GktyOpeAtActivity,
    private val bean: GktyOpeItemRichBean
) : () -> Unit {

    override fun invoke() {
        if (type == "scoring" && extra is Int) {
            val userId = CacheTask.getInstance().userId
            if (1 == extra) {
                ExtensionRouteUtils.goExtensionScoreExaminee(
                    activity.mPresenter.mProjectId,
                    bean.richDetailBean?.content,
                    userId
                )
            } else if (2 == extra) {
                var isCreate = 0
                // The appraiser route takes creator status as an Int, so true becomes 1, and false
                // or a missing richDetailBean becomes 0.
                isCreate = if (bean.richDetailBean?.isCreate == true) {
                    1
                } else {
                    0
                }
                ExtensionRouteUtils.goExtensionScoreAppraiser(
                    bean.richDetailBean?.content,
                    userId,
                    activity.mPresenter.mProjectId,
                    activity.mPresenter.projectType,
                    isCreate
                )
            }
        }
    }

}
