/*
 * Shared counter and string keys for error reporting: mErrorCount is the tally
 * BuglyStrategy.remitError raises and resets, ERROR_STR names the report field holding the
 * message, and the rest are labels for the errorType argument.
 */
package com.dorvarex.lib.apm.core

object ApmConstans {
    /**
     * A plain mutable field shared by every caller, so messages of any type add to one tally; it
     * goes back to 0 each time a report is posted.
     */
    var mErrorCount = 0
    /**
     * Key under which remitError stores the raw message in the map serialised to JSON.
     */
    const val ERROR_STR = "error_str"
    /**
     * Labels from here on are written as the errorType field of a report; nothing checks that a
     * passed type is one of them.
     */
    const val CameraStart = "CameraStart"
    const val CallEvent = "CallEvent"
    const val LocationEvent = "LocationEvent"
    const val OCREvent = "OCREvent"
    const val MeetingEvent = "MeetingEvent"
    const val FaceOnlineEvent = "faceOnlineEvent"
    const val CameraNotFound = "CameraNotFound"

    const val FaceDataHelperShutDown = "FaceDataHelperShutDown"
    const val FaceDataHelperExecutor = "FaceDataHelperExecutor"
    const val FaceDataHelperEngineError = "FaceDataHelperEngineError"
    const val FaceDataHelperEngineNext = "FaceDataHelperEngineNext"
    const val FaceDataHelperBitmapNull = "FaceDataHelperBitmapNull"
    const val FaceDataHelperDownloadFail = "FaceDataHelperDownloadFail"
    const val FaceDataHelperFailCount = "FaceDataHelperFailCount"
    const val FaceDataHelperAlignedNull = "FaceDataHelperAlignedNull"
    const val FaceDataHelperArcFeature = "FaceDataHelperArcFeature"
    const val FaceDataHelperArcError = "FaceDataHelperArcError"

    const val ImageHelperCompressTag = "ImageHelperCompressTag"
    const val ImageHelperDegree = "ImageHelperDegree"
    const val ImageHelperCompress = "ImageHelperCompress"
    const val ImageHelperSaveBitmap = "ImageHelperSaveBitmap"
    const val ImageHelperOutOfMemory = "ImageHelperOutOfMemory"

    const val FaceServerFaceInfoList = "FaceServerFaceInfoList"
    const val FaceServerFaceFeatureList = "FaceServerFaceFeatureList"
    const val FaceServerFaceFeature = "FaceServerFaceFeature"
    const val FaceServerImgDir = "FaceServerImgDir"
    const val FaceServerCropRect = "FaceServerCropRect"
    const val FaceServerTopOfFaceEnd = "FaceServerTopOfFaceEnd"
    const val FaceServerTopOfFaceLib = "FaceServerTopOfFaceLib"
    const val FaceServerInitImage = "FaceServerInitImage"
    const val FaceServerInit = "FaceServerInit"
    const val FaceServerException = "FaceServerException"
    const val FaceServerFaceException = "FaceServerFaceException"
    const val FaceServerFaceMok = "FaceServerFaceMok"
    const val FaceServerMok = "FaceServerMok"
    const val FaceServerRegisterBgr = "FaceServerRegisterBgr"
    const val CompareFaceFeature = "CompareFaceFeature"

    const val FaceCameraNotFound = "FaceCameraNotFound"
    const val FaceCameraStart = "FaceCameraStart"

    const val FaceRetrievalPresenterError = "FaceRetrievalPresenterError"
    /**
     * Default errorType when a caller omits it; an explicit null becomes an empty string in the
     * report instead.
     */
    const val CommonError = "CommonError"

}
