// Stand-in for the Aliyun player SDK (com.aliyun.player), written from the app's calls: the player's buffering and network settings.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mMaxDelayTime = 5000;
    public int mHighBufferDuration = 3000;
    public int mStartBufferDuration = 500;
    public int mMaxBufferDuration = 50000;
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
    public int mMaxProbeSize = -1;
    public String mReferrer;
    public String mHttpProxy;
    public String mUserAgent;
    public boolean mClearFrameWhenStop;
    public boolean mEnableSEI;
    public boolean mDisableVideo;
    public boolean mDisableAudio;
}
