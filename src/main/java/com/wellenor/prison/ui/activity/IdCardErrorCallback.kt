/*
 * On an OCR failure, only dismisses the activity's loading dialog; the error itself is ignored.
 */
package com.wellenor.prison.ui.activity

import com.baidu.ocr.sdk.exception.OCRError

/**
 * 身份证识别失败回调
 */

internal class IdCardErrorCallback(private val activity: FamilyRegisterActivity): (OCRError) -> Unit{
    override fun invoke(it: OCRError) {
        activity.cancelLoadDialog()
    }
}
