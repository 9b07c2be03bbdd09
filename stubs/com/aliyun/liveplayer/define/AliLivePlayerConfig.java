// Stand-in for the Aliyun live player wrapper (com.aliyun.liveplayer), written from the app's calls: the live player's buffering settings (ms).
package com.aliyun.liveplayer.define;

public class AliLivePlayerConfig {
    public boolean enableFrameInfo = false;
    public boolean enableSEI = false;
    public int maxDelayTime = 1000;
    public int maxBufferDuration = 5000;
    public int highBufferDuration = 500;
    public int startBufferDuration = 500;
}
