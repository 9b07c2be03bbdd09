/*
 * Runs interactive liveness with a cloud check. init loads the licence and four models and sets
 * the listener wrapper that every notification reads, so it must come first. processDetectResult
 * reports a local failure straight to the listener, or on OK posts the signed protobuf to the
 * cloud with an HttpListener. onAntihack and dealUntrustedResult turn cloud outcomes into success
 * or specific failure codes. Everything reaches the listener through notifySuccess and
 * notifyFailure.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import android.content.Context;
import android.text.TextUtils;

import com.sensetime.senseid.sdk.liveness.interactive.common.network.HttpListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.network.HttpResult;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ModelType;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.List;
import java.util.UUID;

/**
 * 在线交互式活体检测库
 * <p>
 * 本地检测完成后将结果提交到云端校验
 * </p>
 */
final class OnlineInteractiveLivenessLibrary extends AbstractInteractiveLivenessLibrary {
    /**
     * Replaced with a new instance on each OK local detection.
     */
    private InteractiveLivenessHttpUtils mHttpUtils = null;

    private Context mApplicationContext = null;

    /**
     * Set by init; while it is null, notifySuccess and both notifyFailure overloads return without
     * reporting.
     */
    private ListenerWrapper mListenerWrap;

    private native String byte2HexFormatted(byte[] ba);

    /**
     * 获取应用签名证书的 SHA-1 指纹，用于和云端通信
     *
     * @return 签名指纹
     */
    private native String getCertificateSha1Fingerprint();

    /**
     * Builds a failure result and a CloudInfo whose score is -1 from the three-argument
     * constructor. The wrapper's onFailure is called only when its listener is an
     * OnAdvancedLivenessListener; otherwise nothing is reported.
     */
    private void notifyFailure(ResultCode code, SignedObject protobuf, List<VerifiedFrame> frameList, List<SignedObject> croppedImages, String requestId, int statusCode, int cloudCode) {
        if (mListenerWrap == null) {
            return;
        }
        Object listener = mListenerWrap.getListener();
        if (listener instanceof OnAdvancedLivenessListener) {
            LivenessResult result = new LivenessResult(code, protobuf, frameList, croppedImages, getCroppedRects());
            CloudInfo cloudInfo = new CloudInfo(requestId, statusCode, cloudCode);
            mListenerWrap.onFailure(result, cloudInfo);
        }
    }

    /**
     * Same as the overload above but passes the cloud liveness score through; onAntihack uses it
     * for STID_E_HACK.
     */
    private void notifyFailure(ResultCode code, SignedObject protobuf, List<VerifiedFrame> frameList, List<SignedObject> croppedImages, String requestId, int statusCode, int cloudCode, double livenessScore) {
        if (mListenerWrap == null) {
            return;
        }
        Object listener = mListenerWrap.getListener();
        if (listener instanceof OnAdvancedLivenessListener) {
            LivenessResult result = new LivenessResult(code, protobuf, frameList, croppedImages, getCroppedRects());
            CloudInfo cloudInfo = new CloudInfo(requestId, statusCode, cloudCode, livenessScore);
            mListenerWrap.onFailure(result, cloudInfo);
        }
    }

    /**
     * Reports ResultCode.OK under the same null and listener-type checks as the failure paths.
     */
    private void notifySuccess(SignedObject protobuf, List<VerifiedFrame> frameList, List<SignedObject> croppedImages, String requestId, int statusCode, int cloudCode, double livenessScore) {
        if (mListenerWrap == null) {
            return;
        }
        Object listener = mListenerWrap.getListener();
        if (listener instanceof OnAdvancedLivenessListener) {
            LivenessResult result = new LivenessResult(ResultCode.OK, protobuf, frameList, croppedImages, getCroppedRects());
            CloudInfo cloudInfo = new CloudInfo(requestId, statusCode, cloudCode, livenessScore);
            mListenerWrap.onSuccess(result, cloudInfo);
        }
    }

    private native ApiResult na6453be5c97c0ea7711fbe6(String requestId, String content);

    private native int checkCloudResult(HttpResult result, String bizNo);

    private native void notifyError(ResultCode code, String message);

    private void dealUntrustedResult(int resultConfidence, HttpResult result, DetectResult detectResult, List<SignedObject> croppedImages) {
        final SignedObject protobuf;
        final List<VerifiedFrame> frameList;
        String requestId;

        // A confidence of 0 is rejected with IllegalArgumentException before anything is reported.
        if (resultConfidence == 0) {
            throw new IllegalArgumentException("Confidence invalid.");
        }

        // A null detectResult gives a null protobuf and frame list instead of an exception.
        protobuf = detectResult == null ? null : detectResult.protobuf;
        frameList = detectResult != null ? detectResult.frameList : null;
        if (result != null) {
            HttpResultWrapper httpResultWrapper = new HttpResultWrapper(result);
            requestId = result.getHeaderField("x-request-id");
            // With a response, confidence 1 or 2 reports STID_E_UNTRUSTED_RESULT with the
            // x-request-id header, the HTTP status and the cloud internal code. Confidence 3 falls
            // through to the server-access failure below, and any other nonzero value returns
            // without reporting.
            if (resultConfidence == 1 || resultConfidence == 2) {
                notifyFailure(ResultCode.STID_E_UNTRUSTED_RESULT, protobuf, frameList, croppedImages, requestId, result.getHttpStatusCode(), httpResultWrapper.getCloudInternalCode());
                return;
            }
            if (resultConfidence != 3) {
                return;
            }
        }
        // Reached for a null result with any nonzero confidence, or for confidence 3; the request
        // id is empty and both codes are -1 even when a response exists.
        notifyFailure(ResultCode.STID_E_SERVER_ACCESS, protobuf, frameList, croppedImages, "", -1, -1);
    }

    /**
     * Non-static inner class around an HttpResult; dealUntrustedResult uses it to read the cloud
     * internal code.
     */
    private final class HttpResultWrapper {
        private final HttpResult mHttpResult;

        public HttpResultWrapper(HttpResult result) {
            mHttpResult = result;
        }

        public final native ResultCode getResultCode();

        public final native int getCloudInternalCode();
    }

    @Override
    final void initQualityConfig() {
        super.initQualityConfig();
    }

    @Override
    final native void release();

    @Override
    final native boolean stopDetection();

    final native void setMotions(int[] motionTypeList, int motionTypeListSize);

    @Override
    protected final native void setDetectTimeout(int detectTimeout);

    @Override
    protected final native boolean setFaceDistanceRate(float min, float max);

    /**
     * Stops at the first failure, reports it through notifyError and returns false; onInitialized
     * fires and true is returned only after the licence and all models pass.
     */
    final boolean init(Context context, String licencePath, String humanNetworkModelPath, String humanNetworkDetailModelPath, String humanQualityModelPath, String humanMotionModelPath, ListenerWrapper listenerWrap) {
        this.mListenerWrap = listenerWrap;
        this.mApplicationContext = context == null ? null : context.getApplicationContext();
        // Records whether the quality model path is null or empty; that model's ModelType is the
        // only one built with the extra true argument.
        this.mNoneQualityModel = TextUtils.isEmpty(humanQualityModelPath);

        // An empty path and a licence file whose content reads as empty both report
        // STID_E_LICENSE_FILE_NOT_FOUND.
        if (TextUtils.isEmpty(licencePath)) {
            notifyError(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
            return false;
        }
        String licence = FileStringReader.getStringFromFile(licencePath);
        if (TextUtils.isEmpty(licence)) {
            notifyError(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
            return false;
        }
        // Each ModelType pairs a model path with the result code tied to that model.
        AbstractLivenessLibrary.InitResult initResult = init(context, licence,
                new ModelType(humanNetworkModelPath, ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND),
                new ModelType(humanNetworkDetailModelPath, ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND),
                new ModelType(humanQualityModelPath, ResultCode.STID_E_FACE_QUALITY_MODEL_FILE_NOT_FOUND, true),
                new ModelType(humanMotionModelPath, ResultCode.STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND));
        if (initResult.mCode != ResultCode.OK) {
            // The content goes through String.valueOf, so a null content is passed on as the text
            // "null".
            notifyError((ResultCode) initResult.mCode, String.valueOf(initResult.mContent));
            return false;
        } else {
            if (mListenerWrap != null) {
                mListenerWrap.onInitialized();
            }
            return true;
        }
    }

    @Override
    protected final native void onStatusUpdate(int facePointStatus, FaceOcclusion faceOcclusion, int faceDistanceStatus, int lightIntensity);

    /**
     * Success requires the anti-hack score to equal 0 under Double.compare; any other value
     * reports STID_E_HACK, including -0.0, which Double.compare orders below 0.0. detectResult
     * must be non-null because both branches read its fields.
     */
    protected final void onAntihack(int statusCode, int cloudCode, String requestId, double antihackScore, double livenessScore, DetectResult detectResult, List<SignedObject> croppedImages) {
        if (Double.compare(antihackScore, 0) == 0) {
            notifySuccess(detectResult.protobuf, detectResult.frameList, croppedImages, requestId, statusCode, cloudCode, livenessScore);
        } else {
            notifyFailure(ResultCode.STID_E_HACK, detectResult.protobuf, detectResult.frameList, croppedImages, requestId, statusCode, cloudCode, livenessScore);
        }
    }

    @Override
    protected final void processDetectResult(ResultCode resultCode, DetectResult detectResult, long requestTime, List<SignedObject> croppedImages) {
        // OK maps to 1, STID_E_TIMEOUT to 2 and every other code to 3; the request below is built
        // only when resultCode is OK, so the confidence it carries is 1.
        final int confidence;

        switch (resultCode) {
            case OK: {
                confidence = 1;
                break;
            }
            case STID_E_TIMEOUT: {
                confidence = 2;
                break;
            }
            default: {
                confidence = 3;
            }
        }
        if (ResultCode.OK != resultCode) {
            // Local failures go straight to the listener with a null request id and -1 codes,
            // which also leaves the CloudInfo score at -1; detectResult must be non-null here as
            // well.
            notifyFailure(resultCode, detectResult.protobuf, detectResult.frameList, croppedImages, null, -1, -1);
        } else {
            notifyNetworkBegin();
            // A random UUID with its hyphens removed, which leaves 32 hexadecimal characters.
            String livenessId = UUID.randomUUID().toString().replace("-", "");
            mHttpUtils = new InteractiveLivenessHttpUtils();
            String content = mHttpUtils.generateContentJson(detectResult.protobuf, requestTime, confidence, getVersionName(), livenessId).toString();

            // 处理云端校验的返回结果
            HttpListener mHttpListener = new HttpListener() {
                @Override
                public final native void onFinished(HttpResult result);
            };
            // Sends the JSON content together with the signing certificate's SHA-1 fingerprint and
            // fixed product and version strings; the response arrives in the listener's
            // onFinished.
            mHttpUtils.checkLivenessIdSync(mHttpListener, content, getCertificateSha1Fingerprint(), "senseid_interactive_liveness", "3.17.0");
        }
    }

    @Override
    protected final native void startLocalAntiHack(DetectResult detectResult);

    @Override
    protected final native void notifyError(ResultCode failureCode);

    @SuppressWarnings("SameParameterValue")
    @Override
    protected final native int createWrapperHandle(String... libs);

    @Override
    protected final native void notifyAligned();

    protected final native void notifyNetworkBegin();

    protected final native void notifyStatusUpdate(int facePointStatus, FaceOcclusion faceOcclusionStatus, int faceDistanceStatus, int lightIntensityStatus);

    @Override
    protected final native void notifyMotionSet(int type, int motionSize);

    protected final native void releaseReferences();
}
