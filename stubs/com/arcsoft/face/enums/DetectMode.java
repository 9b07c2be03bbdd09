// Stand-in for the ArcSoft ArcFace SDK (com.arcsoft.face), written from the app's calls: image or video detection.
package com.arcsoft.face.enums;

public enum DetectMode {
    ASF_DETECT_MODE_VIDEO, ASF_DETECT_MODE_IMAGE
}
