/*
 * Presenter for the face check screen that reports face recognition results as analytics events.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.base.BasePresenter
import com.dorvarex.lib.apm.umeng.UMEventConstant

import javax.inject.Inject

class CheckFacePresenter @Inject constructor() : BasePresenter(){

    fun init(){
        getMeetingMembers()
    }

    fun getMeetingMembers() {

    }

    /**
     * Maps the flag to SUCCESS or FAILURE and sends it with the optional error text and
     * rongManager.jailName.
     */
    fun remitUMFaceEvent( isSuccess: Boolean, errorStr: String? = null)=
        appModel.remitUMEvent(UMEventConstant.FACE_RECOGNITION,
                if (isSuccess) UMEventConstant.UMStatus.SUCCESS else UMEventConstant.UMStatus.FAILURE, errorStr, rongManager.jailName)

}
