/*
 * Limits how many ad requests run at once and delivers each outcome to the request's listener.
 * enqueue either starts a request at once or parks it in the pending deque. executeRequest
 * resolves the slot id, runs the server call on MainThreadExecutor.executor, and turns the result
 * into a list of ads or an AdErrorInfo. On every outcome, scheduleNext takes the finished request
 * out of the running deque and starts the oldest pending one. Both deques are shared state,
 * guarded by the object's monitor through the synchronized methods.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;
import com.miui.zeus.mimo.sdk.server.api.AdRequest;
import com.miui.zeus.mimo.sdk.server.api.AdResponse;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.URLParser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONObject;

public class AdRequestQueue {
    /**
     * The server's no-fill code. The failure path reports it to listeners as ERROR_CODE_RETRY,
     * with a message from formatLabel in place of the server's message.
     */
    public static final int ERROR_CODE_NO_FILL = 300255;
    public static final int ERROR_CODE_RETRY = 2002;
    private static final String TAG = mimo_1011.s.s.s.d(new byte[]{}, "");
    private static final String KEY_REFRESH_INTERVAL = mimo_1011.s.s.s.d(new byte[]{}, "");
    private static final String KEY_CIRCULATION_MAX_TIME = mimo_1011.s.s.s.d(new byte[]{}, "");
    /**
     * Once 20 requests sit in runningRequests, further calls to enqueue go to pendingRequests.
     */
    private final int maxConcurrent = 20;
    private final Deque<AdRequest> pendingRequests = new ArrayDeque<>();
    private final Deque<AdRequest> runningRequests = new ArrayDeque<>();

    /**
     * The size check and the add run under the object lock, so they cannot interleave with
     * scheduleNext. The server call itself runs later on the executor.
     */
    public synchronized void enqueue(AdRequest request) {
        if (runningRequests.size() < maxConcurrent) {
            runningRequests.add(request);
            executeRequest(request);
        } else {
            pendingRequests.add(request);
        }
    }

    private void executeRequest(final AdRequest request) {
        // When the slot id parses, the request keeps the parsed id from here on, and later error
        // messages and diagnosis reports use it. A null parse leaves the id unchanged and passes a
        // null config to the server and to parseAds.
        final URLParser.ParsedUrl adConfig = URLParser.parse(request.adSlotId);
        if (adConfig != null) {
            request.adSlotId = adConfig.adSlotId;
        }
        MainThreadExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdResult<AdResponse> adResult = AdServerFactory.createAdServer()
                            .requestAds(AppContextProvider.getAppContext(), adConfig, request);
                    // Success needs a result, a successful result and a successful response. Every
                    // other case, including a null result, takes the failure branch.
                    if (adResult != null && adResult.isSuccessful() && adResult.getResponse().isSuccessful()) {
                        List<BaseAdInfo> ads = parseAds(adResult.getResponse(), adConfig);
                        AdRequestListener listener = request.listener;
                        if (listener != null) {
                            listener.onAdLoaded(ads);
                        }
                    } else {
                        AdErrorInfo errorInfo = new AdErrorInfo();
                        if (adResult != null) {
                            // A response with a non-zero code is treated as a server rejection. A
                            // missing response or code 0 falls back to the error value held by
                            // adResult.
                            if (adResult.getResponse() != null && adResult.getResponse().getCode() != 0) {
                                int retCode = adResult.getResponse().getCode();
                                String message = adResult.getResponse().getMessage();
                                if (retCode == ERROR_CODE_NO_FILL) {
                                    errorInfo.setErrorCode(ERROR_CODE_RETRY);
                                    errorInfo.setErrorMessage(formatLabel(request.adSlotId, request.patternType));
                                } else {
                                    errorInfo.setErrorCode(retCode);
                                    errorInfo.setErrorMessage(message);
                                }
                                Logger.logError(TAG, mimo_1011.s.s.s.d(new byte[]{}, "") + retCode);
                            } else {
                                errorInfo.setErrorCode(adResult.getError().value());
                                Logger.logError(TAG, mimo_1011.s.s.s.d(new byte[]{}, "") + errorInfo.getErrorCode());
                            }
                        } else {
                            Logger.logError(TAG, mimo_1011.s.s.s.d(new byte[]{}, "") + errorInfo.getErrorCode());
                        }

                        AdRequestListener listener = request.listener;
                        if (listener != null) {
                            listener.onAdFailed(errorInfo);
                        }
                    }

                } catch (Exception e) {
                    // Reached by exceptions from the server call, from parsing, or from a
                    // listener. A listener whose onAdLoaded throws therefore also receives
                    // onAdFailed, here with code -2.
                    AdRequestListener listener = request.listener;
                    if (listener != null) {
                        listener.onAdFailed(new AdErrorInfo(-2, mimo_1011.s.s.s.d(new byte[]{}, "")));
                    }
                    ErrorReporter.reportDiagnosis(request.adSlotId, DiagnosisStepBuilder.build(DiagnosisStep
                            .KEY_EXCEPTION_WHEN_EXECUTE_AD_REQUEST, e));
                    Logger.logException(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
                } finally {
                    // Runs on every path, so the slot is always released. Without it, each failed
                    // request would keep one of the 20 slots.
                    scheduleNext(request);
                }
            }
        });
    }

    private synchronized void scheduleNext(AdRequest doneRequest) {
        if (doneRequest == null) {
            return;
        }
        runningRequests.remove(doneRequest);
        if (pendingRequests.size() <= 0) {
            return;
        }
        AdRequest next = pendingRequests.poll();
        if (next == null) {
            return;
        }
        runningRequests.add(next);
        executeRequest(next);

    }

    /**
     * Returns an empty list, never null, when the response is missing or unsuccessful. Each ad
     * gets the slot config and the timing values from the top-level JSON. An ad whose setup throws
     * is logged and left out, so the list can be shorter than the response's ads.
     */
    private List<BaseAdInfo> parseAds(AdResponse adResponse, URLParser.ParsedUrl adConfig) {
        List<BaseAdInfo> adList = new ArrayList<>();
        if (adResponse == null || !adResponse.isSuccessful()) {
            return adList;
        }
        List<BaseAdInfo> ads = adResponse.getAdInfos();
        JSONObject jsonObject = adResponse.getResponseJson();
        for (int i = 0; i < ads.size(); i++) {
            try {
                BaseAdInfo adInfo = ads.get(i);
                adInfo.setAdConfig(adConfig);
                applyAdTiming(jsonObject, adInfo);
                adList.add(adInfo);
            } catch (Exception e) {
                Logger.logException(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
            }
        }

        return adList;
    }

    private void applyAdTiming(JSONObject jsonObject, BaseAdInfo adInfo) {
        if (jsonObject == null || adInfo == null) {
            return;
        }
        try {
            // optLong and optInt return 0 for an absent or non-numeric key, so a response without
            // these fields sets both values to 0.
            long refreshInterval = jsonObject.optLong(KEY_REFRESH_INTERVAL);
            int circulationMaxTime = jsonObject.optInt(KEY_CIRCULATION_MAX_TIME);
            adInfo.setRefreshInterval(refreshInterval);
            adInfo.setCirculationMaxTime(circulationMaxTime);
        } catch (Exception e) {
            Logger.logException(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
        }
    }

    /**
     * Pattern types "0" and "1" each wrap the slot id in their own text. Any other value, null
     * included, gets a fixed message without the id.
     */
    private String formatLabel(String adSlotId, String patternType) {
        if (TextUtils.equals(patternType, String.valueOf(0))) {
            return (mimo_1011.s.s.s.d(new byte[]{}, "") + adSlotId + mimo_1011.s.s.s.d(new byte[]{}, ""));
        } else if (TextUtils.equals(patternType, String.valueOf(1))) {
            return (mimo_1011.s.s.s.d(new byte[]{}, "") + adSlotId + mimo_1011.s.s.s.d(new byte[]{}, ""));
        } else {
            return mimo_1011.s.s.s.d(new byte[]{}, "");
        }
    }
}
