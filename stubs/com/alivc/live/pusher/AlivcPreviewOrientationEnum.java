// Stand-in for the Aliyun live push SDK (com.alivc.live.pusher), written from the app's calls: preview orientations (the app uses their ordinals).
package com.alivc.live.pusher;

public enum AlivcPreviewOrientationEnum {
    ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE_HOME_RIGHT, ORIENTATION_LANDSCAPE_HOME_LEFT
}
