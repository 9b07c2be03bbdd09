/*
 * Registration view callbacks for button state, a response code and face check results, with no
 * per-file upload callbacks.
 */
package com.wellenor.prison.mvp.contract

interface RegisterView {

    fun setButtonClickable(clickable: Boolean)

    fun setClickResult(responseCode: Int)

    fun uploadAll()

    fun faceSuccess()

    fun faceFail()

    fun idCardFaceFaceSuccess()

    fun idCardFaceFaceFail()
}
