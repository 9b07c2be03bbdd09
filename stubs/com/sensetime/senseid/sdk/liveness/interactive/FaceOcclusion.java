// Stand-in for the SenseTime SenseID interactive liveness SDK (com.sensetime), written from the app's calls: which parts of the face are covered
// (each part: 0 unknown, 1 not covered, 2 covered).
package com.sensetime.senseid.sdk.liveness.interactive;

public class FaceOcclusion {
    private int browOcclusionState;
    private int eyeOcclusionState;
    private int noseOcclusionState;
    private int mouthOcclusionState;

    public FaceOcclusion() {
    }

    public FaceOcclusion(FaceOcclusion other) {
        if (other != null) {
            browOcclusionState = other.browOcclusionState;
            eyeOcclusionState = other.eyeOcclusionState;
            noseOcclusionState = other.noseOcclusionState;
            mouthOcclusionState = other.mouthOcclusionState;
        }
    }

    public FaceOcclusion(int brow, int eye, int nose, int mouth) {
        browOcclusionState = brow;
        eyeOcclusionState = eye;
        noseOcclusionState = nose;
        mouthOcclusionState = mouth;
    }

    public int getBrowOcclusionState() { return browOcclusionState; }
    public int getEyeOcclusionState() { return eyeOcclusionState; }
    public int getNoseOcclusionState() { return noseOcclusionState; }
    public int getMouthOcclusionState() { return mouthOcclusionState; }

    public boolean isOcclusion() {
        return browOcclusionState == 2 || eyeOcclusionState == 2 || noseOcclusionState == 2 || mouthOcclusionState == 2;
    }
}
