/*
 * Constant event and error keys for the face module, grouped by the component that reports them.
 * Other code reads them as type tags: FaceCheckHelper passes the FaceDataHelper keys as the second
 * argument to Apm.remitError. The object also declares remitUMError, whose error type defaults to
 * the private CommonError key. It also declares two private fields, an error counter and a message
 * list.
 */
package com.gk.lib.face.utils

object UmEventUtils {

    //Ac相机启动
    const val CameraStart = "CameraStart"

    //Ac相机未找到
    const val CameraNotFound = "CameraNotFound"

    //FaceCamera相机未找到
    const val FaceCameraNotFound = "FaceCameraNotFound"

    //Activity  FaceCamera相机启动
    const val FaceCameraStart = "FaceCameraStart"

    /**
     * Keys for the image-registration flow in FaceCheckHelper.registerPic. ShutDown is used when
     * the executor is already shut down, DownloadFail when a download or copy fails, FailCount
     * when a face registration fails twice, and Executor when an exception is caught.
     */
    const val FaceDataHelperAlignedNull = "FaceDataHelperAlignedNull"
    const val FaceDataHelperArcError = "FaceDataHelperArcError"
    const val FaceDataHelperArcFeature = "FaceDataHelperArcFeature"
    const val FaceDataHelperBitmapNull = "FaceDataHelperBitmapNull"
    const val FaceDataHelperDownloadFail = "FaceDataHelperDownloadFail"
    const val FaceDataHelperEngineError = "FaceDataHelperEngineError"
    const val FaceDataHelperEngineNext = "FaceDataHelperEngineNext"
    const val FaceDataHelperExecutor = "FaceDataHelperExecutor"
    const val FaceDataHelperFailCount = "FaceDataHelperFailCount"
    const val FaceDataHelperShutDown = "FaceDataHelperShutDown"
    const val CompareFaceFeature = "CompareFaceFeature"
    const val FaceServerException = "FaceServerException"
    const val FaceServerFaceException = "FaceServerFaceException"
    const val FaceServerFaceFeature = "FaceServerFaceFeature"
    const val FaceServerFaceFeatureList = "FaceServerFaceFeatureList"
    const val FaceServerFaceInfoList = "FaceServerFaceInfoList"
    const val FaceServerMok = "FaceServerMok"
    const val FaceServerFaceMok = "FaceServerFaceMok"

    //FaceServer 引擎初始化 / 相机FaceID图片
    const val FaceServerInit = "FaceServerInit"
    const val FaceServerInitImage = "FaceServerInitImage"
    const val FaceServerImgDir = "FaceServerImgDir"
    const val FaceServerRegisterBgr = "FaceServerRegisterBgr"
    const val FaceServerTopOfFaceEnd = "FaceServerTopOfFaceEnd"

    //query
    const val FaceServerTopOfFaceLib = "FaceServerTopOfFaceLib"
    const val FaceServerCropRect = "FaceServerCropRect"

    //图片处理异常
    const val ImageHelperCompress = "ImageHelperCompress"
    const val ImageHelperCompressTag = "ImageHelperCompressTag"
    const val ImageHelperOutOfMemory = "ImageHelperOutOfMemory"
    const val ImageHelperDegree = "ImageHelperDegree"
    const val ImageHelperSaveBitmap = "ImageHelperSaveBitmap"


    //RetrievalPresenter
    const val FaceRetrievalPresenterError = "FaceRetrievalPresenterError"


    /**
     * Private, so callers cannot pass it by name; they get it only as the default errorType of
     * remitUMError.
     */
    private const val CommonError = "CommonError"

    private var mErrorCount = 0

    private var listErrorMsg: List<String> = ArrayList<String>()

    /**
     * Every parameter has a default, so a bare remitUMError() call compiles, with a null message,
     * the CommonError type and a count of 0.
     */
    fun remitUMError(errorStr: String? = null, errorType: String =
            CommonError, errorCount: Int = 0) {
    }
}
