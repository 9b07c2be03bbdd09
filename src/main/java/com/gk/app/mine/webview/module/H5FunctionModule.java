/*
 * Bridges named calls from a web page to native features: logging, copying, dialling, sharing or
 * saving images, opening app pages, picking and uploading media, recording audio, choosing places,
 * checking location range, face capture and checking, QR scanning and permission queries. The host
 * sends each call to invoke, which hands the raw JSON params string to a handler that parses it
 * itself. Most handlers end by calling the ApiCallback with a status code and an optional payload:
 * 200 on success, -1 or 1002 on failure. Handlers that open a screen for a result store the
 * callback and a request code in shared fields; onActivityResult later matches that code, answers
 * once and clears both. Rx and network subscriptions go into one CompositeDisposable that
 * onDestroy clears, and onCreate must run before the location range check so its observer exists.
 */
package com.gk.app.mine.webview.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.activity.ComponentActivity;

import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail;
import cn.rongcloud.rce.kit.agk.manager.GkAudioRecordManager;
import cn.rongcloud.rce.kit.agk.ui.activity.GkComplainActivity;
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;
import cn.rongcloud.rce.kit.agk.util.RouterUtils;
import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.FileUtils;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.EnterLiveRoomKt;
import cn.rongcloud.rce.lib.GkfwtcTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.gk.app.mine.bean.MineSrlsRoleBean;
import com.gk.app.mine.bean.PublicUpImgResponse;
import com.gk.app.mine.mvp.api.MineApi;
import com.gk.app.mine.ui.activity.MineChannelActivity;
import com.gk.app.mine.ui.activity.MineFirmAuditActivity;
import com.gk.app.mine.ui.activity.MineFirmShowActivity;
import com.gk.app.mine.ui.activity.MineJobListActivity;
import com.gk.app.mine.ui.activity.MineMemberActivity;
import com.gk.app.mine.ui.activity.MinePersonalIntroductionActivity;
import com.gk.app.mine.webview.annotation.JSApi;
import com.gk.app.mine.webview.base.AbsModule;
import com.gk.app.mine.webview.base.ApiCallback;
import com.gk.app.mine.webview.bean.H5FunctionBean;
import com.gk.app.mine.webview.iwebInterface.IPageListener;
import com.gk.app.mine.webview.iwebInterface.OnActivityResultListener;
import com.gk.app.mine.webview.utls.GkWebMediaUtils;
import com.gk.app.mine.webview.utls.GkWebUtilsKt;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.dorvarex.lib.config.gkfwtc.core.LocationObserver;
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver;
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver;
import com.dorvarex.lib.config.gkfwtc.extension.GsonExtensionsKt;
import com.dorvarex.lib.config.gkfwtc.ui.activity.BaseVideoPlayerActivity;
import com.dorvarex.lib.config.gkfwtc.ui.activity.FaceCollectActivity;
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkWorkReportActivity;
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity;
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils;
import com.dorvarex.lib.config.gkfwtc.utils.ShareUtilsKt;
import com.dorvarex.lib.config.gkfwtc.utils.VideoUploadManager;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.MyPermissionUtilsKt;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.dorvarex.lib.config.platform.utils.SystemUtils;
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse;
import com.dorvarex.lib.net.utils.RetrofitServiceManager;
import com.dorvarex.lib.sdk.bus.RxBus;
import com.dorvarex.lib.sdk.bus.RxEventEntity;
import com.dorvarex.lib.sdk.utils.GkUtils;
import com.dorvarex.lib.sdk.utils.extension.ExtensionBean;
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.callkit.util.RongCallPermissionUtil;
import io.rong.callkit.util.permission.PermissionType;
import io.rong.imkit.RongIM;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.location.AMapPreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Every name listed here has a matching case in invoke, and a new web API needs an entry in both
 * places. A name registered here but missing from the switch reaches no handler and gets no reply.
 */
@JSApi(names = {"gk_common_log", "gk_common_download", "gk_text_copy", "gk_sys_tel", "gk_common_link", "gk_common_fileselect", "gk_voice_recording", "gk_public_page", "gk_common_share_img", "gk_agreement_confirm", "gk_common_position", "gk_common_autograph", "gk_video_player", "gk_common_change", "gk_save_contract", "gk_common_file_preview", "gk_enterprise_operate", "gk_file_assistant", "gk_sign_inRange", "gk_sign_addFace", "gk_sign_faceRecognition", "gk_common_qr", "gk_intergal_add", "gk_audio_permission"})
public class H5FunctionModule extends AbsModule implements OnActivityResultListener {

    // Serves as the context for every screen launch and permission prompt, and as the activity
    // whose result handleAgreeConfirm sets.
    private final Activity mActivity;
    // Page hooks used throughout: show and hide the loading overlay, close the page, and supply
    // the root view the audio recorder attaches to.
    private final IPageListener mListener;
    // Single pending slot. Only one screen-for-result request can be outstanding, because each new
    // request overwrites both this and mRequestCode. onActivityResult sets it back to null after
    // answering.
    private ApiCallback mApiCallback;
    // Request codes stored here: 105 single file pick, 106 signature, 107 place pick, 108 file
    // helper, 109 face collection, 110 face check and 112 QR scan. onActivityResult resets it to 0
    // after answering.
    private int mRequestCode;

    // Created lazily by addDispose and cleared, not disposed, by releaseDispose.
    private CompositeDisposable mDisposables;

    // Creates the container on first use, so handlers can register subscriptions without any
    // earlier setup step.
    public void addDispose(Disposable s) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(s);
    }

    // clear() disposes the held subscriptions but leaves the container usable, unlike dispose().
    // Later addDispose calls on the same module still work after a release.
    public void releaseDispose() {
        if (mDisposables != null) mDisposables.clear();
    }

    public H5FunctionModule(Activity activity, IPageListener listener) {
        // The base module also receives the activity; this class keeps its own reference for
        // launches and results.
        super(activity);
        mActivity = activity;
        mListener = listener;
    }

    // Assigned in onCreate. handleSignInAddress calls startLocation on it, so that API only works
    // after onCreate has run.
    public LocationObserver mLocationObserver;

    @Override
    public void onCreate() {
        // The observer is tied to the activity lifecycle only when the activity is a
        // ComponentActivity. For other activities it is still created but never registered.
        mLocationObserver = new LocationObserver();
        if (mActivity instanceof ComponentActivity) {
            ((ComponentActivity) mActivity).getLifecycle().addObserver(mLocationObserver);//注册生命周期观察者
        }
    }

    @Override
    public void onDestroy() {
        // userRecord becomes true only once doAudioRecord has run, so the shared recorder is
        // released only by pages that actually recorded.
        if (userRecord) {
            GkAudioRecordManager.getInstance().release();
        }
        // Disposes pending uploads and requests so their callbacks no longer run against the
        // closed page.
        releaseDispose();
    }

    // Dispatches by API name. Most handlers expect params shaped as {"params": {...}}, but
    // gk_text_copy and gk_sys_tel read "params" as a plain string. An unmatched name falls through
    // the switch with no reply.
    @Override
    public void invoke(String apiName, String params, ApiCallback apiCallback) {
        switch (apiName) {
            case "gk_common_log":
                // Only writes the raw params string to the debug log and sends no reply.
                LogUtils.d("OkHttp", "log===" + params);
                break;
            case "gk_common_share_img":
                handleShareImg(params);
                break;
            case "gk_common_download":
                handleDownLoad(params);
                break;
            case "gk_text_copy":
                handleCopy(params);
                break;
            case "gk_sys_tel":
                handleSysCall(params);
                break;
            case "gk_common_link":
                handleNavigation(params);
                break;
            case "gk_common_autograph":
                // The callback and code 106 are stored before navigating, so onActivityResult can
                // recognise the return and upload the signature image.
                mApiCallback = apiCallback;
                mRequestCode = 106;
                SkipRouterUtil.skip("/prison/signature", null, mActivity, 106);
                break;
            case "gk_agreement_confirm":
                handleAgreeConfirm();
                break;
            case "gk_common_position":
                handleLocation(params, apiCallback);
                break;
            case "gk_video_player":
                handleVideoPlayer(params);
                break;
            case "gk_common_change":
                handleCommonChange(params);
                break;
            case "gk_common_fileselect":
                handleFileSelect(params, apiCallback);
                break;
            case "gk_public_page":
                handlePublicPage(params);
                break;
            case "gk_save_contract":
                handleSaveContract(params);
                break;
            case "gk_common_file_preview":
                handleFilePreview(params);
                break;
            case "gk_enterprise_operate":
                handleEnterpriseOpe(params);
                break;
            case "gk_file_assistant":
                handleFile_assistant(params, apiCallback);
                break;
            case "gk_sign_faceRecognition":
                handleSignFaceVerity(params, apiCallback);
                break;
            case "gk_sign_addFace":
                handleSignFaceIn(params, apiCallback);
                break;
            case "gk_sign_inRange":
                handleSignInAddress(params, apiCallback);
                break;
            case "gk_voice_recording":
                // Passing 1 makes doAudioRecord answer with a single object {remoteUrl, during}.
                // The file-select path passes 2 and receives a list instead.
                handleVoiceRecord(params, 1, apiCallback);
                break;
            case "gk_common_qr":
                handleQr(apiCallback);
                break;
            case "gk_intergal_add":
                handleAddArticle(params, apiCallback);
                break;
            case "gk_audio_permission":
                handleAudioPermission(params, apiCallback);
                break;
        }
    }

    // Replies {"result": true} at once when the audio call permissions are already granted.
    // Otherwise it asks for them and replies true on grant or false on denial. Every reply uses
    // code 200, so the page reads the outcome from result rather than from the code.
    private void handleAudioPermission(String params, ApiCallback ac) {
        try {
            //请求音视频通话权限
            PermissionType[] values = RongCallPermissionUtil.getAudioCallPermissions(mActivity);
            // Converts the PermissionType array to plain permission names in the same order,
            // because both the check and the request helper take strings.
            String[] permissions = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                permissions[i] = values[i].getPermissionName();
            }
            // The already-granted path answers without showing any prompt.
            if (RongCallPermissionUtil.checkPermissions(mActivity, permissions)) {
                JSONObject js = new JSONObject();
                try {
                    js.putOpt("result", true);
                } catch (JSONException e) {

                }
                ac.onResult(packageResultData(200, js));
            } else {
                MyPermissionUtilsKt.checkAndRequestPermission(mActivity, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        JSONObject js = new JSONObject();
                        try {
                            js.putOpt("result", true);
                        } catch (JSONException e) {

                        }
                        ac.onResult(packageResultData(200, js));
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        JSONObject js = new JSONObject();
                        try {
                            js.putOpt("result", false);
                        } catch (JSONException e) {

                        }
                        ac.onResult(packageResultData(200, js));
                        return null;
                    }
                }, permissions);
            }

        } catch (Exception e) {

        }
    }

    // Reads params.id and, when it is non-empty, records a timer point for that id with the fixed
    // "2" argument. The outcome is not read and the page gets no reply.
    private void handleAddArticle(String params, ApiCallback ac) {
        try {
            JSONObject oj = new JSONObject(params);
            JSONObject params2 = oj.getJSONObject("params");

            String moduleId = GkUtils.gkOptString(params2, "id", "");
            if (!TextUtils.isEmpty(moduleId)) {
                addDispose(GkfwtcTask.getInstance().addTimerPoint(moduleId, "2", new OnSuccessAndFaultObserver<>(new OnLoadDataListener<Object>() {
                    @Override
                    public void onSuccess(Object pointDetail) {

                    }

                    @Override
                    public void onFailure(String message, boolean isNetWork) {

                    }
                })));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // Camera and storage permissions are requested first. The callback and code 112 are stored
    // only after permission is granted, so a denial leaves any earlier pending request in place.
    private void handleQr(ApiCallback api) {
        MyPermissionUtilsKt.checkAndRequestPermission(mActivity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mApiCallback = api;
                mRequestCode = 112;
                Intent intent = new Intent(mActivity, CaptureActivity.class);
                // The scan text is read later from the "result" extra of the returned intent and
                // sent back under the same key.
                intent.putExtra("needResultBack", true);
                mActivity.startActivityForResult(intent, mRequestCode);
                return null;
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // Replies {"result": true} when the device's current location lies within params.distance of
    // the given point, and false otherwise. Missing latitude, longitude or distance default to 0,
    // so a missing distance passes only when the two points coincide.
    private void handleSignInAddress(String params, ApiCallback ac) {
        try {
            JSONObject oj = new JSONObject(params);
            JSONObject params2 = oj.getJSONObject("params");

            Double latitude = params2.optDouble("latitude", 0);
            Double longitude = params2.optDouble("longitude", 0);
            Double range = params2.optDouble("distance", 0);
            MyPermissionUtilsKt.checkAndRequestPermission(mActivity, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    mLocationObserver.startLocation(new Function1<AMapLocation, Unit>() {
                        @Override
                        public Unit invoke(AMapLocation aMapLocation) {
                            //根据两点间的经纬度计算距离，判断是否在范围中
                            double distance = CoordinateConverter.calculateLineDistance(new DPoint(latitude, longitude), new DPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                            // The distance comes from AMap's straight-line calculation in metres,
                            // and the comparison is inclusive. With distance 200 and the device
                            // 150 m away, 150 <= 200 gives true; at 250 m it gives false.
                            if (distance <= range) {
                                //代表在范围内
                                JSONObject js = new JSONObject();
                                try {
                                    js.putOpt("result", true);
                                } catch (JSONException e) {

                                }
                                ac.onResult(packageResultData(200, js));
                            } else {
                                //不在范围内
                                JSONObject js = new JSONObject();
                                try {
                                    js.putOpt("result", false);
                                } catch (JSONException e) {

                                }
                                ac.onResult(packageResultData(200, js));
                            }
                            return null;
                        }
                    });
                    return null;
                }

            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE);

        } catch (Exception e) {
            // Reached when params is not JSON or lacks the nested params object. The page then
            // gets -1 and no permission prompt is shown.
            ac.onResult(packageResultData(-1, null));
        }
    }

    // Launches face collection with code 109. The reply arrives later through onActivityResult,
    // which uploads the captured image and saves it as the user's face before answering {"result":
    // true}.
    private void handleSignFaceIn(String params, ApiCallback ac) {
        try {
            MyPermissionUtilsKt.checkAndRequestPermission(mActivity, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    mApiCallback = ac;
                    mRequestCode = 109;
                    FaceCollectActivity.Companion.launch(mActivity, mRequestCode, 3);
                    return null;
                }
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } catch (Exception e) {
            ac.onResult(packageResultData(-1, null));
        }
    }

    private void handleSignFaceVerity(String params, ApiCallback ac) {
        try {
            JSONObject oj = new JSONObject(params);
            JSONObject params2 = oj.getJSONObject("params");

            String faceUrl = GkUtils.gkOptString(params2, "faceUrl", "");
            // An empty or missing faceUrl answers -1 straight away, before any permission prompt.
            if (TextUtils.isEmpty(faceUrl)) {
                ac.onResult(packageResultData(-1, null));
                return;
            }
            MyPermissionUtilsKt.checkAndRequestPermission(mActivity, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    handleVerifyLoad(faceUrl, ac);
                    return null;
                }
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } catch (Exception e) {
            ac.onResult(packageResultData(-1, null));
        }
    }

    // The face check needs the reference face as a local file. It is cached in the app files
    // directory as the stored phone number followed by "gkface.jpg", so phone 123 gives
    // 123gkface.jpg. If that file exists the check starts at once; otherwise the image is
    // downloaded and copied there first, so later checks skip the download.
    private void handleVerifyLoad(String faceUrl, ApiCallback ac) {
        String phone = MmkvUtil.getString("gkfwtc", "user_phone_number", "");
        String localPath = mActivity.getFilesDir().getAbsolutePath() + File.separator + phone + "gkface.jpg";
        File newFile = new File(localPath);
        if (newFile.exists()) {
            mApiCallback = ac;
            mRequestCode = 110;
            // The callback and code 110 are stored right before launching, so onActivityResult can
            // answer {"result": true} on RESULT_OK.
            FaceCollectActivity.Companion.launch(mActivity, newFile.getAbsolutePath(), "0.8", mRequestCode, 3);
        } else {
            //先把人脸图片下载到本地，再给人脸比对使用
            Observer<String> observer = new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String path) {
                    if (TextUtils.isEmpty(path)) {
                        ac.onResult(packageResultData(-1, null));
                    } else {
                        mApiCallback = ac;
                        mRequestCode = 110;
                        FaceCollectActivity.Companion.launch(mActivity, path, "0.8", mRequestCode, 3);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ac.onResult(packageResultData(-1, null));
                }

                @Override
                public void onComplete() {

                }
            };
            // If the copy fails, an empty path is emitted and onNext answers -1. Any error thrown
            // during the download or copy also answers -1 through onError.
            Observable.create(new ObservableOnSubscribe<String>() {

                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // Glide's submit().get() blocks until the download finishes. This is why the
                    // work runs on the io scheduler and the launch in onNext is moved back to the
                    // main thread.
                    File f = Glide.with(mActivity).downloadOnly().load(faceUrl).submit().get();
                    boolean flag = GkWebUtilsKt.webFileCopy(f, newFile);
                    if (flag) {
                        emitter.onNext(newFile.getAbsolutePath());
                    } else {
                        emitter.onNext("");
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

        }
    }


    // Opens the file helper list with code 108. onActivityResult then replies with the first
    // selected file's name, size, type and URL.
    private void handleFile_assistant(String params, ApiCallback ac) {
        try {
            //跳转文件小助手入口
            Bundle bundle = new Bundle();
            // A fixed businessType of 2 is passed to the helper list screen.
            bundle.putInt("businessType", 2);
            mApiCallback = ac;
            mRequestCode = 108;
            SkipRouterUtil.skip("/gkty/file/helper/list", bundle, mActivity, 108);
        } catch (Exception e) {
            LogUtils.d("OkHttp", "error===" + e.getMessage());
        }
    }

    // Needs a non-empty params.id and a type of 0, 1 or 2. A missing or negative value returns
    // quietly, and types above 2 match no branch. Types 1 and 2 open the same screen and differ
    // only in the boolean flag.
    private void handleEnterpriseOpe(String params) {
        try {
            JSONObject oj = new JSONObject(params);
            JSONObject params2 = oj.getJSONObject("params");

            String orgUid = GkUtils.gkOptString(params2, "id", "");
            int type = params2.optInt("type", -1);
            if (TextUtils.isEmpty(orgUid) || type < 0) {
                return;
            }
            //0审核、1展示、2查看
            if (0 == type) {
                MineFirmAuditActivity.Companion.launch(mActivity, orgUid);
            } else if (1 == type) {
                MineFirmShowActivity.Companion.launch(mActivity, orgUid, false);
            } else if (2 == type) {
                MineFirmShowActivity.Companion.launch(mActivity, orgUid, true);
            }
        } catch (Exception e) {
            LogUtils.d("OkHttp", "error===" + e.getMessage());
        }
    }

    // The JSON keys and the argument names cross over: fileType feeds the fileSuffix argument, and
    // fileSubType feeds the fileType argument. Keep this mapping when renaming. Missing fields
    // become empty strings and a size of 0.
    private void handleFilePreview(String params) {
        try {
            JSONObject oj = new JSONObject(params);
            JSONObject params2 = oj.getJSONObject("params");

            String url = GkUtils.gkOptString(params2, "url", "");
            String fileName = GkUtils.gkOptString(params2, "fileName", "");
            String fileSuffix = GkUtils.gkOptString(params2, "fileType", "");
            String fileType = GkUtils.gkOptString(params2, "fileSubType", "");
            long fileSize = params2.optLong("fileSize", 0);

            //跳转文件预览
            GkFilePreviewActivity.runActivity(mActivity, url, fileName, fileSize, fileSuffix, fileType);
        } catch (Exception e) {
            LogUtils.d("OkHttp", "error===" + e.getMessage());
        }
    }

    private void handleSaveContract(String params) {
        try {
            JSONObject oj = new JSONObject(params);
            JSONObject params2 = oj.getJSONObject("params");

            String userName = GkUtils.gkOptString(params2, "name", "");
            String userPhone = GkUtils.gkOptString(params2, "phone", "");
            String email = GkUtils.gkOptString(params2, "email", "");
            // A contact is written when at least one of name and phone is present; email may be
            // empty.
            if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(userPhone)) {
                return;
            }
            SystemUtils.writeContacts(mActivity, userName, userPhone, email);
        } catch (Exception e) {
            LogUtils.d("OkHttp", "error===" + e.getMessage());
        }
    }

    private void handleVideoPlayer(String params) {
        try {
            JSONObject oj = new JSONObject(params);
            // getString returns the nested params as JSON text even when it is an object, and Gson
            // then maps that text into ExtensionBean. Only its content value is passed to the
            // player.
            String params2 = oj.getString("params");
            ExtensionBean mMItem = new Gson().fromJson(params2, ExtensionBean.class);
            BaseVideoPlayerActivity.Companion.navigator(mActivity, mMItem.getContent(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Flag 1 asks for location permission and opens the place picker with code 107, which answers
    // through onActivityResult. Any other flag previews the given coordinates and location text on
    // a map and sends no reply.
    private void handleLocation(String params, ApiCallback ac) {
        try {
            JSONObject oj = new JSONObject(params);
            String params2 = oj.getString("params");
            ExtensionBean mMItem = new Gson().fromJson(params2, ExtensionBean.class);
            if (mMItem.getFlag() == 1) {
                //选择位置
                MyPermissionUtilsKt.checkAndRequestPermission(mActivity, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        mApiCallback = ac;
                        mRequestCode = 107;
                        GkRceUtilsKt.startAMapLocationActivityForResult(mActivity, 107);
                        return null;
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE);
            } else {
                openMap(mMItem.getLatitude(), mMItem.getLongitude(), mMItem.getLocation());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleAgreeConfirm() {
        Intent intent = new Intent();
        // The result is set before closePage, so it is already in place if closing finishes the
        // activity and the caller can receive it.
        mActivity.setResult(Activity.RESULT_OK, intent);
        mListener.closePage();
    }

    // Routes a decoded image by params.type: 1 to the in-app transfer, 2 and 3 to the external
    // image share, 4 to local storage; other values do nothing. No reply is sent, and targets that
    // succeed close the page.
    private void handleShareImg(String params) {
        try {
            JSONObject oj = new JSONObject(params);
            JSONObject params2 = oj.getJSONObject("params");

            int type = params2.optInt("type", -1);
            String b64 = GkUtils.gkOptString(params2, "img");

            // params.img is read as a data URI, and only the text after the first comma is
            // Base64-decoded, so "data:image/png;base64,<payload>" decodes <payload>. A string
            // with no comma throws and lands in the catch. Bytes that are not an image give a null
            // bitmap, which every target method returns on.
            byte[] bytes = Base64.decode(b64.split(",")[1], Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            //转发类型(1：融合转发 2：微信好友 3：微信朋友圈  4：保存本地)
            switch (type) {
                case 1:
                    //融合转发
                    shareRce(bitmap);
                    break;
                case 2:
                case 3:
                    shareImgWX(type, bitmap);
                    break;
                case 4:
                    saveImgToLocal(bitmap);
                    break;
                default:
                    break;
            }

        } catch (Exception e) { }
    }

    private void handleDownLoad(String params) {
        try {
            JSONObject oj = new JSONObject(params);
            JSONObject params2 = oj.getJSONObject("params");

            String downType = GkUtils.gkOptString(params2, "type");
            // Only type "img" is handled. Its url holds a data URI decoded the same way as in
            // handleShareImg, and an empty url returns before any decoding.
            if ("img".equals(downType)) {
                String urlString = GkUtils.gkOptString(params2, "url");
                if (TextUtils.isEmpty(urlString)) {
                    return;
                }
                byte[] bytes = Base64.decode(urlString.split(",")[1], Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                saveImgToLocal(bitmap);
            }
        } catch (Exception e) {
            LogUtils.d("OkHttp", "error===" + e.getMessage());
        }
    }

    private void shareImgWX(int type, Bitmap bitmap) {
        if (bitmap == null) return;
        MyPermissionUtilsKt.checkAndRequestPermission(mActivity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Maps page type 2 to share type 0 and type 3 to share type 1. The page closes
                // after the share call, which runs only once storage permission is granted.
                int shareType = type == 2 ? 0 : 1;
                ShareUtilsKt.srlsShareImageToWeChat(mActivity, shareType, bitmap);
                mListener.closePage();
                return null;
            }
        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void shareRce(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        MyPermissionUtilsKt.checkAndRequestPermission(mActivity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                String url = FileUtils.saveImageToSDCardOnly(mActivity, bitmap);
                if (!TextUtils.isEmpty(url)) {
                    GkRceUtilsKt.transferImageToRce(mActivity, "file://" + url);
                    mListener.closePage();
                }
                return null;
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void saveImgToLocal(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        MyPermissionUtilsKt.checkAndRequestPermission(mActivity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // On success this shows a toast and closes the page. On failure it only shows a
                // toast, leaving the page open.
                String path = FileUtils.saveImageToSDCard(mActivity, bitmap);
                if (!TextUtils.isEmpty(path)) {
                    MyToastUtil.show("保存成功");
                    mListener.closePage();
                } else {
                    MyToastUtil.show("保存失败");
                }
                return null;
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    // Here params itself is the phone number string, not an object. An empty or missing value
    // dials nothing.
    private void handleSysCall(String params) {
        try {
            JSONObject oj = new JSONObject(params);
            //拨打电话
            String phone = GkUtils.gkOptString(oj, "params", "");
            if (!TextUtils.isEmpty(phone)) {
                GkUtils.doCallAidl(mActivity, phone);
            }
        } catch (Exception e) {
            LogUtils.d("OkHttp", "error===" + e.getMessage());
        }
    }

    // The text to copy is the params string itself, as in handleSysCall. The confirmation toast
    // appears only for non-empty text.
    private void handleCopy(String params) {
        try {
            JSONObject oj = new JSONObject(params);
            String copyText = GkUtils.gkOptString(oj, "params", "");
            if (!TextUtils.isEmpty(copyText)) {
                io.rongcloud.moment.kit.utils.SystemUtils.copyToClipboard(mActivity, copyText);
                MyToastUtil.show("复制成功");
            }
        } catch (Exception e) {
            LogUtils.d("OkHttp", "error===" + e.getMessage());
        }
    }

    private void handleNavigation(String params) {
        try {
            // getJSONObject throws when params is missing or not an object, and the catch below
            // only logs it. A missing flag reads as 0 and, like any value other than 1 to 3, does
            // nothing.
            int toFlag = new JSONObject(params).getJSONObject("params").optInt("flag");
            if (1 == toFlag) {
                //客服
                RongIM.getInstance().startSubConversationList(mActivity, Conversation.ConversationType.APP_PUBLIC_SERVICE);
            } else if (2 == toFlag) {
                //任职认证
                if (GkLoginUtils.isAppLogin()) {
                    realHandleSrls(toFlag);
                } else {
                    RouterUtils.skipToLoginWithBundle(null);
                    mListener.closePage();
                }
            } else if (3 == toFlag) {
                //认证入驻
                if (GkLoginUtils.isAppLogin()) {
                    realHandleSrls(toFlag);
                } else {
                    RouterUtils.skipToLoginWithBundle(null);
                    mListener.closePage();
                }
            }
        } catch (Exception e) {
            LogUtils.d("OkHttp", "error===" + e.getMessage());
        }
    }

    // Sends the user's cached identity and reads back a role state. Code 10000 only shows a toast
    // chosen by flag. Code 15300 navigates: flag 2 always goes to the main page, and flag 3 goes
    // by lawyer_order. Other codes, or a 15300 reply with no model, show a retry toast.
    private void realHandleSrls(final int flag) {
        //1. 获取任职认证下的认证信息
        mListener.h5ShowLoading();
        // Loading is shown before this request and hidden on both success and failure.
        String accountStr = CacheTask.getInstance().getUserId();
        String nickName = MmkvUtil.getString("gkfwtc", "user_nick_name", "");
        String userPhone = MmkvUtil.getString("gkfwtc", "user_phone_number", "");
        String userGkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "");
        StaffInfo info = CacheTask.getInstance().getMyStaffInfo();
        String portrait = "";
        if (info != null) {
            portrait = info.getPortraitUrl();
        }
        // Only non-empty values go into the body. A value missing from local storage is left out
        // rather than sent as an empty string.
        Map<String, Object> requestBodyMap = new HashMap<>();
        if (!TextUtils.isEmpty(accountStr)) requestBodyMap.put("rceUid", accountStr);
        if (!TextUtils.isEmpty(nickName)) requestBodyMap.put("name", nickName);
        if (!TextUtils.isEmpty(userPhone)) requestBodyMap.put("mobile", userPhone);
        if (!TextUtils.isEmpty(userGkh)) requestBodyMap.put("gkh", userGkh);
        if (!TextUtils.isEmpty(portrait)) requestBodyMap.put("portraitBigUrl", portrait);
        // The map is serialised by Gson into the request body. The raw-response observer hands
        // over the whole BaseRceResponse, so its codes are checked below instead of by the
        // observer.
        Observable<BaseRceResponse<MineSrlsRoleBean>> observable = RetrofitServiceManager.getInstance().creat(MineApi.class).postRoleState(GsonExtensionsKt.getRequestBody(new Gson(), requestBodyMap));
        addDispose(RetrofitServiceManager.getInstance().toSubscribeWith(observable, new OnGkfwtcWithRawResponseObserver<>(new OnLoadDataListener<BaseRceResponse<MineSrlsRoleBean>>() {
            @Override
            public void onSuccess(BaseRceResponse<MineSrlsRoleBean> o) {
                mListener.h5HideLoading();
                if (10000 == o.getCode()) {
                    //已认证,不能进入
                    if (2 == flag) {
                        MyToastUtil.show("您已是认证律师，无法使用此功能");
                    } else if (3 == flag) {
                        MyToastUtil.show("您已是认证律师");
                    }
                } else if (15300 == o.getCode()) {
                    MineSrlsRoleBean item = o.getModel();
                    if (item == null) {
                        MyToastUtil.show("数据异常，请重试");
                    } else {
                        if (2 == flag) {
                            //认证律师-任职认证,直接跳转
                            SkipRouterUtil.skip("/srls/main");
                            mListener.closePage();
                        } else if (3 == flag) {
                            //认证律师-认证入驻,根据认证信息状态确定跳转
                            int state = item.getLawyer_order();
                            if (0 == state || 1 == state) {
                                //首次认证填写界面
                                SkipRouterUtil.skip("/srls/enter_guide");
                                mListener.closePage();
                            } else if (2 == state) {
                                //二次认证填写界面
                                SkipRouterUtil.skip("/srls/enter_two");
                                mListener.closePage();
                            } else if (3 == state) {
                                //三次认证填写界面
                                SkipRouterUtil.skip("/srls/enter_three");
                                mListener.closePage();
                            }
                        }
                    }
                } else {
                    MyToastUtil.show("数据异常，请重试");
                }
            }

            @Override
            public void onFailure(String message, boolean isNetWork) {
                mListener.h5HideLoading();
                MyToastUtil.show("网络异常，请重试");
            }
        })));
    }

    // params.pageType selects a destination, and most cases read a value from params.pageData. If
    // pageData is missing, getJSONObject throws and the outer catch logs it. No case replies to
    // the page.
    private void handlePublicPage(String params) {
        try {
            JSONObject oj = new JSONObject(params);
            JSONObject params2 = oj.getJSONObject("params");

            int moduleType = params2.optInt("pageType", -1);
            // Cases 1, 5 to 10, 12, 14, 19 and 20 show a toast and return when their required key
            // is empty. Cases 3 and 13 pass rceId without a check and differ only in that case 3
            // also closes the page.
            switch (moduleType) {
                case 1:
                    //律所详情
                    String agencyClueUid = GkUtils.gkOptString(params2.getJSONObject("pageData"), "uid");
                    if (TextUtils.isEmpty(agencyClueUid)) {
                        MyToastUtil.show("参数异常");
                        return;
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putString("uid", agencyClueUid);
                    SkipRouterUtil.skipGreen("/srls/law/office/with/detail", mBundle);
                    return;
                case 3:
                    //跳转到他人的个人主页
                    String paramRceId = GkUtils.gkOptString(params2.getJSONObject("pageData"), "rceId");
                    Bundle mBundleRceId = new Bundle();
                    mBundleRceId.putString("rceId", paramRceId);
                    SkipRouterUtil.skipGreen("/gkfwtc/other_personal_center", mBundleRceId);
                    mListener.closePage();
                    break;
                case 5:
                    //机构名片
                    String caId = GkUtils.gkOptString(params2.getJSONObject("pageData"), "id", "");
                    if (TextUtils.isEmpty(caId)) {
                        MyToastUtil.show("参数异常");
                        return;
                    }
                    MineChannelActivity.Companion.launch(mActivity, caId);
                    break;
                case 6:
                    //直播
                    String liveId = GkUtils.gkOptString(params2.getJSONObject("pageData"), "liveId", "");
                    if (TextUtils.isEmpty(liveId)) {
                        MyToastUtil.show("参数异常");
                        return;
                    }
                    // parseInt throws for a non-numeric liveId. The exception reaches the outer
                    // catch and no live room opens.
                    EnterLiveRoomKt.enterLiveRoom(mActivity, Integer.parseInt(liveId), null);
                    break;
                case 7:
                    //会议
                    String meetingId = GkUtils.gkOptString(params2.getJSONObject("pageData"), "meetingId", "");
                    if (TextUtils.isEmpty(meetingId)) {
                        MyToastUtil.show("参数异常");
                        return;
                    }
                    Bundle mBundleStaff = new Bundle();
                    mBundleStaff.putString("targetId", meetingId);
                    SkipRouterUtil.skip("/gkhw/meeting_detail", mBundleStaff);
                    break;
                case 8:
                    //机构人员
                    String organizationUid = GkUtils.gkOptString(params2.getJSONObject("pageData"), "id", "");
                    if (TextUtils.isEmpty(organizationUid)) {
                        MyToastUtil.show("参数异常");
                        return;
                    }
                    MineMemberActivity.Companion.launch(mActivity, organizationUid);
                    break;
                case 9:
                    //招聘
                    String lawOfficeUid = GkUtils.gkOptString(params2.getJSONObject("pageData"), "id", "");
                    if (TextUtils.isEmpty(lawOfficeUid)) {
                        MyToastUtil.show("参数异常");
                        return;
                    }
                    MineJobListActivity.Companion.launch(mActivity, lawOfficeUid);
                    break;

                case 10:
                    //作品
                    String worksId = GkUtils.gkOptString(params2.getJSONObject("pageData"), "workId", "");
                    if (TextUtils.isEmpty(worksId)) {
                        MyToastUtil.show("参数异常");
                        return;
                    }
                    Bundle worksBundle = new Bundle();
                    worksBundle.putString("worksId", worksId);
                    SkipRouterUtil.skipGreen("/gkfwtc/work_deatil", worksBundle);
                    break;
                // Posts bus events 4 and 41, then closes the page. Event 4 is also what
                // handleCommonChange posts.
                case 11:
                    //发送刷新事件并关闭页面
                    RxBus.Companion.getDefault().post(new RxEventEntity(4));
                    RxBus.Companion.getDefault().post(new RxEventEntity(41));
                    mListener.closePage();
                    break;
                case 12:
                    //报名
                    JSONObject enrollObj = params2.getJSONObject("pageData");
                    String projectUid = GkUtils.gkOptString(enrollObj, "projectUid", "");
                    int projectType = enrollObj.optInt("projectType", -1);
                    // Continues only with a non-empty projectUid and a projectType of at least 0;
                    // a missing projectType reads as -1.
                    if (TextUtils.isEmpty(projectUid) || projectType < 0) {
                        MyToastUtil.show("参数异常");
                        return;
                    }
                    Bundle enrollBundle = new Bundle();
                    enrollBundle.putString("projectUid", projectUid);
                    SkipRouterUtil.skip("/gkty/enroll_info", enrollBundle);
                    break;
                case 13:
                    //跳转到他人的个人主页
                    String rceId = GkUtils.gkOptString(params2.getJSONObject("pageData"), "rceId");
                    Bundle mBundle2 = new Bundle();
                    mBundle2.putString("rceId", rceId);
                    SkipRouterUtil.skipGreen("/gkfwtc/other_personal_center", mBundle2);
                    break;
                case 14:
                    //投诉
                    String requestUid = GkUtils.gkOptString(params2.getJSONObject("pageData"), "requestUid");
                    if (TextUtils.isEmpty(requestUid)) {
                        MyToastUtil.show("参数异常");
                        return;
                    }
                    Intent intent = new Intent(mActivity, GkComplainActivity.class);
                    intent.putExtra(Const.TARGET_ID, requestUid);
                    intent.putExtra(Const.CONVERSATION_TYPE, 100);
                    mActivity.startActivity(intent);
                    break;
                case 18:
                    //积分
                    SkipRouterUtil.skipGreen("/mine/points/list", new Bundle());
                    break;
                case 19:
                    //举报
                    String obUid = GkUtils.gkOptString(params2.getJSONObject("pageData"), "requestUid");
                    if (TextUtils.isEmpty(obUid)) {
                        MyToastUtil.show("参数异常");
                        return;
                    }
                    Intent gintent = new Intent(mActivity, GkWorkReportActivity.class);
                    gintent.putExtra(Const.TARGET_ID, obUid);
                    mActivity.startActivity(gintent);
                    break;
                case 20:
                    //电子名片
                    JSONObject elcMd = params2.getJSONObject("pageData");
                    String electronicId = GkUtils.gkOptString(elcMd, "electronicId");
                    String mChannelId = GkUtils.gkOptString(elcMd, "channelId");
                    String mChannelName = GkUtils.gkOptString(elcMd, "channelName");
                    if (TextUtils.isEmpty(electronicId)) {
                        MyToastUtil.show("参数异常");
                        return;
                    }
                    MinePersonalIntroductionActivity.Companion.launch(mActivity, electronicId, mChannelId, mChannelName);
                    break;
                case 21:
                    //按模块信息跳转
                    JSONObject webView = params2.getJSONObject("pageData");

                    // Builds a module entry from pageData, using -1 for a missing moduleType,
                    // moduleId or moduleSkipType and empty strings for a missing name or path. The
                    // skip helper then decides where to go, receiving "/mine/web/main" as its last
                    // argument.
                    ServiceModuleEntity newEntity = new ServiceModuleEntity(webView.optInt("moduleType", -1),
                            webView.optInt("moduleId", -1),
                            0,
                            "",
                            GkUtils.gkOptString(webView, "moduleName", ""),
                            GkUtils.gkOptString(webView, "modulePath", ""),
                            1, 1, "",
                            webView.optInt("moduleSkipType", -1),
                            0,
                            null);
                    ModuleSkipUtils.INSTANCE.handleModuleSkip(mActivity, newEntity, "/mine/web/main");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.d("OkHttp", "error===" + e.getMessage());
        }
    }

    private void handleCommonChange(String params) {
        try {
            JSONObject oj = new JSONObject(params);
            JSONObject params2 = oj.getJSONObject("params");
            // Only actionType 1 has an effect, posting bus event 4. Other values, including a
            // missing key read as -1, are ignored, and nothing is answered.
            int type = params2.optInt("actionType", -1);
            if (type == 1) {
                //修改个人资料
                RxBus.Companion.getDefault().post(new RxEventEntity(4));
            }
        } catch (Exception e) {
            LogUtils.d("OkHttp", "error===" + e.getMessage());
        }
    }

    // params.type chooses the picker: 1 single image, 2 video, 3 recording, 4 single image via the
    // crop dialog, 5 single pick from the file helper (code 105), 6 several images, 7 image or
    // video. Unknown types do nothing.
    private void handleFileSelect(String params, ApiCallback ac) {
        try {
            JSONObject oj = new JSONObject(params);
            JSONObject params2 = oj.getJSONObject("params");

            int mType = params2.optInt("type", -1);
            // For types 1, 4 and 6 the picker opens only when params.base64 is false or absent.
            // currentCount is used only by type 6.
            boolean forceCamera = params2.optBoolean("base64", false);
            int mFileCount = params2.optInt("currentCount", 0);
            switch (mType) {
                case 1:
                    //图片
                    if (!forceCamera) {
                        doFileSelect(ac);
                    }
                    break;
                case 2:
                    //视频
                    doVideoSelect(params, ac);
                    break;
                // Type 2 makes doAudioRecord answer with a list holding one item rather than a
                // plain object.
                case 3:
                    //录音
                    handleVoiceRecord(params, 2, ac);
                    break;
                case 4:
                    //头像
                    if (!forceCamera) {
                        doFileSelectWithCrop(ac);
                    }
                    break;
                case 5:
                    //文件小助手--单选
                    mApiCallback = ac;
                    mRequestCode = 105;
                    Bundle bundle = new Bundle();
                    // An empty fileType is passed to the single-pick list. The chosen file returns
                    // through onActivityResult under code 105 as a one-item list.
                    bundle.putString("fileType", "");
                    SkipRouterUtil.skip("/gkty/file_single/helper/list", bundle, mActivity, mRequestCode);
                    break;
                case 6:
                    //多选图片
                    if (!forceCamera) {
                        doMoreFileSelect(mFileCount, ac);
                    }
                    break;
                case 7:
                    //视频与照片的混合选择
                    doSingleMixSelect(params, ac);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.d("OkHttp", "error===" + e.getMessage());
        }
    }

    /**
     * 选择类型为图像和视频的混合选择
     */
    private void doSingleMixSelect(String params, ApiCallback ac) {
        // Requires a positive params.timeLimit; otherwise it shows a toast and answers -1 at once,
        // before opening the dialog.
        try {
            JSONObject obj = new JSONObject(params);
            JSONObject objParams = obj.getJSONObject("params");
            int timeLimit = objParams.optInt("timeLimit", -1);
            if (timeLimit <= 0) {
                MyToastUtil.show("参数异常");
                ac.onResult(packageResultData(-1, null));
                return;
            }
            // The dialog takes three callbacks. The first answers an object with content,
            // comCover, comTime and contType; the second shows loading; the third answers 1002.
            // The first and third also hide loading.
            VideoUploadManager.Companion.getInstance().showSingleMixSelectDialog(mActivity, timeLimit, true, (content, cover, comTime, contType) -> {
                JSONObject js = new JSONObject();
                try {
                    js.putOpt("content", content);
                    js.putOpt("comCover", cover);
                    js.putOpt("comTime", comTime);
                    js.putOpt("contType", contType);
                } catch (JSONException e) {

                }
                ac.onResult(packageResultData(200, js));
                mListener.h5HideLoading();
                return null;
            }, () -> {
                mListener.h5ShowLoading();
                return null;
            }, () -> {
                ac.onResult(packageResultData(1002, null));
                mListener.h5HideLoading();
                return null;
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Same flow as doSingleMixSelect, but the reply is a list holding one H5FunctionDataBean, the
    // same list shape the recording and file-helper paths use.
    private void doVideoSelect(String params, ApiCallback ac) {
        try {
            JSONObject oj = new JSONObject(params);
            JSONObject params2 = oj.getJSONObject("params");
            int timeLimit = params2.optInt("timeLimit", -1);
            if (timeLimit <= 0) {
                MyToastUtil.show("参数异常");
                ac.onResult(packageResultData(-1, null));
                return;
            }
            VideoUploadManager.Companion.getInstance().showVideoSelectDialog(mActivity, timeLimit, true, (videoContent, videoCover, comTime, contType) -> {
                ArrayList<H5FunctionBean.H5FunctionDataBean> list = new ArrayList<>();
                H5FunctionBean.H5FunctionDataBean item = new H5FunctionBean.H5FunctionDataBean();
                item.setContent(videoContent);
                item.setComCover(videoCover);
                item.setComTime(comTime);
                item.setContType(contType);
                list.add(item);
                ac.onResult(packageResultData(list, 200));
                mListener.h5HideLoading();
                return null;
            }, () -> {
                mListener.h5ShowLoading();
                return null;
            }, () -> {
                ac.onResult(packageResultData(1002, null));
                mListener.h5HideLoading();
                return null;
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Limits the selection so the page holds at most nine images: with currentCount 4, up to 5
    // more can be picked.
    private void doMoreFileSelect(int count, ApiCallback ac) {
        //最多上传9张图片
        GkWebMediaUtils.Companion.showPhotoMoreSelectDialog(mActivity, 9 - count, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Both listeners start the same sequential upload at index 0 with an empty URL
                // list. An empty selection or a cancel sends no reply.
                if (result != null && result.size() > 0) {
                    uploadMoreFile(result, ac, 0, new ArrayList<>());
                }
            }

            @Override
            public void onCancel() {

            }
        }, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                    uploadMoreFile(result, ac, 0, new ArrayList<>());
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // Both result listeners do the same thing: take the path of the first picked item and upload
    // it through uploadFile. Cancel sends no reply.
    private void doFileSelect(ApiCallback ac) {
        GkWebMediaUtils.Companion.showPhotoSelectDialog(mActivity, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                    String filePath = MyMediaSelector.getInstance().getImagePath(result.get(0));
                    uploadFile(new File(filePath), ac);
                }
            }

            @Override
            public void onCancel() {

            }
        }, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                    String filePath = MyMediaSelector.getInstance().getImagePath(result.get(0));
                    uploadFile(new File(filePath), ac);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // Handles results exactly like doFileSelect; only the dialog method called differs.
    private void doFileSelectWithCrop(ApiCallback ac) {
        GkWebMediaUtils.Companion.showPhotoSelectWithCropDialog(mActivity, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                    String filePath = MyMediaSelector.getInstance().getImagePath(result.get(0));
                    uploadFile(new File(filePath), ac);
                }
            }

            @Override
            public void onCancel() {

            }
        }, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null && result.size() > 0) {
                    String filePath = MyMediaSelector.getInstance().getImagePath(result.get(0));
                    uploadFile(new File(filePath), ac);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // Uploads one image as a multipart request with a "file" part typed image/jpeg and a text part
    // "PUBLIC". A success without a URL, or any failure, answers 1002; otherwise the reply is
    // {"url": ...}.
    private void uploadFile(File file, ApiCallback ac) {
        // Loading stays on for the whole request and is hidden on both success and failure.
        mListener.h5ShowLoading();
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        RequestBody mFlie = RequestBody.create(MediaType.parse("multipart/form-data"), "PUBLIC");
        Observable<Response<PublicUpImgResponse>> observable = RetrofitServiceManager.getInstance().creat(MineApi.class).uploadImage(part, mFlie);
        addDispose(RetrofitServiceManager.getInstance().toSubscribeWith(observable, new OnGkfwtcWithResponseObserver<>(new OnLoadDataListener<PublicUpImgResponse>() {
            @Override
            public void onSuccess(PublicUpImgResponse item) {
                mListener.h5HideLoading();
                //上传图片
                try {
                    if (item == null || TextUtils.isEmpty(item.getUrl())) {
                        ac.onResult(packageResultData(1002, null));
                        return;
                    }
                    JSONObject js = new JSONObject();
                    js.putOpt("url", item.getUrl());
                    ac.onResult(packageResultData(200, js));
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String message, boolean isNetWork) {
                mListener.h5HideLoading();
                ac.onResult(packageResultData(1002, null));
            }
        })));
    }

    // Set only by doAudioRecord and never reset. onDestroy reads it to decide whether the shared
    // recorder needs releasing.
    private boolean userRecord = false;

    // Needs a positive params.timeLimit, otherwise it shows a toast and answers -1. Recording
    // starts only after audio and storage permission is granted. The type argument only shapes the
    // final reply.
    private void handleVoiceRecord(String params, int type, ApiCallback ac) {
        try {
            JSONObject oj = new JSONObject(params);
            JSONObject params2 = oj.getJSONObject("params");
            int timeLimit = params2.optInt("timeLimit", -1);
            if (timeLimit <= 0) {
                // 如果没有给出录制时间，直接返回异常
                MyToastUtil.show("参数异常");
                ac.onResult(packageResultData(-1, null));
                return;
            }
            MyPermissionUtilsKt.checkAndRequestPermission(mActivity, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    doAudioRecord(timeLimit, type, ac);
                    return null;
                }
            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } catch (Exception e) {
            LogUtils.d("OkHttp", "error===" + e.getMessage());
        }
    }

    private void doAudioRecord(int timeLimit, int type, ApiCallback ac) {
        // Set before recording starts, so onDestroy releases the recorder even if the page closes
        // in the middle of a recording.
        userRecord = true;
        // The recorder attaches to the page's root view. Upload start shows loading, and success
        // or failure hides it. On success, type 1 answers {remoteUrl, during} and type 2 a
        // one-item list with content and comTime. On failure, 1002 is answered.
        GkAudioRecordManager.getInstance().startRecordCommon(mListener.getRootView(), timeLimit, true, true, new GkAudioRecordManager.IGkAudioRecordListener() {
            @Override
            public void onUploadStart() {
                mListener.h5ShowLoading();
            }

            @Override
            public void onUploadSuccess(String url, int duration) {
                mListener.h5HideLoading();
                try {
                    if (type == 1) {
                        JSONObject js = new JSONObject();
                        js.putOpt("remoteUrl", url);
                        js.putOpt("during", duration);
                        ac.onResult(packageResultData(200, js));
                    } else if (type == 2) {
                        ArrayList<H5FunctionBean.H5FunctionDataBean> list = new ArrayList<>();
                        H5FunctionBean.H5FunctionDataBean item = new H5FunctionBean.H5FunctionDataBean();
                        item.setContent(url);
                        item.setComTime(duration);
                        list.add(item);
                        ac.onResult(packageResultData(list, 200));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onUploadFail(RceErrorCode rceErrorCode) {
                mListener.h5HideLoading();
                ac.onResult(packageResultData(1002, null));
            }
        });
    }


    interface uploadFileInter {
        void uploadFileSuccess(String oldPath, String remoteUrl);
    }

    //文件上传
    void uploadFile(String filePath, uploadFileInter inter) {
        mListener.h5ShowLoading();
        File file = new File(filePath);
        GkfwtcTask.getInstance().uploadImgFile(file, new SimpleResultCallback<String>() {
            @Override
            public void onSuccessOnUiThread(String url) {
                mListener.h5HideLoading();
                if (inter != null) {
                    inter.uploadFileSuccess(filePath, url);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                mListener.h5HideLoading();
                MyToastUtil.show("上传失败，请重试");
            }


        });
    }

    // Uploads picked images one at a time by recursing on index and collecting URLs in arrayList.
    // Callers pass a non-empty list starting at index 0. For example, three images upload indices
    // 0, 1 and 2, then the reply {"url": [...]} lists three URLs in pick order. A failure at any
    // index answers 1002 and stops, and the URLs gathered so far are not sent.
    void uploadMoreFile(List<LocalMedia> result, ApiCallback ac, int index, ArrayList<String> arrayList) {
        // Loading is shown and hidden once per image rather than once for the whole batch.
        mListener.h5ShowLoading();
        String filePath = MyMediaSelector.getInstance().getImagePath(result.get(index));
        File moreFile = new File(filePath);
        GkfwtcTask.getInstance().uploadImgFile(moreFile, new SimpleResultCallback<String>() {
            @Override
            public void onSuccessOnUiThread(String imgDt) {
                mListener.h5HideLoading();
                arrayList.add(imgDt);
                if (result.size() - 1 == index) {
                    JSONArray imgList = new JSONArray(arrayList);
                    try {
                        JSONObject js = new JSONObject();
                        js.putOpt("url", imgList);
                        ac.onResult(packageResultData(200, js));
                    } catch (Exception e) {

                    }
                } else {
                    uploadMoreFile(result, ac, index + 1, arrayList);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                mListener.h5HideLoading();
                ac.onResult(packageResultData(1002, null));
            }
        });
    }

    // Wraps the coordinates and text in a location message, with null as its last argument, and
    // hands it to the map preview screen under the "location" extra. Nothing is answered.
    private void openMap(Double lat, Double lng, String location) {
        LocationMessage locationMessage = LocationMessage.obtain(lat, lng, location, null);
        Intent intent = new Intent(mActivity, AMapPreviewActivity.class);
        intent.putExtra("location", locationMessage);
        mActivity.startActivity(intent);
    }

    // The host calls this before routing a result here. It matches only the code of the request
    // stored last.
    @Override
    public boolean isResultReceiver(int requestCode) {
        return mRequestCode == requestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers only while a callback is stored and the code matches. Both fields are cleared
        // after the branch runs, so each launch gets at most one answer here. Branches that start
        // an upload pass the callback in as an argument first, so the upload can still answer
        // after the clear.
        if (this.mApiCallback != null && requestCode == this.mRequestCode) {
            //这里是回调
            if (requestCode == 105) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        this.mApiCallback.onResult(packageResultData(-1, null));
                    } else {
                        // The single-pick screen returns one GkywFilesDetail under "data". A null
                        // subType is reported as "others".
                        GkywFilesDetail detail = (GkywFilesDetail) data.getSerializableExtra("data");
                        ArrayList<H5FunctionBean.H5FunctionDataBean> list = new ArrayList<>();
                        H5FunctionBean.H5FunctionDataBean one = new H5FunctionBean.H5FunctionDataBean();
                        one.setContent(detail.getUrl());
                        one.setComType(detail.getSubType() == null ? "others" : detail.getSubType());
                        one.setComSize(detail.getSize());
                        one.setComName(detail.getName());
                        list.add(one);
                        this.mApiCallback.onResult(packageResultData(list, 200));
                    }
                } else {
                    this.mApiCallback.onResult(packageResultData(-1, null));
                }
            } else if (requestCode == 106) {
                // Reads signature.png from the cache directory and uploads it; the upload then
                // answers {"url": ...} or 1002.
                if (resultCode == Activity.RESULT_OK) {
                    uploadFile(new File(mActivity.getCacheDir(), "signature.png"), this.mApiCallback);
                }
            } else if (requestCode == 107) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        this.mApiCallback.onResult(packageResultData(-1, null));
                    } else {
                        // The address text joins full and poi with a comma, so full "A" and poi
                        // "B" give "A,B". If only one is present, the text is just that one; if
                        // both are empty, it is "".
                        String title = data.getStringExtra("poi");
                        String address = data.getStringExtra("full");
                        StringBuilder streetSb = new StringBuilder();
                        if (!TextUtils.isEmpty(address)) {
                            streetSb.append(address);
                            if (!TextUtils.isEmpty(title)) {
                                streetSb.append(",");
                                streetSb.append(title);
                            }
                        } else {
                            if (!TextUtils.isEmpty(title)) {
                                streetSb.append(title);
                            }
                        }
                        String thumb = data.getStringExtra("thumb");
                        double lat = data.getDoubleExtra("lat", 0);
                        double lng = data.getDoubleExtra("lng", 0);
                        // Longitude comes first and is carried in comName: lng 116.4 and lat 39.9
                        // give "116.4,39.9". Missing extras default to 0.
                        String latLng = lng + "," + lat;
                        ArrayList<H5FunctionBean.H5FunctionDataBean> list = new ArrayList<>();
                        H5FunctionBean.H5FunctionDataBean one = new H5FunctionBean.H5FunctionDataBean();
                        one.setContent(streetSb.toString());
                        one.setComCover(thumb);
                        one.setComName(latLng);
                        list.add(one);
                        this.mApiCallback.onResult(packageResultData(list, 200));
                    }
                }
            } else if (requestCode == 108) {
                //文件小助手返回数据
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        this.mApiCallback.onResult(packageResultData(-1, null));
                    } else {
                        //获取选中的文件
                        ArrayList<GkywFilesDetail> fileList = (ArrayList<GkywFilesDetail>) data.getSerializableExtra("haveSelectedFiles");
                        // Only the first selected file is reported, with a null subType shown as
                        // "others". An empty or missing list answers -1.
                        if (fileList != null && fileList.size() > 0) {
                            GkywFilesDetail filesDetail = fileList.get(0);
                            JSONObject js = new JSONObject();
                            try {
                                js.putOpt("fileName", filesDetail.getName());
                                js.putOpt("fileSize", filesDetail.getSize());
                                js.putOpt("fileType", filesDetail.getSubType() == null ? "others" : filesDetail.getSubType());
                                js.putOpt("urlPath", filesDetail.getUrl());
                                this.mApiCallback.onResult(packageResultData(200, js));
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        } else {
                            this.mApiCallback.onResult(packageResultData(-1, null));
                        }
                    }
                } else {
                    this.mApiCallback.onResult(packageResultData(-1, null));
                }
            } else if (requestCode == 109) {
                //人脸采集返回
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        this.mApiCallback.onResult(packageResultData(-1, null));
                    } else {
                        // The collected face image path arrives in saveFaceBitmapFile. A non-empty
                        // path starts the upload-then-save chain, which answers later.
                        String mFacePath = data.getStringExtra("saveFaceBitmapFile");
                        if (TextUtils.isEmpty(mFacePath)) {
                            this.mApiCallback.onResult(packageResultData(-1, null));
                            MyToastUtil.show("人脸数据采集失败,请重试");
                        } else {
                            uploadFaceFile(new File(mFacePath), this.mApiCallback);
                        }
                    }
                } else {
                    this.mApiCallback.onResult(packageResultData(-1, null));
                }
            } else if (requestCode == 110) {
                //人脸核对返回
                if (resultCode == Activity.RESULT_OK) {
                    //人脸核对成功了
                    try {
                        // Any RESULT_OK is taken as a match, and nothing is read from the returned
                        // intent.
                        JSONObject js = new JSONObject();
                        js.putOpt("result", true);
                        this.mApiCallback.onResult(packageResultData(200, js));
                    } catch (Exception e) {
                        this.mApiCallback.onResult(packageResultData(-1, null));
                    }
                } else {
                    this.mApiCallback.onResult(packageResultData(-1, null));
                }
            } else if (requestCode == 112) {
                //扫一扫返回
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The scanned text comes back in the "result" extra and is returned under
                        // the same key. A null intent throws here and is answered with -1.
                        String result = data.getStringExtra("result");
                        JSONObject js = new JSONObject();
                        js.putOpt("result", result);
                        this.mApiCallback.onResult(packageResultData(200, js));
                    } catch (Exception e) {
                        this.mApiCallback.onResult(packageResultData(-1, null));
                    }
                } else {
                    this.mApiCallback.onResult(packageResultData(-1, null));
                }
            }
            mRequestCode = 0;
            this.mApiCallback = null;
        }
    }

    // First step of saving a face: uploads the image in the same way as uploadFile. After a
    // successful upload, loading stays on, because saveUserFace continues the chain and hides it.
    // A missing URL or any failure hides loading and answers -1.
    private void uploadFaceFile(File file, ApiCallback ac) {
        mListener.h5ShowLoading();
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        RequestBody mFlie = RequestBody.create(MediaType.parse("multipart/form-data"), "PUBLIC");
        Observable<Response<PublicUpImgResponse>> observable = RetrofitServiceManager.getInstance().creat(MineApi.class).uploadImage(part, mFlie);
        addDispose(RetrofitServiceManager.getInstance().toSubscribeWith(observable, new OnGkfwtcWithResponseObserver<>(new OnLoadDataListener<PublicUpImgResponse>() {
            @Override
            public void onSuccess(PublicUpImgResponse item) {
                //上传图片
                try {
                    if (item == null || TextUtils.isEmpty(item.getUrl())) {
                        mListener.h5HideLoading();
                        ac.onResult(packageResultData(-1, null));
                        return;
                    }
                    //保存用户人脸
                    saveUserFace(item.getUrl(), ac);
                } catch (Exception e) {
                    mListener.h5HideLoading();
                    ac.onResult(packageResultData(-1, null));
                }
            }

            @Override
            public void onFailure(String message, boolean isNetWork) {
                mListener.h5HideLoading();
                ac.onResult(packageResultData(-1, null));
            }
        })));
    }

    // Saves the uploaded face URL together with the institution user name as a JSON body. Success
    // answers {"result": true} and failure answers -1; both hide loading.
    private void saveUserFace(String imgUrl, ApiCallback ac) {
        Map<String, Object> map = new HashMap<>();
        map.put("faceUrl", imgUrl);
        map.put("targetUsername", GkLoginUtils.getInstitutionUName());
        Observable<BaseRceResponse<Object>> observable = RetrofitServiceManager.getInstance().creat(MineApi.class).saveUserFace(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)));
        addDispose(RetrofitServiceManager.getInstance().toSubscribeWith(observable, new OnSuccessAndFaultObserver<>(new OnLoadDataListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                mListener.h5HideLoading();
                try {
                    JSONObject js = new JSONObject();
                    js.putOpt("result", true);
                    ac.onResult(packageResultData(200, js));
                } catch (Exception e) {
                    mApiCallback.onResult(packageResultData(-1, null));
                }
            }

            @Override
            public void onFailure(String message, boolean isNetWork) {
                mListener.h5HideLoading();
                ac.onResult(packageResultData(-1, null));
            }
        })));
    }


}
