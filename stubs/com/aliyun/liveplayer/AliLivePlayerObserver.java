// Stand-in for the Aliyun live player wrapper (com.aliyun.liveplayer), written from the app's calls: events of a live player; each does nothing
// unless overridden.
package com.aliyun.liveplayer;

import android.graphics.Bitmap;

import com.aliyun.liveplayer.define.ErrorInfo;
import com.aliyun.liveplayer.define.FrameInfo;
import com.aliyun.liveplayer.define.InfoBean;

public abstract class AliLivePlayerObserver {
    public void onInfo(AliLivePlayer player, InfoBean infoBean) {
    }

    public void onError(AliLivePlayer player, ErrorInfo errorInfo) {
    }

    public void onSnapShot(AliLivePlayer player, Bitmap bitmap, int width, int height) {
    }

    public void onVideoSizeChanged(AliLivePlayer player, int width, int height) {
    }

    public void onRenderingStart(AliLivePlayer player) {
    }

    public boolean onRenderFrame(AliLivePlayer player, FrameInfo frameInfo) {
        return false;
    }

    public void onSeiData(AliLivePlayer player, int type, byte[] data) {
    }
}
