// Stand-in for the Aliyun live push SDK (com.alivc.live.pusher), written from the app's calls: states of the preview surface as the app tracks them.
package com.alivc.live.pusher;

public enum SurfaceStatus {
    UNINITED, CREATED, CHANGED, DESTROYED, RECREATED
}
