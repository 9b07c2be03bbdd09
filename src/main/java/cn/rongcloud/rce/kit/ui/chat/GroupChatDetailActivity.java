/*
 * Shows the detail screen of the group conversation named by targetId: the header name and
 * subtitle, the portrait, a strip of member avatars, my alias, the manager, the QR code, the
 * favourite switch and the group's sub-screens. onCreate binds the views, then initGroupInfo,
 * initMyGroupAlias and isFavGroup start GroupTask lookups whose UI-thread callbacks fill them in.
 * The group-info callback sets groupType, isOfficialGroup, and mGroupInfo through setGroupManager
 * before initGroupMemberContainer builds the member strip, which reads all three. Sub-screens
 * started for a result report back through onActivityResult. EventBus subscriptions, registered in
 * onCreate and removed in onDestroy, react to group, staff and search events, and setBackResult
 * returns a changed title or member count to the caller.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.common.agk.GkTyUitls;
import cn.rongcloud.common.router.From;
import cn.rongcloud.group.ChangeGroupNameActivity;
import cn.rongcloud.group.ConversationMessageSearchActivity;
import cn.rongcloud.group.GroupManagementActivity;
import cn.rongcloud.group.GroupNoticeActivity;
import cn.rongcloud.group.search.activities.GroupMemberListEditActivity;
import cn.rongcloud.picker.portal.SimpleContactMultiPickActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.QRCodeGenerateActivity;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.DateSelectActivity;
import cn.rongcloud.rce.kit.ui.IntentRequestCode;
import cn.rongcloud.rce.kit.ui.group.UpdateGroupAliasActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.UploadPortraitUtil;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.kit.ui.widget.IconTextView;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.GkfwtcTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.GkMeetingGroupStatusInfo;
import cn.rongcloud.rce.lib.model.GkRTCExistProject;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupInviteInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupSingleMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.EmojiUtil;
import cn.rongcloud.rce.lib.utils.PortraitUtils;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.LoadingDialog;
import cn.rongcloud.widget.PromptDialog;

import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit_source.utilities.RongUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("WeakerAccess")
public class GroupChatDetailActivity extends ChatDetailActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Saved-instance-state key for haveUpdatePortraitAuthority. It lets onCreate rebuild the
     * portrait upload helper after the activity is recreated.
     */
    public static final String HAVE_UPLOAD_PORTRAIT_AUTHORITY = "HAVE_UPLOAD_PORTRAIT_AUTHORITY";
    /**
     * Saved-instance-state key for the pending upload file URI held by uploadPortrait.
     */
    public static final String UPLOAD_URI = "UPLOAD_URI";
    private static final String TAG = GroupChatDetailActivity.class.getSimpleName();
    /**
     * Request code passed to PermissionCheckUtil.requestPermissions when a portrait tap finds
     * camera or storage permission missing.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA_STORAGE = 101;
    private static final int LIV_GROUP_NAME_LIMIT = 12;

    private ListItemTextView livGroupMembers;
    private ListItemTextView livGroupName;
    private ListItemTextView livGkfwMeetingManagementText;
    private ListItemTextView livGroupAlias;
    private ListItemTextView livGroupAdmin;
    private ListItemTextView livGroupQrcode;
    private LinearLayout layoutGroupManage;
    private LinearLayout layoutGKMeetingManage;
    private IconTextView itvMessageSearch;
    private ListItemTextView itvMsgDate;
    private ListItemTextView itvGroupNotice;
    private TextView userNameTextView;
    private TextView subNameTextView;
    private TextView departmentType;
    private LinearLayout groupMemberContainer;
    private AsyncImageView groupPortraitImageView;
    private ListItemSwitchButton saveToContact;
    private TextView btnQuitGroup;

    /**
     * Created only by initUploadPortrait, so it stays null unless the user was granted portrait
     * authority in this instance or a restored one.
     */
    private UploadPortraitUtil uploadPortrait;
    private boolean isAdministrator = false;
    /**
     * Portrait URL currently shown. generatePortrait compares against it to skip identical
     * updates, and the QR code screen receives it.
     */
    private String groupPortraitUrl;
    private String groupName;
    /**
     * First taken from the server group info, then overwritten by the size of each member list
     * drawn. setBackResult and the QR screen both send it.
     */
    private int memberCount;
    /**
     * Raw group type from GroupInfo. Branches test 0, 1, 2, 4 and 5, plus the types accepted by
     * GkTyUitls.checkGroupInArea.
     */
    private int groupType;
    /**
     * Filled by the getGkMeetingStatus callback and read when the type 5 meeting management row is
     * tapped, so it is null until that callback succeeds.
     */
    public String gkMeetingId;

    // 展示成员的数量
    private int displayGroupMemberCount;
    /**
     * True for every group type other than 0.
     */
    private boolean isOfficialGroup;
    /**
     * Set by setGroupManager and syncGroupInfoFromServer. sortGroupMemberInfos, quitGroup and the
     * staff update event read its manager or creator id, so they expect a group-info callback to
     * have run first.
     */
    private GroupInfo mGroupInfo;

    /**
     * Decides whether the name row and portrait accept edits. It is saved across recreation so the
     * upload helper exists again before any capture result returns.
     */
    private boolean haveUpdatePortraitAuthority = false;
    /**
     * Holds the most recent upload loading dialog so the update and failure callbacks can dismiss
     * it.
     */
    private LoadingDialog updatePortraitLoading;

    /**
     * Set when a rename succeeds or members are added or removed here. setBackResult reads both
     * flags to decide which extras to return.
     */
    private boolean chatTitleChanged = false;
    private boolean memberCountChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_group_chat_detail);
        // Registered before the asynchronous lookups start so group and staff events arriving
        // during loading are delivered. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        livGroupMembers = findViewById(R.id.moreGroupMember);
        livGroupName = findViewById(R.id.groupName);
        livGkfwMeetingManagementText = findViewById(R.id.gkMeetingManagement);
        livGroupAlias = findViewById(R.id.myGroupAlias);
        layoutGroupManage = findViewById(R.id.layoutGroupManagement);
        layoutGKMeetingManage = findViewById(R.id.layoutGKMeetingManagement);
        userNameTextView = findViewById(R.id.tv_user_name);
        subNameTextView = findViewById(R.id.tv_sub_name);
        livGroupAdmin = findViewById(R.id.groupAdmin);
        livGroupQrcode = findViewById(R.id.groupQrcode);
        itvMessageSearch = findViewById(R.id.itv_msg_search);
        itvGroupNotice = findViewById(R.id.itv_group_announcement);
        departmentType = findViewById(R.id.departmentType);
        groupMemberContainer = findViewById(R.id.groupMemberContainer);
        groupPortraitImageView = findViewById(R.id.groupPortrait);
        btnQuitGroup = findViewById(R.id.btnQuitGroup);
        itvMsgDate = findViewById(R.id.itv_msg_date);
        // The member count reads 0 until the first member list callback rewrites the title.
        String memberTitle = String.format(getResources().getString(R.string.rce_group_members), 0);
        livGroupMembers.setTitle(memberTitle);
        livGroupMembers.setOnClickListener(this);
        itvMessageSearch.setOnClickListener(this);
        itvGroupNotice.setOnClickListener(this);
        livGroupQrcode.setOnClickListener(this);
        itvMsgDate.setOnClickListener(this);
        livGroupQrcode.setDetail(R.drawable.rce_small_qrcode);

        // On recreation the helper is rebuilt only when authority was saved. The saved file URI is
        // then handed back to it so a pending portrait upload can continue.
        if (null != savedInstanceState) {
            haveUpdatePortraitAuthority = savedInstanceState.getBoolean(HAVE_UPLOAD_PORTRAIT_AUTHORITY);
            if(haveUpdatePortraitAuthority){
                initUploadPortrait();
            }
            String uriString = savedInstanceState.getString(UPLOAD_URI);
            if(!TextUtils.isEmpty(uriString)){
                uploadPortrait.setUploadFileUri(Uri.parse(uriString));
            }
        }
        initCommonView();
        initGroupInfo();
        initMyGroupAlias();
        Intent intent = getIntent();
        // This runs after initGroupInfo has set the cached group name, so the name from the intent
        // replaces it until the server group-info callback writes the server name.
        userNameTextView.setText(intent.getStringExtra(Const.NAME));

        saveToContact = findViewById(R.id.saveToContact);

        // The listener is attached only after setCheckedImmediately. Setting the initial state
        // therefore does not reach onCheckedChanged and trigger addFavGroup or deleteFavGroup.
        GroupTask.getInstance().isFavGroup(targetId, new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean isFavGroup) {
                saveToContact.setCheckedImmediately(isFavGroup);
                saveToContact.setSwitchButtonChangedListener(GroupChatDetailActivity.this);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The URI is written only when the helper exists and its URI is non-null and non-empty, so
        // onCreate's isEmpty check skips restoring in every other case.
        if(uploadPortrait != null){
            Uri uriObject = uploadPortrait.getUploadFileUri();
            if(uriObject != null) {
                String uri = uriObject.toString();
                if (!TextUtils.isEmpty(uri)) {
                    outState.putString(UPLOAD_URI, uri);
                }
            }
        }
        outState.putBoolean(HAVE_UPLOAD_PORTRAIT_AUTHORITY, haveUpdatePortraitAuthority);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        // Hides the action bar's option button; only the title is shown.
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(getResources().getString(R.string.rce_group_chat_detail_title));
    }

    private void initMyGroupAlias(){
        // Asks the server for the current user's membership record first. The failure branch falls
        // back to the local database copy.
        GroupTask.getInstance().getGroupMemberNickNameFromServer(targetId, IMTask.IMKitApi.getCurrentUserId(), new SimpleResultCallback<GroupSingleMemberInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupSingleMemberInfo currentMemberInfo) {
                // Only a non-empty nickname is displayed; otherwise the row keeps its layout
                // default.
                String groupMemberNickName = GroupTask.getInstance().getGroupMemberNickName(null, currentMemberInfo);
                if (!TextUtils.isEmpty(groupMemberNickName)) {
                    livGroupAlias.setDetail(groupMemberNickName);
                    // Refreshes the IM kit group-user cache so the nickname is used for this user
                    // in the group's conversation.
                    RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(currentMemberInfo.getGroupId(), IMTask.IMLibApi.getCurrentUserId(), groupMemberNickName));
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                GroupMemberInfo memberInfo = GroupTask.getInstance().getGroupMemberFromDb(targetId, IMTask.IMKitApi.getCurrentUserId());
                if (memberInfo != null) {
                    if (!TextUtils.isEmpty(memberInfo.getNickName())) {
                        livGroupAlias.setDetail(memberInfo.getNickName());
                        // Uses targetId for the group id, since mGroupInfo is only set once a group
                        // info callback has run; both name the same group.
                        RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(targetId, IMTask.IMLibApi.getCurrentUserId(), memberInfo.getNickName()));
                    }
                }
            }
        });
        // The listener is attached whatever the lookup returns. onClick itself ignores taps for
        // type 5 and area groups.
        livGroupAlias.setOnClickListener(this);
    }

    private void initGroupInfo() {
        // The cached Group gives an immediate name before the server reply. An empty cached name
        // leaves the views untouched.
        Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
        if (group != null) {
            if (!TextUtils.isEmpty(group.getName())) {
                groupName = group.getName();
                userNameTextView.setText(groupName, TextView.BufferType.SPANNABLE);
                livGroupName.setDetail(EmojiUtil.subName(groupName));
            }
        }

        GroupTask.getInstance().getGroupInfo(targetId, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(final GroupInfo groupInfo) {
                // Starts portrait regeneration before the rest of the callback. Its result is
                // applied only if it differs from groupPortraitUrl.
                generatePortrait();
                groupName = groupInfo.getName();
                userNameTextView.setText(groupName, TextView.BufferType.SPANNABLE);
                livGroupName.setDetail(EmojiUtil.subName(groupName));

                // Types 4 and 2 take the subtitle from the organization's company record in the
                // local database, preferring the full name over the short name. With neither
                // present, the subtitle keeps its layout default.
                if (4 == groupInfo.getType() || 2 == groupInfo.getType()) {

                    CompanyInfo companyInfo = CompanyTask.getInstance().getCompanyInfoFromDb(groupInfo.getOrganizationId());

                    if (companyInfo != null && !TextUtils.isEmpty(companyInfo.getFullName())) {
                        subNameTextView.setText(companyInfo.getFullName());
                        subNameTextView.setVisibility(View.VISIBLE);
                    } else if (companyInfo != null && !TextUtils.isEmpty(companyInfo.getName())) {
                        subNameTextView.setText(companyInfo.getName());
                        subNameTextView.setVisibility(View.VISIBLE);
                    }
                } else if (1 == groupInfo.getType()) {

                    // Type 1 fetches the chief organization path. Collections.reverse flips that
                    // list in place before scanning it, so the first company-typed entry found
                    // comes from the opposite end of the returned order.
                    OrganizationTask.getInstance().getOrganizationChiefPath(groupInfo.getOrganizationId(), OrganizationType.DEPARTMENT, new SimpleResultCallback<List<OrganizationPathInfo>>() {
                        @Override
                        public void onSuccessOnUiThread(List<OrganizationPathInfo> organizationPaths) {
                            Collections.reverse(organizationPaths);
                            for (OrganizationPathInfo organizationPathInfo : organizationPaths) {
                                if (OrganizationType.INDEPENDENT_COMPANY == organizationPathInfo.getType() || organizationPathInfo.getType().equals(OrganizationType.NORMAL_COMPANY)) {
                                    String companyId = organizationPathInfo.getId();
                                    CompanyInfo companyInfo = CompanyTask.getInstance().getCompanyInfoFromDb(companyId);
                                    // companyInfo comes from the local database and is
                                    // null-checked here, like the type 2 and 4 branch above.
                                    if (companyInfo != null) {
                                        subNameTextView.setText(companyInfo.getName());
                                        subNameTextView.setVisibility(View.VISIBLE);
                                    }
                                    // The break stops at the first INDEPENDENT_COMPANY or
                                    // NORMAL_COMPANY entry even if that company has no local
                                    // record, so later company entries are never tried.
                                    break;
                                }
                            }
                        }
                    });
                } else {
                    // All other types, including 5 and area types, have no subtitle.
                    subNameTextView.setVisibility(View.GONE);
                }

                memberCount = groupInfo.getMemberCnt();
                groupType = groupInfo.getType();
                isOfficialGroup = groupInfo.getType() == 0 ? false : true;

                // is Official group
                if (isOfficialGroup) {
                    departmentType.setVisibility(View.VISIBLE);
                    if (1 == groupInfo.getType()) {
                        departmentType.setText(R.string.rce_group_tag_department);
                        btnQuitGroup.setVisibility(View.GONE);
                    } else if (2 == groupInfo.getType()) {
                        departmentType.setText(R.string.rce_group_tag_company);
                        btnQuitGroup.setVisibility(View.GONE);
                    } else if (4 == groupInfo.getType()) {
                        departmentType.setText(R.string.rce_group_tag_all);
                        btnQuitGroup.setVisibility(View.GONE);
                    } else if (5 == groupInfo.getType()) {
                        itvGroupNotice.setTitle(getResources().getString(R.string.rce_group_gk_meeting_notification));
                        livGroupAlias.setArrowVisibility(View.GONE);
                        departmentType.setText(R.string.rce_group_tag_gkhw);
                        btnQuitGroup.setVisibility(View.GONE);
                        getGkMeetingStatus(groupInfo);
                        layoutGKMeetingManage.setVisibility(View.VISIBLE);
                        layoutGKMeetingManage.setOnClickListener(GroupChatDetailActivity.this);
                    } else if(GkTyUitls.checkGroupInArea(groupInfo.getType())){
                        itvGroupNotice.setTitle(getResources().getString(R.string.rce_group_gk_meeting_notification));
                        livGroupAlias.setArrowVisibility(View.GONE);
                        departmentType.setText(GkTyUitls.getFullNameByGType(groupInfo.getType()));
                        btnQuitGroup.setVisibility(View.GONE);
                        livGkfwMeetingManagementText.setTitle(GkTyUitls.getNameByGType(groupInfo.getType()) + "管理");
                        layoutGKMeetingManage.setVisibility(View.VISIBLE);
                        layoutGKMeetingManage.setOnClickListener(GroupChatDetailActivity.this);
                    }
                    // The favourite switch is hidden for every official group.
                    saveToContact.setVisibility(View.GONE);
                } else {//is not official group
                    departmentType.setVisibility(View.GONE);
                    //自定义群且管理员不是自己时
                    setQRCodeButtonVisibleIfManagerOnlyEnabled(groupInfo);
                    syncGroupInfoFromServer();
                }
                // If the group has no portrait URL, the URI from PortraitUtils is used and written
                // back to local storage. An empty result leaves the current avatar in place.
                groupPortraitUrl = groupInfo.getPortraitUrl();
                if(TextUtils.isEmpty(groupPortraitUrl)) {
                    Uri groupPortraitUri = PortraitUtils.getGroupPortraitUri(targetId);
                    groupPortraitUrl = groupPortraitUri != null ? groupPortraitUri.toString(): null;
                    if(groupPortraitUrl != null){
                        GroupTask.getInstance().updateLocalGroupPortrait(targetId, groupPortraitUrl);
                    }
                }
                if(!TextUtils.isEmpty(groupPortraitUrl)) {
                    groupPortraitImageView.setAvatar(Uri.parse(groupPortraitUrl));
                }
                // Must run before initGroupMemberContainer, because it sets mGroupInfo and
                // isAdministrator, which the strip builder and its sort read.
                setGroupManager(groupInfo);
                // The manager sees the management row only for types 0 and 5 and area types. For a
                // manager of type 1, 2 or 4 the row keeps its layout visibility.
                if (groupInfo.getManagerId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                    if(groupInfo.getType() == 0
                            || groupInfo.getType() == 5
                            || GkTyUitls.checkGroupInArea(groupInfo.getType())) {
                        layoutGroupManage.setVisibility(View.VISIBLE);
                        layoutGroupManage.setOnClickListener(GroupChatDetailActivity.this);
                    }
                } else {
                    layoutGroupManage.setVisibility(View.GONE);
                }
                initGroupMemberContainer();
            }
        });
    }

    private void syncGroupInfoFromServer(){
        // Replaces mGroupInfo with the server copy, then redraws the strip and QR visibility,
        // since the manager-only setting may differ from the cached copy.
        GroupTask.getInstance().getGroupInfoFromServer(targetId, null, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo groupInfo) {
                mGroupInfo = groupInfo;
                initGroupMemberContainer();
                setQRCodeButtonVisibleIfManagerOnlyEnabled(groupInfo);
            }
        });
    }

    private void setQRCodeButtonVisibleIfManagerOnlyEnabled(GroupInfo groupInfo) {
        // The manager always sees the QR row. Other members see it only while
        // checkIfManagerOnlyEnabled returns false.
        if (!groupInfo.getManagerId().equals(CacheTask.getInstance().getUserId())) {
            if (GroupTask.getInstance().checkIfManagerOnlyEnabled(groupInfo)) {
                livGroupQrcode.setVisibility(View.GONE);
            } else {
                livGroupQrcode.setVisibility(View.VISIBLE);
            }
        } else {
            livGroupQrcode.setVisibility(View.VISIBLE);
        }
    }

    private void initGroupAuthority(boolean haveUpdatePortraitAuthority) {
        // With authority, the name row opens the rename screen and the upload helper makes the
        // portrait tappable. Without it, both views are made non-clickable so an earlier portrait
        // listener no longer fires.
        if (haveUpdatePortraitAuthority) {
            livGroupName.setClickable(true);
            livGroupName.setOnClickListener(this);
            initUploadPortrait();
        } else {
            groupPortraitImageView.setClickable(false);
            livGroupName.setClickable(false);
        }
    }

    private void setGroupManager(GroupInfo groupInfo) {
        // Stores the group here so every path that calls this method also refreshes mGroupInfo.
        mGroupInfo = groupInfo;
        String managerId = groupInfo.getManagerId();
        // True only for type 0.
        boolean userType = (groupInfo.getType() == 0 ? true : false);
        if (!TextUtils.isEmpty(managerId)) {
            // Admin rights need both conditions. For example, the manager of a type 2 group gets
            // isAdministrator false and cannot change the portrait.
            if(managerId.equals(CacheTask.getInstance().getUserId()) && userType) {
                isAdministrator = true;
                haveUpdatePortraitAuthority = true;
            } else {
                isAdministrator = false;
                haveUpdatePortraitAuthority = false;
            }
            initGroupAuthority(haveUpdatePortraitAuthority);
            // The manager's row shows the staff alias when set, otherwise the staff name.
            UserTask.getInstance().getStaffInfo(managerId, new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(final StaffInfo managerInfo) {
                    if (managerInfo != null) {
                        livGroupAdmin.setDetail(TextUtils.isEmpty(managerInfo.getAlias()) ? managerInfo.getName() : managerInfo.getAlias());
                    }
                }
            });
        } else {
            // A group with no manager id grants portrait and name editing to anyone viewing it.
            haveUpdatePortraitAuthority = true;
            initGroupAuthority(haveUpdatePortraitAuthority);
        }

        // The rename arrow is shown only to the administrator of a type 0 group; every other
        // combination hides it.
        if (groupType == 5 || GkTyUitls.checkGroupInArea(groupInfo.getType())
                || isOfficialGroup || !isAdministrator || !userType) {
            livGroupName.setArrowVisibility(View.GONE);
        } else {
            livGroupName.setArrowVisibility(View.VISIBLE);
        }
    }

    private void initGroupMemberContainer() {
        // First draws the local member list with isFromServer false. It then fetches members from
        // the server and, when that finishes, reads the local list again and redraws it with
        // isFromServer true. The server list passed to that callback is not drawn.
        GroupTask.getInstance().getGroupMemberList(targetId, new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupMemberInfo> members) {

                updateGroupMemberListUI(members, false);
                // 获取服务器群成员列表，更新界面
                GroupTask.getInstance().getGroupMembersFromServer(targetId, new SimpleResultCallback<List<GroupMemberInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<GroupMemberInfo> serverGroupMemberInfos) {
                        GroupTask.getInstance().getGroupMemberList(targetId, new SimpleResultCallback<List<GroupMemberInfo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<GroupMemberInfo> groupMemberInfos) {
                                updateGroupMemberListUI(groupMemberInfos, true);
                            }
                        });
                    }
                });
            }
        });
    }

    private void updateGroupMemberListUI(List<GroupMemberInfo> members, boolean isFromServer) {
        // Each call clears the container first, so repeated rebuilds do not stack avatars or
        // buttons.
        groupMemberContainer.removeAllViews();
        int size = (int) getResources().getDimension(R.dimen.rce_dimen_size_36);
        int startMargin = (int) getResources().getDimension(R.dimen.rce_dimen_size_30);
        // Splits the screen width, less a start margin on each side, into 7 equal slots and keeps
        // the space left beside each avatar. Example: width 1080, start margin 90 and size 108
        // give (1080 - 180) / 7 = 128, minus 108 = 20 px.
        int margin = (RongUtils.getScreenWidth() - startMargin * 2) / 7 - size;
        // Types 1, 2 and 4 show seven avatars and no invite or remove button.
        if (1 == groupType || 2 == groupType || 4 == groupType) {
            displayGroupMemberCount = 7;
        } else if (groupType == 5 || GkTyUitls.checkGroupInArea(groupType)) {
            displayGroupMemberCount = 6;
            if (isAdministrator) {
                displayGroupMemberCount = 5;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                layoutParams.setMargins(margin, 0, 0, 0);
                addRemoveMemberView(layoutParams);
            }
        } else {
            // Other groups show the invite button to the administrator, or to anyone while
            // manager-only mode is off. The administrator also gets a remove button, leaving 5
            // avatar slots.
            if (isAdministrator || !GroupTask.getInstance().checkIfManagerOnlyEnabled(mGroupInfo)) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                layoutParams.setMargins(margin, 0, 0, 0);
                addInviteMemberView(layoutParams);
            }
            displayGroupMemberCount = 6;
            if (isAdministrator) {
                displayGroupMemberCount = 5;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                layoutParams.setMargins(margin, 0, 0, 0);
                addRemoveMemberView(layoutParams);
            }
        }
        // The title and memberCount come from the full list size, not from the number of avatars
        // drawn.
        String memberTitle = String.format(getResources().getString(R.string.rce_group_members), members.size());
        memberCount = members.size();
        livGroupMembers.setTitle(memberTitle);

        List<GroupMemberInfo> result = sortGroupMemberInfos(members);
        List<UserInfo> updateUserInfoList = new ArrayList<>();
        int index = 0;
        for (final GroupMemberInfo info : result) {
            // Only the first displayGroupMemberCount members get avatars. The loop keeps going so
            // later members still have their display names resolved.
            if (index < displayGroupMemberCount) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                // The first avatar has no start margin. Every later avatar, and every invite or
                // remove button, is spaced by the computed margin.
                if (index > 0) {
                    layoutParams.setMargins(margin, 0, 0, 0);
                }
                addMemberView(info, index, layoutParams);
            }
            // Name priority is group nickname, then staff name, then member id.
            String name;
            if(!TextUtils.isEmpty(info.getNickName())){
                name = info.getNickName();
            }else if(!TextUtils.isEmpty(info.getName())){
                name = info.getName();
            }else{
                //todo 此处可优化，避免循环传输服务器请求
                name = info.getMemberId();
                // A member with neither name is looked up individually only on the server pass.
                // The resolved name and portrait go into the IM kit user cache.
                if(isFromServer) {
                    GroupTask.getInstance().getGroupMemberFromServer(targetId, info.getMemberId(), new SimpleResultCallback<GroupSingleMemberInfo>() {
                        @Override
                        public void onSuccessOnUiThread(GroupSingleMemberInfo data) {
                            String name;
                            if (!TextUtils.isEmpty(data.getNickName())) {
                                name = data.getNickName();
                            } else if (!TextUtils.isEmpty(data.getName())) {
                                name = data.getName();
                            } else {
                                name = data.getMemberId();
                            }

                            IMTask.IMKitApi.refreshUserInfoCache(new UserInfo(data.getMemberId(), name, TextUtils.isEmpty(data.getPortraitUrl()) ? null : Uri.parse(data.getPortraitUrl())));
                        }
                    });
                }
            }
            updateUserInfoList.add(new UserInfo(info.getMemberId(), name, TextUtils.isEmpty(info.getPortraitUrl()) ? null : Uri.parse(info.getPortraitUrl())));

            index += 1;
            // The loop ends once eight members have been processed. With 20 members, only indexes
            // 0 to 7 are examined, and at most seven of them are drawn.
            if (index > 7) {
                break;
            }
        }
    }

    private List<GroupMemberInfo> sortGroupMemberInfos(List<GroupMemberInfo> members) {
        List<GroupMemberInfo> result = new ArrayList<>();
        for (GroupMemberInfo memberInfo : members) {
            // The member whose id equals the manager id moves to the front; everyone else keeps
            // the incoming order. This needs mGroupInfo to be set.
            if (memberInfo.getMemberId().equals(mGroupInfo.getManagerId())) {
                result.add(0, memberInfo);
            } else {
                result.add(memberInfo);
            }
        }
        return result;
    }

    private void addInviteMemberView(LinearLayout.LayoutParams layoutParams) {
        ImageView memberImageView = new ImageView(this);

        memberImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap that arrives too soon after the last one.
                if(Utils.isFastDoubleClick()){
                    return;
                }
                // Existing member ids become the picker's exclusion filter. The group is capped at
                // 3000, so for example 2990 members leave 10 picks, and 3000 or more shows the
                // maximum toast instead of opening the picker.
                GroupTask.getInstance().getGroupMemberList(targetId, new SimpleResultCallback<List<GroupMemberInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<GroupMemberInfo> groupMemberInfos) {
                        ArrayList<String> filter = null;
                        if (null != groupMemberInfos && groupMemberInfos.size() > 0) {
                            filter = new ArrayList<>(groupMemberInfos.size());
                            for (GroupMemberInfo member : groupMemberInfos) {
                                filter.add(member.getMemberId());
                            }
                        }
                        int maxCount = 3000 - (filter != null ? filter.size() : 0);
                        String toast = String.format(GroupChatDetailActivity.this.getString(R.string.rce_group_member_maximum), 3000);
                        if (maxCount <= 0) {
                            Toast.makeText(GroupChatDetailActivity.this, toast, Toast.LENGTH_SHORT).show();
                        } else {
                            //群聊成员添加
                            SimpleContactMultiPickActivity.startPickForResult(GroupChatDetailActivity.this, 32, null, filter, maxCount, 1, toast, From.SIMPLE_CONTACT_MULTIPICK.getFrom());
                        }
                    }
                });
            }
        });

        memberImageView.setLayoutParams(layoutParams);
        memberImageView.setImageResource(R.drawable.rce_ic_add_group_member);
        groupMemberContainer.addView(memberImageView);
    }

    private void addRemoveMemberView(LinearLayout.LayoutParams layoutParams) {
        ImageView memberImageView = new ImageView(this);
        memberImageView.setImageResource(R.drawable.rce_ic_kick_group_member);
        memberImageView.setLayoutParams(layoutParams);
        // Opens the member list editor in select mode. A RESULT_OK comes back as
        // GROUP_REMOVE_MEMBER, which marks the count changed and rebuilds the strip.
        memberImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupChatDetailActivity.this, GroupMemberListEditActivity.class);
                intent.putExtra(Const.TARGET_ID, targetId);
                intent.putExtra(Const.IS_SELECT, true);
                startActivityForResult(intent, IntentRequestCode.GROUP_REMOVE_MEMBER);
            }
        });
        groupMemberContainer.addView(memberImageView);
    }

    private void addMemberView(GroupMemberInfo groupMemberInfo, int index, LinearLayout.LayoutParams layoutParams) {
        AsyncImageView memberImageView = new AsyncImageView(this, true);
        memberImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        memberImageView.setLayoutParams(layoutParams);
        // The member id tag lets the staff update handler find this avatar later. Invite and
        // remove buttons carry no tag.
        memberImageView.setTag(groupMemberInfo.getMemberId());

        // With no portrait URL the avatar is set from the member id, with the default portrait as
        // placeholder.
        if (TextUtils.isEmpty(groupMemberInfo.getPortraitUrl())) {
            memberImageView.setAvatar(groupMemberInfo.getMemberId(), R.drawable.rc_default_portrait);
        } else {
            memberImageView.setAvatar(groupMemberInfo.getPortraitUrl(), R.drawable.rc_default_portrait);
        }
        // Inserting at index pushes any invite or remove buttons already added to the end, so
        // avatars appear first and buttons after them.
        groupMemberContainer.addView(memberImageView, index);
    }

    /**
     * 更新群头像
     */
    private void updatePortrait(Uri uri) {
        // Records the new URL so generatePortrait can skip redrawing the same image.
        groupPortraitImageView.setAvatar(uri.toString(), R.drawable.rce_ic_group_portrait);
        groupPortraitUrl = uri.toString();
    }

    private void initUploadPortrait() {
        // A new helper is bound to this group's id each time authority is granted.
        uploadPortrait = new UploadPortraitUtil(this);
        uploadPortrait.getPhotoUtils().setTargetId(targetId);
        groupPortraitImageView.setClickable(true);
        groupPortraitImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are checked on every tap. If any are missing, they are requested
                // with code 101 and no dialog opens on that tap.
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (PermissionCheckUtil.checkPermissions(GroupChatDetailActivity.this, permissions)) {
                    uploadPortrait.showPhotoDialog(true);
                } else {
                    PermissionCheckUtil.requestPermissions(GroupChatDetailActivity.this, permissions, REQUEST_CODE_PERMISSION_CAMERA_STORAGE);
                }
            }
        });
        // After a file upload, the thumbnail URL is sent to updateGroupPortrait behind a loading
        // dialog. On success the thumbnail is shown if present, otherwise the large URL. Every
        // outcome dismisses the dialog.
        uploadPortrait.setUploadPortraitListener(new UploadPortraitUtil.OnUploadPortraitListener() {
            @Override
            public void onUploadSuccess(final String thumbUrl, final String largeUrl, final String path) {

                RceLog.i(TAG, "onUploadSuccess : " + largeUrl);

                updatePortraitLoading = LoadingDialog.create(GroupChatDetailActivity.this).setDetailLabel(GroupChatDetailActivity.this.getString(R.string.rce_upload_avatar_loading)).show();
                GroupTask.getInstance().updateGroupPortrait(targetId, thumbUrl, new BooleanResultCallback() {
                    @Override
                    public void onTrueOnUiThread() {
                        if(!TextUtils.isEmpty(thumbUrl)){
                            groupPortraitImageView.setAvatar(Uri.parse(thumbUrl));
                            groupPortraitUrl = thumbUrl;
                        }else if (!TextUtils.isEmpty(largeUrl)) {
                            groupPortraitImageView.setAvatar(Uri.parse(largeUrl));
                            groupPortraitUrl = largeUrl;
                        }
                        if (updatePortraitLoading != null) {
                            updatePortraitLoading.dismiss();
                        }
                    }

                    @Override
                    public void onFalseOnUiThread(RceErrorCode errorCode) {
                        if (updatePortraitLoading != null) {
                            updatePortraitLoading.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onUploadFailed(RceErrorCode errorCode) {
                if (updatePortraitLoading != null) {
                    updatePortraitLoading.dismiss();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Checking adds this group to favourites through a one-element id list; unchecking removes
        // it. Only success shows a toast.
        if (isChecked) {
            List<String> groupIds = new ArrayList<>();
            groupIds.add(targetId);
            GroupTask.getInstance().addFavGroup(groupIds, new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    Toast.makeText(GroupChatDetailActivity.this, R.string.rce_add_success, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            GroupTask.getInstance().deleteFavGroup(targetId, new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    Toast.makeText(GroupChatDetailActivity.this, R.string.rce_remove_success, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void addGroupMembersWithPrompt(final List<String> staffIds) {
        // Asks for confirmation before adding members to a group with join verification on.
        // Cancelling adds no one.
        PromptDialog.newInstance(GroupChatDetailActivity.this, getString(R.string.rce_group_add_member_prompt)).setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                addGroupMembers(staffIds);
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        }).show();
    }

    private void addGroupMembers(final List<String> staffIds) {
        GroupTask.getInstance().addMemberToGroup(targetId, staffIds, new SimpleResultCallback<GroupInviteInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInviteInfo inviteInfo) {
                // When the server reports that joining needs approval, only an invitation toast is
                // shown and the strip stays as it was. Otherwise the count is marked changed and
                // the strip is rebuilt.
                if (inviteInfo.getNeedJoinPermit()) {
                    Toast.makeText(GroupChatDetailActivity.this, GroupChatDetailActivity.this.getString(R.string.rce_group_add_member_invite_sent), Toast.LENGTH_SHORT).show();
                } else {
                    memberCountChanged = true;
                    groupMemberContainer.removeAllViews();
                    initGroupMemberContainer();
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                RceLog.e(TAG, "addGroupMembers failed , errorCode : " + errorCode.getValue());
                // Only the manager-only error gets a toast; other failures are just logged.
                if (RceErrorCode.GROUP_OPERATION_MANAGER_ONLY == errorCode) {
                    String errorMsg = getString(R.string.rce_group_manager_only_invite);
                    Toast.makeText(GroupChatDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, but super.onActivityResult runs in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IntentRequestCode.GROUP_REMOVE_MEMBER:
                    memberCountChanged = true;
                    groupMemberContainer.removeAllViews();
                    initGroupMemberContainer();
                    break;
                case IntentRequestCode.GROUP_CHANGE_NAME:
                    // An empty returned name changes nothing. A non-empty one updates both views
                    // and marks the title for setBackResult.
                    String name = data.getStringExtra(Const.GROUP_NAME);
                    if (!TextUtils.isEmpty(name)) {
                        chatTitleChanged = true;
                        groupName = name;
                        userNameTextView.setText(name, TextView.BufferType.SPANNABLE);
                        livGroupName.setDetail(EmojiUtil.subName(name));
                    }
                    break;
                case IntentRequestCode.GROUP_ADD_MEMBER:
                    // Picked ids arrive under pickedIds. The manager adds them directly. Other
                    // users are asked to confirm only while join verification is VERIFY_ON.
                    List<String> addStaffIds = data.getStringArrayListExtra("pickedIds");
                    if (null != addStaffIds && addStaffIds.size() > 0) {
                        if (GroupTask.getInstance().getGroupManagerId(targetId).equals(IMTask.IMKitApi.getCurrentUserId())) {
                            addGroupMembers(addStaffIds);
                        } else {
                            if (GroupTask.getInstance().getGroupJoinVerify(targetId) == GroupTask.GroupJoinVerify.VERIFY_ON) {
                                addGroupMembersWithPrompt(addStaffIds);
                            } else {
                                addGroupMembers(addStaffIds);
                            }
                        }
                    }
                    break;
                case IntentRequestCode.GROUP_UPDATE_ALIAS: {
                    String myGroupAlias = data.getStringExtra(Const.GROUP_ALIAS);
                    // An empty alias shows the unset text instead of a blank.
                    if(!TextUtils.isEmpty(myGroupAlias)){
                        livGroupAlias.setDetail(myGroupAlias);
                    }else{
                        livGroupAlias.setDetail(getResources().getString(R.string.rce_group_alias_unset));
                    }
                    break;
                }
                case IntentRequestCode.GROUP_MANAGEMENT: {
                    if(data != null){
                        boolean groupDismissSuccess = data.getBooleanExtra("group_dismiss_success", false);
                        // A dismissed group closes this screen; the break inside the if leaves the
                        // switch. The group info is reloaded only when ownership was transferred
                        // and the owner-only flag is also set.
                        if(groupDismissSuccess){
                            finish();
                            break;
                        }
                        boolean groupOwnerTransferSuccess = data.getBooleanExtra("group_owner_transfer_success", false);
                        boolean groupOwnerOnly = data.getBooleanExtra("group_owner_only", false);
                        if(groupOwnerTransferSuccess && groupOwnerOnly){
                            initGroupInfo();
                        }
                    }
                    break;
                }
                case IntentRequestCode.GROUP_SELECT_DATE:
                    if (data != null) {
                        // Opens the conversation at the chosen start time, defaulting to now when
                        // the extra is absent.
                        long startTime = data.getLongExtra("data_select", System.currentTimeMillis());

                        IMTask.IMKitApi.startConversation(this, conversationType, this.targetId,
                                this.groupName, startTime);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void quitGroup(View view) {
        // 管理员退出此类群组时, 仅提示不能退群
        if (mGroupInfo.getManagerId().equals(IMTask.IMKitApi.getCurrentUserId())) {
            if (this.groupType == 5 || GkTyUitls.checkGroupInArea(this.groupType)) {
                PromptDialog dialog = PromptDialog.newInstance(this, getString(R.string.rce_group_gk_administrator_quit_group));
                dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                    }

                    @Override
                    public void onNegativeButtonClicked() {

                    }
                });
                dialog.disableCancel();
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
        }

        // Everyone else confirms first. After the server accepts the quit, the local messages are
        // cleared, and only when clearing succeeds does the screen return RESULT_OK and finish.
        PromptDialog.newInstance(view.getContext(), getString(R.string.confirm_quit_group)).setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                GroupTask.getInstance().quitGroup(targetId, new BooleanResultCallback() {
                    @Override
                    public void onTrueOnUiThread() {
                        //用户主动退出群时，应该要清除该会话中的所有消息内容
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                });
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // An empty targetId ignores every click, including the handling in super.onClick.
        if(TextUtils.isEmpty(targetId)){
            return;
        }

        if (view.getId() == R.id.moreGroupMember) {
            if(!Utils.isFastDoubleClick()){
                Intent intent = new Intent(this, GroupMemberListEditActivity.class);
                intent.putExtra(Const.TARGET_ID, targetId);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.groupName) {
            // Type 5 and area groups cannot be renamed from here.
            if (5 == groupType || GkTyUitls.checkGroupInArea(groupType)) {
                return;
            }

            Intent intent = new Intent(this, ChangeGroupNameActivity.class);
            intent.putExtra(Const.GROUP_NAME, groupName);
            intent.putExtra(Const.TARGET_ID, targetId);
            startActivityForResult(intent, IntentRequestCode.GROUP_CHANGE_NAME);
        } else if (view.getId() == R.id.itv_msg_search) {
            Intent intent = new Intent(this, ConversationMessageSearchActivity.class);
            intent.putExtra("conversationType", conversationType.getValue());
            intent.putExtra("conversationId", targetId);
            intent.putExtra("conversationTitle", groupName);
            startActivity(intent);
        } else if (view.getId() == R.id.itv_group_announcement) {

            Intent intent = null;
            // Type 5 opens the meeting notification screen; every other type opens the ordinary
            // notice screen.
            if (5 == groupType) {
                intent= new Intent(this, GkMeetingGroupNotificationActivity.class);
            } else {
                intent = new Intent(this, GroupNoticeActivity.class);
            }
            intent.putExtra(Const.GROUP_ID, targetId);
            startActivity(intent);
        } else if (view.getId() == R.id.groupQrcode) {
            Intent intent = new Intent(this, QRCodeGenerateActivity.class);
            // The QR screen receives the join type with the current name, member count, portrait
            // URL and id, so it shows whatever the fields held at tap time.
            intent.putExtra(Const.QR_CODE_TYPE, String.valueOf(QRCodeManager.QRCodeType.RCE_GROUP_JOIN));
            intent.putExtra(Const.GROUP_NAME, groupName);
            intent.putExtra(Const.GROUP_MEMBER_SIZE, memberCount);
            intent.putExtra(Const.GROUP_PORTRAIT, groupPortraitUrl);
            intent.putExtra(Const.TARGET_ID, targetId);
            startActivity(intent);
        } else if(view.getId() == R.id.myGroupAlias){
            // The alias editor opens only for groups other than type 5 and area groups, and only
            // when the local database has this user's membership. An empty nickname is passed as
            // an empty string.
            if(5 == groupType || GkTyUitls.checkGroupInArea(groupType)){
                return;
            }
            Intent intent = new Intent(this, UpdateGroupAliasActivity.class);
            GroupMemberInfo groupMemberInfo = GroupTask.getInstance().getGroupMemberFromDb(targetId, IMTask.IMKitApi.getCurrentUserId());
            if(groupMemberInfo != null) {
                String groupMemberAlias = "";
                //当我的群聊昵称为空时，内容显示为空而不是职员昵称
                if (!TextUtils.isEmpty(groupMemberInfo.getNickName())) {
                    groupMemberAlias = groupMemberInfo.getNickName();
                }
                intent.putExtra(Const.GROUP_ALIAS, groupMemberAlias);
                intent.putExtra(Const.TARGET_ID, targetId);
                intent.putExtra(Const.USER_NAME, groupMemberInfo.getName());
                startActivityForResult(intent, IntentRequestCode.GROUP_UPDATE_ALIAS);
            }
        }else if(view.getId() == R.id.layoutGroupManagement){
            Intent intent = new Intent(this, GroupManagementActivity.class);
            intent.putExtra(Const.GROUP_ID, targetId);
            startActivityForResult(intent, IntentRequestCode.GROUP_MANAGEMENT);
        }else if (view.getId() == R.id.layoutGKMeetingManagement) {
            // Type 5 routes to the meeting detail screen with gkMeetingId. Area groups first fetch
            // the linked project.
            if (5 == groupType) {
                Bundle bundle = new Bundle();
                bundle.putString("targetId", gkMeetingId);
                SkipRouterUtil.skip("/gkhw/meeting_detail", bundle);
            } else if (GkTyUitls.checkGroupInArea(groupType)) {
                getGkywProjectInfo();
            }
        }else if (view.getId() == R.id.itv_msg_date) {
            // Opens the same search screen as the message search row, with the same extras.
            Intent intent = new Intent(this, ConversationMessageSearchActivity.class);
            intent.putExtra("conversationType", conversationType.getValue());
            intent.putExtra("conversationId", targetId);
            intent.putExtra("conversationTitle", groupName);
            startActivity(intent);
        }
        // The parent's handler runs after this dispatch for every view id.
        super.onClick(view);
    }

    @Subscribe
    public void onEvent(Event.FileSearch event) {
        if(event != null) {
            // Debounced against lastMills. The timestamp is updated even when the event is
            // dropped, so with lastMills at 0, events at t=0 and t=500 give t=0 passes and t=500
            // is dropped, and an event at t=1200 measures 700 ms and is dropped too.
            long currentTime = System.currentTimeMillis();
            long page = currentTime - lastMills;
            lastMills = currentTime;
            if (page > 1000) {
                toFileSearch();
            }
        }
    }



    @Subscribe
    public void onEvent(Event.PicSearch event) {
        // Shares lastMills with the file and date search handlers, so a picture search within a
        // second of any of them is dropped.
        if(event != null) {
            long currentTime = System.currentTimeMillis();
            long page = currentTime - lastMills;
            lastMills = currentTime;
            if(page>1000) {
                toPicSearch();
            }
        }
    }

    @Subscribe
    public void onEvent(Event.DateSearch event) {
        // Opens the date picker under the same shared one-second debounce.
        if(event != null) {
            long currentTime = System.currentTimeMillis();
            long page = currentTime - lastMills;
            lastMills = currentTime;
            if(page>1000) {
                startActivity(new Intent(this, DateSelectActivity.class));
            }
        }
    }

    @Subscribe
    public void onEvent(Long time) {
        // Any Long posted to the default bus is taken as a start time. It opens the conversation
        // at that point, debounced separately through lastDateMills.
        if(time != null) {
            long currentTime = System.currentTimeMillis();
            long page = currentTime - lastDateMills;
            lastDateMills = currentTime;
            if (page > 1000) {
                IMTask.IMKitApi.startConversation(this, conversationType, targetId, groupName, time);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before the parent handles back, or the caller receives nothing.
        setBackResult();
        super.onBackPressed();
    }

    @Override
    public void onBackClick() {
        setBackResult();
        super.onBackClick();
    }

    private void setBackResult(){
        Intent intent = null;
        // A rename returns the name and the count. A member change returns the count only. With
        // neither, no result is set.
        if(chatTitleChanged){
            intent = new Intent();
            intent.putExtra(Const.TITLE, groupName);
            intent.putExtra(Const.MEMBER_COUNT, memberCount);
        }
        if(memberCountChanged){
            if(intent == null){
                intent =new Intent();
            }
            intent.putExtra(Const.MEMBER_COUNT, memberCount);
        }

        if(intent != null){
            setResult(RESULT_OK, intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GroupInfoUpdateEvent groupInfoUpdateEvent) {
        GroupInfo groupInfo = groupInfoUpdateEvent.getGroupInfo();
        // The screen closes when the event's group id equals the id GroupTask has recorded as
        // kicked.
        if (GroupTask.getInstance().getBeKickedGroupId().equals(groupInfo.getId())) {
            finish();
            return;
        }

        // For this group: refreshes name and portrait, then clears the strip and runs
        // setGroupManager before rebuilding, because the rebuild reads the manager state it sets.
        // Here the management row depends only on being manager, whatever the type.
        if (targetId.equals(groupInfo.getId())) {
            groupName = groupInfo.getName();
            userNameTextView.setText(groupName, TextView.BufferType.SPANNABLE);
            livGroupName.setDetail(EmojiUtil.subName(groupName));
            if (!TextUtils.isEmpty(groupInfo.getPortraitUrl())) {
                updatePortrait(Uri.parse(groupInfo.getPortraitUrl()));
            }
            groupMemberContainer.removeAllViews();
            setGroupManager(groupInfo);
            initGroupMemberContainer();
            if (groupInfo.getManagerId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                layoutGroupManage.setVisibility(View.VISIBLE);
                layoutGroupManage.setOnClickListener(GroupChatDetailActivity.this);
            } else {
                layoutGroupManage.setVisibility(View.GONE);
            }
            generatePortrait();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GroupUpdateNameEvent updateNameEvent) {
        // Only the header text changes; groupName and the name row keep their old values.
        if (updateNameEvent.getName() != null && !updateNameEvent.getName().isEmpty()) {
            userNameTextView.setText(updateNameEvent.getName(), TextView.BufferType.SPANNABLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.BackToConversationListEvent event) {
        GroupChatDetailActivity.this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StaffInfoUpdateEvent staffInfoUpdateEvent) {
        StaffInfo staffInfo = staffInfoUpdateEvent.getStaffInfo();
        // The admin row is matched against the creator id and shows the plain staff name, not the
        // alias.
        if(mGroupInfo.getCreatorId().equals(staffInfo.getUserId())){
            livGroupAdmin.setDetail(staffInfo.getName());
        }
        // Scans children from the end and stops at the first match. Only member avatars carry a
        // tag, so any matched view is an AsyncImageView.
        for (int i = groupMemberContainer.getChildCount() - 1; i >= 0; i--) {
            View view = groupMemberContainer.getChildAt(i);
            if (view.getTag() != null && view.getTag().equals(staffInfo.getUserId())) {
                AsyncImageView iv = (AsyncImageView) view;
                iv.setAvatar(Uri.parse(staffInfo.getPortraitUrl()));
                break;
            }
        }
    }

    /**
     * 生成群头像并刷新
     */
    private void generatePortrait() {
        GroupTask.getInstance().generateAndRefreshGroupPortrait(targetId, new SimpleResultCallback<Uri>() {
            @Override
            public void onSuccessOnUiThread(Uri uri) {
                if (uri != null) {
                    // The regenerated URI is applied only when no portrait URL is recorded or it
                    // differs from the current one.
                    if (TextUtils.isEmpty(groupPortraitUrl) || !groupPortraitUrl.equals(uri.toString())) {
                        updatePortrait(uri);
                    }
                }
            }
        });
    }

    /**
     * 获取公告会议状态
     *
     * @param groupInfo 群组信息
     */
    private void getGkMeetingStatus(GroupInfo groupInfo) {
        // Skipped while finishing. Without a network, a toast is shown and no request is made.
        if (isFinishing()) {
            return;
        }

        if (!Utils.isNetWorkAvailable(GroupChatDetailActivity.this)) {
            Toast.makeText(GroupChatDetailActivity.this, R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // The local dialog is captured by both callbacks, and each dismisses it before doing
        // anything else.
        LoadingDialog loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();

        GroupTask.getInstance().getGkMeetingGroupStatus(targetId, new SimpleResultCallback<GkMeetingGroupStatusInfo>() {

            @Override
            public void onSuccessOnUiThread(GkMeetingGroupStatusInfo data) {

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                if (null == data) {
                    return;
                }

                // Status values 2 and 3 show the quit button that the type 5 branch hid. Any other
                // status leaves it hidden.
                if (data.getStatus() == 2 || data.getStatus() == 3) {
                    btnQuitGroup.setVisibility(View.VISIBLE);
                }
                // Stores the meeting id that the type 5 management row later routes with.
                gkMeetingId = data.getId();
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }


    /**
     * 获取群组关联的项目信息并跳转
     *
     */
    private void getGkywProjectInfo() {
        // Same guards as getGkMeetingStatus: nothing while finishing, and a toast without a
        // network.
        if (isFinishing()) {
            return;
        }

        if (!Utils.isNetWorkAvailable(GroupChatDetailActivity.this)) {
            Toast.makeText(GroupChatDetailActivity.this, R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
            return;
        }

        LoadingDialog loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();

        GkfwtcTask.getInstance().getGkywGroupProjectId(targetId, new SimpleResultCallback<GkRTCExistProject>() {

            @Override
            public void onSuccessOnUiThread(GkRTCExistProject data) {

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                // A missing reply or an empty project id closes the dialog and does nothing else.
                if (null == data || TextUtils.isEmpty(data.getProjectUid())) {
                    return;
                }

                int type = data.getProjectType();

                // Routes to the project operation screen with the project id, type and name from
                // the reply.
                Bundle bundle = new Bundle();
                bundle.putString("projectId", data.getProjectUid());
                bundle.putInt("param_project_type", type);
                bundle.putString("projectName", data.getProjectName());
                SkipRouterUtil.skipGreen("/gkty/opearation_area", bundle);

            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                // Only the RCE_VERSION_OLD failure shows its message; other failures just close
                // the dialog.
                if (errorCode.getValue() == RceErrorCode.RCE_VERSION_OLD.getValue()) {
                    MyToastUtil.show(errorCode.getMessage());
                }
            }
        });
    }
}
