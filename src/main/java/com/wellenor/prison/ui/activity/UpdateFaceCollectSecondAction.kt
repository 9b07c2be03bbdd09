/*
 * Behaves the same as the first face-collect action: it launches FaceCollectActivity with
 * FACE_COLLECT.
 */
package com.wellenor.prison.ui.activity

import com.dorvarex.lib.config.gkfwtc.ui.activity.FaceCollectActivity

class UpdateFaceCollectSecondAction(private val activity: ApplyCallActivity) : () -> Unit {
    override fun invoke() {
        FaceCollectActivity.launch(activity, ApplyCallActivity.FACE_COLLECT)
    }
}
