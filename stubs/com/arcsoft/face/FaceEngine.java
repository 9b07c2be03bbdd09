// Stand-in for the ArcSoft ArcFace SDK (com.arcsoft.face), written from the app's calls: the face engine. The engine needs an
// activated licence that can't be had here: activation is refused, and init, detection, feature
// extraction, liveness and comparison all answer MERR_ASF_NOT_ACTIVATED (no face found, nothing
// recognised).
package com.arcsoft.face;

import android.content.Context;

import com.arcsoft.face.enums.CompareModel;
import com.arcsoft.face.enums.DetectFaceOrientPriority;
import com.arcsoft.face.enums.DetectMode;

import java.util.List;

/**
 * Every engine call here returns an error code whatever its input, and the `initialised` flag is
 * never set to true; the real ArcFace engine, once activated, initialises and then detects,
 * extracts and compares faces.
 */
public class FaceEngine {
    public static final int ASF_NONE = 0;
    public static final int ASF_FACE_DETECT = 1;
    public static final int ASF_FACE_RECOGNITION = 4;
    public static final int ASF_AGE = 8;
    public static final int ASF_GENDER = 16;
    public static final int ASF_FACE3DANGLE = 32;
    public static final int ASF_LIVENESS = 128;
    public static final int ASF_IR_LIVENESS = 1024;

    public static final int ASF_OC_0 = 1;
    public static final int ASF_OC_90 = 2;
    public static final int ASF_OC_270 = 3;
    public static final int ASF_OC_180 = 4;

    public static final int CP_PAF_NV21 = 2050;
    public static final int CP_PAF_BGR24 = 513;
    public static final int CP_PAF_GRAY = 1793;

    private boolean initialised;

    /** Online activation of the licence: refused (no licence server can be reached). */
    public static int activeOnline(Context context, String appId, String sdkKey) {
        return ErrorInfo.MERR_ASF_ACTIVATION_FAIL;
    }

    public static int getVersion(VersionInfo versionInfo) {
        if (versionInfo == null) {
            return ErrorInfo.MERR_INVALID_PARAM;
        }
        versionInfo.setVersion("stand-in");
        versionInfo.setBuildDate("");
        versionInfo.setCopyRight("no face engine available");
        return ErrorInfo.MOK;
    }

    public int init(Context context, DetectMode detectMode, DetectFaceOrientPriority orientPriority,
                    int detectFaceScaleVal, int detectFaceMaxNum, int combinedMask) {
        initialised = false;
        return ErrorInfo.MERR_ASF_NOT_ACTIVATED;
    }

    public int unInit() {
        initialised = false;
        return ErrorInfo.MOK;
    }

    private int notReady() {
        return initialised ? ErrorInfo.MERR_UNSUPPORTED : ErrorInfo.MERR_ASF_NOT_ACTIVATED;
    }

    public int detectFaces(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList) {
        if (faceInfoList != null) {
            faceInfoList.clear();
        }
        return notReady();
    }

    public int process(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList, int combinedMask) {
        return notReady();
    }

    public int getLiveness(List<LivenessInfo> livenessInfoList) {
        if (livenessInfoList != null) {
            livenessInfoList.clear();
        }
        return notReady();
    }

    public int extractFaceFeature(byte[] data, int width, int height, int format, FaceInfo faceInfo, FaceFeature feature) {
        return notReady();
    }

    public int compareFaceFeature(FaceFeature feature1, FaceFeature feature2, FaceSimilar faceSimilar) {
        return compareFaceFeature(feature1, feature2, CompareModel.LIFE_PHOTO, faceSimilar);
    }

    public int compareFaceFeature(FaceFeature feature1, FaceFeature feature2, CompareModel compareModel, FaceSimilar faceSimilar) {
        if (faceSimilar != null) {
            faceSimilar.setScore(0f);
        }
        return notReady();
    }
}
