/*
 * Opens GkImgDetailActivity for one image after reporting the tap through clickOther. The viewer
 * receives the url under the "imgUrl" key, started from the detail activity itself.
 */
package com.gk.app.gkty.ui.activity

import android.content.Intent
import cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity

internal class GktyOpeDetailImgAction(
    private val activity: GktyOpeDetailActivity,
    private val url: String?
) : () -> Unit {
    override fun invoke() {
        activity.clickOther()
        // A null url opens nothing, but clickOther has already run.
        if (url != null) {
            val intent = Intent(activity, GkImgDetailActivity::class.java)
            intent.putExtra("imgUrl", url)
            // tag 1 is sent together with the url.
            intent.putExtra("tag", 1)
            activity.startActivity(intent)
        }
    }
}
