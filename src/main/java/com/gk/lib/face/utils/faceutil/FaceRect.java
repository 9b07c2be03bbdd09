/*
 * Holds one detected face: a bounding rectangle, landmark points and a score, plus raw_bound and
 * raw_point. Both rectangles are allocated at construction, the point arrays stay null until
 * assigned, and toString prints only bound.
 */
package com.gk.lib.face.utils.faceutil;

import android.graphics.Point;
import android.graphics.Rect;

public class FaceRect {
    public Rect bound;
    public Point[] point;
    public float score;

    // 特写
    public Rect raw_bound;
    public Point[] raw_point;


    public FaceRect() {
        bound = new Rect();
        raw_bound = new Rect();
    }

    @Override
    public String toString() {
        return bound.toString();
    }
}
