/*
 * Contracts for family registration. The model loads a jail's configuration and submits or updates
 * a FamilyRegisterRequest, each through an observer. The view receives relation options, ID-card
 * and face check results, image upload and commit results, a registration detail to show, and a
 * switch value.
 */
package com.wellenor.prison.mvp.contract

import com.wellenor.prison.bean.info.FamilyRegisterDetail
import com.wellenor.prison.bean.info.FamilyRegisterRequest
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.JailConfiguration
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import java.io.File

class FamilyRegisterContract {
    interface IFamilyRegisterView : IMvpView {

        fun setRelationList(relationList: List<String>)

        fun showInitFail(msg: String)

        fun showInitCameraFail(msg: String)

        /**
         * idCardFaceFaceFail takes no arguments, while idCardFaceFaceSuccess receives the checked
         * File.
         */
        fun idCardFaceFaceFail()

        fun setIdFrontFile(idFrontFile: File)

        fun setPrisonerNumberError(error: Boolean)

        /**
         * The switch arrives as a String, not a Boolean.
         */
        fun setSwitch(familyPhoneSwitch: String)

        fun faceDetect(suc: Boolean)

        //公安人脸认证
        fun idCardFaceFaceSuccess(file: File)

        /**
         * 显示注册详情
         */
        fun showRegisterDetail(registerDetail: FamilyRegisterDetail)

        // 图片上传OUT
        fun uploadResult(isSuccess: Boolean, url: String, index: Int)

        // 提交OUT
        fun commitResult(isSuccess: Boolean)

        //隐藏提交
        fun hideCommit()
    }

    interface IFamilyRegisterModel {

        fun getJailConfig(jailId: String,observer: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<JailConfiguration>>)

        /**
         * familyRegister and familyRegisterUpdate take the same request type and an untyped Any
         * response body; they differ only in which method is called.
         */
        fun familyRegister(
            registerRequest: FamilyRegisterRequest,
            observer: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<Any>>)

        fun familyRegisterUpdate(
            registerRequest: FamilyRegisterRequest,
            observer: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<Any>>)

    }

}
