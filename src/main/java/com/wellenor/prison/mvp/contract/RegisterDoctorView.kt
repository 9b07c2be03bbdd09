/*
 * View callbacks for a registration form with file uploads, where type tells which upload
 * succeeded or failed, plus face checks.
 */
package com.wellenor.prison.mvp.contract

interface RegisterDoctorView {

    fun setButtonClickable(clickable: Boolean)

    fun setClickResult(responseCode: Int)

    fun upLoadFileSuccess(fileUrl: String, type: Int)

    fun upLoadFileFail(type: Int)

    fun uploadAll()

    fun faceSuccess()

    fun faceFail()

    fun idCardFaceFaceSuccess()

    fun idCardFaceFaceFail()
}
