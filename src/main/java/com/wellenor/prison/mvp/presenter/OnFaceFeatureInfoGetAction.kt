/*
 * Wraps one feature-extraction result as a no-argument function; calling it later forwards the
 * stored feature, request id and error code to the listener.
 */
package com.wellenor.prison.mvp.presenter

import com.arcsoft.face.FaceFeature
import com.gk.lib.face.utils.face.FaceListener

class OnFaceFeatureInfoGetAction(private val listener: FaceListener, private val faceFeature: FaceFeature?, private val requestId: Int?, private val errorCode: Int?) : () -> Unit {
    override fun invoke() {
        listener.onFaceFeatureInfoGet(faceFeature, requestId, errorCode)
    }
}
