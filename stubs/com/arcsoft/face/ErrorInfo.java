// Stand-in for the ArcSoft ArcFace SDK (com.arcsoft.face), written from the app's calls: the engine's result codes.
package com.arcsoft.face;

public final class ErrorInfo {
    public static final int MOK = 0;
    public static final int MERR_UNKNOWN = 1;
    public static final int MERR_INVALID_PARAM = 2;
    public static final int MERR_UNSUPPORTED = 3;
    public static final int MERR_NO_MEMORY = 4;
    public static final int MERR_BAD_STATE = 5;
    public static final int MERR_FSDK_FACEFEATURE_LOW_CONFIDENCE_LEVEL = 81925;
    public static final int MERR_ASF_ACTIVATION_FAIL = 90114;
    public static final int MERR_ASF_ALREADY_ACTIVATED = 90115;
    public static final int MERR_ASF_NOT_ACTIVATED = 90116;

    private ErrorInfo() {
    }
}
