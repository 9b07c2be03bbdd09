/*
 * Runs one chat screen. It reads the target id and conversation type from the launching Intent,
 * adds a ChatFragment, and fills a custom action bar with a title, a subtitle and a member-count
 * suffix for group, private, public-service or system conversations. The fields title, groupInfo,
 * staffInfo, maskView and loginStatusCache are shared by async callbacks, EventBus handlers and
 * lifecycle methods, all of which run on the UI thread. The EventBus and GroupTask observer
 * registrations made in initChat are undone in onDestroy, and the typing listener set in onResume
 * is cleared in onPause. The action-bar views must be bound in onCreateActionBar before initChat
 * runs, because several paths write to them directly.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.RouterUtils;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.IntentRequestCode;
import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.PresenceTask;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.LibCallContext;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupSingleMemberInfo;
import cn.rongcloud.rce.lib.model.LoginStatus;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.PresenceInfo;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.widget.PromptDialog;

import com.dorvarex.lib.config.platform.utils.MyToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.feature.mention.IMentionedInputListener;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.feature.publicservice.PublicServiceManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.publicservice.model.PublicServiceProfile;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives click, fragment-ready and group-action callbacks itself. The same instance is handed to
 * the ChatFragment and to GroupTask, and each of those registrations has a matching cleanup.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, OnChangeListener, GroupTask.GroupActionObserver {

    /**
     * Detail or option button. It is hidden while the message list is in edit mode, and also when
     * the group is dismissed or the user is not a member.
     */
    private ImageButton actionBarImgOption;
    private String targetId;
    private GroupInfo groupInfo;
    /**
     * Staff record fetched from the server for a private chat. It supplies the detail-screen name
     * and the user id that onResume reads from the cache, and it controls presence unsubscription.
     */
    private StaffInfo staffInfo;
    /**
     * Local staff record for a private target. The option button opens details only once this has
     * loaded and its getExtra1() is 0.
     */
    private StaffInfo mLocalStaffInfo;
    private ChatFragment conversationFragment;
    private Conversation.ConversationType conversationType;
    private View actionBarLayout;
    private TextView actionBarTitle;
    private TextView actionBarTitleSub;
    private TextView actionBarTitleSuffix;
    /**
     * Overlay that covers the input. isGroupMute reads its visibility as the "cannot speak" state,
     * so every path that shows it also blocks input.
     */
    private TextView maskView;
    /**
     * Latest login status per platform, keyed by the platform title. Each presence update replaces
     * the entry for its platform before the state shown is recomputed.
     */
    private HashMap<String, LoginStatus> loginStatusCache;
    /**
     * Display name restored after a typing indicator ends. A later update replaces it only when it
     * brings a non-empty name.
     */
    private String title;
    private MessageViewModel messageViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the saved fragment state so the framework cannot recreate an old ChatFragment next
        // to the new one that initChat always adds.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_chat);
        initChat();

        // Push launches are recorded only after initChat, so a screen that finished early for
        // missing extras still records the push event.
        if (getIntent() != null) {
            uploadPushEvent(getIntent());
        }
    }

    private void initChat() {
        // Registration comes before the extras check. A screen that finishes early therefore still
        // unregisters in onDestroy.
        EventBus.getDefault().register(this);
        maskView = findViewById(R.id.maskView);
        loginStatusCache = new HashMap<>();
        Intent intent = getIntent();
        targetId = intent.getStringExtra(Const.TARGET_ID);
        String conversationText = intent.getStringExtra(Const.CHAT_CONVERSATION_TYPE);

        // Both extras are required. Without them the activity closes, conversationType stays null,
        // and the type checks in the later lifecycle methods simply fail.
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(conversationText)) {
            Log.e(TAG, "initChat,targetId or conversation is null !!!");
            this.finish();
            return;
        }

        // The type name is upper-cased in a fixed locale to match the enum constant, so "private"
        // becomes PRIVATE on any device language. A name with no matching constant makes valueOf
        // throw.
        conversationType = Conversation.ConversationType.valueOf(conversationText.toUpperCase(Locale.US));

        conversationFragment = ChatFragment.newInstance(conversationType.getValue(), targetId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.chatFragment, conversationFragment);
        // The commit is allowed even after state has been saved. The fragment may then be lost on
        // restore, which the cleared fragment state in onCreate already accepts.
        transaction.commitAllowingStateLoss();

        dispatcherConversationType(conversationType);
        GroupTask.getInstance().addGroupActionObserver(this);
        // Asks the fragment to call onConversationViewCreated once its view exists. The
        // view-scoped observer there needs that view.
        conversationFragment.setConversationViewCreated(this);
        // This placeholder listener returns true, so @ input does nothing special until onResume
        // installs the group member picker.
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                return true;
            }
        });

    }

    @Override
    public void onConversationViewCreated() {
        // Scoping the provider to the fragment returns the same MessageViewModel instance the
        // fragment uses, so edit-mode changes made in the list reach this observer.
        messageViewModel = new ViewModelProvider(conversationFragment).get(MessageViewModel.class);
        // The observer is tied to the fragment's view lifecycle and is dropped when that view is
        // destroyed. Entering edit mode hides the option button, and leaving it, for example
        // through quitEditMode after a forward, shows the button again.
        messageViewModel.IsEditStatusLiveData().observe(conversationFragment.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (actionBarImgOption != null) {
                    actionBarImgOption.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        actionBarLayout = actionBar.setActionBar(R.layout.rce_actionbar_chat);
        actionBarTitle = actionBarLayout.findViewById(R.id.tv_chat_title);
        actionBarTitleSuffix = actionBarLayout.findViewById(R.id.tv_chat_title_suffix);
        actionBarTitleSub = actionBarLayout.findViewById(R.id.tv_chat_sub_title);
        ImageButton actionBarImgBack = actionBarLayout.findViewById(R.id.imgbtn_chat_back);
        ImageButton actionBarCallt = actionBarLayout.findViewById(R.id.imgBtn_actionbar_conference_call);
        // The conference-call button is always hidden on this screen.
        actionBarCallt.setVisibility(View.GONE);
        actionBarImgOption = actionBarLayout.findViewById(R.id.imgbtn_chat_option);
        // Both action-bar buttons go through the activity's onClick, which tells them apart by
        // view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.this.onClick(v);
            }
        };
        actionBarImgBack.setOnClickListener(listener);
        actionBarImgOption.setOnClickListener(listener);
    }

    /**
     * Picks how the title is filled for each conversation type. Group and private lookups show
     * cached data first and then refresh asynchronously.
     */
    private void dispatcherConversationType(Conversation.ConversationType conversationType) {
        if (conversationType == Conversation.ConversationType.GROUP) {
            // Passing null makes setGroupConversationInfo fetch fresh group data instead of using
            // an event payload.
            setGroupConversationInfo(null);
        } else if (conversationType == Conversation.ConversationType.PRIVATE) {
            setPrivateConversationInfo();
        } else if (conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE
                || conversationType == Conversation.ConversationType.PUBLIC_SERVICE) {
            PublicServiceTask.getInstance().getPublicServiceInfo(targetId, new SimpleResultCallback<PublicServiceInfo>() {
                @Override
                public void onSuccessOnUiThread(PublicServiceInfo publicServiceInfo) {
                    if (publicServiceInfo != null) {
                        actionBarTitle.setText(publicServiceInfo.getName());
                        // Converts the service info into an IMKit profile so the extension panel
                        // can show the service's menu.
                        PublicServiceProfile profile = PublicServiceTask.getInstance().transferToProfile(publicServiceInfo);
                        PublicServiceManager.getInstance().getExtensionModule().updateMenu(profile);
                        if (publicServiceInfo.getMenuInfo() != null) {
                            // The input extension is hidden only when the service allows neither
                            // text input nor a menu.
                            if (!publicServiceInfo.getMenuInfo().isInputEnable() && !publicServiceInfo.getMenuInfo().isMenuEnable())
                                conversationFragment.hideRongExtension();
                        }
                    }
                }
            });
        } else if (conversationType == Conversation.ConversationType.SYSTEM) {
            actionBarTitle.setText(R.string.rc_gathered_conversation_system_title);
        } else {
            RceLog.e(TAG, "dispatcherConversationType,type:" + conversationType);
        }
    }

    /**
     * Accepts a GroupInfo from an update event, or null to fetch one. Calls for non-group
     * conversations return at once, which also covers group-update events arriving in private
     * chats.
     */
    private void setGroupConversationInfo(GroupInfo info) {
        if (conversationType != Conversation.ConversationType.GROUP) {
            return;
        }
        // Shows the IMKit-cached group name right away, so the title is not blank while the server
        // request runs.
        Group cache = RongUserInfoManager.getInstance().getGroupInfo(targetId);
        if (cache != null) {
            String cacheName = cache.getName();
            if (!TextUtils.isEmpty(cacheName)) {
                actionBarTitle.setText(cacheName);
                title = cacheName;
            }
        }
        if (info != null) {
            setGroupInfo(info);
        } else {
            GroupTask.getInstance().getGroupInfo(targetId, new SimpleResultCallback<GroupInfo>() {
                @Override
                public void onSuccessOnUiThread(GroupInfo groupInfo) {
                    setGroupInfo(groupInfo);
                }
            });
        }
    }

    /**
     * Applies fresh group data in a fixed order: cache refresh, title, member suffix, subtitle,
     * mute mask, then group status and membership. The later steps can override the mask set by
     * the earlier ones.
     */
    private void setGroupInfo(GroupInfo groupInfo) {
        // if group not exist, drop it
        if (groupInfo == null) {
            return;
        }
        if (conversationType != Conversation.ConversationType.GROUP) {
            return;
        }
        String groupAvatar = groupInfo.getPortraitUrl();
        // An empty portrait URL becomes an empty Uri, which keeps the Group constructor from
        // receiving a null string.
        Group group = new Group(groupInfo.getId(), groupInfo.getName(), Uri.parse(TextUtils.isEmpty(groupAvatar) ? "" : groupAvatar));
        // Pushing the data into the IMKit cache keeps the fragment and other screens in step with
        // this title.
        RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
        this.groupInfo = groupInfo;
        if (!TextUtils.isEmpty(groupInfo.getName())) {
            title = groupInfo.getName();
        }
        // If the new name is empty, the title keeps the cached name set earlier.
        actionBarTitle.setText(title);
        actionBarTitleSub.setSingleLine();
        actionBarTitleSub.setEllipsize(TextUtils.TruncateAt.END);

        if (groupInfo.getMemberCnt() != null) {
            // A member count of 12 shows as "(12)". A missing count clears and hides the suffix.
            String memberCount = "(" + groupInfo.getMemberCnt() + ")";
            actionBarTitleSuffix.setText(memberCount);
        } else {
            actionBarTitleSuffix.setText("");
            actionBarTitleSuffix.setVisibility(View.GONE);
        }

        // all-staff or company group
        if (4 == groupInfo.getType() || 2 == groupInfo.getType()) {
            CompanyInfo companyInfoFromDb = CompanyTask.getInstance().getCompanyInfoFromDb(groupInfo.getOrganizationId());
            actionBarTitleSub.setVisibility(View.VISIBLE);
            // The company's full name is preferred. The short name is used only when the full name
            // is empty.
            if (companyInfoFromDb != null && !TextUtils.isEmpty(companyInfoFromDb.getFullName())) {
                actionBarTitleSub.setText(companyInfoFromDb.getFullName());
            } else if (companyInfoFromDb != null && !TextUtils.isEmpty(companyInfoFromDb.getName())){
                actionBarTitleSub.setText(companyInfoFromDb.getName());
            } else {
                actionBarTitleSub.setText("null");
            }

        // department group
        } else if (1 == groupInfo.getType()) {
            joinDepartment(groupInfo);
        } else {
            RceLog.i(TAG, "enter the group,is not: all、company、department,the value:"
                    + groupInfo.getType());
            actionBarTitleSub.setVisibility(View.GONE);
        }

        // Sets the mute mask from group and member settings. The dismiss and membership checks
        // below can still show it regardless of that result.
        if (shouldShowMaskView(groupInfo)) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
        // A dismissed group hides the options and shows a blank mask. A status that is neither
        // DISMISS nor NORMAL leaves the option button as it was.
        if (groupInfo.getGroupStatus().equals(GroupTask.GroupStatus.DISMISS)) {
            RceLog.d(TAG, "groupStatus dismiss");
            actionBarImgOption.setVisibility(View.GONE);
            maskView.setVisibility(View.VISIBLE);
            maskView.setText("");
        } else if (groupInfo.getGroupStatus().equals(GroupTask.GroupStatus.NORMAL)) {
            RceLog.d(TAG, "groupStatus normal");
                        // Membership is checked against the server on every refresh. Success means
                        // the current user is a member, so the options are shown.
                        GroupTask.getInstance().getGroupMemberFromServer(targetId,RongIM.getInstance().getCurrentUserId(), new SimpleResultCallback<GroupSingleMemberInfo>() {
                            @Override
                            public void onSuccessOnUiThread(GroupSingleMemberInfo groupSingleMemberInfo) {
                                RceLog.d(TAG, "getGroupMemberFromServer: onSuccessOnUiThread: isInGroup: true");
                                actionBarImgOption.setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void onFailOnUiThread(RceErrorCode errorCode) {
                                // Only the explicit not-found error is treated as "not a member".
                                // Any other failure falls back to isMemberInGroup to decide.
                                if (errorCode == RceErrorCode.GROUP_MEMBER_NOT_FOUND) {
                                    RceLog.d(TAG, "getGroupMemberFromServer: GROUP_MEMBER_NOT_FOUND: isInGroup: false");
                                    actionBarImgOption.setVisibility(View.GONE);
                                    maskView.setVisibility(View.VISIBLE);
                                    maskView.setText("");
                                } else {
                                    GroupTask.getInstance().isMemberInGroup(targetId, IMTask.IMLibApi.getCurrentUserId(), new BooleanResultCallback() {
                                        @Override
                                        public void onTrueOnUiThread() {
                                            RceLog.d(TAG, "isMemberInGroup true");
                                            actionBarImgOption.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onFalseOnUiThread(RceErrorCode errorCode) {
                                            RceLog.d(TAG, "isMemberInGroup false");
                                            actionBarImgOption.setVisibility(View.GONE);
                                            maskView.setVisibility(View.VISIBLE);
                                            maskView.setText("");
                                        }
                                    });
                                }
                            }
                        });
            }
    }

    /**
     * Fills the title for a one-to-one chat. The cached alias beats the cached name, and then two
     * server requests refresh the staff data and the local staff record on their own schedules.
     */
    private void setPrivateConversationInfo() {
        // The file-transfer robot gets a fixed title and skips every user lookup, so staffInfo and
        // mLocalStaffInfo stay null for it.
        if (FeatureConfigManager.getInstance().getFileTransferRobotId().equals(targetId)) {
            actionBarTitle.setText(R.string.rce_file_transfer);
            return;
        }

        UserInfo cache = RongUserInfoManager.getInstance().getUserInfo(targetId);
        if (cache != null) {
            if (!TextUtils.isEmpty(cache.getName())) {
                actionBarTitle.setText(cache.getName());
                title = cache.getName();
            }

            if (!TextUtils.isEmpty(cache.getAlias())) {
                actionBarTitle.setText(cache.getAlias());
                title = cache.getAlias();
            }
        }
        UserTask.getInstance().getStaffInfoFromServer(targetId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo localStaffInfo) {
                // Presence subscription waits for the staff record because robots are skipped and
                // need their user type known first.
                subscribeUserLoginStatus(localStaffInfo);
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(localStaffInfo.getUserId());
                staffInfo = localStaffInfo;

                String portraitUri = staffInfo.getPortraitUrl();
                // The IMKit user cache is updated only when the server returns a portrait URL. If
                // nothing was cached yet, a UserInfo is built from the staff id and name.
                if (!TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                    if (userInfo == null) {
                        userInfo = new UserInfo(staffInfo.getUserId(), staffInfo.getName(), null);
                    }
                    portraitUri = TextUtils.isEmpty(portraitUri) 
                            ? DefaultPortraitGenerate.generateDefaultAvatar(
                                    staffInfo.getName(), staffInfo.getUserId())
                            : portraitUri;
                    userInfo.setPortraitUri(Uri.parse(portraitUri));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
                
                // A deleted staff member gets the mask over the input. The mask is not hidden here
                // if the member is not deleted.
                if (staffInfo.isDeleted()) {
                    maskView.setVisibility(View.VISIBLE);
                }
                // Alias wins over name, so a staff record with an alias "Boss" and the name "Li"
                // shows "Boss".
                String defName = localStaffInfo.getName();
                if (!TextUtils.isEmpty(localStaffInfo.getAlias())) {
                    defName = localStaffInfo.getAlias();
                }
                if (!TextUtils.isEmpty(defName)) {
                    title = defName;
                }

                actionBarTitle.setText(TextUtils.isEmpty(defName) ? "null" : defName);
            }
        });
        
      // Loaded separately from the server record and consulted only by the option-button check in
      // onClick.
      UserTask.getInstance().getLocalStaffApi(targetId, new SimpleResultCallback<StaffInfo>() {
          @Override
          public void onSuccessOnUiThread(StaffInfo localStaffInfo) {
              mLocalStaffInfo = localStaffInfo;
          }
      });
    }

    /**
     * Sets the subtitle of a department group to its company's name, found through the
     * department's organization path.
     */
    private void joinDepartment(GroupInfo groupInfo) {
        OrganizationTask.getInstance().getOrganizationChiefPath(groupInfo.getDepartId(),
                OrganizationType.DEPARTMENT, new SimpleResultCallback<List<OrganizationPathInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<OrganizationPathInfo> organizationPathInfos) {
                        if (organizationPathInfos == null || organizationPathInfos.size() <= 0) {
                            RceLog.i(TAG, " enter the department group, but organizationPathInfos is null or empty");
                            actionBarTitleSub.setVisibility(View.GONE);
                            return;
                        }
                        // Only the first path entry is used. Its id is looked up in the local
                        // company table.
                        OrganizationPathInfo companyOrgnPathInfo = organizationPathInfos.get(0);
                        CompanyInfo companyInfoFromDb = CompanyTask.getInstance().getCompanyInfoFromDb(companyOrgnPathInfo.getId());
                        actionBarTitleSub.setVisibility(View.VISIBLE);
                        // If the company is missing from the local table, the subtitle stays
                        // visible but its text is left unchanged.
                        if (companyInfoFromDb != null) {
                            if (!TextUtils.isEmpty(companyInfoFromDb.getFullName())) {
                                actionBarTitleSub.setText(companyInfoFromDb.getFullName());
                            } else if (!TextUtils.isEmpty(companyInfoFromDb.getName())){
                                actionBarTitleSub.setText(companyInfoFromDb.getName());
                            }

                        }
                    }
                });
    }

    /**
     * 订阅好友登录状态
     *
     * @param localStaffInfo staffInfo
     */
    private void subscribeUserLoginStatus(StaffInfo localStaffInfo) {
        // Only non-robot private targets are subscribed. unSubscribeLoginStatus applies the same
        // conditions, so unsubscribe matches subscribe.
        if (localStaffInfo == null || conversationType != Conversation.ConversationType.PRIVATE) {
            return;
        }

        if (localStaffInfo.getUserType() == UserType.ROBOT) {
            return;
        }

        PresenceTask.getInstance().subscribeLoginStatus(targetId, new SimpleResultCallback<PresenceInfo>() {
            @Override
            public void onSuccessOnUiThread(PresenceInfo info) {
                // The reply can arrive after the user has left the screen. A finishing activity
                // ignores it.
                if (isFinishing()) {
                    return;
                }

                if (info != null) {
                    List<PresenceInfo.DatasEntity> datas = info.getDatas();
                    // With no data entries the result stays offline with an empty platform and
                    // time 0.
                    LoginStatus result = new LoginStatus("", LoginStatus.LOGIN_STATUS.offline, 0);
                    if (datas != null && datas.size() > 0) {
                        // Entries are keyed by platform title, so two entries for the same
                        // platform leave only the later one. filterLoginState then picks the
                        // status to show from all cached platforms.
                        for (PresenceInfo.DatasEntity entity : datas) {
                            loginStatusCache.put(entity.getTitle(),
                                    new LoginStatus(entity.getTitle(),
                                            LoginStatus.LOGIN_STATUS.fromString(entity.getValue()), entity.getUpdateDt()));
                        }
                        result = ChatHelper.filterLoginState(loginStatusCache);
                    }
                    actionBarTitleSub.setVisibility(View.VISIBLE);
                    ChatHelper.showDisplayTitle(ChatActivity.this, actionBarTitleSub, result);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The typing listener is re-installed on every resume because onPause clears it.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            // init typeStatus listener
            RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
                @Override
                public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, final Collection<TypingStatus> typingStatusSet) {
                    final String thisConversationTargetId = ChatActivity.this.targetId;
                    // The listener is shared by the whole client, so events for other
                    // conversations are filtered out by type and target id.
                    if (type.equals(ChatActivity.this.conversationType) && targetId.equals(thisConversationTargetId)) {
                        // The UI update is posted to the UI handler so the action bar is changed
                        // on the main thread whichever thread delivers the event.
                        TaskManager.getInstance().getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // set actionBar title
                                if (typingStatusSet.size() > 0) {
                                    Iterator iterator = typingStatusSet.iterator();
                                    // Only the first status in the set is read. Its content type
                                    // is compared with the object names declared in the
                                    // TextMessage and VoiceMessage MessageTag annotations.
                                    TypingStatus status = (TypingStatus) iterator.next();
                                    String objectName = status.getTypingContentType();
                                    MessageTag textMessageTag = TextMessage.class.getAnnotation(MessageTag.class);
                                    MessageTag voiceMessageTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                                    // Text typing shows the typing string and voice shows the
                                    // speaking string. Any other content type leaves the title as
                                    // it is.
                                    if (objectName.equals(textMessageTag.value())) {
                                        actionBarTitle.setText(getString(R.string.rce_typing));
                                    } else if (objectName.equals(voiceMessageTag.value())) {
                                        actionBarTitle.setText(getString(R.string.rce_speaking));
                                    }
                                } else {
                                    // An empty set means typing stopped, so the saved title comes
                                    // back.
                                    actionBarTitle.setText(title);
                                }
                            }
                        });
                    }
                }
            });
            // Re-reads the cached name on return, for example after the alias was edited on the
            // detail screen. The alias again beats the name, and a null title means nothing has
            // been shown yet, so the step is skipped.
            if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getUserId())) {
                UserInfo cache = RongUserInfoManager.getInstance().getUserInfo(staffInfo.getUserId());
                if (cache != null && title != null) {
                    if (!TextUtils.isEmpty(cache.getName())) {
                        title = cache.getName();
                    }

                    if (!TextUtils.isEmpty(cache.getAlias())) {
                        title = cache.getAlias();
                    }

                    if (!TextUtils.isEmpty(title)) {
                        actionBarTitle.setText(title);
                    }
                }
            }
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            // set mentionedMember monitor
            actionBarTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
                        @Override
                        public boolean onMentionedInput(Conversation.ConversationType conversationType, final String targetId) {
                            Intent intent = new Intent(ChatActivity.this, ChatMentionActivity.class);
                            intent.putExtra(Const.TARGET_ID, targetId);
                            startActivityForResult(intent, IntentRequestCode.SELECT_CONTACT);
                            return true;
                        }
                    });
                }
            }, 500);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // remove typeStatus listener
        RongIMClient.setTypingStatusListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // A true result from the fragment's onBackPressed means the fragment handled the back
        // itself. Otherwise the screen closes, going to the main screen when opened from a push,
        // or back to the list otherwise.
        if (id == R.id.imgbtn_chat_back) {
            if (conversationFragment != null && !conversationFragment.onBackPressed()) {
                if (isPush) {
                    RouterUtils.skipToMain();
                    finish();
                } else {
                    finish();
                    needToConversationList();
                }
            }
        } else if (id == R.id.imgbtn_chat_option) {
            // Private chats open details only after the local staff record has loaded with
            // getExtra1() equal to 0. Until then a toast says details are not supported.
            if (conversationType == Conversation.ConversationType.PRIVATE
                    && (mLocalStaffInfo == null || mLocalStaffInfo.getExtra1() != 0)) {
                MyToastUtil.show("不支持查看详情");
                return;
            }
            Intent intent = getChatDetailIntent();
            intent.putExtra(Const.CONVERSATION_TYPE, conversationType.getValue());
            intent.putExtra(Const.TARGET_ID, targetId);

            String name = "";
            // staffName
            if (staffInfo != null && conversationType == Conversation.ConversationType.PRIVATE) {
                name = !TextUtils.isEmpty(staffInfo.getAlias()) ? staffInfo.getAlias() : staffInfo.getName();
            } else if (groupInfo != null && conversationType == Conversation.ConversationType.GROUP) {
                name = groupInfo.getName();
            }
            intent.putExtra(Const.NAME, name);
            // Request code 21 is answered by the matching branch of onActivityResult, which
            // updates the title and member count.
            startActivityForResult(intent, 21);
        }
    }

    /**
     * Picks the detail screen by type. Every type other than group and public service, including
     * SYSTEM, falls to the private detail screen.
     */
    private Intent getChatDetailIntent() {
        Intent intent = new Intent();
        switch (conversationType) {
            case GROUP:
                intent.setClass(this, GroupChatDetailActivity.class);
                break;
            case APP_PUBLIC_SERVICE:
            case PUBLIC_SERVICE:
                intent.setClass(this, PublicServiceChatDetailActivity.class);
                break;
            default:
                intent.setClass(this, PrivateChatDetailActivity.class);
                break;
        }
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Converts each selected contact into a user id and starts a multi-party call. If
            // parsing fails, the exception is only logged, staffList stays null and no call
            // starts.
            if (requestCode == 32) {
                ArrayList<String> targetIds = null;
                ArrayList<StaffInfo> staffList = null;
                try {
                    staffList = data.getParcelableArrayListExtra("selectedContacts");
                } catch (Exception e) {
                    RceLog.d(TAG, "security audit－invalid data may cause a denial of service");
                }
                targetIds = new ArrayList<>();
                if (staffList != null) {
                    for (StaffInfo staffInfo : staffList) {
                        targetIds.add(staffInfo.getUserId());
                    }
                    LibCallContext.startMultiCall(this, targetIds, 1);
                }
            } else if (requestCode == 21) {
                // Reply from the detail screen opened with code 21. A non-empty title replaces the
                // current one, and the suffix is shown again even if it had been hidden for a
                // missing count.
                if (data != null) {
                    String title = data.getStringExtra(Const.TITLE);
                    int memberCount = data.getIntExtra(Const.MEMBER_COUNT, -1);
                    if (!TextUtils.isEmpty(title)) {
                        this.title = title;
                        actionBarTitle.setText(title);
                    }
                    String memberCountString = "(" + memberCount + ")";
                    actionBarTitleSuffix.setVisibility(View.VISIBLE);
                    actionBarTitleSuffix.setText(memberCountString);
                } else {
                    finish();
                }
            } else if (requestCode == IntentRequestCode.SELECT_CONTACT) {
                // ChatMentionActivity finish to chatActivity
                if (data.getBooleanExtra(Const.ALL_MEMBER, false)) {
                    // @all
                    UserInfo userInfo = new UserInfo("ALL", getString(R.string.rce_mention_all_member), Uri.parse(""));
                    RongMentionManager.getInstance().mentionMember(userInfo);
                } else {
                    UserInfo user = null;
                    try {
                        // A single member comes back as a parcelled UserInfo. A parsing error is
                        // logged and no mention is added.
                        user = data.getParcelableExtra(Const.USER_INFO);
                        RongMentionManager.getInstance().mentionMember(user);
                    } catch (Exception e) {
                        RceLog.d(TAG, "security audit－invalid data may cause a denial of service");
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == IntentRequestCode.FORWARD_SUCCESS) {
            // A successful forward ends multi-select, and the edit-mode observer then shows the
            // option button again.
            messageViewModel.quitEditMode();
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 用户登录状态，更新订阅事件
     *
     * @param presenceMessage PresenceNotificationMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PresenceNotificationMessage presenceMessage) {
        // Only presence changes for this chat's target are applied. The single platform entry is
        // replaced before the combined state is recomputed.
        if (presenceMessage.getTargetId().equals(targetId)) {
            LoginStatus result;
            LoginStatus status = new LoginStatus(presenceMessage.getTitle(), 
                    LoginStatus.LOGIN_STATUS.fromString(presenceMessage.getValue()), presenceMessage.getUpdateDt());
            loginStatusCache.put(status.getPlatform(), status);
            result = ChatHelper.filterLoginState(loginStatusCache);
            actionBarTitleSub.setVisibility(View.VISIBLE);
            ChatHelper.showDisplayTitle(this, actionBarTitleSub, result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStartToWebViewAc(Event.StartToWebViewAcEvent event) {
        // Menu events without an item are ignored. Otherwise the item's URL opens in the in-app
        // web view.
        if (event.getPublicServiceMenuItem() == null) {
            return;
        }

        Intent intent = new Intent(this, RceWebViewActivity.class);
        intent.putExtra(Const.URL,event.getPublicServiceMenuItem().getUrl());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupInfoUpdate(Event.GroupInfoUpdateEvent event) {
        GroupInfo info = event.getGroupInfo();
        // Events carrying another group's info are ignored. An event with null info still goes on
        // and triggers a fresh fetch.
        if (info != null && !TextUtils.equals(targetId, info.getId())) {
            return;
        }
        setGroupConversationInfo(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GroupChatForbiddenWords groupChatForbiddenWords) {
        // Muting only shows the mask here. Hiding it again is left to the mute-event handler or
        // the next group refresh.
        if (!isDestroyed() && maskView != null) {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GroupUpdateNameEvent event) {
        RceLog.i(TAG, "ChatActivity-onEventMainThread-ReceiveGroupNameChange:"+event.toString());
        // Any non-empty name in the event becomes both the saved title and the displayed title.
        if (event.getName() != null && !event.getName().isEmpty()){
            title = event.getName();
            actionBarTitle.setText(event.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AliasChangedEvent event) {
        // In a group, the alias is per member, so it goes into the group-user cache used for
        // message names. In other chats it becomes the title.
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            GroupUserInfo groupUserInfo = new GroupUserInfo(targetId, event.getUserId(), event.getAlias());
            RongUserInfoManager.getInstance().refreshGroupUserInfoCache(groupUserInfo);
        } else {
            String alias = event.getAlias();
            if (!TextUtils.isEmpty(alias)) {
              title = alias;
              actionBarTitle.setText(alias);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final Event.PublicServiceDisabledEvent event) {
        // Reacts only when this chat's app public service has been disabled. The dialog cannot be
        // dismissed by the back button or an outside touch.
        if (event.getTargetId().equals(targetId) && !event.getEnable() && conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
            PromptDialog promptDialog = PromptDialog.newInstance(this, getString(R.string.rce_pubic_service_disabled));
            promptDialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    // Confirming clears the conversation's stored messages and then closes the
                    // screen.
                    RongIM.getInstance().clearMessages(Conversation.ConversationType.APP_PUBLIC_SERVICE, event.getTargetId(), null);
                    ChatActivity.this.finish();
                }

                @Override
                public void onNegativeButtonClicked() {

                }

            });
            promptDialog.disableCancel();
            promptDialog.setCancelable(false);
            promptDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupTask.GroupMuteEvent event) {
        //群禁言，被单独设置为某个白名单或者黑名单成员禁言
        GroupNotifyMessage message = event.getGroupNotifyMessage();
        String currentUserId = IMTask.IMKitApi.getCurrentUserId();
        // The current user's whitelist or blacklist state is read from the local database. The
        // open and close cases depend on it, while the add and remove cases look only at the
        // message's target ids.
        GroupMemberInfo memberMuteStatusInfo = GroupTask.getInstance().getGroupMemberFromDb(event.getGroupId(), currentUserId);
        // Changes made by the current user are ignored, so an operator never masks their own input
        // through this event.
        if (targetId.equals(event.getGroupId())
                && !event.getGroupNotifyMessage().getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
            switch (message.getActionType()) {
                //其他人修改群禁言，如果被单独设置成某个白名单可发言
                case ACTION_MUTE_OPEN:
                    if (memberMuteStatusInfo.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST) {
                        maskView.setVisibility(View.GONE);
                    } else {
                        maskView.setVisibility(View.VISIBLE);
                    }
                    break;
                //群解除禁言，如果被单独设置成某个黑名单不可发言
                case ACTION_MUTE_CLOSE:
                    if (memberMuteStatusInfo.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST) {
                        maskView.setVisibility(View.VISIBLE);
                    } else {
                        maskView.setVisibility(View.GONE);
                    }
                    break;
                //单独设置群成员禁言
                case ACTION_MUTE_ADD:
                    if (message.getTargetUserIds().contains(currentUserId)) {
                        maskView.setVisibility(View.VISIBLE);
                    }
                    break;
                //单独设置群成员解除禁言
                case ACTION_MUTE_REMOVE:
                    if (message.getTargetUserIds().contains(currentUserId)) {
                        maskView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onDismissed(GroupNotifyMessage message) {
        // A dismissed group closes the chat. This callback arrives through the observer registered
        // in initChat.
        finish();
    }

    /**
     * Whether the current user can't speak in this group now: the mute mask is over the input.
     */
    public boolean isGroupMute() {
        // Because the mask is also shown for dismissed groups, non-members and deleted staff, this
        // returns true in those cases as well.
        return maskView != null && maskView.getVisibility() == View.VISIBLE;
    }

    /**
     * 群禁言需要显示蒙层
     *
     * @param groupInfo
     * @return
     */
    private boolean shouldShowMaskView(GroupInfo groupInfo) {
        //未获取到群信息时蒙层显示为群禁言状态
        if (groupInfo == null){
            // Missing group data is treated as muted, so the input stays covered.
            return true;
        }
        String currentUserId = RongIM.getInstance().getCurrentUserId();
        //群禁言开关(默认为关闭)
        GroupTask.GroupMuteStatus muteStatus = groupInfo.getGroupMuteStatus();
        //获取当前用户id为memberId的群成员禁言
        List<GroupMemberInfo> members = groupInfo.getMembers();
        //单独设置群成员禁言(默认为解除禁言)
        GroupTask.GroupMemberMuteStatus memberMuteStatus = GroupTask.GroupMemberMuteStatus.NORMAL;
        // The loop keeps the mute status of the last member entry whose id matches the current
        // user. With no match the status stays NORMAL.
        if (members != null) {
            for (GroupMemberInfo member : members) {
                //若memberId为当前用户id,则获取状态
                if (currentUserId.equals(member.getMemberId())) {
                    memberMuteStatus = member.getMemberMuteStatus();
                }
            }
        }
        //群禁言开启&&禁言成员不为白名单成员 || 单独设置为黑名单成员 显示蒙层
        boolean isSetMute = (muteStatus == GroupTask.GroupMuteStatus.MUTE_ON
                && memberMuteStatus != GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST)
                || memberMuteStatus == GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST;
        // The group manager is never masked. Otherwise, MUTE_ON with a NORMAL member gives true,
        // MUTE_ON with a whitelisted member gives false, and a blacklisted member gives true
        // whatever the group switch says.
        return !groupInfo.getManagerId().equals(currentUserId) && isSetMute;
    }

    private void uploadPushEvent(Intent intent) {
        // Only a "rong" scheme URI whose query has isFromPush=true is reported to RongPushClient
        // as a notification event. Other launches report nothing.
        if (intent.getData() != null && intent.getData().getScheme() != null
                && intent.getData().getScheme().equals("rong")) {
            if (intent.getData().getQueryParameter("isFromPush") != null
                    && intent.getData().getQueryParameter("isFromPush").equals("true"))
                RongPushClient.recordHWNotificationEvent(intent);
        }
    }

    private void unSubscribeLoginStatus() {
        // Uses the same conditions as subscribeUserLoginStatus, so a subscription that never
        // happened is not undone.
        if (staffInfo == null || conversationType != Conversation.ConversationType.PRIVATE) {
            return;
        }

        if (staffInfo.getUserType() == UserType.ROBOT) {
            return;
        }

        PresenceTask.getInstance().unsubscribeLoginStatus(targetId);
    }

    private void needToConversationList() {
        // Public-service chats skip the event that returns to the conversation list.
        if (!conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)
                && !conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
            EventBus.getDefault().post(new Event.BackToConversationListEvent());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // A null fragment or a fragment that handled the back consumes the key here.
                if (conversationFragment == null || conversationFragment.onBackPressed()) {
                    return true;
                }
                if (isPush) {
                    RouterUtils.skipToMain();
                    finish();
                    return true;
                }
                // After finishing and posting the list event, the key still goes to the default
                // handler.
                finish();
                needToConversationList();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs before anything else is torn down, because it needs staffInfo and conversationType.
        unSubscribeLoginStatus();
        // The mention manager is a singleton, so clearing the listener stops it from keeping this
        // destroyed activity and launching ChatMentionActivity from it.
        RongMentionManager.getInstance().setMentionedInputListener(null);
        EventBus.getDefault().unregister(this);
        GroupTask.getInstance().removeGroupActionObserver(this);
    }
}
