/*
 * Pairs one face image, wrapped with its tip string in a SignedObject at construction, with the
 * face rectangle for that image.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import android.graphics.Rect;

/**
 * 高级活体返回的人脸帧数据
 */
public final class VerifiedFrame {
    private final SignedObject mImage;
    private final Rect mFaceRect;

    VerifiedFrame(byte[] image, String tip, Rect faceRect) {
        mImage = new SignedObject(image, tip);
        mFaceRect = faceRect;
    }

    public final native SignedObject getImage();

    public final native Rect getFaceRect();
}
