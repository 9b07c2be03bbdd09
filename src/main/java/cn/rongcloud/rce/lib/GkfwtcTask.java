/*
 * Wraps a set of HTTP endpoints behind one process-wide instance and hands each result back
 * through a caller-supplied callback or RxJava observer. The older methods build a string or
 * integer parameter map and send it through the TaskDispatcher's HttpClientHelper, which exists
 * only after onInit has run. They then relay success or failure, and show a toast when the
 * dispatcher is missing or a body is null. The newer methods skip the dispatcher: they build
 * Retrofit calls from RceApi and return the DisposableObserver, which the caller must dispose.
 * Uploads go either through a raw OkHttp callback that pulls "ossUrl" out of the JSON reply, or
 * through multipart Retrofit calls.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import cn.rongcloud.rce.lib.agk.bean.CorrectionalDetail;
import cn.rongcloud.rce.lib.agk.util.LoginStateUtils;
import cn.rongcloud.rce.lib.bean.MerchantInfo;
import cn.rongcloud.rce.lib.model.FriendInfoBean;
import cn.rongcloud.rce.lib.model.GkRTCExistProject;
import cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject;
import cn.rongcloud.rce.lib.model.GkRTCLiveHWDetailProject;
import cn.rongcloud.rce.lib.model.GkRTCMeetingInfo;
import cn.rongcloud.rce.lib.model.XmglJudgProjectBean;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.GsonH5AccoutInfoBean;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import com.google.gson.Gson;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.net.retrofit.observer.OnNormalWithResponseObserver;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse;
import com.dorvarex.lib.net.utils.RetrofitServiceManager;
import com.dorvarex.lib.sdk.base.entity.GkOssBean;
import com.dorvarex.lib.sdk.extension.GsonExtensionsKt;
import com.dorvarex.lib.sdk.utils.GkUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Extends ITask, so taskDispatcher and context stay null until onInit is called. Every
 * dispatcher-based method checks taskDispatcher before use for that reason.
 */
public class GkfwtcTask extends ITask {

    /**
     * Relative endpoint paths. The host is picked elsewhere, either by the helper method used or
     * by the base-URL name/value pair passed with the request.
     */
    private static final String CORRECTIONAL_DETAIL = "/correctional/detail";
    private static final String GK_RTC_MEETING_CREATE = "/meetings/security_create";
    private static final String GK_JOIN_RTC_MEETING = "/meetings/security_join";
    private static final String GKYW_EXIST_PROJECT = "/op/project/userExistProject";//判断用户是否存在项目
    private static final String GKZB_LIVE_DETAIL = "/gkzbLive/detail";  //根据直播间id查询直播间内容
    private static final String GKZB_LIVE_VERIFY = "/gkzbLive/verify";  //直播间密码验证
    private static final String GKZB_LIVE_SHARE_LIVE = "/gkzbRoom/shareLive";//直播转发
    private static final String GKYW_GROUP_PROJECT_INFO = "/op/project/groupid";
    private static final String GKHW_CONVENTION_DETAILS = "/conventionInfo/getConventionDetails";  //根据conventionId获取直播内容
    private static final String GKYHZX_FILE = "/files";  //上传文件



    /**
     * The private constructor leaves getInstance as the only way to reach the shared instance.
     */
    private GkfwtcTask(){

    }

    /**
     * Returns the one holder-created instance. The same object is returned whether or not onInit
     * has run yet.
     */
    public static GkfwtcTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * The JVM loads the nested holder class on the first getInstance call, so the instance is
     * built lazily and exactly once, with no explicit locking.
     */
    private static class SingleTonHolder {
        private static GkfwtcTask sIns = new GkfwtcTask();
    }

    /**
     * Delegates to ITask, which stores the context and dispatcher that the HttpClientHelper-based
     * methods below depend on.
     */
    @Override
    protected void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
    }

    /**
     * Sends the stored user name as "userName" and relays the parsed CorrectionalDetail, or the
     * error code, to the callback.
     */
    public void getCorrectionalDetail(SimpleResultCallback<CorrectionalDetail> callback){
        HashMap<String, String> params = new HashMap<>(8);
        // Reads the user name from the "gkfwtc" MMKV store. If the key was never written, the
        // default value is sent as the parameter rather than the request being skipped.
        String userName = MmkvUtil.getString("gkfwtc", "user_user_name", "");
        params.put("userName", userName);

        if (taskDispatcher != null) {
            // The last two arguments form the same "BaseUrl" name/value pairing that uploadFile
            // puts into its header map, here selecting "gkfwtc_correction".
            taskDispatcher.getHttpClientHelper().get(CORRECTIONAL_DETAIL, params,
                    new HttpClientHelper.Callback<CorrectionalDetail>() {
                        @Override
                        public void onSuccess(CorrectionalDetail info) {
                            if (callback != null) {
                                callback.onSuccess(info);
                            }
                        }

                        @Override
                        public void onFail(RceErrorCode errorCode) {
                            if (callback != null) {
                                callback.onFail(errorCode);
                            }
                        }
                    }, "BaseUrl", "gkfwtc_correction");
        } else {
            // With no dispatcher, only a toast appears and the callback is never invoked, so
            // callers waiting on a result get nothing back.
            MyToastUtil.show("数据异常，请重试");
        }
    }

    /**
     * Posts subject, password and startTime without a base-URL pair, so the helper's default
     * target is used; the parsed GsonBaseInfo is forwarded unchanged.
     */
    public void createGkRTCMeeting(String topic, String password, String startTime, Callback<GsonBaseInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("subject", topic);
        params.put("password", password);
        params.put("startTime", startTime);

        if (taskDispatcher != null) {
            taskDispatcher.getHttpClientHelper().post(GK_RTC_MEETING_CREATE, params,
                    new HttpClientHelper.Callback<GsonBaseInfo>() {
                        @Override
                        public void onSuccess(GsonBaseInfo baseInfo) {
                            if (callback != null) {
                                callback.onSuccess(baseInfo);
                            }
                        }

                        @Override
                        public void onFail(RceErrorCode errorCode) {
                            if (callback != null) {
                                callback.onFail(errorCode);
                            }
                        }
                    });
        } else {
            MyToastUtil.show("数据异常，请重试");
        }
    }

    /**
     * Posts the gkh and password and forwards the returned GkRTCMeetingInfo. As in the other
     * dispatcher methods, a null callback just drops the result.
     */
    public void joinGkRTCMeeting(String gkh, String password, Callback<GkRTCMeetingInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gkh", gkh);
        params.put("password", password);
        if (taskDispatcher != null) {
            taskDispatcher.getHttpClientHelper().post(GK_JOIN_RTC_MEETING, params,
                    new HttpClientHelper.Callback<GkRTCMeetingInfo>() {
                        @Override
                        public void onSuccess(GkRTCMeetingInfo meetingInfo) {
                            if (callback != null) {
                                callback.onSuccess(meetingInfo);
                            }
                        }

                        @Override
                        public void onFail(RceErrorCode errorCode) {
                            if (callback != null) {
                                callback.onFail(errorCode);
                            }
                        }
                    });
        } else {
            MyToastUtil.show("数据异常，请重试");
        }
    }

    /**
     * The target user name comes from LoginStateUtils, not from a parameter. The ResultCallback
     * variant lets onFail carry a body alongside the error code.
     */
    public void gkywExistProject(String uid, HttpClientHelper.ResultCallback<GkRTCExistProject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("targetUsername", LoginStateUtils.getInstitutionUName());

        if (taskDispatcher != null) {
            taskDispatcher.getHttpClientHelper().get(GKYW_EXIST_PROJECT, params,
                    new HttpClientHelper.ResultCallback<GkRTCExistProject>() {
                        @Override
                        public void onFail(RceErrorCode errorCode, GkRTCExistProject gkRTCExistProject) {
                            if(callback != null) {
                                callback.onFail(errorCode, gkRTCExistProject);
                            }
                        }

                        @Override
                        public void onSuccess(GkRTCExistProject existProject) {
                            if (callback != null) {
                                // A null body on success is not forwarded. Only the toast appears,
                                // so the caller receives neither onSuccess nor onFail in that
                                // case.
                                if (existProject != null) {
                                    callback.onSuccess(existProject);
                                }else {
                                    MyToastUtil.show("数据异常，请重试");
                                }
                            }
                        }
                    }, "BaseUrl", "gkfwtc_gkyf");
        } else {
            MyToastUtil.show("数据异常，请重试");
        }

    }


    /**
     * Loads a live room by numeric id through liveGetIntParams, which takes Integer parameters rather than
     * strings.
     */
    public void gkzbDetail(int id, Callback<GkRTCLiveDetailProject> callback) {

        // The Integer-valued map matches liveGetIntParams, which takes numeric parameters instead
        // of strings.
        Map<String, Integer> params = new HashMap<>();
        params.put("id", id);

        if (taskDispatcher != null) {
            // No base-URL pair is passed; the live-specific helper method decides where the
            // request goes.
            taskDispatcher.getHttpClientHelper().liveGetIntParams(GKZB_LIVE_DETAIL, params,
                    new HttpClientHelper.Callback<GkRTCLiveDetailProject>() {
                        @Override
                        public void onFail(RceErrorCode errorCode) {
                            if(callback != null) {
                                callback.onFail(errorCode);
                            }
                        }

                        @Override
                        public void onSuccess(GkRTCLiveDetailProject project) {
                            if (callback != null) {
                                if (project != null) {
                                    callback.onSuccess(project);
                                } else {
                                    MyToastUtil.show("数据异常，请重试");
                                }
                            }

                        }
                    });
        } else {
            MyToastUtil.show("数据异常，请重试");
        }
    }

    /**
     * Fetches convention details through meetingGet; the uid argument is sent as "conventionId".
     */
    public void gkzbHWDetail(String uid, Callback<GkRTCLiveHWDetailProject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("conventionId", uid);

        if (taskDispatcher != null) {
            // meetingGet is a separate helper entry point from get. The null-body rule is the same
            // as in the other detail lookups: toast only, no callback.
            taskDispatcher.getHttpClientHelper().meetingGet(GKHW_CONVENTION_DETAILS, params,
                    new HttpClientHelper.Callback<GkRTCLiveHWDetailProject>() {
                        @Override
                        public void onFail(RceErrorCode errorCode) {
                            if(callback != null) {
                                callback.onFail(errorCode);
                            }
                        }

                        @Override
                        public void onSuccess(GkRTCLiveHWDetailProject project) {
                            if (callback != null) {
                                if (project != null) {
                                    callback.onSuccess(project);
                                } else {
                                    MyToastUtil.show("数据异常，请重试");
                                }
                            }

                        }
                    });
        } else {
            MyToastUtil.show("数据异常，请重试");
        }
    }

    /**
     * Posts the live id and password; the server's answer arrives as a Boolean.
     */
    public void gkzbLiveVerify(String liveId, String livePassword, Callback<Boolean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("livePassword", livePassword);

        if (taskDispatcher != null) {
            taskDispatcher.getHttpClientHelper().livePost(GKZB_LIVE_VERIFY, params,
                    new HttpClientHelper.Callback<Boolean>() {
                        @Override
                        public void onFail(RceErrorCode errorCode) {
                            if(callback != null) {
                                callback.onFail(errorCode);
                            }
                        }

                        @Override
                        public void onSuccess(Boolean exist) {
                            if (callback != null) {
                                // Only a non-null Boolean reaches the callback, so the caller sees
                                // true or false. A missing value produces just the toast.
                                if (exist != null) {
                                    callback.onSuccess(exist);
                                } else {
                                    MyToastUtil.show("数据异常，请重试");
                                }
                            }

                        }
                    });
        } else {
            MyToastUtil.show("数据异常，请重试");
        }
    }

    /**
     * Sends the numeric liveId through livePostIntParams. The response body is passed through as a
     * plain Object with no null check.
     */
    public void gkzbLiveShare(int liveId, SimpleResultCallback<Object> callback) {
        Map<String, Integer> params = new HashMap<>();
        params.put("liveId", liveId);

        if (taskDispatcher != null) {
            taskDispatcher.getHttpClientHelper().livePostIntParams(GKZB_LIVE_SHARE_LIVE, params,
                    new HttpClientHelper.Callback<Object>() {
                        @Override
                        public void onFail(RceErrorCode errorCode) {
                            if(callback != null) {
                                callback.onFail(errorCode);
                            }
                        }

                        @Override
                        public void onSuccess(Object exist) {
                            if (callback != null) {
                                callback.onSuccess(exist);
                            } else {
                                MyToastUtil.show("数据异常，请重试");
                            }
                        }
                    });
        } else {
            MyToastUtil.show("数据异常，请重试");
        }
    }


    /**
     * Looks up project information by group uid against the same "gkfwtc_gkyf" target as
     * gkywExistProject, and reuses the GkRTCExistProject model.
     */
    public void getGkywGroupProjectId(String groupUid, Callback<GkRTCExistProject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("groupUid", groupUid);

        if (taskDispatcher != null) {
            taskDispatcher.getHttpClientHelper().get(GKYW_GROUP_PROJECT_INFO, params,
                    new HttpClientHelper.Callback<GkRTCExistProject>() {
                        @Override
                        public void onSuccess(GkRTCExistProject gkRTCExistProject) {
                            if (callback != null) {
                                if (gkRTCExistProject != null) {
                                    callback.onSuccess(gkRTCExistProject);
                                }else {
                                    MyToastUtil.show("数据异常，请重试");
                                }
                            }
                        }

                        @Override
                        public void onFail(RceErrorCode errorCode) {
                            if(callback != null) {
                                callback.onFail(errorCode);
                            }
                        }
                    }, "BaseUrl", "gkfwtc_gkyf");
        } else {
            MyToastUtil.show("数据异常，请重试");
        }
    }

    /**
     * Convenience wrapper: fixes the MIME type to "video/mp4" and otherwise behaves exactly like
     * uploadFile.
     */
    public void uploadVideoFile(final File file, SimpleResultCallback<String> callback) {
        uploadFile(file, "video/mp4", callback);
    }

    /**
     * Same as uploadVideoFile, but with "image/jpeg".
     */
    public void uploadImgFile(final File file, SimpleResultCallback<String> callback) {
        uploadFile(file, "image/jpeg", callback);
    }

    /**
     * Same as uploadVideoFile, but with "audio/mp3".
     */
    public void uploadAudioFile(final File file, SimpleResultCallback<String> callback) {
        uploadFile(file, "audio/mp3", callback);
    }

    /**
     * Runs asynchronously through OkHttp. On success the callback receives the uploaded file's
     * "ossUrl" string; a network error, an unreadable reply or a missing URL all end in
     * onFail(NETWORK_ERROR).
     */
    public void uploadFile(final File file, final String fileType, SimpleResultCallback<String> callback) {
        // This precondition is enforced by a synchronous throw, not through the callback. For
        // example, a null file throws IllegalArgumentException with the message "null file does
        // not exist", before any request is made.
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException(file + " file does not exist");
        }

        Map<String, String> header = new HashMap<>();
        // Routes this upload to the "gkfwtc_auth" target, using the same "BaseUrl" key that the
        // other methods pass as trailing arguments.
        header.put("BaseUrl", "gkfwtc_auth");

        // The visibility value "PUBLIC" is sent along with the File itself; the MIME type is
        // passed separately as fileType.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "PUBLIC");
        params.put("file", file);

        // The absolute path is handed to the helper together with the File in params.
        String filePath = file.getAbsolutePath();
        if (taskDispatcher != null) {
            taskDispatcher.getHttpClientHelper().uploadFileYhzx(filePath, GKYHZX_FILE, header, params, fileType, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(RceErrorCode.NETWORK_ERROR);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // result starts empty, and any parse problem leaves it that way, which the
                    // check further down turns into a failure.
                    String result = "";
                    try {
                        // The body can be consumed only once; it is read fully into a string here
                        // before JSON parsing.
                        String responseResult = response.body().string();
                        if (!TextUtils.isEmpty(responseResult)) {
                            // getString throws if "ossUrl" is absent. That exception is swallowed,
                            // so {"ossUrl":"x"} yields "x", while {"code":500} leaves result empty
                            // and leads to onFail.
                            result = new JSONObject(responseResult).getString("ossUrl");
                        }
                    } catch (Exception ignored) {
                    }
                    if (callback != null) {
                        // Non-JSON bodies, empty bodies and blank URLs all map to the same
                        // NETWORK_ERROR, so the caller cannot tell them apart.
                        if (TextUtils.isEmpty(result)) {
                            callback.onFail(RceErrorCode.NETWORK_ERROR);
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                }
            }, null);
        } else {
            // Unlike the other dispatcher methods, a missing dispatcher here reports failure
            // through the callback instead of a toast.
            if (callback != null) {
                callback.onFail(RceErrorCode.NETWORK_ERROR);
            }
        }
    }

    /**
     * Collects the locally stored profile fields, sends them as one Gson-serialized JSON body and
     * subscribes the given observer. The returned disposable cancels the call.
     */
    public DisposableObserver getH5Token(OnSuccessAndFaultObserver<GsonH5AccoutInfoBean> observer) {
        String gkId = MmkvUtil.getString("gkfwtc", "user_user_name","");
        String gkh = MmkvUtil.getString("gkfwtc", "user_gkh_number","");
        String nickname = MmkvUtil.getString("gkfwtc", "user_nick_name","");
        String phone = MmkvUtil.getString("gkfwtc", "user_phone_number","");
        // The user id comes from CacheTask's in-memory cache, unlike the other fields, which are
        // read from the "gkfwtc" MMKV store.
        String rceUid = CacheTask.getInstance().getUserId();
        String avatar = MmkvUtil.getString("gkfwtc", "user_avatar","");
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("gkId", gkId);
        map.put("gkh", gkh);
        map.put("nickname", nickname);
        map.put("phone", phone);
        map.put("rceUid", rceUid);
        // The stored avatar value passes through GkUtils.getAvater before it is sent; the raw
        // value is not used.
        map.put("avatar", GkUtils.getAvater(avatar));
        Observable<BaseGkfwtcResponse<GsonH5AccoutInfoBean>> observable =
                RetrofitServiceManager.getInstance().creat(RceApi.class).getH5Token(GsonExtensionsKt.toRequestBody(new Gson(), map));
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable,observer);
    }

    /**
     * The map is handed to RceApi as is, not converted with toRequestBody like the POST bodies
     * below; how it is encoded depends on the RceApi declaration.
     */
    public DisposableObserver getMerchantCheck(String projectUid,String agentUid,OnSuccessAndFaultObserver<MerchantInfo> observer){
        HashMap<String, Object> map = new HashMap<>();
        map.put("projectUid",projectUid);
        map.put("agentUid",agentUid);

        Observable<BaseRceResponse<MerchantInfo>> observable =
                RetrofitServiceManager.getInstance().creat(RceApi.class).getMerchantCheck(map);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable,observer);
    }

    /**
     * A single invite-code argument goes straight to RceApi. The reply is wrapped in a
     * BaseRceResponse envelope.
     */
    public DisposableObserver getXmglUserType(String inviteCode,OnSuccessAndFaultObserver<XmglJudgProjectBean> observer){
        Observable<BaseRceResponse<XmglJudgProjectBean>> observable =
                RetrofitServiceManager.getInstance().creat(RceApi.class).getProjectUserType(inviteCode);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable,observer);
    }

    /**
     * hasSpread is boxed into the Object map and serialized by Gson as a JSON number next to the
     * three string ids.
     */
    public DisposableObserver postMerchantSet(String merchantId, String projectUid, String agentUid, int hasSpread, OnSuccessAndFaultObserver<Object> observer){
        HashMap<String, Object> map = new HashMap<>();
        map.put("merchantId",merchantId);
        map.put("projectUid",projectUid);
        map.put("agentUid",agentUid);
        map.put("hasSpread",hasSpread);

        Observable<BaseRceResponse<Object>> observable = RetrofitServiceManager.getInstance().creat(RceApi.class)
                .postMerchantSet(GsonExtensionsKt.toRequestBody(new Gson(), map));
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable,observer);
    }

    /**
     * Fetches friend info by uid and subscribes the observer, returning the disposable so the
     * caller can cancel the call.
     */
    public DisposableObserver getRceFriendInfo(String friendUid,OnSuccessAndFaultObserver<FriendInfoBean> observer){
        Observable<BaseRceResponse<FriendInfoBean>> observable =
                RetrofitServiceManager.getInstance().creat(RceApi.class).getRceFriendInfo(friendUid);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable,observer);
    }

    /**
     * Builds a multipart form with "type"=PUBLIC and the file part. type is the MIME string given
     * to MediaType.parse, which returns null for a malformed value. The observer gets the raw
     * retrofit2.Response.
     */
    public DisposableObserver uploadOssMedia(OnNormalWithResponseObserver<GkOssBean> observer,File file, String type){
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("type","PUBLIC");
        // The part's filename is file.getName(), so only the last path segment reaches the server,
        // not the full path.
        builder.addFormDataPart("file",file.getName(),RequestBody.create(MediaType.parse(type),file));

        Observable<retrofit2.Response<GkOssBean>> observable = RetrofitServiceManager.getInstance().creat(RceApi.class)
                .uploadOssMedia(builder.build().parts());
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable,observer);
    }

    public DisposableObserver uploadOssVideoMedia(OnNormalWithResponseObserver<GkOssBean> observer, File file, String type){
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("type","PUBLIC");
        // The extra "first"="true" form field is the only difference from uploadOssMedia. Both
        // call the same RceApi endpoint.
        builder.addFormDataPart("first","true");
        builder.addFormDataPart("file",file.getName(),RequestBody.create(MediaType.parse(type),file));

        Observable<retrofit2.Response<GkOssBean>> observable = RetrofitServiceManager.getInstance().creat(RceApi.class)
                .uploadOssMedia(builder.build().parts());
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable,observer);
    }

    /**
     * The photos list is serialized by Gson as a JSON array under "photos", next to the
     * "friend_uid" string.
     */
    public DisposableObserver postFriendsPhoto(String friend_uid, List<String> photos,   OnSuccessAndFaultObserver<Object> observer){

        HashMap<String, Object> map = new HashMap<>();
        map.put("friend_uid",friend_uid);
        map.put("photos",photos);
        Observable<BaseRceResponse<Object>> observable = RetrofitServiceManager.getInstance().creat(RceApi.class)
                .postFriendsPhoto(GsonExtensionsKt.toRequestBody(new Gson(), map));
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable,observer);
    }

    /**
     * Unlike most calls above, the reply is wrapped in BaseGkfwtcResponse rather than
     * BaseRceResponse, and the observer receives its String payload.
     */
    public DisposableObserver getEleCardFirst(String username,OnSuccessAndFaultObserver<String> observer){
        Observable<BaseGkfwtcResponse<String>> observable =
                RetrofitServiceManager.getInstance().creat(RceApi.class).getEleCardFirst(username);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable,observer);
    }

    /**
     * Same envelope as getEleCardFirst, but the payload is an Integer flag for the given card id.
     */
    public DisposableObserver getCardUpdateFlag(String cardId, OnSuccessAndFaultObserver<Integer> observer){
        Observable<BaseGkfwtcResponse<Integer>> observable =
                RetrofitServiceManager.getInstance().creat(RceApi.class).getCardUpdateFlag(cardId);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable,observer);
    }

    /**
     * Passes the given rceUid through, rather than reading CacheTask as getH5Token does; the
     * Integer result comes in the BaseGkfwtcResponse envelope.
     */
    public DisposableObserver getCheckIdentity(String rceUid, OnSuccessAndFaultObserver<Integer> observer){
        Observable<BaseGkfwtcResponse<Integer>> observable =
                RetrofitServiceManager.getInstance().creat(RceApi.class).getCheckIdentity(rceUid);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable,observer);
    }

    /**
     * Builds the points request from the caller's businessId and type, a fixed remark string, and
     * the user name read from MMKV at call time. Everything is sent as one JSON body.
     */
    public DisposableObserver addTimerPoint(String businessId,String type, OnSuccessAndFaultObserver<Object> observer){
        HashMap<Object, Object> map = new HashMap<>();
        map.put("businessId",businessId);
        map.put("remark","国科股份");
        map.put("type",type);
        map.put("username",MmkvUtil.getString("gkfwtc", "user_user_name",""));
        Observable<BaseGkfwtcResponse<Object>> observable =
                RetrofitServiceManager.getInstance().creat(RceApi.class).addPoints(GsonExtensionsKt.toRequestBody(new Gson(), map));
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable,observer);
    }
}
