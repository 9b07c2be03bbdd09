// Stand-in for the ArcSoft ArcFace SDK (com.arcsoft.face), written from the app's calls: a liveness verdict.
package com.arcsoft.face;

public class LivenessInfo {
    public static final int UNKNOWN = -1;
    public static final int NOT_ALIVE = 0;
    public static final int ALIVE = 1;
    public static final int FACE_NUM_MORE_THAN_ONE = -2;

    private int liveness = UNKNOWN;

    public int getLiveness() {
        return liveness;
    }

    public void setLiveness(int liveness) {
        this.liveness = liveness;
    }
}
