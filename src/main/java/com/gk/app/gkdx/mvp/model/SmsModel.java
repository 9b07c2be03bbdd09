/*
 * Wraps the SmsApi endpoints and media uploads for the messaging screens, getting every API proxy
 * from RetrofitServiceManager. Methods that take an observer hand the request and observer to
 * toSubscribeWith and return the DisposableObserver, which the caller keeps in order to dispose
 * it. The other methods return an Observable that works on the io scheduler and delivers on the
 * Android main thread. getFamilyServiceList turns the raw service list into display lines,
 * getSmsCheck(long, long, long) merges three requests into one GkdxSmsCheck, and postSendSms picks
 * form fields by message type.
 */
package com.gk.app.gkdx.mvp.model;

import android.text.TextUtils;

import cn.rongcloud.rce.kit.bean.LoginResponse;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.ThemeTask;
import cn.rongcloud.rce.lib.net.ProgressCallback;

import com.gk.app.gkdx.mvp.api.SmsApi;
import com.gk.app.gkdx.mvp.bean.GkdxPayBean;
import com.gk.app.gkdx.mvp.bean.GkdxSendTypeBean;
import com.gk.app.gkdx.mvp.bean.GkdxSmsCheck;
import com.gk.app.gkdx.mvp.bean.GkdxSmsLimitBean;
import com.gk.app.gkdx.mvp.bean.GkdxSmsPriceBean;
import com.gk.app.gkdx.mvp.bean.PrisonersInfo;
import com.gk.app.gkdx.mvp.bean.SmsFamilyOpenBean;
import com.gk.app.gkdx.mvp.bean.SmsFamilyOpenData;
import com.gk.app.gkdx.mvp.bean.SmsFamilyOpenTxt;
import com.gk.app.gkdx.mvp.bean.SmsListInfo;
import com.gk.app.gkdx.mvp.bean.SmsLogsInfo;
import com.gk.app.gkdx.mvp.bean.SmsMsgsInfo;
import com.gk.app.gkdx.mvp.net.OnResultWithProgressRceObserver;
import com.gk.app.gkdx.ui.utils.SmsUtilsKt;
import com.gk.app.gkdx.ui.widget.smscreate.SmsMessageType;
import com.dorvarex.lib.config.gkfwtc.widget.rich.api.GkfwtcApi;
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean;
import com.dorvarex.lib.net.retrofit.observer.OnResultWithProgressObserver;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;
import com.dorvarex.lib.net.upload.GkProgressRequestBody;
import com.dorvarex.lib.net.utils.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Holds no fields, so each call builds its own request and nothing carries over between calls.
 */
public class SmsModel {

    /**
     * 获取家属消息记录列表
     */
    public DisposableObserver getFamilyMsgList(OnSuccessAndFaultObserver<SmsMsgsInfo> observer, long familyId, long page, long rows) {
        // Building this Observable sends nothing, since Retrofit issues the request only on
        // subscription.
        Observable<BaseGkfwtcResponse<SmsMsgsInfo>> observable = RetrofitServiceManager.getInstance().creat(SmsApi.class)
                .getFamilyMsgList(familyId, page, rows);

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }

    /**
     * 获取家属通知列表 (one page of notices, newest first as the server sends them)
     */
    public DisposableObserver getFamilyLogs(OnSuccessAndFaultObserver<SmsLogsInfo> observer, long familyId, long page, long rows) {
        // Uses the same page and rows paging as the message list, against the notice endpoint.
        Observable<BaseGkfwtcResponse<SmsLogsInfo>> observable = RetrofitServiceManager.getInstance().creat(SmsApi.class)
                .getFamilyLogs(familyId, page, rows);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }

    /**
     * 删除家属通知
     */
    public DisposableObserver deleteFamilyLog(OnSuccessAndFaultObserver<Object> observer, long familyId, long id) {
        Observable<BaseGkfwtcResponse<Object>> observable = RetrofitServiceManager.getInstance().creat(SmsApi.class)
                .deleteFamilyLog(familyId, id);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }

    /**
     * 标记家属通知已读 (isNoticed 1)
     */
    public DisposableObserver updateFamilyLogNoticed(OnSuccessAndFaultObserver<Object> observer, long familyId, long id, long isNoticed) {
        // isNoticed is passed through unchanged as the query value.
        Observable<BaseGkfwtcResponse<Object>> observable = RetrofitServiceManager.getInstance().creat(SmsApi.class)
                .updateFamilyLogNoticed(familyId, id, isNoticed);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }

    /**
     * The result bean always gets the server code and message, and a non-null data list that is
     * empty when the model is null or empty. Example: model [A type 2 status 1, B blacklisted, C
     * type 1 with two pay entries, D blacklisted] yields [A with three lines, C with two lines, B
     * tagged 1, D].
     */
    public Observable<SmsFamilyOpenBean> getFamilyServiceList(long familyId) {
        return RetrofitServiceManager.getInstance().creat(SmsApi.class)
                .getFamilyOpen(familyId, familyId).map(new Function<BaseGkfwtcResponse<ArrayList<SmsFamilyOpenData>>, SmsFamilyOpenBean>() {
                    @Override
                    public SmsFamilyOpenBean apply(BaseGkfwtcResponse<ArrayList<SmsFamilyOpenData>> apiResponse) throws Exception {
                        SmsFamilyOpenBean bean = new SmsFamilyOpenBean();
                        bean.setCode(apiResponse.getCode());
                        bean.setMessage(apiResponse.getMessage());

                        ArrayList<SmsFamilyOpenData> items = new ArrayList<>();

                        if (apiResponse.getModel() != null && apiResponse.getModel().size() > 0) {

                            ArrayList<SmsFamilyOpenData> temps = new ArrayList<>();
                            ArrayList<SmsFamilyOpenData> blkItems = new ArrayList<>();

                            // Blacklisted entries skip text building and are held in their own
                            // list; both lists keep the server's order.
                            for (SmsFamilyOpenData info : apiResponse.getModel()) {
                                //包月黑名单不做处理
                                if (info.getBlacklist() == 1) {
                                    blkItems.add(info);
                                    continue;
                                }

                                // Type 2 gets fee, start and end lines only when status is 1;
                                // other statuses keep whatever text list the entry already had.
                                if (info.getType() == 2) {
                                    if (info.getStatus() == 1) {
                                        ArrayList<String> txts = new ArrayList<>();
                                        txts.add("费用：" + info.getCharge() + "元/月");
                                        txts.add("开通时间：" + info.getStartTime());
                                        txts.add("到期时间：" + info.getEndTime());

                                        info.setTxtList(txts);
                                    }
                                } else if (info.getType() == 1) {
                                    // Type 1 gets one line per pay entry: the tip for its kind,
                                    // then the charge and per-item unit. A null or empty pay list
                                    // leaves the text unset, and types other than 1 and 2 pass
                                    // through unchanged.
                                    if (info.getGkMsgPayInfoVoList() != null && info.getGkMsgPayInfoVoList().size() > 0) {
                                        ArrayList<String> txts = new ArrayList<>();

                                        for (SmsFamilyOpenTxt txt : info.getGkMsgPayInfoVoList()) {
                                            txts.add(SmsUtilsKt.getServiceOpenTips(txt.getKind()) + txt.getCharge() + "元/条");
                                        }

                                        info.setTxtList(txts);
                                    }
                                }

                                temps.add(info);
                            }

                            // Non-blacklisted entries come first, then the blacklisted ones.
                            items.addAll(temps);

                            if (blkItems.size() > 0) {
                                // Only the first blacklisted entry gets tag 1, marking where that
                                // group starts; with no blacklisted entries no tag is set.
                                blkItems.get(0).setTag(1);
                            }

                            items.addAll(blkItems);
                        }

                        bean.setData(items);

                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 判断是否为游客身份
     */
    public Observable<BaseGkfwtcResponse<LoginResponse>> getLoginResponse(String phone) {
        // Returns a scheduled stream; nothing is sent until the caller subscribes.
        return RetrofitServiceManager.getInstance().creat(SmsApi.class)
                .getLoginResponse(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取家属与服刑人员的消息详情列表
     */
    public DisposableObserver getFamilyMsgDetailList(OnSuccessAndFaultObserver<SmsListInfo> observer, long familyId, long prisonerId, long page, long rows) {
        Observable<BaseGkfwtcResponse<SmsListInfo>> observable = RetrofitServiceManager.getInstance().creat(SmsApi.class)
                .getFamilyMsgDetailList(familyId, prisonerId, page, rows);

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }

    /**
     * Left unscheduled; its only use is inside the zip below, which applies the schedulers to the
     * combined stream.
     */
    private Observable<BaseGkfwtcResponse<Object>> getSmsCheck1(String prisonerId, long familyId, long jailId) {
        return RetrofitServiceManager.getInstance().creat(SmsApi.class)
                .getFamilyMsgCheck(prisonerId, familyId, jailId);
    }

    /**
     * Same request as getSmsCheck1 but with schedulers; this overload of getSmsCheck is told apart
     * from the long one by its String prisonerId.
     */
    public Observable<BaseGkfwtcResponse<Object>> getSmsCheck(String prisonerId, long familyId, long jailId) {
        return RetrofitServiceManager.getInstance().creat(SmsApi.class)
                .getFamilyMsgCheck(prisonerId, familyId, jailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The family's message check alone (the first step of sending), on the main thread.
     */
    public Observable<BaseGkfwtcResponse<Object>> getFamilyMsgCheck(String prisonerId, long familyId, long jailId) {
        // Delegates to the String overload of getSmsCheck, so it returns the raw response with the
        // same schedulers.
        return getSmsCheck(prisonerId, familyId, jailId);
    }

    /**
     * The price check before sending (the second step), on the main thread.
     */
    public Observable<BaseGkfwtcResponse<ArrayList<GkdxSmsPriceBean>>> postSendSmsPreCheck(long familyId, long jailId, long prisonerId) {
        // The arguments are reordered because getSmsCheck2 takes prisonerId, familyId, jailId; all
        // three are long, so a mix-up would query the wrong ids with no type error.
        return getSmsCheck2(prisonerId, familyId, jailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes the ids on in the endpoint's order: familyId, jailId, prisonerId.
     */
    private Observable<BaseGkfwtcResponse<ArrayList<GkdxSmsPriceBean>>> getSmsCheck2(long prisonerId, long familyId, long jailId) {
        return RetrofitServiceManager.getInstance().creat(SmsApi.class)
                .postSendSmsPreCheck(familyId, jailId, prisonerId);
    }

    private Observable<BaseGkfwtcResponse<GkdxSendTypeBean>> getSmsCheck3(long jailId) {
        return RetrofitServiceManager.getInstance().creat(SmsApi.class)
                .getFamilySendType(jailId);
    }

    /**
     * Zip waits for one response from each of the check, price and send-type requests and combines
     * them once; if any request errors, the zip emits that error and no GkdxSmsCheck is built.
     */
    public Observable<GkdxSmsCheck> getSmsCheck(long prisonerId, long familyId, long jailId) {
        return Observable.zip(getSmsCheck1(String.valueOf(prisonerId), familyId, jailId), getSmsCheck2(prisonerId, familyId, jailId), getSmsCheck3(jailId), (response, response1, response2) -> {
            GkdxSmsCheck check = new GkdxSmsCheck();

            // Counts responses that neither succeeded nor carried a recognized limit code; this
            // count alone decides the final code.
            int errCount = 0;

            if (response1.getCode() != 200) {
                // Price-check code 10007 is a limit, recorded in permsState and permsDetail rather
                // than counted as an error; any other non-200 code is an error.
                if (response1.getCode() == 10007) {
                    check.setPermsState(false);
                    check.setPermsDetail(new GkdxSmsLimitBean(response1.getCode(), response1.getMessage()));
                } else {
                    errCount++;
                }
            } else {
                // On success the price list becomes the amount.
                check.setAmount(response1.getModel());
            }

            // A non-200 send-type response counts as an error and leaves the send type unset.
            if (response2.getCode() == 200) {
                check.setFamilySendMsgType(response2.getModel().getFamilySendMsgType());
            } else {
                errCount++;
            }

            // Runs after the price check, so any permsState written here replaces the one set from
            // a price-check 10007, and a limit code here also replaces permsDetail.
            switch (response.getCode()) {
                case 200:
                    check.setPermsState(true);
                    break;
                case 10001:
                case 10002:
                case 10003:
                case 10004:
                case 10007:
                // These six codes are limits, not errors; example: check 10003 with price and type
                // both 200 gives permsState false, detail 10003, and code 200.
                case 10008: {
                    check.setPermsState(false);
                    check.setPermsDetail(new GkdxSmsLimitBean(response.getCode(), response.getMessage()));
                }
                break;
                default:
                    errCount++;
                    break;
            }

            // Example: price 200, type 500 and check 200 give errCount 1, so the code is -1 even
            // though permsState is true.
            if (errCount == 0) {
                check.setCode(200);
            } else {
                check.setCode(-1);
            }


            return check;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 撤回家属消息
     */
    public DisposableObserver getFamilyMsgCancel(OnSuccessAndFaultObserver<Object> observer, int id) {
        Observable<BaseGkfwtcResponse<Object>> observable = RetrofitServiceManager.getInstance().creat(SmsApi.class)
                .getFamilyMsgCancel(id);

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }


    /**
     * 发送家属消息
     */
    public DisposableObserver postSendSms(OnSuccessAndFaultObserver<GkdxPayBean> observer, long familyId, long prisonerId, long jailId, String content, int messageType,
                                          long mediaDuring, String msgTemplate, String postcardTemplate) {
        // familyId, prisonerId, jailId and messageType always go into the form, and the other keys
        // depend on the inputs below. Example: a voice message with content and mediaDuring 12
        // sends those four plus content and contentLen 12.
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", familyId);
        map.put("prisonerId", prisonerId);
        map.put("jailId", jailId);

        // TextUtils.isEmpty is true for both null and an empty string, so neither adds a content
        // field.
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }

        map.put("messageType", messageType);
        // contentLen goes only with voice and video; for other types mediaDuring is ignored.
        if (messageType == SmsMessageType.TYPE_VOICE || messageType == SmsMessageType.TYPE_VIDEO) {
            map.put("contentLen", mediaDuring);
        }

        // Template messages send msgTemplate only; postcards send msgTemplate and
        // postcardTemplate.
        if (messageType == SmsMessageType.TYPE_SMS_MOULD) {
            map.put("msgTemplate", msgTemplate);
        }

        if (messageType == SmsMessageType.TYPE_POSTCARD) {
            map.put("msgTemplate", msgTemplate);
            map.put("postcardTemplate", postcardTemplate);
        }

        Observable<BaseGkfwtcResponse<GkdxPayBean>> observable = RetrofitServiceManager.getInstance().creat(SmsApi.class)
                .postSendSmsNew(map);

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }

    public DisposableObserver getPrisoners(OnSuccessAndFaultObserver<ArrayList<PrisonersInfo.Bind>> observer, long familyId) {
        Observable<BaseGkfwtcResponse<ArrayList<PrisonersInfo.Bind>>> observable = RetrofitServiceManager.getInstance().creat(SmsApi.class).getPrisoners(familyId);

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }

    /**
     * Builds a form multipart request with a type field of PUBLIC and the file part, and uploads
     * it through GkfwtcApi rather than SmsApi; the reply is a Retrofit Response of GkfwtcOssBean,
     * not a BaseGkfwtcResponse.
     */
    public DisposableObserver updateMedia(OnResultWithProgressObserver<GkfwtcOssBean> observer,
                                          File file, String fileType) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("type", "PUBLIC");

        // fileType is parsed as the media type of the file body; GkProgressRequestBody reports
        // bytes written against the total length while the body is sent.
        GkProgressRequestBody fileBody = new GkProgressRequestBody(RequestBody.create(MediaType.parse(fileType), file), new GkProgressRequestBody.Listener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                // Forwards both counts unchanged, leaving any fraction to the observer.
                observer.onProgressChange(bytesWrite, contentLength);
            }
        });

        builder.addFormDataPart("file", file.getName(), fileBody);

        Observable<Response<GkfwtcOssBean>> observable = RetrofitServiceManager.getInstance().creat(GkfwtcApi.class).uploadOssMedia(builder.build().parts());

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }

    public DisposableObserver updateMediaVideo(OnResultWithProgressRceObserver<String> observer,
                                                  File file, String fileType) {
        // The upload runs through ThemeTask, whose callbacks forward the video URL on success, the
        // RceErrorCode on failure, and percent progress to the observer.
        ThemeTask.getInstance().uploadVideoFile(file, new SimpleResultCallback<String>() {
            @Override
            public void onSuccessOnUiThread(final String videoUrl) {
                observer.onSuccess(videoUrl);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                observer.onFail(errorCode);
            }
        }, new ProgressCallback() {
            @Override
            public void onProgress(int percent) {
                observer.onProgressChange(percent);
            }
        });

        Observable<String> observable = Observable.just("invalid");

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }

}
