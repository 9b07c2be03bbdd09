/*
 * Reports ad lifecycle events for one ad to the tracking URLs carried in each creative. Each
 * public callback logs the app name and passes a TrackType to analystTrack, which hands the work
 * to a TaskRunner task when it is called on the main thread. doAnalystTrackWork picks the
 * creative's tracks whose type is COMMON or matches the event, and doReplaceReportWork fills the
 * URL macros and sends one network request per URL. The click and impression callbacks first store
 * their parameter objects in fields, which are then applied to the URLs of click and impression
 * reports.
 */
package com.norrinix.bullseye.ad;

import android.os.Looper;
import android.text.TextUtils;

import com.norrinix.bullseye.text.LogMessage;
import com.norrinix.bullseye.net.NetworkClient;
import com.norrinix.bullseye.utils.BullseyeLog;
import com.norrinix.bullseye.utils.TaskRunner;
import com.norrinix.bullseye.http.HttpCallback;
import com.norrinix.bullseye.http.HttpRequest;
import com.norrinix.bullseye.http.HttpResponse;
import com.norrinix.bullseye.http.ResponseBody;
import com.norrinix.bullseye.parser.ResponseParser;
import com.norrinix.bullseye.proto.BullseyeClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class BullseyeNativeAd {
    public static final String TAG = "Bullseye-BullseyeNativeAd";

    /**
     * 在广告上报URL的 __FAILD__ 宏替换成所上报错误的信息
     */
    public static final String MACRO_FAILD = "__FAILD__";

    /**
     * 在广告上报URL的 __DOWN_URL__ 宏替换成广告下载链接
     */
    public static final String MACRO_DOWN_URL = "__DOWN_URL__";

    /**
     * 在广告上报URL的 __TYPE__ 宏替换成所上报的对应类型
     */
    public static final String MACRO_TYPE = "__TYPE__";

    /**
     * 当前请求到广告的广告样式。
     */
    public BullseyeClient.Response.AdSpace mAdSpace;

    /**
     * These fields are kept after each report. Only CLICK reports use mClickParam and only
     * IMPRESSION reports use mImpressionParam; a null value leaves their macros unreplaced.
     */
    public ClickParam mClickParam;
    public ImpressionParam mImpressionParam;

    /**
     * 获取当前请求到广告的广告样式。
     */
    public BullseyeClient.Response.AdSpace getAdSpace() {
        return mAdSpace;
    }

    /**
     * 竞败触发
     */
    public void notifyBiddingFailed(BullseyeClient.Response.Creative creative) {
        // Every callback reads creative.getAppInfo() here on the caller's thread, so the creative
        // and its app info must be non-null.
        BullseyeLog.debug(TAG, "notifyBiddingFailed! appName: %s", creative.getAppInfo().getAppName());
        analystTrack(creative, BullseyeClient.Response.TrackType.BIDDING_FAIL);
    }

    /**
     * 竞价成功触发
     */
    public void notifyBiddingSuccess(BullseyeClient.Response.Creative creative) {
        BullseyeLog.debug(TAG, "notifyBiddingSuccess! appName: %s", creative.getAppInfo().getAppName());
        analystTrack(creative, BullseyeClient.Response.TrackType.BIDDING_SUCC);
    }

    /**
     * 广告点击触发
     */
    public void onAdClick(BullseyeClient.Response.Creative creative, ClickParam clickParam) {
        BullseyeLog.debug(TAG, "onAdClick! appName: %s", creative.getAppInfo().getAppName());
        // The parameters are stored before reporting so that the report task sees this click's
        // parameters, even when it runs later on another thread.
        setClickParam(clickParam);
        analystTrack(creative, BullseyeClient.Response.TrackType.CLICK);
    }

    /**
     * 广告下载（APP）完成触发
     */
    public void onAdDownloadComplete(BullseyeClient.Response.Creative creative) {
        BullseyeLog.debug(TAG, "onAdDownloadComplete! appName: %s", creative.getAppInfo().getAppName());
        analystTrack(creative, BullseyeClient.Response.TrackType.DOWNLOAD_END);
    }

    /**
     * 广告下载（APP）失败触发
     */
    public void onAdDownloadFailed(BullseyeClient.Response.Creative creative, String error) {
        BullseyeLog.debug(TAG, "onAdDownloadFailed ! appName: %s, msg: %s", creative.getAppInfo().getAppName(), error);
        // The error text becomes the __FAILD__ value, but only for COMMON tracks and only when the
        // text is non-empty.
        analystTrack(creative, BullseyeClient.Response.TrackType.DOWNLOAD_FAIL, error);
    }

    /**
     * 广告下载（APP）开始触发
     */
    public void onAdDownloadStart(BullseyeClient.Response.Creative creative) {
        BullseyeLog.debug(TAG, "onAdDownloadStart! appName: %s", creative.getAppInfo().getAppName());
        analystTrack(creative, BullseyeClient.Response.TrackType.DOWNLOAD_BEGIN);
    }

    /**
     * 广告安装失败触发
     */
    public void onAdInstalledFailed(BullseyeClient.Response.Creative creative, String error) {
        BullseyeLog.debug(TAG, "onAdInstalledFailed ! appName: %s, msg: %s", creative.getAppInfo().getAppName(), error);
        analystTrack(creative, BullseyeClient.Response.TrackType.INSTALL_FAIL, error);
    }

    /**
     * 原生广告曝光触发
     *
     * @param clickParams 曝光信息
     */
    public void onAdShow(BullseyeClient.Response.Creative creative, ImpressionParam clickParams) {
        BullseyeLog.debug(TAG, "onAdShow! appName: %s", creative.getAppInfo().getAppName());
        // Same ordering as onAdClick: the impression parameters are stored before the report is
        // started.
        setImpressionParam(clickParams);
        analystTrack(creative, BullseyeClient.Response.TrackType.IMPRESSION);
    }

    /**
     * APP 安装完成触发
     */
    public void onAppInstalled(BullseyeClient.Response.Creative creative) {
        BullseyeLog.debug(TAG, "onAppInstalled ! appName: %s", creative.getAppInfo().getAppName());
        analystTrack(creative, BullseyeClient.Response.TrackType.INSTALL);
    }

    /**
     * APP 打开成功触发
     */
    public void onAppOpened(BullseyeClient.Response.Creative creative) {
        BullseyeLog.debug(TAG, "onAppOpened! appName: %s", creative.getAppInfo().getAppName());
        analystTrack(creative, BullseyeClient.Response.TrackType.OPEN);
    }

    public void setAdSpace(BullseyeClient.Response.AdSpace adSpace) {
        mAdSpace = adSpace;
    }

    /**
     * 上报操作
     */
    private void analystTrack(final BullseyeClient.Response.Creative creative, final BullseyeClient.Response.TrackType trackType) {
        analystTrack(creative, trackType, null);
    }

    /**
     * 上报操作，主线程上转到后台任务执行
     */
    private void analystTrack(final BullseyeClient.Response.Creative creative, final BullseyeClient.Response.TrackType trackType, final String msg) {
        // Off the main thread, the report runs synchronously on the caller's thread. On the main
        // thread, it is handed to TaskRunner.execute with zero delay, so URL building and request
        // setup stay off the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskRunner.execute(new TaskRunner.Task<Object>() {
                @Override
                public Object call() {
                    onAnalystTrack(creative, trackType, msg);
                    return null;
                }
            }, 0L);
        } else {
            onAnalystTrack(creative, trackType, msg);
        }
    }

    /**
     * Catches every exception so that a bad creative or URL never reaches the callback's caller or
     * the task; the stack trace prints only when logging is enabled. An exception also ends the
     * loop, so tracks after the failing one are not reported for this event.
     */
    private void onAnalystTrack(BullseyeClient.Response.Creative creative, BullseyeClient.Response.TrackType trackType, String msg) {
        try {
            doAnalystTrackWork(creative, trackType, msg);
        } catch (Exception e) {
            BullseyeLog.error(TAG, LogMessage.builder("onAnalystTrack failed. exception: ").append(e.getMessage()).toString());
            if (BullseyeLog.sLogEnable) {
                e.printStackTrace();
            }
        }
    }

    private void doAnalystTrackWork(BullseyeClient.Response.Creative creative, BullseyeClient.Response.TrackType realType, String msg) {

        BullseyeClient.Response.AppInfo appInfo = creative.getAppInfo();
        // A null list reports nothing and logs nothing.
        List<BullseyeClient.Response.Track> trackList = appInfo.getTrackList();
        if (trackList != null) {
            for (BullseyeClient.Response.Track track : trackList) {
                // COMMON tracks fire for every event, and other tracks fire only for their own
                // type. For example, with tracks COMMON, CLICK and IMPRESSION, a CLICK event
                // reports the COMMON and CLICK tracks.
                if (track.getTrackType() == BullseyeClient.Response.TrackType.COMMON
                        || track.getTrackType() == realType) {
                    doReplaceReportWork(track, appInfo, realType, msg);
                }
            }
        }
    }


    /**
     * 替换并上报操作
     * __FAILD__  在广告上报URL的 替换成所上报错误的信息
     * __DOWN_URL__  在广告上报URL的 替换成广告下载链接
     * __TYPE__  在广告上报URL的 替换成所上报的对应类型
     */
    private void doReplaceReportWork(BullseyeClient.Response.Track track, BullseyeClient.Response.AppInfo appInfo, BullseyeClient.Response.TrackType realType, String msg) {

        // trackType is the matched track's own type, which may be COMMON, while realType is the
        // event being reported; the macro handling below depends on both.
        BullseyeClient.Response.TrackType trackType = track.getTrackType();
        String appName = appInfo.getAppName();

        BullseyeLog.debug(TAG, "doReplaceReportWork start. trackType: %s, realType: %s, appName: %s, msg: %s",
                trackType.name(), realType.name(), appName, msg);

        List<String> trackUrlList = track.getTrackUrlList();
        // A null or empty URL list only logs an error.
        if (trackUrlList != null && trackUrlList.size() > 0) {
            for (String trackUrl : trackUrlList) {
                if (trackType == BullseyeClient.Response.TrackType.COMMON) {
                    // __TYPE__ is replaced with the enum constant name, for example
                    // "DOWNLOAD_FAIL"; typed tracks keep any __TYPE__ text unchanged.
                    trackUrl = trackUrl.replace(MACRO_TYPE, realType.name());
                    // __FAILD__ and __DOWN_URL__ are filled only for failed download or install
                    // events that carry a message; otherwise they stay literal in the URL.
                    if ((realType == BullseyeClient.Response.TrackType.DOWNLOAD_FAIL
                            || realType == BullseyeClient.Response.TrackType.INSTALL_FAIL)
                            && !TextUtils.isEmpty(msg)) {
                        // The raw values are kept if encoding throws. URLEncoder turns the message
                        // "disk full" into "disk+full", so spaces and reserved characters survive
                        // inside a query.
                        String encodedMsg = msg;
                        String downUrl = appInfo.getDownloadUrl();
                        try {
                            encodedMsg = URLEncoder.encode(msg, "UTF-8");
                            downUrl = URLEncoder.encode(downUrl, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        trackUrl = trackUrl.replace(MACRO_FAILD, encodedMsg);
                        trackUrl = trackUrl.replace(MACRO_DOWN_URL, downUrl);
                    }
                }
                // Applied to every matched URL of a click event, COMMON ones included, after the
                // COMMON substitutions.
                if (realType == BullseyeClient.Response.TrackType.CLICK) {
                    if (mClickParam != null) {
                        trackUrl = mClickParam.replaceMacro(trackUrl);
                    }
                }
                if (realType == BullseyeClient.Response.TrackType.IMPRESSION) {
                    if (mImpressionParam != null) {
                        trackUrl = mImpressionParam.replaceMacro(trackUrl);
                    }
                }

                BullseyeLog.debug(TAG, "doReplaceReportWork try report trackType: %s, realType: %s, appName: %s, url: %s",
                        trackType.name(), realType.name(), appName, trackUrl);

                // trackUrl is reassigned in the loop, so the anonymous callback needs this final
                // copy to log the URL it sent.
                final String originalUrl = trackUrl;
                // Sends one request per URL, and failures delivered to onFailure are only logged.
                NetworkClient.getInstance().request(trackUrl, new HttpCallback() {
                    @Override
                    public void onResponse(HttpRequest request, HttpResponse response) {
                        BullseyeLog.debug(TAG, "doReplaceReportWork success. response onResponse!");
                        BullseyeLog.debug(TAG, "report url success: %s", originalUrl);
                        try {
                            if (response != null) {
                                ResponseBody body = response.body;
                                if (body != null) {
                                    // The parsed result is not kept, and a read or parse error is
                                    // caught below and logged so that it never leaves the
                                    // callback.
                                    ResponseParser.parse(body.string());
                                }
                            }
                        } catch (Exception e) {
                            BullseyeLog.error(TAG, LogMessage.builder("doReplaceReportWork: ").append(e.toString()).toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, IOException e) {
                        BullseyeLog.error(TAG, LogMessage.builder("doReplaceReportWork failed. response onFailure!").append(e.getMessage()).toString());
                        BullseyeLog.debug(TAG, "report url failed: %s", originalUrl);
                    }
                });
            }
        } else {
            BullseyeLog.error(TAG, "doReplaceReportWork failed. track type: " + trackType);
        }
    }

    /**
     * Only the click and impression callbacks set these fields.
     */
    private void setClickParam(ClickParam param) {
        mClickParam = param;
    }

    private void setImpressionParam(ImpressionParam param) {
        mImpressionParam = param;
    }
}
