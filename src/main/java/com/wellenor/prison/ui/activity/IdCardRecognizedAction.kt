/*
 * Handles a front-side recognition result by dismissing the loading dialog and saving the address.
 * It checks that name, id number and gender were all read, then opens an IDCardConfirmPop whose
 * confirm action is IdCardConfirmAction for the same filePath.
 */
package com.wellenor.prison.ui.activity

import android.text.TextUtils
import com.baidu.ocr.sdk.model.IDCardResult
import com.wellenor.prison.R
import com.wellenor.prison.ui.wedgit.IDCardConfirmPop
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

class IdCardRecognizedAction(
    private val activity: ApplyMeetingActivity,
    private val filePath: String
) : (IDCardResult) -> Unit {
    override fun invoke(result: IDCardResult) {
        activity.cancelLoadDialog()
        val name = result.name?.toString()
        val uuid = result.idNumber?.toString()
        val gender = result.gender?.toString()
        // The address is stored even when the check below fails and a retry is requested.
        activity.mViewModel.mAddress = result.address?.toString()
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(uuid) || TextUtils.isEmpty(
                gender
            )
        ) {
            MyToastUtil.show(activity.getString(R.string.please_retry_idcard))
            return
        }
        // The non-null assertions hold because TextUtils.isEmpty is true for null.
        val confirmPop = IDCardConfirmPop(
            activity,
            name!!,
            gender!!,
            uuid!!,
            IdCardConfirmAction(activity, filePath)
        )
        CommonPopUtil.showCommonCenterPop(activity, confirmPop)
    }
}
