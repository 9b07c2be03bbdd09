// Stand-in for the Aliyun live player wrapper (com.aliyun.liveplayer), written from the app's calls: the live player API (implemented in the app's
// tree by com.aliyun.liveplayer.impl.AliPlayerImpl on top of com.aliyun.player).
package com.aliyun.liveplayer;

import android.view.SurfaceView;

import com.aliyun.liveplayer.define.AliLivePlayerConfig;
import com.aliyun.liveplayer.define.MirrorMode;
import com.aliyun.liveplayer.define.RotateMode;
import com.aliyun.liveplayer.define.ScaleMode;

public abstract class AliLivePlayer {
    public abstract void setRenderView(SurfaceView surface);

    public abstract void setMirrorMode(MirrorMode mirrorMode);

    public abstract void setRotateMode(RotateMode rotateMode);

    public abstract void setScaleMode(ScaleMode scaleMode);

    public abstract void setObserver(AliLivePlayerObserver observer);

    public abstract void start(String url);

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract void setConfig(AliLivePlayerConfig config);

    public abstract AliLivePlayerConfig getConfig();

    public abstract void setVolume(float volume);

    public abstract float getVolume();

    public abstract void setMute(boolean mute);

    public abstract boolean isMute();

    public abstract void snapshot();

    public abstract void release();
}
