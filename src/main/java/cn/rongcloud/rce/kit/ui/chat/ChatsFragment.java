/*
 * Extends the IM SDK's conversation list screen with a custom title bar, a login-status header, a
 * not-logged-in overlay, and server-driven syncing of each conversation's mute and pinned state.
 * onCreateView registers the fragment on EventBus and onDestroyView unregisters it. onViewCreated
 * adds click, connection and state observers to IMTask and ConversationTask, and onDestroyView
 * removes them again. Once the IM connection is CONNECTED, requestConversationListState fetches
 * ConversationInfo from the server, and updateConversationStatus compares it with the rows in the
 * adapter captured by onResolveAdapter. Each difference is sent back through the SDK after a 300
 * ms timer. EventBus events refresh the contacts badge, the login overlay, the header bar and the
 * list data.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.common.router.From;
import cn.rongcloud.group.CreateGroupActivity;
import cn.rongcloud.group.GroupJoinApprovalListActivity;
import cn.rongcloud.picker.BasePickActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.kit.agk.util.RouterUtils;
import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity;
import cn.rongcloud.rce.kit.share.utils.UserRouteUtil;
import cn.rongcloud.rce.kit.ui.widget.LoginStatusBar;
import cn.rongcloud.rce.kit.ui.widget.RceMorePop;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.ConversationTask;
import cn.rongcloud.rce.lib.DevicesManagerTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupJoinVerifyNotifyMessage;
import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.model.ConversationInfo;
import cn.rongcloud.rce.lib.model.DevicesManagerStatusInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.search.SearchFriendActivity;
import cn.rongcloud.searchx.SearchCenterActivity;

import com.dorvarex.lib.config.event.LoginStateEvent;
import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.dorvarex.lib.sdk.utils.SystemUtils;
import com.dorvarex.lib.sdk.widgets.BadgeView;
import com.dorvarex.lib.sdk.widgets.CommonPopUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversationlist.ConversationListAdapter;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.model.Conversation;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatsFragment extends ConversationListFragment implements Observer<List<BaseUiConversation>> {
    /**
     * These five conversation types are handed out by getConversationTypes. Each call returns the
     * same array instance, so any caller that changes an element changes it for every later
     * caller.
     */
    private static final Conversation.ConversationType[] CONVERSATION_TYPES = {
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.GROUP,
            Conversation.ConversationType.PUBLIC_SERVICE,
            Conversation.ConversationType.APP_PUBLIC_SERVICE,
            Conversation.ConversationType.SYSTEM
    };
    private final String TAG = getClass().getSimpleName();
    /**
     * Delay in milliseconds before each mute or pin write is sent. It is used as both the total
     * time and the tick interval of the CountDownTimer, so onTick has no work and only onFinish
     * acts.
     */
    private final int ITEM_CONVERSATION_STATUS_TIME = 300;//ms
    /**
     * Header row built in addHeaderView. It stays null until then, which is why the event handlers
     * and connectStateObserver check it before forwarding anything.
     */
    private LoginStatusBar loginStatusBar;
    /**
     * Overlay shown while the app user is not logged in. It is assigned in onViewCreated, so a
     * login event that arrives earlier is skipped by the null check in the sticky handler.
     */
    private LinearLayout noLoginTv;
    /**
     * Unread friend-request counter in the custom title. It is assigned only when the title bar is
     * actually inserted.
     */
    private BadgeView contractBadgeView;
    /**
     * Scoped to this fragment in onViewCreated. onEventUpdateConversationList reloads the list
     * through it.
     */
    private ConversationListViewModel mConversationListViewModel;
    /**
     * Captured in onResolveAdapter and stays null until the parent calls that hook.
     * updateConversationStatus reads the displayed rows from it.
     */
    private ConversationListAdapter conversationListAdapter;

    public Conversation.ConversationType[] getConversationTypes() {
        return CONVERSATION_TYPES;
    }

    /**
     * Delivered on the main thread, so the badge view can be changed directly. The count is shown
     * with handleContractBadge's 99+ cap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.FriendRequestEvent friendRequestEvent) {
        handleContractBadge(friendRequestEvent.getRequestUnreadCount());
    }

    /**
     * Because the subscription is sticky, the last LoginStateEvent posted before registration is
     * delivered as soon as onCreateView registers the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(LoginStateEvent loginStateEvent) {
        // onViewCreated applies the login state itself once noLoginTv exists.
        if (noLoginTv != null) {
            initLoginStateView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens before the view exists, so the sticky LoginStateEvent arrives while
        // noLoginTv is still null. The matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view model owned by this fragment. It is used later to trigger a reload and to observe
        // the resulting list.
        mConversationListViewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);
        IMTask imTask = IMTask.getInstance();
        if (null != imTask) {
            // Both observers stay registered for the life of this view and are removed with the
            // same instances in onDestroyView.
            imTask.addConversationClickObserver(conversationClickObserver);
            imTask.addConnectStateObserver(connectStateObserver);
        } else {
            RceLog.e(TAG, "imTask addConversationClickObserver but imTask or conversationClickObserver is null");
        }

        ConversationTask conversationTask = ConversationTask.getInstance();
        if (null != conversationTask) {
            conversationTask.addConversationStateChangedObserver(conversationStateChangedObserver);
            // The server state is fetched here only if the connection is already up. Otherwise
            // connectStateObserver makes the same request when the status later becomes CONNECTED.
            ConnectionStatusListener.ConnectionStatus connectionStatus = RongIM.getInstance().getCurrentConnectionStatus();
            if (connectionStatus == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                requestConversationListState(conversationTask);
            } else {
                Log.e(TAG, "onViewCreated: request conversation list state,but im not connect");
            }
        } else {
            RceLog.e(TAG, " conversationTask addConversationStateChangedObserver but conversationTask or conversationStateChangedObserver is null");
        }
        // Builds the login status bar and places it as a header of the conversation list.
        addHeaderView();

        noLoginTv = view.findViewById(R.id.message_empty_layout);
        // The empty-state login button opens the login screen with a null bundle.
        view.findViewById(R.id.message_empty_login).setOnClickListener(v -> RouterUtils.skipToLoginWithBundle(null));
        //导航栏
        View rcRefresh = view.findViewById(R.id.rc_refresh);
        ViewParent viewParent = rcRefresh.getParent();
        // The custom title is inserted only when the refresh view's parent is a LinearLayout. In
        // any other layout no title, badge or menu buttons are created.
        if (viewParent != null && viewParent instanceof ViewGroup && viewParent instanceof LinearLayout) {
            ViewGroup viewParentLayout = (ViewGroup) viewParent;
            View titleView = LayoutInflater.from(getContext()).inflate(R.layout.include_message_title, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //添加布局，添加到第一个位置，就盖住了初始的布局
            viewParentLayout.addView(titleView, 0, layoutParams);
            View viewHead = titleView.findViewById(R.id.viewHead);
            ViewGroup.LayoutParams viewHeadParams = viewHead.getLayoutParams();
            // The spacer at the top of the title is sized to the status bar height, so the title
            // content sits below the system bar.
            viewHeadParams.height = SystemUtils.getRealStatusBarHeight();
            viewHead.setLayoutParams(viewHeadParams);
            // The cast requires the overlay's parent to be a RelativeLayout. The += keeps any top
            // margin already declared in the layout and adds the status bar height to it.
            RelativeLayout.LayoutParams noLoginLayoutParams = (RelativeLayout.LayoutParams) noLoginTv.getLayoutParams();
            noLoginLayoutParams.topMargin += SystemUtils.getRealStatusBarHeight();
            noLoginTv.setLayoutParams(noLoginLayoutParams);
            // Each title button first checks the login flag. A logged-out user is sent to the
            // login screen and the button's own action is skipped.
            titleView.findViewById(R.id.message_search_image).setOnClickListener(v -> {
                if (!GkLoginUtils.isAppLogin()) {
                    RouterUtils.skipToLoginWithBundle(null);
                    return;
                }
                //全局搜索
                startActivity(new Intent(getContext(), SearchCenterActivity.class));
            });
            // Assigned before the first handleContractBadge call just below, because that method
            // uses this view directly.
            contractBadgeView = titleView.findViewById(R.id.message_contacts_num);
            //从数据库获取好友申请个数
            handleContractBadge(FriendTask.getInstance().getRequestUnReadCountFromDb());
            titleView.findViewById(R.id.message_contacts_image).setOnClickListener(v -> {
                if (!GkLoginUtils.isAppLogin()) {
                    RouterUtils.skipToLoginWithBundle(null);
                    return;
                }
                Intent intent = new Intent();
                // Contacts are opened by an implicit intent action rather than a class reference,
                // so the system resolves the target activity from the declared intent filters.
                intent.setAction("cn.rongcloud.ModuleContactActivity");
                startActivity(intent);
            });
            // Built once per view. The add button shows this same popup instance on every tap.
            RceMorePop rceMorePop = initTitleMenu();
            View view_title = titleView.findViewById(R.id.gkfwtc_msg_title_layout);
            titleView.findViewById(R.id.message_add_image).setOnClickListener(v -> {
                if (!GkLoginUtils.isAppLogin()) {
                    RouterUtils.skipToLoginWithBundle(null);
                    return;
                }
                // The bottom popup is created with the title layout's context.
                CommonPopUtil.showCommonBottomPop(view_title.getContext(), rceMorePop);
            });
        }
        // Applies the login state now that noLoginTv is set. This covers a sticky LoginStateEvent
        // that arrived earlier and was skipped.
        initLoginStateView();
    }

    /**
     * Builds the add-menu popup. Its four callbacks lead to group creation, friend search, the
     * user's QR code page and the code scanner.
     */
    private RceMorePop initTitleMenu() {
        return new RceMorePop(requireContext(), new RceMorePop.ImPopBack() {
            @Override
            public void onStartGroup() {
                // Login type 2 blocks group creation entirely and only shows an informational
                // dialog. Other login types go on to the identity check.
                if (UserRouteUtil.INSTANCE.getLoginType() == 2) {
                    MyDialogUtilKt.showMessageDialog("温馨提示", "根据国家相关规定,无法使用“群聊”功能。", "确定", "", null, null);
                } else {
                    // Only users who pass the identity-state check reach the group member picker.
                    // Others get a confirm dialog whose first action opens the authentication
                    // route and whose second action does nothing.
                    if (GkLoginUtils.getIdentityState(false)) {
                        BasePickActivity.startPickActivity(getContext(), CreateGroupActivity.class, null, null, 3000, 1, From.CREATE_GROUP.getFrom());
                    } else {
                        MyDialogUtilKt.showBlueConfirmDialog(MyDialogUtilKt.getConfirmPopupView("提示", "请先进行实名认证！", "立即认证", "稍后认证", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                SkipRouterUtil.skipGreen("/mine/authMain");
                                return null;
                            }
                        }, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        }));
                    }
                }
            }

            @Override
            public void onAddFriend() {
                startActivity(new Intent(getContext(), SearchFriendActivity.class));
            }

            @Override
            public void onQrCode() {
                // Opens the QR code route with an empty Bundle.
                SkipRouterUtil.skipGreen("/gkfwtc/personal_center/qr", new Bundle());
            }

            @Override
            public void onScan() {
                startActivity(new Intent(getContext(), CaptureActivity.class));
            }
        });
    }

    /**
     * Hides the badge for zero or negative counts and caps the text at 99+. For example, 5 shows
     * "5", 99 shows "99", and 150 shows "99+". It changes the view directly, so it must run on the
     * main thread.
     */
    private void handleContractBadge(int number) {
        if (number > 0) {
            contractBadgeView.setVisibility(View.VISIBLE);
            if (number > 99) {
                contractBadgeView.showBadge("99+");
            } else {
                contractBadgeView.showBadge(number + "");
            }
        } else {
            contractBadgeView.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the overlay when logged out and hides it when logged in. The caller must make sure
     * noLoginTv has already been assigned.
     */
    private void initLoginStateView() {
        if (GkLoginUtils.isAppLogin()) {
            noLoginTv.setVisibility(View.GONE);
        } else {
            noLoginTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the status bar from AuthTask's stored login statuses and adds it through the
     * parent's addHeaderView(View) overload. The device-manager request runs only for a logged-in
     * user, and its result arrives later on the UI thread.
     */
    private void addHeaderView() {
        loginStatusBar = new LoginStatusBar(requireContext());
        loginStatusBar.initLoginState(AuthTask.getInstance().getLoginStatuses());
        if (GkLoginUtils.isAppLogin()) {
            DevicesManagerTask.getInstance().getDevicesManagerStatus(new SimpleResultCallback<DevicesManagerStatusInfo>() {
                @Override
                public void onSuccessOnUiThread(final DevicesManagerStatusInfo devicesManagerStatusInfo) {
                    // The flag is read only when the scope is multiclient and the data list is not
                    // empty. Every entry named mobile_notify is applied, so if there are
                    // duplicates the last one wins.
                    if (devicesManagerStatusInfo.getScope().equals("multiclient") && devicesManagerStatusInfo.getData().size() > 0) {
                        for (DevicesManagerStatusInfo.DataBean dataBean : devicesManagerStatusInfo.getData()) {
                            if (dataBean.getName().equals("mobile_notify")) {
                                // Boolean.parseBoolean yields true only for a case-insensitive
                                // "true". Any other value, including an unexpected one, sets the
                                // static flag to false.
                                DevicesManagerTask.isNotification = Boolean.parseBoolean(dataBean.getValue());
                            }
                        }
                    }
                }
            });
        }
        ViewGroup.LayoutParams lp = loginStatusBar.getLayoutParams();
        // A freshly built view usually has no layout params. In both branches the width is forced
        // to MATCH_PARENT so the bar spans the list, and an existing height is kept.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        loginStatusBar.setLayoutParams(lp);
        addHeaderView(loginStatusBar);
    }

    @Override
    public void onChanged(List<BaseUiConversation> uiConversations) {
        RceLog.d(TAG, "conversation list onChanged.");
        conversationListAdapter.setDataCollection(uiConversations);
        mConversationListViewModel.getConversationListLiveData().removeObserver(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateConversationList(Event.OnUpdateConversationListEvent updateConversationListEvent) {
        RceLog.d(TAG, "receive update list event");
        mConversationListViewModel.getConversationList(false, false);
        mConversationListViewModel.getConversationListLiveData().observeForever(this);
    }

    /**
     * Returns early when the task is null or the conversation-status feature is turned off.
     * Otherwise it requests the conversation info list from the server with a null first argument
     * and passes the result to updateConversationStatus.
     */
    private void requestConversationListState(ConversationTask conversationTask) {
        Log.e(TAG, "requestConversationListState: start request,task:" + conversationTask);
        if (null == conversationTask || !FeatureConfigManager.getInstance().getConversationSetting().isConversationStatus()) {
            return;
        }

        conversationTask.getConversationInfoListFromServer(null, new Callback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(List<ConversationInfo> conversationInfoList) {
                updateConversationStatus(conversationInfoList);
            }

            // Failures are ignored. A later CONNECTED change or a state-changed callback starts
            // another sync.
            @Override
            public void onFail(RceErrorCode errorCode) {

            }
        });
    }

    //更新列表会话状态
    private void updateConversationStatus(List<ConversationInfo> conversationInfoList) {
        // Reconciles the displayed rows with the server list. For each row with a target id, a
        // server entry with the same target id supplies the type, mute state and pinned state. A
        // row with no matching entry is reset to NOTIFY and unpinned. Only values that differ from
        // the row's current ones are written back.
        Log.e(TAG, "update conversation status, conversation info size:" + (conversationInfoList == null ? null : conversationInfoList.size()));
        // The feature flag is checked again here because conversationStateChangedObserver calls
        // this method directly and so skips the check in requestConversationListState.
        if (!FeatureConfigManager.getInstance().getConversationSetting().isConversationStatus()) {
            return;
        }
        // When the adapter has no rows yet, nothing is done and only a log line is written.
        List<BaseUiConversation> conversationList = conversationListAdapter.getData();
        if (conversationList != null && conversationList.size() > 0) {
            // A null or empty server list sends every row to the defaults. For example, a pinned,
            // muted row becomes unpinned and NOTIFY, which triggers two writes.
            boolean isInit = conversationInfoList == null || conversationInfoList.size() <= 0;
            if (isInit) {
                Log.e(TAG, "updateConversationStatus, conversationInfos is null,set all conversation status to default");
            }
            for (BaseUiConversation uiConversation : conversationList) {
                // Rows without a core conversation or a target id are skipped, so no write is ever
                // issued for an empty id.
                if (uiConversation == null || uiConversation.mCore == null || TextUtils.isEmpty(uiConversation.mCore.getTargetId())) {
                    continue;
                }
                Conversation.ConversationType conversationType = uiConversation.mCore.getConversationType();
                Conversation.ConversationNotificationStatus status = uiConversation.mCore.getNotificationStatus();
                boolean isTop = uiConversation.mCore.isTop();
                boolean needUpdate = false;
                String targetId = uiConversation.mCore.getTargetId();
                if (!isInit) {
                    // Linear scan for each row. The first entry whose target id matches wins, and
                    // later entries with the same id are ignored.
                    for (ConversationInfo converstaionInfo : conversationInfoList) {
                        if (converstaionInfo == null || TextUtils.isEmpty(converstaionInfo.getTargetId())) {
                            continue;
                        }
                        if (targetId.equals(converstaionInfo.getTargetId())) {
                            needUpdate = true;
                            // The type comes from the server's integer code through setValue. A
                            // muted entry maps to DO_NOT_DISTURB, and any other entry maps to
                            // NOTIFY.
                            conversationType = Conversation.ConversationType.setValue(converstaionInfo.getConversationType());
                            status = converstaionInfo.isMute() ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY;
                            isTop = converstaionInfo.isTop();
                            break;
                        }
                    }
                }
                boolean isNotificationStatusChanged = false;
                boolean isTopStatusChanged = false;
                // 服务端没有返回该会话的状态时，恢复为默认状态
                if (!needUpdate) {
                    // With no server entry, only values that are not already default count as
                    // changes. A row that is already NOTIFY and unpinned produces no write.
                    if (status != Conversation.ConversationNotificationStatus.NOTIFY) {
                        status = Conversation.ConversationNotificationStatus.NOTIFY;
                        isNotificationStatusChanged = true;
                    }
                    if (isTop) {
                        isTop = false;
                        isTopStatusChanged = true;
                    }
                } else {
                    // With a server entry, changes are measured against the row's own values. For
                    // example, a server entry with mute true on a row already at DO_NOT_DISTURB
                    // produces no notification write.
                    isNotificationStatusChanged = status != uiConversation.mCore.getNotificationStatus();
                    isTopStatusChanged = isTop != uiConversation.mCore.isTop();
                }
                if (isNotificationStatusChanged) {
                    Log.i(TAG, "updateConversationStatus，SetNotificationStatus, targetId" + targetId + ", status:" + status);
                    setItemNotificationStatus(conversationType, targetId, status);
                }
                if (isTopStatusChanged) {
                    Log.i(TAG, "updateConversationStatus，SetTopStatus, targetId" + targetId + ", status:" + isTop);
                    setItemTopStatus(conversationType, targetId, isTop);
                }
            }
        } else {
            Log.e(TAG, "updateConversationStatus, conversationList is not data");
        }
    }

    //设置消息免打扰状态
    private void setItemNotificationStatus(final Conversation.ConversationType conversationType, final String targetId, final Conversation.ConversationNotificationStatus status) {
        // Each call starts its own timer. Several rows changed in one pass are therefore all sent
        // about 300 ms later, independently of each other.
        new CountDownTimer(ITEM_CONVERSATION_STATUS_TIME, ITEM_CONVERSATION_STATUS_TIME) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                Log.e(TAG, "setNotificationStatus onFinish,value:" + status + ",targetId:" + targetId);
                RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        Log.e(TAG, "setNotificationStatus onSuccess,value:" + status + ",targetId:" + targetId);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e(TAG, "setNotificationStatus onError: " + errorCode + ",targetId:" + targetId);
                        // Only RC_SETTING_SYNC_FAILED schedules another attempt, again after 300
                        // ms and with the same arguments. Other errors are only logged.
                        if (errorCode == RongIMClient.ErrorCode.RC_SETTING_SYNC_FAILED) {
                            setItemNotificationStatus(conversationType, targetId, status);
                        }
                    }
                });
            }
        }.start();
    }

    //设置置顶状态
    private void setItemTopStatus(final Conversation.ConversationType conversationType, final String targetId, final boolean isTop) {
        // Uses the same delayed pattern as setItemNotificationStatus, but writes the pinned flag
        // through setConversationToTop.
        new CountDownTimer(ITEM_CONVERSATION_STATUS_TIME, ITEM_CONVERSATION_STATUS_TIME) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                Log.e(TAG, "setTop onFinish,value:" + isTop + ",targetId:" + targetId);
                RongIM.getInstance().setConversationToTop(conversationType, targetId, isTop, true, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Log.e(TAG, "setTop onSuccess,value:" + isTop + ",targetId:" + targetId);

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e(TAG, "setTop onError: " + errorCode + ",targetId:" + targetId);
                        // As with the mute write, only RC_SETTING_SYNC_FAILED leads to another
                        // delayed attempt with the same values.
                        if (errorCode == RongIMClient.ErrorCode.RC_SETTING_SYNC_FAILED) {
                            setItemTopStatus(conversationType, targetId, isTop);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * The parent builds the adapter here. Keeping the reference lets this fragment read rows
     * outside the parent's own code.
     */
    @Override
    protected ConversationListAdapter onResolveAdapter() {
        //保存适配器引用，用于更新会话状态
        conversationListAdapter = super.onResolveAdapter();
        return conversationListAdapter;
    }

    /**
     * Passes server-side state changes straight to updateConversationStatus. It is registered in
     * onViewCreated and removed in onDestroyView.
     */
    ConversationTask.ConversationStateChangedObserver conversationStateChangedObserver = new ConversationTask.ConversationStateChangedObserver() {
        @Override
        public void onChanged(List<ConversationInfo> conversationInfoList) {
            updateConversationStatus(conversationInfoList);
        }
    };

    /**
     * Registered with IMTask to take over item and portrait clicks. The private chat with the
     * configured approval robot opens the join-approval list instead of a chat screen.
     */
    IMTask.ConversationClickObserver conversationClickObserver = new IMTask.ConversationClickObserver() {
        /**
         * 当会话的 Item 被点击时会回调这里。
         *
         * @return boolean, true 表示使用额外的点击逻辑，false 表示使用默认逻辑。
         */
        @Override
        public boolean onConversationClick(Context context, View view, BaseUiConversation uiConversation) {
            // Only a PRIVATE conversation whose target id equals the approval robot id is
            // intercepted. Every other item click returns false and keeps the default handling.
            if (uiConversation.mCore.getConversationType() == Conversation.ConversationType.PRIVATE && uiConversation.mCore.getTargetId().equals(FeatureConfigManager.getInstance().getApprovalRobotId())) {
                Intent intent = new Intent(context, GroupJoinApprovalListActivity.class);
                intent.putExtra("targetId", uiConversation.mCore.getTargetId());
                startActivity(intent);
                return true;
            }

            return false;
        }

        /**
         * 当点击会话头像后执行，打开会话页面，如果是聚合会话，则跳转到聚合详情页面。
         *
         * @param context 上下文。
         * @param conversationType 会话类型。
         * @param targetId 目标 Id。根据不同的 conversationType，可能是用户 Id、群组 Id 或聊天室 Id。
         * @return 如果用户自己处理了点击后的逻辑，则返回 true，否则返回 false。
         */
        @Override
        public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
            RceLog.e(TAG, "click portrait event,route to conversation activity,targetId:" + targetId);
            // The same approval-robot check as the item click, applied before any routing.
            if (conversationType == Conversation.ConversationType.PRIVATE && targetId.equals(FeatureConfigManager.getInstance().getApprovalRobotId())) {
                Intent intent = new Intent(context, GroupJoinApprovalListActivity.class);
                intent.putExtra("targetId", targetId);
                startActivity(intent);
                return true;
            }
            // Looks for an adapter row with this target id. A gathered row opens the
            // sub-conversation list and passes the row's conversation title as the last argument.
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                for (BaseUiConversation uiConversation : mAdapter.getData()) {
                    if (uiConversation != null && uiConversation.mCore != null && !TextUtils.isEmpty(uiConversation.mCore.getTargetId()) && uiConversation.mCore.getTargetId().equals(targetId)) {
                        if (uiConversation instanceof GatheredConversation) {
                            RouteUtils.routeToSubConversationListActivity(context, conversationType,
                                    uiConversation.mCore.getConversationTitle());
                            return true;
                        }
                    }
                }
            }
            // Every other portrait click opens the normal conversation screen. Because this path
            // and all the others return true, the SDK's default portrait handling never runs.
            RouteUtils.routeToConversationActivity(context, conversationType, targetId);
            return true;
        }
    };

    IMTask.ConnectStateObserver connectStateObserver = new IMTask.ConnectStateObserver() {
        @Override
        public void onChanged(ConnectionStatusListener.ConnectionStatus connectionStatus) {
            // Every connection change is forwarded to the header bar, whatever its value.
            if (loginStatusBar != null) {
                loginStatusBar.onConnectStatusChanged(connectionStatus);
            }
            // Each transition to CONNECTED, including a reconnect, fetches the server state again
            // so mute and pin are resynced.
            if (connectionStatus == ConnectionStatusListener.ConnectionStatus.CONNECTED) {//连接成功
                Log.e(TAG, "connectStateObserver: connect success,start request conversation list state.");
                ConversationTask conversationTask = ConversationTask.getInstance();
                if (conversationTask != null) {
                    requestConversationListState(conversationTask);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        IMTask imTask = IMTask.getInstance();
        if (null != imTask) {
            if (null != conversationClickObserver) {
                imTask.removeConversationClickObserver(conversationClickObserver);
            }
            if (null != connectStateObserver) {
                imTask.removeConnectStateObserver(connectStateObserver);
            }
        }

        ConversationTask conversationTask = ConversationTask.getInstance();
        if (null != conversationTask) {
            conversationTask.removeConversationStateChangedObserver(conversationStateChangedObserver);
        } else {
            RceLog.e(TAG, " conversationTask removeConversationStateChangedObserver but conversationTask or conversationStateChangedObserver is null");
        }
        // EventBus rejects a second register call for a subscriber that is already registered.
        // Pairing this call with the one in onCreateView lets a recreated view register again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.LoginStatusEvent loginStatusEvent) {
        if (loginStatusBar != null) {
            loginStatusBar.onReceiveLoginStatusEvent(loginStatusEvent);
        }
        initLoginStateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PresenceNotificationMessage presenceNotificationMessage) {
        if (loginStatusBar != null) {
            loginStatusBar.onReceivePresenceNotificationEvent(presenceNotificationMessage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceivedGroupJoinVerifyNotify(Event.OnReceivedGroupJoinVerifyNotifyEvent event) {
        // Acts only on a message whose action type is CLEAR_UNREAD. Any other action type, or a
        // missing message, does nothing.
        if (event.getGroupJoinVerifyNotifyMessage() != null
                && event.getGroupJoinVerifyNotifyMessage().getActionType() == GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_UNREAD) {

            String targetId = FeatureConfigManager.getInstance().getApprovalRobotId();
            // Reads the unread count of the approval robot's private chat first, and clears it
            // only when the count is above zero. Errors from the count lookup are ignored.
            RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    if (integer != null && integer > 0) {
                        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }
}
