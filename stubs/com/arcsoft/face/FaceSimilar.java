// Stand-in for the ArcSoft ArcFace SDK (com.arcsoft.face), written from the app's calls: the similarity of two features.
package com.arcsoft.face;

public class FaceSimilar {
    private float score;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
