/*
 * Builds a user profile detail screen and is meant to be extended. onCreate reads a StaffInfo
 * argument and flags from the host activity's intent. onCreateView inflates the layout once, fills
 * the header with name or alias, gkh and portrait, and sets up the starred marker, the call and
 * chat buttons and the watermark backgrounds. onViewCreated then fetches the friend relationship
 * asynchronously and hands control to the updateUIWithFriendState hook. Several paths rewrite the
 * shared name, alias, gkh and portrait fields: the constructor arguments, upDateStaffInfo, and
 * updateBaseInfo, which applies results coming back from other screens. These fields also feed the
 * saved instance state, the IM user cache and the EventBus events.
 */
package cn.rongcloud.contact;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.rongcloud.common.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.ITaskObserver;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.FriendRelationship;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.util.Utils;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.WaterMark;

import com.dorvarex.lib.sdk.utils.GkUtils;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * The hooks handleAddView, handleFromSearchSelect, updateUIWithFriendState, updateFriendInfo and
 * updateNotes are empty here, so an instance from newInstance shows only the shared header,
 * buttons and watermark.
 */
public class UserDetailBaseFragment extends Fragment {

    private static final String TAG = "UserDetailBaseFragment";

    /**
     * Bundle key under which onSaveInstanceState stores the portrait URL and initVariables reads
     * it back.
     */
    public static final String PORTRAIT = "PORTRAIT";

    /**
     * Key for the saved display text, which initVariables restores into displayName for use when
     * name is empty.
     */
    public static final String DISPLAY_NAME = "DISPLAY_NAME";

    /**
     * name, gkh and alias are copied from staffInfo in onCreate and again in showBaseInfo.
     * updateBaseInfo may later overwrite alias from a result intent.
     */
    protected String name;

    protected String gkh;

    protected String alias;

    /**
     * Filled by DefaultPortraitGenerate in showStaffInfo and upDateStaffInfo. When it is empty,
     * the avatar view is given the user id instead.
     */
    protected String portrait;
    /**
     * Stays null when no StaffInfo argument was passed, until upDateStaffInfo supplies one.
     */
    protected String userId;
    protected TextView showName;
    protected TextView showGkh;
    protected ImageView favContactView;
    protected Button btFriend;
    protected Button startCallBtn;
    protected Button startConversationBtn;
    private TextView tvFriendRequestContent;

    /**
     * Read from the FROM_FRIEND intent extra. The base class only exposes it through
     * isFromFriendRequestList.
     */
    private boolean fromFriendRequestList;

    //是否隐藏人员的信息
    protected boolean hideFullName;

    /**
     * The signed-in user's own info from the cache. Its user type selects which conference-call
     * setting applies in initView.
     */
    protected StaffInfo myStaffInfo;

    /**
     * Null until the callback in onViewCreated stores it. initFriendRequestView and the friend
     * button's listener dereference it, so they must run after that callback.
     */
    protected FriendRelationship friendRelationship;

    /**
     * Cached inflated view, reused across onCreateView calls. showStaffInfo and the star callback
     * also use it as a "views exist" check.
     */
    private View rootView;

    protected LinearLayout basicInfoLayout;

    protected LinearLayout momentLayout;

    protected ListItemTextView moment;

    protected LinearLayout llChatButton;

    protected LinearLayout friendRequestLayout;

    private AsyncImageView userPortrait;

    /**
     * Only ever set from saved state. updateBaseInfo uses it as the fallback text when name is
     * empty.
     */
    private String displayName;

    /**
     * The same object initView returns as rootView, kept with its ScrollView type.
     */
    private ScrollView view;

    protected LinearLayout detailInfoLayout;


    protected StaffInfo staffInfo;

    /**
     * Read once in onCreate, whereas setSelectGroupWaterMark queries the feature config again each
     * time it runs.
     */
    protected boolean isOpenWaterMark;

    protected OptionShowObserver optionShowObserver;

    //是否是选择联系人时打开的此页面
    protected boolean isFromSearchSelect;


    /**
     * Packs the StaffInfo under the "staffInfo" key that onCreate reads. A null StaffInfo leaves
     * userId and the header fields unset.
     */
    public static UserDetailBaseFragment newInstance(StaffInfo staffInfo) {
        UserDetailBaseFragment fragment = new UserDetailBaseFragment();
        Bundle args = new Bundle();
        args.putParcelable("staffInfo", staffInfo);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Fetches the relationship on every view creation. The callback stores the result before
     * calling the hook, so overriding code can read it through getFriendRelationship().
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FriendTask.getInstance().getFriendRelationShip(userId, new SimpleResultCallback<FriendRelationship>() {
            @Override
            public void onSuccessOnUiThread(FriendRelationship friendRelationship) {
                UserDetailBaseFragment.this.friendRelationship = friendRelationship;
                // With no known user id the hook is skipped, but the fetched relationship is still
                // stored.
                if(!TextUtils.isEmpty(userId)) {
                    updateUIWithFriendState();
                }
            }
        });
    }

    /**
     * Subclass hook, run on the UI thread once the relationship has been fetched.
     */
    protected void updateUIWithFriendState() {

    }

    /**
     * Arguments are read first, then the watermark flag, then initVariables, which needs the host
     * activity's intent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            staffInfo = getArguments().getParcelable("staffInfo");
            if (staffInfo != null) {
                userId = staffInfo.getUserId();
                name = staffInfo.getName();
                gkh = staffInfo.getGkh();
                alias = staffInfo.getAlias();
            }
        }
        isOpenWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        initVariables(savedInstanceState);
    }

    /**
     * Requires an attached activity because it reads three boolean flags from the launching
     * intent. Saved state restores only portrait and displayName; name and alias come back from
     * the arguments.
     */
    private void initVariables(Bundle savedInstanceState) {
        myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
        fromFriendRequestList = getActivity().getIntent().getBooleanExtra(Const.FROM_FRIEND, false);
        hideFullName = getActivity().getIntent().getBooleanExtra(Const.HIDE_FULL_NAME, false);
        isFromSearchSelect = getActivity().getIntent().getBooleanExtra(Const.IS_SELECT, false);

        if (savedInstanceState != null) {
            portrait = savedInstanceState.getString(PORTRAIT);
            displayName = savedInstanceState.getString(DISPLAY_NAME);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (portrait != null) {
            outState.putString(PORTRAIT, portrait);
        }
        // Uses the same alias-over-name rule as the header. Alias "Tom" with name "Thomas" saves
        // "Tom"; an empty alias saves "Thomas".
        outState.putString(DISPLAY_NAME, TextUtils.isEmpty(alias) ? name : alias);
        super.onSaveInstanceState(outState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // On later calls the cached view is first detached from its old parent, because a View
        // with a parent cannot be added to another one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // initView must run first, since the star lookup and showStaffInfo write into the
            // views it finds.
            rootView = initView(inflater, container);
            initStarContactInfo();
            showStaffInfo(rootView, staffInfo);
        }
        // Reapplied on every call, including when the cached view is reused.
        setSelectGroupWaterMark(rootView);
        return rootView;
    }

    /**
     * 更新staffInfo
     *
     * @param staffInfo
     */
    public void upDateStaffInfo(StaffInfo staffInfo) {
        // Runs before this.staffInfo is replaced, so the star lookup uses the previously held user
        // and does nothing when none was held.
        initStarContactInfo();

        if (staffInfo != null) {
            portrait = DefaultPortraitGenerate.generateDefaultAvatar(staffInfo);
            // Written back into the incoming info so that the later getPortraitUrl check in
            // showBaseInfo sees the generated value.
            staffInfo.setPortraitUrl(portrait);
            // With no previous info, the IM user cache is refreshed unconditionally. Otherwise
            // refreshUserInfo refreshes only when the ids match and the fields changed.
            if (this.staffInfo == null) {
                userId = staffInfo.getUserId();
                UserInfo userInfo = new UserInfo(staffInfo.getUserId(), staffInfo.getName(), Uri.parse(portrait));
                if (!TextUtils.isEmpty(staffInfo.getAlias())) {
                    userInfo.setAlias(staffInfo.getAlias());
                }
                IMTask.IMKitApi.refreshUserInfoCache(userInfo);
            } else {
                userId = staffInfo.getUserId();
                refreshUserInfo(staffInfo);
            }
            this.staffInfo = staffInfo;
        }
        // Also reached with a null argument, in which case showStaffInfo returns at once.
        showStaffInfo(rootView, staffInfo);
    }

    /**
     * Runs after initView inside onCreateView. When the feature is on, this colour-only watermark
     * replaces the name watermark initView set on the same root view.
     */
    private void setSelectGroupWaterMark(View parentView) {
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            Drawable background = new WaterMark.Builder(getActivity())
                    .setBackGroudColor(ContextCompat.getColor(getActivity(), R.color.common_color_FFF5F5F5))
                    .build().getBitmapDrawable();
            parentView.setBackground(background);
        }
    }

    /**
     * Returns early when there is no info or before views exist. The avatar falls back to the user
     * id string when the generator returns an empty portrait.
     */
    private void showStaffInfo(View parentView, StaffInfo staffInfo) {
        if (staffInfo == null) {
            return;
        }
        if (rootView == null) {
            return;
        }
        basicInfoLayout.setVisibility(View.VISIBLE);

        portrait = DefaultPortraitGenerate.generateDefaultAvatar(staffInfo);
        userPortrait.setAvatar(TextUtils.isEmpty(portrait) ? staffInfo.getUserId() : portrait, R.drawable.rce_default_portrait);
        //用户详情头部基本信息
        showBaseInfo(parentView, staffInfo);
    }

    /**
     * Text fields come from this.staffInfo while the listener check uses the parameter. Both
     * callers pass the object that the field holds at that moment.
     */
    private void showBaseInfo(View parentView, StaffInfo staffInfo) {
        name = this.staffInfo.getName();
        gkh = this.staffInfo.getGkh();
        alias = this.staffInfo.getAlias();
        showName.setText(TextUtils.isEmpty(alias) ? name : alias);
        showGkh.setText(gkh);
        //头像展示。
        userPortrait.setAvatar(TextUtils.isEmpty(portrait) ? this.staffInfo.getUserId() : portrait, R.drawable.rce_default_portrait);
        // A listener is attached only when a portrait URL exists. On click it sends the large URL
        // if present, otherwise the regular one.
        if (!TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
            userPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), UserBigPortraitActivity.class);
                    if (!TextUtils.isEmpty(UserDetailBaseFragment.this.staffInfo.getPortraitBigUrl())) {
                        intent.putExtra(Const.PORTRAIT, UserDetailBaseFragment.this.staffInfo.getPortraitBigUrl());
                    } else {
                        intent.putExtra(Const.PORTRAIT, UserDetailBaseFragment.this.staffInfo.getPortraitUrl());
                    }
                    startActivity(intent);

                }
            });
        }
    }

    /**
     * true shows the accept label plus the request message; false shows the add-friend label. Both
     * branches cast the button's layout params to LinearLayout's, so its parent must be a
     * LinearLayout. The true branch needs friendRelationship to be non-null.
     */
    protected void initFriendRequestView(boolean isRequestReceived) {
        btFriend.setVisibility(View.VISIBLE);
        if (isRequestReceived) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btFriend.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.rce_dimen_size_20);
            btFriend.setLayoutParams(layoutParams);
            btFriend.setText(R.string.rce_friends_request_agreed);
            rootView.findViewById(R.id.ll_friend_request_content).setVisibility(View.VISIBLE);
            tvFriendRequestContent.setText(friendRelationship.getContent());
            // Gives the divider the activity background colour and makes the message background
            // transparent so the watermark shows through.
            if (isOpenWaterMark) {
                View viewDividerFriendRequest = view.findViewById(R.id.view_divider_friend_request_content);
                viewDividerFriendRequest.setBackgroundColor(getResources().getColor(R.color.color_activity_bg));
                TextView tvFriendRequestcontent = view.findViewById(R.id.tv_friend_request_content);
                tvFriendRequestcontent.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btFriend.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.rce_dimen_size_20);
            btFriend.setLayoutParams(layoutParams);
            btFriend.setText(R.string.rce_add_friends);
        }
        setFriendRequestButtonClickListener(isRequestReceived);
    }

    private void setFriendRequestButtonClickListener(boolean isRequestReceived) {
        // The lambda captures isRequestReceived at setup; calling initFriendRequestView again
        // replaces the listener.
        btFriend.setOnClickListener((View v) -> {
            if (getActivity() == null) {
                return;
            }
            if (isRequestReceived) {
                // Only the accept path checks the network; the invite path just opens a screen.
                if (!Utils.isNetWorkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                FriendTask.getInstance().acceptRequest(friendRelationship.getRequestId(), new BooleanResultCallback() {
                    @Override
                    public void onFalseOnUiThread(RceErrorCode error) {
                        RceLog.d(TAG, "Accept request failed " + error);
                        // On timeout the relationship is marked TIME_OUT and the button is rebuilt
                        // as add-friend, so the next tap opens the invite screen.
                        if (error.equals(RceErrorCode.FRIEND_REQUEST_TIMEOUT)) {
                            Toast.makeText(getActivity(), getString(R.string.rce_friends_request_timeout), Toast.LENGTH_SHORT).show();
                            friendRelationship.setStatus(FriendStatus.TIME_OUT);
                            initFriendRequestView(false);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.rce_operation_failed), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onTrueOnUiThread() {
                        Toast.makeText(getActivity(), R.string.rce_request_friend_accepted, Toast.LENGTH_SHORT).show();
                        // Success updates the local relationship and broadcasts
                        // FriendAcceptRequestEvent with this user id. The button itself is left
                        // unchanged here.
                        friendRelationship.setFriend(true);
                        EventBus.getDefault().post(new Event.FriendAcceptRequestEvent(userId));
                    }
                });

            } else {
                Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
                // The existing request id is forwarded only when present; the user id is always
                // sent.
                if (!TextUtils.isEmpty(UserDetailBaseFragment.this.friendRelationship.getRequestId())) {
                    intent.putExtra(Const.REQUEST_ID, friendRelationship.getRequestId());
                }
                intent.putExtra(Const.USER_ID, userId);
                // Started from the host activity, so the result is delivered to the activity
                // rather than to this fragment.
                getActivity().startActivityForResult(intent, 59);
            }
        });
    }

    /**
     * Compares against the currently held staffInfo, so it must be called before that field is
     * replaced. It reuses the portrait field that upDateStaffInfo has just regenerated.
     */
    private void refreshUserInfo(final StaffInfo latestStaffInfo) {
        if (staffInfo.getUserId().equals(latestStaffInfo.getUserId())) {
            if (Utils.isUserInfoChanged(staffInfo, latestStaffInfo)) {
                UserInfo userInfo = new UserInfo(latestStaffInfo.getUserId(), latestStaffInfo.getName(), Uri.parse(portrait));
                if (!TextUtils.isEmpty(latestStaffInfo.getAlias())) {
                    userInfo.setAlias(latestStaffInfo.getAlias());
                }
                if (showName != null) {
                    showName.setText(TextUtils.isEmpty(latestStaffInfo.getAlias()) ? latestStaffInfo.getName() : latestStaffInfo.getAlias());
                }
                if (showGkh != null) {
                    showGkh.setText(latestStaffInfo.getGkh());
                }
                IMTask.IMKitApi.refreshUserInfoCache(userInfo);
                // The POSITION extra is passed along, defaulting to -1 when the intent lacks it.
                EventBus.getDefault().post(new Event.StaffInfoUpdateEvent(latestStaffInfo, getActivity().getIntent().getIntExtra(Const.POSITION, -1)));
            }
        }
    }

    /*
    初始化用户收藏信息
     */
    protected void initStarContactInfo() {
        // A non-null result from the star lookup means the user is starred. The callback's
        // parameter shadows the field of the same name.
        if (staffInfo != null) {
            UserTask.getInstance().getStarContact(staffInfo.getUserId(), new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                    if (rootView == null) {
                        return;
                    }
                    if (staffInfo != null) {
                        favContactView.setVisibility(View.VISIBLE);
                    } else {
                        favContactView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Does nothing once the fragment is detached from its activity.
     */
    protected void dial(String number) {
        if (getActivity() != null) {
            GkUtils.doCallAidl(getActivity(), number);
        }
    }

    /**
     * The conversation title prefers the alias over the name, using the same rule as the header.
     */
    private void onTextChatClick(View v) {
        String staffName = name;
        if (!TextUtils.isEmpty(alias)) {
            staffName = alias;
        }
        if (getActivity() != null) {
            IMTask.IMKitApi.startConversation(getActivity(), Conversation.ConversationType.PRIVATE, userId, staffName);

        }
    }

    /**
     * Toggles the superior row and its divider together so that no orphan divider is left.
     */
    protected void setSuperiorVisibility(boolean visibility, View parentView) {
        parentView.findViewById(R.id.liv_superior).setVisibility(visibility ? View.VISIBLE : View.GONE);
        parentView.findViewById(R.id.view_divider_superior).setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * handleAddView runs right after detailInfoLayout is found and before the other fields are
     * assigned. Overrides may add views to that layout but must not rely on the later fields.
     */
    private View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        view = (ScrollView) inflater.inflate(R.layout.rce_fragment_base_user_detail, container, false);
        detailInfoLayout = view.findViewById(R.id.ll_detail_info);
        handleAddView();

        basicInfoLayout = view.findViewById(R.id.ll_user_basic_info);
        userPortrait = view.findViewById(R.id.img_user_portrait);
        showName = view.findViewById(R.id.tv_show_name);
        showGkh = view.findViewById(R.id.tv_show_gkh);
        llChatButton = view.findViewById(R.id.ll_chat_button_group);
        favContactView = view.findViewById(R.id.favContact);
        btFriend = view.findViewById(R.id.button_friend);
        tvFriendRequestContent = view.findViewById(R.id.tv_friend_request_content);
        startCallBtn = view.findViewById(R.id.btn_start_call);
        startConversationBtn = view.findViewById(R.id.btn_start_conversation);

        momentLayout = view.findViewById(R.id.ll_personal_moments);
        moment = view.findViewById(R.id.tv_personal_moments);
        friendRequestLayout = view.findViewById(R.id.ll_friend_request_content);

        // In search-select mode the subclass hook runs, and the else branch below always hides the
        // call button.
        if (isFromSearchSelect) {
            handleFromSearchSelect();
        }
        //音视频通话按钮的显示控制
        if (!isFromSearchSelect &&
                (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_AUDIO) ||
                        FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_VIDEO))) {
            // When the applicable conference setting is off, the call button keeps the visibility
            // declared in the layout. When it is on, the button shows only if audio and video are
            // enabled in the cache.
            boolean isEnabled = myStaffInfo.getUserType().equals(UserType.STAFF) ? FeatureConfigManager.getInstance().conferenceCallEnableAsStaff() : FeatureConfigManager.getInstance().conferenceCallEnableAsVisitor();
            if (isEnabled) {
                if (CacheTask.getInstance().isOpenAudioAndVideo()) {
                    startCallBtn.setVisibility(View.VISIBLE);
                } else {
                    startCallBtn.setVisibility(View.GONE);
                }
                startCallBtn.setText(R.string.rce_call);
            }
        } else {
            startCallBtn.setVisibility(View.GONE);
        }

        view.findViewById(R.id.btn_start_conversation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextChatClick(v);
            }
        });
        // The watermark text is the signed-in user's name, read fresh from the cache.
        if (isOpenWaterMark) {
            StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
            String content = myStaffInfo.getName();
            WaterMark waterMark = new WaterMark.Builder(getActivity())
                    .setContent(content)
                    .build();
            view.setBackground(waterMark.getBitmapDrawable());

            // The moments row is restyled only if it is visible at this point, after handleAddView
            // has run.
            if (momentLayout.getVisibility() == View.VISIBLE) {
                View tvPersonalMoments = view.findViewById(R.id.tv_personal_moments);
                Drawable drawableHoverTransparent = getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent);
                tvPersonalMoments.setBackground(drawableHoverTransparent);
                View viewDividerPmTop = view.findViewById(R.id.view_divider_pm_top);
                viewDividerPmTop.setBackgroundColor(getResources().getColor(R.color.color_activity_bg));
            }
        }
        return view;
    }


    /**
     * The row starts hidden. Tapping it offers copy (index 0) and call (index 1), both acting on
     * the row's detail text as read at tap time.
     */
    protected void initCellPhoneAction(ListItemTextView cellPhone) {
        if (cellPhone == null) {
            return;
        }
        cellPhone.setVisibility(View.GONE);
        cellPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] items = new String[]{getString(R.string.rce_user_copy), getString(R.string.rce_user_call)};
                OptionsPopupDialog.newInstance(getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            ClipboardManager manager = (ClipboardManager) getContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            manager.setPrimaryClip(ClipData.newPlainText(null, cellPhone.getDetail()));
                            Toast.makeText(getContext(), getString(R.string.rce_user_copy_success), Toast.LENGTH_SHORT).show();
                        } else if (which == 1) {
                            // Dialling is skipped for an empty number; copying has no such check.
                            if (!TextUtils.isEmpty(cellPhone.getDetail())) {
                                dial(cellPhone.getDetail());
                            }
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * 添加不同模式下的view
     */
    public void handleAddView() {
    }

    /**
     * 处理选择人员时显示的界面
     */
    public void handleFromSearchSelect() {

    }

    protected FriendRelationship getFriendRelationship() {
        return friendRelationship;
    }

    protected boolean isFromFriendRequestList() {
        return fromFriendRequestList;
    }

    protected boolean isFromSearchSelect() {
        return isFromSearchSelect;
    }

    protected void updateFriendInfo(FriendInfo friendInfo) {
    }

    /**
     * Applies a result intent. A non-empty ALIAS replaces the alias locally and on the server,
     * while an empty one keeps the current alias.
     */
    public void updateBaseInfo(Intent data) {
        if (data != null) {
            String alias = data.getStringExtra(Const.ALIAS);
            boolean favContactChanged = data.getBooleanExtra(Const.FAV_CONTACT_CHANGED, false);

            //更新备注信息并同步服务
            if (!TextUtils.isEmpty(alias)) {
                this.alias = alias;
                staffInfo.setAlias(alias);
                UserTask.getInstance().updateStaffAlias(staffInfo.getUserId(), this.alias, null);
            }

            // Alias first, then name, then displayName. For example, an empty alias and name with
            // displayName "Ann" shows "Ann".
            String showText = !TextUtils.isEmpty(this.alias) ? this.alias : TextUtils.isEmpty(name) ? displayName : name;
            // Posted even when the alias did not change, carrying the POSITION extra or -1.
            EventBus.getDefault().post(new Event.AliasChangedEvent(userId, this.alias, getActivity().getIntent().getIntExtra(Const.POSITION, -1)));
            showName.setText(showText);
            showGkh.setText(gkh);

            // Generates a default portrait from name and user id when none is known, because
            // Uri.parse below needs a string.
            if (TextUtils.isEmpty(this.portrait)) {
                this.portrait = DefaultPortraitGenerate.generateDefaultAvatar(name, userId);
            }
            UserInfo userInfo = new UserInfo(this.userId, TextUtils.isEmpty(this.name) ? displayName : this.name, Uri.parse(this.portrait));
            if (!TextUtils.isEmpty(this.alias)) {
                userInfo.setAlias(this.alias);
            }
            IMTask.IMKitApi.refreshUserInfoCache(userInfo);

            if (favContactChanged) {
                //通知收藏联系人已变更，并切换收藏标记
                UserTask.getInstance().onStarContactChanged();
                // Flips the current star visibility instead of fetching the real state, so it
                // assumes the flag means exactly one toggle.
                favContactView.setVisibility(favContactView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void setOptionObserver(OptionShowObserver optionObserver) {
        this.optionShowObserver = optionObserver;
    }

    /**
     * An empty manager id hides the superior row at once. Otherwise the row is shown only if the
     * fetched name is non-empty. The given view must contain liv_superior.
     */
    protected void updateManagerInfo(String managerId, View view) {
        if (TextUtils.isEmpty(managerId)) {
            setSuperiorVisibility(false, view);
            return;
        }
        UserTask.getInstance().getStaffInfo(managerId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo result) {
                setSuperiorVisibility(!TextUtils.isEmpty(result.getName()), view);
                ListItemTextView listItemTextView = view.findViewById(R.id.liv_superior);
                listItemTextView.setDetail(result.getName());
                if (isOpenWaterMark) {
                    ListItemTextView listItemTextView2 = view.findViewById(R.id.liv_superior);
                    Drawable drawableHoverTransparent = getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent);
                    listItemTextView2.setBackground(drawableHoverTransparent);

                }
            }
        });
    }

    public void updateNotes(Intent data) {

    }

    /**
     * Does nothing before initView has found the layout.
     */
    protected void setFriendRequestContentVisible(boolean visible) {
        if (friendRequestLayout != null) {
            if (visible) {
                friendRequestLayout.setVisibility(View.VISIBLE);
            } else {
                friendRequestLayout.setVisibility(View.GONE);
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getPortrait() {
        return portrait;
    }

    /**
     * A callback type carrying a single show or hide flag; the base class only stores it through
     * setOptionObserver.
     */
    public interface OptionShowObserver extends ITaskObserver {
        void showOption(boolean show);
    }
}
