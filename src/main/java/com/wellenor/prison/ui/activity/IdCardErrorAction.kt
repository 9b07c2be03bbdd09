/*
 * Dismisses the loading dialog when recognition fails; the OCRError itself is neither used nor
 * shown.
 */
package com.wellenor.prison.ui.activity

import com.baidu.ocr.sdk.exception.OCRError

class IdCardErrorAction(private val activity: ApplyMeetingActivity) : (OCRError) -> Unit {
    override fun invoke(error: OCRError) {
        activity.cancelLoadDialog()
    }
}
