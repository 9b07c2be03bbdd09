// Stand-in for the Pangle/CSJ open ad SDK (com.bytedance.sdk.openadsdk), written from the app's calls: the ad loader contracts.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
    interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
