package com.gk.lib.face.utils.face;

import com.arcsoft.face.FaceInfo;

/**
 * One face found in a preview frame: its position from the engine and the id under which it is
 * tracked from frame to frame.
 */
public class FacePreviewInfo {
    private FaceInfo faceInfo;
    private int trackId;

    /**
     * Stores the given FaceInfo object itself, so later changes to that object show through
     * getFaceInfo. Nothing checks trackId here.
     */
    public FacePreviewInfo(FaceInfo faceInfo, int trackId) {
        this.faceInfo = faceInfo;
        this.trackId = trackId;
    }

    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    public void setFaceInfo(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }
}
