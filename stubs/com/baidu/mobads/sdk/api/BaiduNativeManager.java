// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), written from the app's calls: loads express and feed ads; both answer onNoAd.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

public class BaiduNativeManager {
    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    /**
     * This stub ignores both the context and the ad place id; the real manager requests ads for
     * that place.
     */
    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        if (listener != null) {
            NoAd.post(() -> listener.onNoAd(NoAd.CODE, NoAd.MESSAGE));
        }
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        if (listener != null) {
            NoAd.post(() -> listener.onNoAd(NoAd.CODE, NoAd.MESSAGE));
        }
    }
}
