// Stand-in for the ArcSoft ArcFace SDK (com.arcsoft.face), written from the app's calls: a face's feature bytes.
package com.arcsoft.face;

public class FaceFeature {
    public static final int TYPE_FEATURE_SIZE = 1032;

    private byte[] featureData;

    public FaceFeature() {
        this.featureData = new byte[TYPE_FEATURE_SIZE];
    }

    public FaceFeature(byte[] data) {
        this.featureData = data;
    }

    public byte[] getFeatureData() {
        return featureData;
    }

    public void setFeatureData(byte[] featureData) {
        this.featureData = featureData;
    }
}
