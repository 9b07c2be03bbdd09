/*
 * Keeps two independent interstitial ad slots, QWXXWC and MRBXWC, that can be loaded ahead of time
 * and shown later from one process-wide instance. Each slot has a state field and a source field
 * that tells show which of two SDKs produced the ad. A load first tries the MeiShu interstitial
 * loader; if that reports onAdError, the slot is reset and the Reaper interaction ad is requested
 * instead. Show does nothing unless the state is 2. release, or releaseAll for both slots, drops
 * the held ads and returns the slot to 0 so that a new load can start.
 */
package com.gk.lib.ad.core;

import android.app.Activity;

import cn.haorui.sdk.core.ad.interstitial.InterstitialAd;
import cn.haorui.sdk.core.ad.interstitial.InterstitialAdListener;
import cn.haorui.sdk.core.ad.interstitial.InterstitialAdLoader;
import cn.haorui.sdk.core.loader.AdPlatformError;
import cn.haorui.sdk.core.loader.InteractionListener;

import com.blankj.utilcode.util.LogUtils;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.gk.lib.ad.constant.AdConstants;

import java.util.List;

public final class AdPreloadManager {
    private volatile static AdPreloadManager singleton = null;

    private AdPreloadManager() {

    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance. volatile makes
     * the finished object visible to threads that read it outside the lock.
     */
    public static AdPreloadManager getInstance() {
        if (singleton == null) {
            synchronized (AdPreloadManager.class) {
                if (singleton == null) {
                    singleton = new AdPreloadManager();
                }
            }
        }
        return singleton;
    }

    // 状态: 0 无广告, 1 加载中, 2 已加载; 来源: -1 无, 1 美数, 2 Reaper
    private int QWXXWCState = 0;
    private int QWXXWCLoadAdType = -1;
    /**
     * Ads held for QWXXWC: the Reaper callback when the source is 2, and the MeiShu loader and its
     * ready ad when the source is 1. showQWXXWCAd reads only the field that matches the source.
     */
    private InteractionExpressAdCallBack mQWXXWCExpressAdCallBack;
    private InterstitialAdLoader mQWXXWCMeiShuAdLoader;
    private InterstitialAd mQWXXWCMeiShuAd;


    /**
     * The MRBXWC fields follow the same states, sources and holding rules as the QWXXWC ones
     * above.
     */
    private int MRBXWCState = 0;
    private int MRBXWCLoadAdType = -1;
    private InteractionExpressAdCallBack mMRBXWCExpressAdCallBack;
    private InterstitialAdLoader mMRBXWCMeiShuAdLoader;
    private InterstitialAd mMRBXWCMeiShuAd;

    /**
     * Only the Reaper load paths check this; the MeiShu paths load without it.
     */
    private boolean checkSdkState() {
        return ReaperAdSDK.isInited();
    }


    /**
     * 加载 QWXXWC 插屏广告，优先美数平台
     */
    public void loadQWXXWCAd(Activity activity) {
        AdConstants adTable = AdConstants.INSTANCE;
        // When this slot's table flag is off, nothing is requested and the state stays as it was.
        if (!adTable.getKEY_AD_TABLE_SCREEN_GYXXQWXXWC()) return;
        loadQWXXWCMeiShuAd(activity);
    }

    /**
     * 加载 QWXXWC 插屏广告–美数广告平台，失败时改用 Reaper 平台
     */
    public void loadQWXXWCMeiShuAd(Activity activity) {
        // Only one load per slot at a time; any state other than 0 (loading or loaded) makes this
        // a no-op until release or failure resets it, and leaves the source that showQWXXWCAd uses.
        if (QWXXWCState != 0) return;
        QWXXWCLoadAdType = 1;
        QWXXWCState = 1;
        // A loader kept from an earlier attempt, for example after onAdReady gave null, is
        // destroyed before it is replaced.
        if (mQWXXWCMeiShuAdLoader != null) {
            mQWXXWCMeiShuAdLoader.destroy();
        }
        // The callbacks move the slot between states. onAdReady stores the ad and sets 2, while
        // onAdError and onAdRenderFail reset to 0; only onAdError also falls back to Reaper.
        mQWXXWCMeiShuAdLoader = new InterstitialAdLoader(activity, "1043647", new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                LogUtils.d("美数onAdLoaded: ");
            }

            @Override
            public void onAdExposure() {
                LogUtils.d("美数onAdExposure: ");
            }

            @Override
            public void onAdClosed() {
                LogUtils.d("美数onAdClosed: ");
            }

            @Override
            public void onAdError() {
                LogUtils.d("美数onAdError: ");
                // The state is reset to 0 first, so the Reaper fallback's own state check accepts it.
                QWXXWCState = 0;
                mQWXXWCMeiShuAdLoader = null;
                mQWXXWCMeiShuAd = null;
                loadFcQWXXWCAd();
            }

            // Only logs; the slot state is left as it is.
            @Override
            public void onAdPlatformError(AdPlatformError e) {
                LogUtils.d("美数onAdPlatformError: " + e.toString());
            }

            // A null ad puts the state back to 0, which keeps the rule that state 2 with source 1
            // means a MeiShu ad is held.
            @Override
            public void onAdReady(InterstitialAd interstitialAd) {
                LogUtils.d("美数onAdReady: ");
                if (interstitialAd != null) {
                    mQWXXWCMeiShuAd = interstitialAd;
                    QWXXWCState = 2;
                    mQWXXWCMeiShuAd.setInteractionListener(new InteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.d("美数onAdClicked: ");
                        }
                    });
                } else {
                    QWXXWCState = 0;
                }
            }

            @Override
            public void onAdRenderFail(String msg, int code) {
                LogUtils.d("美数onAdRenderFail: msg:" + msg + " code:" + code);
                QWXXWCState = 0;
                mQWXXWCMeiShuAdLoader = null;
                mQWXXWCMeiShuAd = null;
            }
        });
        // The request starts only after the listener, the state and the source are set, so any
        // callback sees state 1 and source 1.
        mQWXXWCMeiShuAdLoader.loadAd();
    }


    /**
     * 加载 QWXXWC 插屏广告-Reaper 平台
     */
    public void loadFcQWXXWCAd() {
        // As in the MeiShu path, the source changes only once the SDK check and the state check
        // have passed.
        if (!checkSdkState()) {
            return;
        }
        if (QWXXWCState != 0) return;
        QWXXWCLoadAdType = 2;
        QWXXWCState = 1;
        String unitId = "5999";
        ReaperAdSDK.getLoadManager().reportPV(unitId);
        ReaperAdSpace reaperAdSpace = new ReaperAdSpace(unitId);

        ReaperAdSDK.getLoadManager().loadInteractionAd(reaperAdSpace, new InteractionExpressAdListener() {
            @Override
            public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> adList) {
                LogUtils.d("onInteractionExpressAdLoaded");
                // Only the first returned ad is rendered. The state stays 1 until a render
                // callback arrives.
                if (adList != null && adList.size() > 0) {
                    if (adList.get(0) != null) {
                        adList.get(0).render();
                    }
                }
            }

            @Override
            public void onRenderFail(InteractionExpressAdCallBack callBack, String msg, int code) {
                LogUtils.d("onRenderFail msg: " + msg + " , code: " + code);
                QWXXWCState = 0;
                mQWXXWCExpressAdCallBack = null;
            }

            @Override
            public void onRenderSuccess(InteractionExpressAdCallBack callBack) {
                LogUtils.d("onRenderSuccess");
                if (callBack != null) {
                    // A render success that arrives while the slot is not loading, for example
                    // after releaseQWXXWCAd set it to 0, is not stored, and the state ends at 0.
                    if (QWXXWCState == 1) {
                        QWXXWCState = 2;
                        mQWXXWCExpressAdCallBack = callBack;
                    } else {
                        QWXXWCState = 0;

                    }
                } else {
                    QWXXWCState = 0;

                }
            }

            // A request failure resets the slot to 0 with no further fallback.
            @Override
            public void onFailed(String requestId, String errMsg) {
                LogUtils.d("onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                QWXXWCState = 0;
                mQWXXWCExpressAdCallBack = null;
            }

            // Show, close and click events are not acted on, so the state is left at 2.
            @Override
            public void onAdShow(InteractionExpressAdCallBack interactionExpressAdCallBack) {
            }

            @Override
            public void onAdClosed(InteractionExpressAdCallBack interactionExpressAdCallBack) {
            }

            @Override
            public void onAdClicked(InteractionExpressAdCallBack callBack) {
            }
        });
    }

    /**
     * Dispatches on the source that loaded the ad. Nothing here or in the close callbacks resets
     * the state, so a repeat call invokes show on the same held object until releaseQWXXWCAd runs.
     */
    public void showQWXXWCAd(Activity activity) {
        if (QWXXWCState != 2) return;
        if (QWXXWCLoadAdType == 1) {
            if (mQWXXWCMeiShuAd != null) {
                mQWXXWCMeiShuAd.showAd(activity);
            }
        } else if (QWXXWCLoadAdType == 2) {
            if (mQWXXWCExpressAdCallBack != null) {
                mQWXXWCExpressAdCallBack.showInteractionExpressAd(activity);
            }
        }
    }

    /**
     * Resets QWXXWC to state 0 and source -1 and destroys any MeiShu loader, so the next load call
     * is accepted and starts from an empty slot.
     */
    public void releaseQWXXWCAd() {
        mQWXXWCExpressAdCallBack = null;
        QWXXWCState = 0;
        QWXXWCLoadAdType = -1;
        if (mQWXXWCMeiShuAdLoader != null) {
            mQWXXWCMeiShuAdLoader.destroy();
        }
        mQWXXWCMeiShuAdLoader = null;
        mQWXXWCMeiShuAd = null;
    }


    /**
     * 加载 MRBXWC 插屏广告，优先美数平台
     */
    public void loadMRBXWCAd(Activity activity) {
        AdConstants adTable = AdConstants.INSTANCE;
        // The same flag check as loadQWXXWCAd, using this slot's own table key.
        if (!adTable.getKEY_AD_TABLE_SCREEN_GYXXWCY()) return;
        loadMRBXWCMeiShuAd(activity);
    }

    /**
     * 加载 MRBXWC 插屏广告–美数广告平台，失败时改用 Reaper 平台
     */
    public void loadMRBXWCMeiShuAd(Activity activity) {
        // The same single-load guard as the QWXXWC MeiShu path, applied to MRBXWCState.
        if (MRBXWCState != 0) return;
        MRBXWCLoadAdType = 1;
        MRBXWCState = 1;
        if (mMRBXWCMeiShuAdLoader != null) {
            mMRBXWCMeiShuAdLoader.destroy();
        }
        // These callbacks mirror the QWXXWC listener. Ready sets 2, error resets and falls back to
        // loadMRBXWCFcAd, and a render failure resets without a fallback.
        mMRBXWCMeiShuAdLoader = new InterstitialAdLoader(activity, "1043653", new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                LogUtils.d("美数onAdLoaded: ");
            }

            @Override
            public void onAdExposure() {
                LogUtils.d("美数onAdExposure: ");
            }

            @Override
            public void onAdClosed() {
                LogUtils.d("美数onAdClosed: ");
            }

            @Override
            public void onAdError() {
                LogUtils.d("美数onAdError: ");
                // As with QWXXWC, the state is reset to 0 before the fallback, so its state check
                // accepts it.
                MRBXWCState = 0;
                mMRBXWCMeiShuAdLoader = null;
                mMRBXWCMeiShuAd = null;
                loadMRBXWCFcAd();
            }

            @Override
            public void onAdPlatformError(AdPlatformError e) {
                LogUtils.d("美数onAdPlatformError: " + e.toString());
            }

            @Override
            public void onAdReady(InterstitialAd interstitialAd) {
                LogUtils.d("美数onAdReady: ");
                if (interstitialAd != null) {
                    mMRBXWCMeiShuAd = interstitialAd;
                    MRBXWCState = 2;
                    mMRBXWCMeiShuAd.setInteractionListener(new InteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.d("美数onAdClicked: ");
                        }
                    });
                } else {
                    MRBXWCState = 0;
                }
            }

            @Override
            public void onAdRenderFail(String msg, int code) {
                LogUtils.d("美数onAdRenderFail: msg:" + msg + " code:" + code);
                MRBXWCState = 0;
                mMRBXWCMeiShuAdLoader = null;
                mMRBXWCMeiShuAd = null;
            }
        });
        mMRBXWCMeiShuAdLoader.loadAd();
    }


    /**
     * 加载 MRBXWC 插屏广告-Reaper 平台
     */
    public void loadMRBXWCFcAd() {
        // The source is set to 2 only after the SDK and state checks have passed.
        if (!checkSdkState()) {
            return;
        }
        if (MRBXWCState != 0) return;
        MRBXWCLoadAdType = 2;
        MRBXWCState = 1;
        String unitId = "5977";
        ReaperAdSDK.getLoadManager().reportPV(unitId);
        ReaperAdSpace reaperAdSpace = new ReaperAdSpace(unitId);

        ReaperAdSDK.getLoadManager().loadInteractionAd(reaperAdSpace, new InteractionExpressAdListener() {
            @Override
            public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> adList) {
                LogUtils.d("onInteractionExpressAdLoaded");
                if (adList != null && adList.size() > 0) {
                    if (adList.get(0) != null) {
                        adList.get(0).render();
                    }
                }
            }

            @Override
            public void onRenderFail(InteractionExpressAdCallBack callBack, String msg, int code) {
                LogUtils.d("onRenderFail msg: " + msg + " , code: " + code);
                MRBXWCState = 0;
                mMRBXWCExpressAdCallBack = null;
            }

            @Override
            public void onRenderSuccess(InteractionExpressAdCallBack callBack) {
                LogUtils.d("onRenderSuccess");
                if (callBack != null) {
                    // As in the QWXXWC path, a render success outside the loading state is not
                    // kept, and the state ends at 0.
                    if (MRBXWCState == 1) {
                        MRBXWCState = 2;
                        mMRBXWCExpressAdCallBack = callBack;
                    } else {
                        MRBXWCState = 0;

                    }
                } else {
                    MRBXWCState = 0;

                }
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                LogUtils.d("onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                MRBXWCState = 0;
                mMRBXWCExpressAdCallBack = null;
            }

            @Override
            public void onAdShow(InteractionExpressAdCallBack interactionExpressAdCallBack) {
            }

            @Override
            public void onAdClosed(InteractionExpressAdCallBack interactionExpressAdCallBack) {
            }

            @Override
            public void onAdClicked(InteractionExpressAdCallBack callBack) {
            }
        });
    }

    /**
     * Uses the same source dispatch as showQWXXWCAd, and the state likewise stays 2 after showing.
     */
    public void showMRBXWCAd(Activity activity) {
        if (MRBXWCState != 2) return;
        if (MRBXWCLoadAdType == 1) {
            if (mMRBXWCMeiShuAd != null) {
                mMRBXWCMeiShuAd.showAd(activity);
            }
        } else if (MRBXWCLoadAdType == 2) {
            if (mMRBXWCExpressAdCallBack != null) {
                mMRBXWCExpressAdCallBack.showInteractionExpressAd(activity);
            }
        }
    }

    /**
     * Mirrors releaseQWXXWCAd for the MRBXWC slot.
     */
    public void releaseMRBXWCAd() {
        mMRBXWCExpressAdCallBack = null;
        MRBXWCState = 0;
        MRBXWCLoadAdType = -1;
        if (mMRBXWCMeiShuAdLoader != null) {
            mMRBXWCMeiShuAdLoader.destroy();
        }
        mMRBXWCMeiShuAd = null;
        mMRBXWCMeiShuAdLoader = null;
    }

    /**
     * Resets both slots in one call and destroys each MeiShu loader that is present. The per-slot
     * release methods do the same for one slot each.
     */
    public void releaseAll() {
        mQWXXWCExpressAdCallBack = null;
        QWXXWCState = 0;
        mMRBXWCExpressAdCallBack = null;
        MRBXWCState = 0;
        MRBXWCLoadAdType = -1;
        QWXXWCLoadAdType = -1;
        if (mQWXXWCMeiShuAdLoader != null) {
            mQWXXWCMeiShuAdLoader.destroy();
        }
        mQWXXWCMeiShuAd = null;
        mQWXXWCMeiShuAdLoader = null;
        if (mMRBXWCMeiShuAdLoader != null) {
            mMRBXWCMeiShuAdLoader.destroy();
        }
        mMRBXWCMeiShuAd = null;
        mMRBXWCMeiShuAdLoader = null;
    }
}
