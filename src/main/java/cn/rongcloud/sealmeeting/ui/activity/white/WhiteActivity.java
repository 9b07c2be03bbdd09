/*
 * Shows a shared meeting whiteboard in one of two forms: a room joined through the com.herewhite
 * WhiteSdk, or a web page in a WebView. With no board info in the intent, the view model creates a
 * board, the result is published as a shared meeting resource through MeetingLibManager, and its
 * type decides which view is shown; with board info, the given SDK room is joined directly. Page
 * state is held in fields, refreshed from the room's SceneState and used by the toolbar handlers
 * in WhiteEvent. EventBus subscribers close the screen when the resource stops, the meeting ends
 * or sharing is refused, and deleteWhiteRoom is the shared exit path.
 */
package cn.rongcloud.sealmeeting.ui.activity.white;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.sealmeeting.base.BaseSealMeetingActivity;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.base.factory.CommonViewModelFactory;
import cn.rongcloud.sealmeeting.bean.custom.ResourceBean;
import cn.rongcloud.sealmeeting.bean.custom.WhiteInfoBean;
import cn.rongcloud.sealmeeting.bean.repo.CreateWhiteRepo;
import cn.rongcloud.sealmeeting.bean.repo.JoinMeetingRepo;
import cn.rongcloud.sealmeeting.common.listener.OnDialogClickListener;
import cn.rongcloud.sealmeeting.sealmeetingenum.ResourceType;
import cn.rongcloud.sealmeeting.ui.dialog.factory.AlertDialogFactory;
import cn.rongcloud.sealmeeting.ui.widget.LoadingDialog;
import cn.rongcloud.sealmeeting.ui.widget.PencilColorPopupWindow;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.sealmeetingkit.databinding.ActivityWhiteBinding;
import cn.rongcloud.sealmeetinglib.common.MeetingNotifyAction;
import cn.rongcloud.sealmeetinglib.common.OperationType;
import cn.rongcloud.sealmeetinglib.event.LibEvent;
import cn.rongcloud.sealmeetinglib.lib.MeetingLibManager;
import cn.rongcloud.sealmeetinglib.listener.OnSharedResourceChangedListener;

import com.google.gson.Gson;
import com.herewhite.sdk.Room;
import com.herewhite.sdk.RoomCallbacks;
import com.herewhite.sdk.RoomParams;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.domain.DeviceType;
import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.PptPage;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.Scene;
import com.herewhite.sdk.domain.SceneState;
import com.herewhite.sdk.domain.ViewMode;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the RoomCallbacks passed to joinRoom, so room notifications arrive on the
 * overrides below, most of which do nothing.
 */
public class WhiteActivity extends BaseSealMeetingActivity implements RoomCallbacks {
    /**
     * Parent scene directory for every page this client creates; page paths are built as this
     * value plus "/" plus a page name.
     */
    public static final String WHITE_BOARD_SCENE_PATH = "/meeting";
    /**
     * Scene path the room reports before any page exists; seeing it after joining makes this
     * client create the first page.
     */
    public static final String WHITE_BOARD_INIT_SCENE_PATH = "/init";
    private static final String LOADING_WHITE_PROGRESS = "loadingWhiteProgress";
    /**
     * Static, so the value outlives a single activity instance; onDestroy tears down the SDK view
     * only while it holds WHITE_CREATE_HERE_WHITE.
     */
    private static MeetingNotifyAction currentWhiteType = MeetingNotifyAction.WHITE_CREATE_HERE_WHITE;
    private ActivityWhiteBinding dataWhiteBinding;
    private WhiteViewModel whiteViewModel;
    private LoadingDialog loadingDialog;
    private JoinMeetingRepo joinMeetingRepo;
    private WhiteInfoBean whiteInfoBean;
    private PencilColorPopupWindow pencilColorPopupWindow;
    /**
     * Pages of the scene directory as last read from the room; previous and next step through this
     * array without asking the room again.
     */
    private Scene[] whiteBoardScenes;
    /**
     * Position of the shown page in whiteBoardScenes; it drives which page buttons are enabled.
     */
    private int currentSceneIndex;
    /**
     * Room handle, set only after joining succeeds; every toolbar action closes the screen while
     * it is still null.
     */
    private Room mRoom = null;
    /**
     * Last path segment of the shown page; while empty, a rejoin keeps the room's current page.
     */
    private String currentSceneName = "";
    private Bitmap preBitmap;
    private WebView webView;
    /**
     * URL most recently loaded into the WebView, compared by OAWebViewClient to tell repeat loads
     * from new navigations.
     */
    private String mPrevUrl = "";
    /**
     * Values of CreateWhiteRepo.getType() that select the SDK room (this one) or the web page
     * (rongCloud).
     */
    private static final int hereWhite = 1;
    private static final int rongCloud = 2;
    /**
     * JSON of the shared resource, read from the intent when joining or built from the creation
     * result; deleteWhiteRoom passes it to stopShareResource.
     */
    private String extra = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataWhiteBinding = DataBindingUtil.setContentView(this, R.layout.activity_white);
        whiteViewModel = new ViewModelProvider(this, new CommonViewModelFactory()).get(WhiteViewModel.class);
        WhiteEvent whiteEvent = new WhiteEvent();
        dataWhiteBinding.setWhiteEvent(whiteEvent);
        dataWhiteBinding.setWhite(whiteViewModel);
        // Clears the cached connected flag; it becomes true only once joinRoom succeeds.
        CacheManager.getInstance().cacheWhiteCallStatus(false);
        // A failed bundle read is printed and ignored, leaving the fields null so
        // loadingWhiteBoard takes the create path.
        try {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                joinMeetingRepo = (JoinMeetingRepo) bundle.getSerializable("joinMeetingRepo");
                whiteInfoBean = (WhiteInfoBean) bundle.getParcelable("meetingJoinWhite");
                extra = bundle.getString("meeting_white_extra");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered before loading starts so stop and end-meeting events that arrive during setup
        // still close this screen.
        EventBusUtil.getInstance().registerEventBus(this);
        loadingDialog = LoadingDialog.create(this);
        // The dialog stays up until the SDK room is joined or the web page reports full progress.
        loadingDialog.show();
        loadingWhiteBoard();
        initData();
    }

    /**
     * Chooses between creating a new board (no board info in the intent) and joining the SDK room
     * described by the passed info.
     */
    private void loadingWhiteBoard() {
        if (whiteInfoBean == null) {
            // A false return ends the activity at once; otherwise the creation result arrives
            // later through the LiveData observed below.
            boolean create = whiteViewModel.createWhiteMeeting(CacheManager.getInstance().getMeetingId());
            if (!create) {
                ToastUtil.showToast(getResourceString(R.string.white_create_fail));
                finish();
                return;
            }
            // The creator always gets the close button.
            dataWhiteBinding.whiteActionClose.setVisibility(View.VISIBLE);
            whiteViewModel.getCreateWhiteRepoMutableLiveData().observe(this, new Observer<CreateWhiteRepo>() {
                @Override
                public void onChanged(final CreateWhiteRepo createWhiteRepo) {
                    // A null result means creation failed, so the screen leaves through
                    // deleteWhiteRoom.
                    if (createWhiteRepo == null) {
                        showToast(getResourceString(R.string.white_create_fail));
                        deleteWhiteRoom();
                        return;
                    }
                    // one is true when the SDK room id is null or empty, two when the page URL is;
                    // with neither there is nothing to show.
                    boolean one = !(createWhiteRepo.getHwUuid() != null && !createWhiteRepo.getHwUuid().isEmpty());
                    boolean two = !(createWhiteRepo.getRcUrl() != null && !createWhiteRepo.getRcUrl().isEmpty());
                    if (one && two) {
                        deleteWhiteRoom();
                        finish();

                        return;
                    }
                    // Builds the resource JSON; for example a type 1 result with a null page URL
                    // yields content holding type 1, its uuid and token, and rcUrl "".
                    Gson gson = new Gson();
                    ResourceBean resourceBean = new ResourceBean();
                    ResourceBean.ResourceContent resourceContentBean = new ResourceBean.ResourceContent();
                    resourceBean.setResourceType(ResourceType.RESOURCE_TYPE_WHITE_BROAD.getType());
                    resourceBean.setCreatorId(CacheManager.getInstance().getUserId());

                    resourceContentBean.setType(createWhiteRepo.getType());
                    resourceContentBean.setHwUuid(createWhiteRepo.getHwUuid());
                    resourceContentBean.setHwRoomToken(createWhiteRepo.getHwRoomToken());
                    resourceContentBean.setRcUrl(createWhiteRepo.getRcUrl() == null ? "" : createWhiteRepo.getRcUrl());

                    resourceBean.setResourceContent(resourceContentBean);
                    extra = gson.toJson(resourceBean);
                    // The board is shown only after sharing succeeds; a sharing error leaves
                    // through deleteWhiteRoom instead.
                    MeetingLibManager.getInstance().startShareResource(CacheManager.getInstance().getMeetingId(), extra != null ? extra : "", new OnSharedResourceChangedListener() {
                        @Override
                        public void onSuccess() {
                            // Caches the JSON as the active meeting resource; finish and onDestroy
                            // clear it again.
                            CacheManager.getInstance().cacheMeetingResource(extra);
                            // Type 1 joins the SDK room and hides the WebView, type 2 loads the
                            // page and hides the SDK view, any other type ends the session.
                            if (createWhiteRepo.getType() == hereWhite) {
                                currentWhiteType = MeetingNotifyAction.WHITE_CREATE_HERE_WHITE;
                                dataWhiteBinding.whiteRongWebView.setVisibility(View.GONE);
                                dataWhiteBinding.whiteHereWhite.setVisibility(View.VISIBLE);
                                String whiteRoomUuid = createWhiteRepo.getHwUuid();
                                String roomToken = createWhiteRepo.getHwRoomToken();
                                initWhite(whiteRoomUuid, roomToken);
                            } else if (createWhiteRepo.getType() == rongCloud) {
                                currentWhiteType = MeetingNotifyAction.WHITE_CREATE_RONGCLOUD_WHITE;
                                dataWhiteBinding.whiteRongWebView.setVisibility(View.VISIBLE);
                                dataWhiteBinding.whiteHereWhite.setVisibility(View.GONE);
                                String url = createWhiteRepo.getRcUrl();
                                try {
                                    // An absolute URL whose scheme and authority differ from the
                                    // server API base S is rebased onto S: path "/b" and query
                                    // "id=3" give S + "/b?id=3"; an empty path or a matching
                                    // origin keeps the URL unchanged, and any fragment is dropped.
                                    URL webUrl = new URL(createWhiteRepo.getRcUrl());
                                    String whiteBoardServerApi = CacheManager.getInstance().getWhiteBoardServerApi();
                                    if (!(webUrl.getPath() == null || webUrl.getPath().isEmpty())
                                            && !(webUrl.getProtocol() + "://" + webUrl.getAuthority()).equals(whiteBoardServerApi)) {
                                        boolean isFirstOfPath = webUrl.getPath().startsWith("/");
                                        boolean isEmptyOfParams = webUrl.getQuery() == null || webUrl.getQuery().isEmpty();
                                        // A "?" is inserted before the query unless the query text
                                        // already begins with one.
                                        boolean isFirstOfParams = !isEmptyOfParams && webUrl.getQuery().startsWith("?");
                                        url = whiteBoardServerApi
                                                + (isFirstOfPath ? "" : "/") + webUrl.getPath()
                                                + (isEmptyOfParams ? "" : ((isFirstOfParams ? "" : "?") + webUrl.getQuery()));
                                    }
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                    String rcUrl = createWhiteRepo.getRcUrl();
                                    if (!(rcUrl.startsWith("http://") || rcUrl.startsWith("https://"))) {
                                        String whiteBoardServerApi = CacheManager.getInstance().getWhiteBoardServerApi();
                                        url = whiteBoardServerApi
                                                + (rcUrl.startsWith("/") ? "" : "/") + rcUrl;
                                    }
                                }
                                loadWhiteWebView(url);
                            } else {
                                deleteWhiteRoom();
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // Logs the failure and leaves through deleteWhiteRoom, which for a
                            // speaker also asks to stop the share.
                            SLog.e("SealMeeting", msg);
                            deleteWhiteRoom();
                        }
                    });
                }
            });
        } else {
            // When joining an existing board, only the meeting host gets the close button.
            if (CacheManager.getInstance().getUserId().equals(CacheManager.getInstance().getMeetingHostId())) {
                dataWhiteBinding.whiteActionClose.setVisibility(View.VISIBLE);
            } else {
                dataWhiteBinding.whiteActionClose.setVisibility(View.GONE);
            }
            // The join path always uses the SDK room with the passed uuid and token.
            initWhite(whiteInfoBean.getHwUuid(), whiteInfoBean.getHwRoomToken());
        }
    }

    /**
     * Binds the WebView on first use, records the URL in mPrevUrl so OAWebViewClient treats a
     * reload of it as a repeat, sets scripting, storage and zoom options, then starts the load.
     */
    private void loadWhiteWebView(String url) {
        if (webView == null) {
            webView = dataWhiteBinding.whiteRongWebView;
        }
        mPrevUrl = url;
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21; allowing mixed content lets plain HTTP
        // resources load inside an HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new OAWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Closes the loading dialog when any page load reaches 100, so it may be dismissed
                // again on later navigations.
                if (newProgress == 100) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
        webView.setDrawingCacheEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * Keeps http and https navigation inside the WebView and hands any other scheme to an external
     * app.
     */
    class OAWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView loading the URL itself: a URL equal to mPrevUrl
            // returns false and loads normally, a new http or https URL is recorded and loaded
            // here, and any other scheme, such as "tel:", is sent as an ACTION_VIEW intent.
            if (mPrevUrl != null) {
                if (!mPrevUrl.equals(url)) {
                    if (!url.toLowerCase().startsWith("http://")
                            && !url.toLowerCase().startsWith("https://")) {
                        Intent localIntent = new Intent(
                                "android.intent.action.VIEW");
                        localIntent.setData(Uri.parse(url));
                        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent
                                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // When no app handles the scheme, the exception is printed and the URL is
                        // still consumed.
                        try {
                            startActivity(localIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else {
                        mPrevUrl = url;
                        webView.loadUrl(url);
                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                mPrevUrl = url;
                webView.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the load rather than proceeding.
            handler.cancel();
        }
    }

    /**
     * Steps the WebView history back, returning false when there is no WebView or no history to go
     * back to.
     */
    private boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private WhiteSdk whiteSdk;

    /**
     * Makes a new WhiteSdk on the binding's white view, configured for touch input, then joins the
     * room with it.
     */
    private void initWhite(String roomUUID, String roomToken) {
        WhiteSdkConfiguration whiteSdkConfiguration = new WhiteSdkConfiguration(DeviceType.touch, 10.0, 0.1);
        whiteSdk = new WhiteSdk(dataWhiteBinding.white, this, whiteSdkConfiguration);
        joinHereWhiteRoom(roomUUID, roomToken);
    }

    /**
     * Holds the same room as mRoom; onDestroy drops the reference.
     */
    private com.herewhite.sdk.Room hereWhiteRoom;

    /**
     * Joins asynchronously; success stores the room, marks the board connected, closes the loading
     * dialog and then reads the scene state to pick a page, while failure shows the SDK message
     * and leaves through deleteWhiteRoom.
     */
    private void joinHereWhiteRoom(String roomUUID, String roomToken) {
        RoomParams roomParams = new RoomParams(roomUUID, roomToken);
        whiteSdk.joinRoom(roomParams, this, new Promise<com.herewhite.sdk.Room>() {
            @Override
            public void then(com.herewhite.sdk.Room room) {
                hereWhiteRoom = room;
                SLog.e("SealMeeting", "join in room success");
                showToast(getResourceString(R.string.white_join_success));
                CacheManager.getInstance().cacheWhiteCallStatus(true);
                mRoom = room;
                loadingDialog.dismiss();
                //白板可以显示成作者模式，并且可以翻页响应房间中传递的scenePath变更事件
                room.setViewMode(ViewMode.Broadcaster);
                room.getSceneState(new Promise<SceneState>() {
                    @Override
                    public void then(SceneState sceneState) {
                        if (sceneState != null) {
                            String sceneDir = sceneState.getScenePath();
                            // The room starts on "/init" when nobody has set up pages yet. This
                            // client then creates the first page under "/meeting" with a unique
                            // name and moves to it. Otherwise it rejoins the remembered page name;
                            // a fresh activity has none and stays on the room's current page.
                            if (sceneDir.equals(WHITE_BOARD_INIT_SCENE_PATH)) {
                                currentSceneName = generateSceneName();
                                // The new page is an empty PptPage; index Integer.MAX_VALUE places
                                // it after any existing pages in the directory.
                                whiteBoardScenes = new Scene[]{new Scene(currentSceneName, new PptPage("", 0d, 0d))};
                                mRoom.putScenes(WHITE_BOARD_SCENE_PATH, whiteBoardScenes, Integer.MAX_VALUE);
                                mRoom.setScenePath(WHITE_BOARD_SCENE_PATH + "/" + currentSceneName);
                                currentSceneIndex = 0;
                            } else if (!currentSceneName.isEmpty()) {
                                mRoom.setScenePath(WHITE_BOARD_SCENE_PATH + "/" + currentSceneName);
                            }
                            // The state passed here is the one read before any path change above,
                            // so the fields reflect the page the room was on at join time.
                            updateSceneState(sceneState);
                        }
                    }

                    @Override
                    public void catchEx(SDKError t) {

                    }
                });
            }

            @Override
            public void catchEx(SDKError t) {
                SLog.e("SealMeeting", "White：" + t.getMessage());
                showToast(t.getMessage());
                deleteWhiteRoom();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMeetingResource(LibEvent.MeetingResourceEvent meetingResourceEvent) {
        String operatorId = meetingResourceEvent.getOperatorId();
        if (operatorId == null || operatorId.isEmpty()) {
            showToast(R.string.error);
            return;
        } else if (operatorId.equals(CacheManager.getInstance().getUserId())) {
            return;
        }
        if (meetingResourceEvent.getAction() == (MeetingNotifyAction.MEETING_RESOURCE_STOP.getCode())) {
            showToast(R.string.white_host_close);
            CacheManager.getInstance().cacheWhiteCallStatus(false);
            if (mRoom != null) {
                mRoom.disconnect();
            }
            finish();
        }
    }

    /**
     * Keeps a second device prompt from stacking over an open one; either button resets it.
     */
    private boolean isShowAlertDialog = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetSelfDevice(LibEvent.RequestDeviceControlNtfyEvent requestDeviceControlNtfyEvent) {
        List<String> operatorIds = requestDeviceControlNtfyEvent.getTargetIds();
        if (operatorIds != null && !operatorIds.isEmpty()) {
            if (!operatorIds.contains(CacheManager.getInstance().getUserId())) {
                return;
            }
        }
        requestDeviceControlNtfyEvent.getDeviceType();
        // Any type other than camera gets the microphone prompt text, but a microphone event is
        // posted only when the type really is microphone.
        boolean isCamera = requestDeviceControlNtfyEvent.getDeviceType()
                .equals(cn.rongcloud.sealmeetinglib.common.DeviceType.TYPE_CAMERA.getType());
        if (requestDeviceControlNtfyEvent.getStatus().equals(OperationType.OPERATION_OPEN.getOperation())) {
            if (!getLastResumeActivityIsCurrent()) {
                return;
            }
            if (isShowAlertDialog) {
                return;
            }
            AlertDialogFactory alertDialogFactory = new AlertDialogFactory();
            AlertDialog alertDialog = alertDialogFactory.buildDialog(this,
                    isCamera ? getResourceString(R.string.dialog_open_camera) : getResourceString(R.string.dialog_open_mic),
                    getResourceString(R.string.dialog_positive),
                    getResourceString(R.string.dialog_negative));
            alertDialog.setCancelable(false);
            alertDialogFactory.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onPositive() {
                    isShowAlertDialog = false;
                    // Answers the request as accepted, then posts an event asking for the matching
                    // device to be switched.
                    EventBus.getDefault().post(new LibEvent.DeviceControlEvent(true));
                    if (isCamera) {
                        EventBus.getDefault().post(new Event.OperatorDeviceEvent(cn.rongcloud.sealmeetinglib.common.DeviceType.TYPE_CAMERA));
                    } else {
                        if (requestDeviceControlNtfyEvent.getDeviceType().equals(cn.rongcloud.sealmeetinglib.common.DeviceType.TYPE_MIC.getType())) {
                            EventBus.getDefault().post(new Event.OperatorDeviceEvent(cn.rongcloud.sealmeetinglib.common.DeviceType.TYPE_MIC));
                        }
                    }
                }

                @Override
                public void onNegative() {
                    isShowAlertDialog = false;
                    EventBus.getDefault().post(new LibEvent.DeviceControlEvent(false));
                }
            });
            alertDialog.show();
            // Set after show so the guard holds while the dialog is on screen.
            isShowAlertDialog = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareResourceRefusedEvent(LibEvent.ShareResourceRefused shareResourceRefused) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventQuitWhiteRoom(Event.WhiteBroadRoomEvent whiteBroadRoomEvent) {
        deleteWhiteRoom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoom(Event.EndMeetingEvent endMeetingEvent) {
        CacheManager.getInstance().cacheWhiteCallStatus(false);
        if (mRoom != null) {
            mRoom.disconnect();
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrientationChangeEvent(Event.OrientationChangeEvent event) {
    }

    /**
     * Non-speakers simply disconnect and leave; a speaker first asks to stop the share with the
     * stored extra and leaves whether that succeeds or fails, and every branch clears the
     * connected flag.
     */
    private void deleteWhiteRoom() {
        if (!(CacheManager.getInstance().isSpeaker(CacheManager.getInstance().getUserId()))) {
            CacheManager.getInstance().cacheWhiteCallStatus(false);
            if (mRoom != null) {
                mRoom.disconnect();
            }
            finish();
            return;
        }
        //停止白板会议
        MeetingLibManager.getInstance().stopShareResource(CacheManager.getInstance().getMeetingId(), extra, new OnSharedResourceChangedListener() {
            @Override
            public void onSuccess() {
                SLog.e("SealMeeting", "Delete the success");
                CacheManager.getInstance().cacheWhiteCallStatus(false);
                showToast(getResourceString(R.string.white_create_delete));
                if (mRoom != null) {
                    mRoom.disconnect();
                }
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                SLog.e("SealMeeting", "Delete failed: " + code + " " + msg);
                showToast(R.string.error);
                CacheManager.getInstance().cacheWhiteCallStatus(false);
                if (mRoom != null) {
                    mRoom.disconnect();
                }
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                deleteWhiteRoom();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRoomStateChanged(RoomState modifyState) {
    }

    /**
     * Copies index and pages from the room state and takes the page name after the last "/":
     * "/meeting/abc" gives "abc"; the page buttons are then refreshed.
     */
    private void updateSceneState(SceneState sceneState) {
        currentSceneIndex = sceneState.getIndex();
        whiteBoardScenes = sceneState.getScenes();
        String scenePath = sceneState.getScenePath();
        currentSceneName = scenePath.substring(scenePath.lastIndexOf("/") + 1);
        updateWhiteBoardPagesView();
    }

    private void hidePencilColorPopupWindow() {
        if (this.pencilColorPopupWindow != null) {
            this.pencilColorPopupWindow.dismiss();
        }
    }

    /**
     * Previous is disabled on the first page and next on the last: with 3 pages at index 2 only
     * previous is enabled, and with one page both are off; a null page array throws inside the try
     * and leaves the buttons unchanged.
     */
    private void updateWhiteBoardPagesView() {
        try {
            if (currentSceneIndex == 0) {
                this.dataWhiteBinding.whiteActionPrevious.setEnabled(false);
            } else {
                this.dataWhiteBinding.whiteActionPrevious.setEnabled(true);
            }
            if ((currentSceneIndex) == (whiteBoardScenes.length - 1)) {
                this.dataWhiteBinding.whiteActionNext.setEnabled(false);
            } else {
                this.dataWhiteBinding.whiteActionNext.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the current user id with the current time in milliseconds, so names differ across
     * users and across milliseconds.
     */
    private String generateSceneName() {
        return shortMD5(RongIMClient.getInstance().getCurrentUserId(), "" + System.currentTimeMillis());
    }

    /**
     * Hashes the joined text with MD5 and Base64-encodes it without wrapping; the 16-byte digest
     * gives 24 characters, 22 after removing "=" padding, and "+" and "/" are swapped for "-" and
     * "_" so the name fits in a scene path segment; any failure is logged and returns an empty
     * string.
     */
    private String shortMD5(String... params) {
        try {
            StringBuilder str = new StringBuilder();

            for (String s : params) {
                str.append(s);
            }

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.toString().getBytes());
            return new String(Base64.encode(messageDigest.digest(), Base64.NO_WRAP))
                    .replace("=", "")
                    .replace("+", "-")
                    .replace("/", "_")
                    .replace("\n", "");
        } catch (Exception e) {
            RLog.e("TAG", "shortMD5:", e);
            return "";
        }
    }

    @Override
    public void finish() {
        super.finish();
        CacheManager.getInstance().cacheMeetingResource("");
        EventBusUtil.getInstance().unRegisterEventBus(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CacheManager.getInstance().cacheMeetingResource("");
        EventBusUtil.getInstance().unRegisterEventBus(this);
        if (hereWhiteRoom != null) {
            hereWhiteRoom = null;
        }
        if (preBitmap != null) {
            preBitmap.recycle();
            preBitmap = null;
        }
        if (currentWhiteType == MeetingNotifyAction.WHITE_CREATE_HERE_WHITE) {
            dataWhiteBinding.white.removeAllViews();
            dataWhiteBinding.white.destroy();
        }
    }

    private void initData() {
    }


    @Override
    public void onPhaseChanged(RoomPhase phase) {
    }

    @Override
    public void onBeingAbleToCommitChange(boolean isAbleToCommit) {
    }

    @Override
    public void onDisconnectWithError(Exception e) {
    }

    @Override
    public void onKickedWithReason(String reason) {
    }

    @Override
    public void onCatchErrorWhenAppendFrame(long userId, Exception error) {
    }


    /**
     * Click handlers bound to the layout through setWhiteEvent; each one needs the joined room and
     * closes the screen when mRoom is still null.
     */
    public class WhiteEvent {
        public void closeWhite() {
            deleteWhiteRoom();
        }

        public void switchPencil() {
            // The popup is built with the room before the null check, then shown anchored to the
            // pencil button.
            pencilColorPopupWindow = new PencilColorPopupWindow(WhiteActivity.this, mRoom);
            if (mRoom == null) {
                finish();
                return;
            }
            hidePencilColorPopupWindow();
            pencilColorPopupWindow.show(dataWhiteBinding.whiteActionPencil);
        }

        public void switchEraser() {
            if (mRoom == null) {
                finish();
                return;
            }
            MemberState memberState = new MemberState();
            // Selects the SDK's eraser tool for this member by appliance name.
            memberState.setCurrentApplianceName("eraser");
            mRoom.setMemberState(memberState);
        }

        public void switchText() {
            if (mRoom == null) {
                finish();
                return;
            }
            MemberState memberState = new MemberState();
            // Selects the SDK's text tool for this member by appliance name.
            memberState.setCurrentApplianceName("text");
            mRoom.setMemberState(memberState);
        }

        public void switchClear() {
            if (mRoom == null) {
                finish();
                return;
            }
            mRoom.cleanScene(true);
        }

        /**
         * Appends a uniquely named empty page after the others and moves to it; the one-second
         * pause precedes a synchronous read of the room's scene state, which then sets index,
         * pages and name.
         */
        public void addWhite() {
            if (mRoom == null) {
                finish();
                return;
            }
            String newSceneName = generateSceneName();
            Scene[] scenes = new Scene[]{new Scene(newSceneName, new PptPage("", 0d, 0d))};
            mRoom.putScenes(WHITE_BOARD_SCENE_PATH, scenes, Integer.MAX_VALUE);
            mRoom.setScenePath(WHITE_BOARD_SCENE_PATH + "/" + newSceneName);
            currentSceneName = newSceneName;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            updateSceneState(mRoom.getSceneState());
        }

        public void delCurrentWhite() {
            if (mRoom == null) {
                finish();
                return;
            }
            if (whiteBoardScenes == null) {
                return;
            }
            // The only page is never removed, only cleared; otherwise the current page is removed
            // by its name and the fields are reread from the room.
            if (whiteBoardScenes.length == 1) {
                mRoom.cleanScene(true);
            } else {
                mRoom.removeScenes(WHITE_BOARD_SCENE_PATH + "/" + currentSceneName);
            }
            updateSceneState(mRoom.getSceneState());
        }

        public void previous() {
            if (mRoom == null) {
                finish();
                return;
            }
            if (whiteBoardScenes == null) {
                return;
            }
            // Moves the local index first, then points the room at that page: at index 1 of 3 the
            // index becomes 0 and the path becomes "/meeting/" plus the first page's name; at
            // index 0 nothing moves.
            if (currentSceneIndex > 0) {
                Scene ppt = whiteBoardScenes[--currentSceneIndex];
                String sceneName = ppt.getName();
                mRoom.setScenePath(WHITE_BOARD_SCENE_PATH + "/" + sceneName);
            }
            updateWhiteBoardPagesView();
        }

        public void next() {
            if (mRoom == null) {
                finish();
                return;
            }
            if (whiteBoardScenes == null) {
                return;
            }
            // Moves forward only while a later page exists, so at the last index the room path
            // stays the same and just the buttons are refreshed.
            if (currentSceneIndex < whiteBoardScenes.length - 1) {
                Scene ppt = whiteBoardScenes[++currentSceneIndex];
                String sceneName = ppt.getName();
                mRoom.setScenePath(WHITE_BOARD_SCENE_PATH + "/" + sceneName);
            }
            updateWhiteBoardPagesView();
        }

    }
}
