/*
 * Lets the user pick extra group members for a multi-party audio or video call. onCreate requests
 * the group's member list, and updateMembersStatus then asks the server for staff info to flag
 * executives. The flagged list is posted through InnerHandler to the shared static adapter. Each
 * row tap toggles an ID in selectedMember, within per-entry caps and the IAM permission check.
 * Each toggle refreshes the count and Start button and rebuilds the static selectedContactInfoList
 * in the background. The count label opens a removal screen whose result prunes the selection.
 * Start either opens CallOpeningActivity once camera and microphone permissions are granted, or
 * returns the picked IDs to the caller.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.group.search.activities.GroupMemberSelectedRemovedActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.call.CallOpeningActivity;
import cn.rongcloud.rce.kit.ui.register.CharacterParser;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.IAM;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import cn.rongcloud.search.SearchBarAdapter;
import cn.rongcloud.search.SearchBarView;
import cn.rongcloud.widget.WaterMark;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.utils.PermissionCheckUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class ConferenceCallSelectMemberActivity extends BaseNoActionbarActivity implements View.OnClickListener, View.OnTouchListener {

    private LinearLayout containerView;
    /**
     * Static, so the static InnerHandler can reach it without an activity reference; the
     * group-fetch callback also checks it for null before touching the list.
     */
    private static ListAdapter mAdapter;
    /**
     * Full, unfiltered member list; empty until the group fetch succeeds. Row taps resolve IDs
     * against it and search filters from it, so it keeps the fetch order even when the adapter
     * shows another order.
     */
    private List<GroupMemberInfo> memberInfos = new ArrayList<>();
    private ListView mList;
    private TextView tvSelectedNum;
    private TextView tvStart;
    /**
     * IDs chosen on this screen only; invited IDs never enter it because taps on invited rows are
     * ignored.
     */
    private ArrayList<String> selectedMember;
    /**
     * IDs already in the call, plus the current user; these rows show checked and disabled, and
     * their count is added to selectedMember for the size caps.
     */
    private ArrayList<String> invitedMembers;
    private String fromWhere, groupId;

    /**
     * Keyed by user ID in insertion order. It is rebuilt from staff info after each toggle, pruned
     * by the removal screen's result, and cleared and set to null in onDestroy.
     */
    public static LinkedHashMap<String, SelectedContactInfo> selectedContactInfoList;
    /**
     * Held in a field so that onRequestPermissionsResult can launch the same intent the Start
     * button built before the permission prompt.
     */
    private Intent jumpCallOpeningIntent;

    private RelativeLayout rlSearchTop;
    private ImageView ivBack;

    private SearchBarView searchBar;

    private RelativeLayout rlActionBar;
    private boolean isOpenWaterMark;
    private CharacterParser characterParser;
    private InnerHandler mInnerHandler;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only launches when the requested permissions check as granted; the null check covers a
        // permission result that arrives with no pending launch from the Start button.
        if (PermissionCheckUtil.checkPermissions(this, permissions)) {
            if (jumpCallOpeningIntent != null) {
                startActivity(jumpCallOpeningIntent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rce_activity_conference_call_select_member);
        initTopBar();
        mInnerHandler = new InnerHandler(this);
        isOpenWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        containerView = findViewById(R.id.layout_conference_call_select);

        tvStart = findViewById(R.id.rce_btn_ok);
        tvSelectedNum = findViewById(R.id.rce_conference_selected_number);
        tvSelectedNum.setOnClickListener(this);
        // Start stays disabled until at least one member is picked; setSelectedNumState switches
        // it on and off from then on.
        tvStart.setEnabled(false);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three call entry points open the call screen with the picks;
                // FROM_CONFERENCE_CALL hands the picks back as an activity result. Any other
                // fromWhere leaves the button with no action.
                if (Const.FROM_CONVERSATION.equals(fromWhere) || Const.FROM_PLUGIN_AUDIO.equals(fromWhere) || Const.FROM_PLUGIN_VIDEO.equals(fromWhere)) {
                    jumpCallOpeningIntent = new Intent(ConferenceCallSelectMemberActivity.this, CallOpeningActivity.class);
                    jumpCallOpeningIntent.putStringArrayListExtra(Const.ADD_MEMBERS, selectedMember);
                    jumpCallOpeningIntent.putExtra(Const.TARGET_ID, groupId);
                    String conversationType = getIntent().getStringExtra("conversationType");
                    if (!TextUtils.isEmpty(conversationType)) {
                        jumpCallOpeningIntent.putExtra("conversationType", conversationType);
                    }
                    jumpCallOpeningIntent.putExtra(Const.FROM_WHERE, fromWhere);

                    final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                    // When this reports both permissions granted, the call opens at once.
                    // Otherwise the launch waits for onRequestPermissionsResult, which reuses
                    // jumpCallOpeningIntent.
                    boolean isGet = PermissionCheckUtil.requestPermissions(ConferenceCallSelectMemberActivity.this, permissions);
                    if (isGet) {
                        startActivity(jumpCallOpeningIntent);
                        finish();
                    }
                } else if (Const.FROM_CONFERENCE_CALL.equals(fromWhere)) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra(Const.ADD_MEMBERS, selectedMember);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        selectedMember = new ArrayList<>();
        selectedContactInfoList = new LinkedHashMap<>();
        Intent intent = getIntent();
        fromWhere = intent.getStringExtra(Const.FROM_WHERE);

        invitedMembers = intent.getStringArrayListExtra(Const.INVITED_MEMBERS);

        if (invitedMembers == null) {
            invitedMembers = new ArrayList<>();
        }

        // The current user is always counted as invited, so their own row is locked and counts
        // toward the caps; with no extra supplied the list becomes just this one ID.
        if (!invitedMembers.contains(CacheTask.getInstance().getMyStaffInfo().getUserId())) {
            invitedMembers.add(CacheTask.getInstance().getMyStaffInfo().getUserId());
        }
        tvSelectedNum.setText(getString(R.string.rce_selected_contacts_count, selectedMember.size()));

        groupId = intent.getStringExtra(Const.GROUP_ID);
        // The result is used only when the adapter exists and the list is non-empty; a null or
        // empty result leaves the list blank.
        GroupTask.getInstance().getGroupMemberList(groupId, new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupMemberInfo> groupMemberInfos) {
                if (mAdapter != null && groupMemberInfos != null && groupMemberInfos.size() > 0) {
                    memberInfos = groupMemberInfos;
                    updateMembersStatus(memberInfos);
                }
            }
        });

        mList = findViewById(R.id.rce_list_view_select_member);

        // The adapter receives the same invitedMembers list instance, so the lock state in getView
        // always matches the checks in the click handler.
        mAdapter = new ListAdapter(invitedMembers);
        mList.setAdapter(mAdapter);
        mList.setOnTouchListener(this);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checkbox tag holds the member ID set in getView, which maps the tap back to
                // a member even when the list is filtered or reordered.
                CheckBox checkBox = view.findViewById(R.id.rce_checkbox);
                String memberId = (String) checkBox.getTag();
                GroupMemberInfo groupMemberInfo = null;
                for (GroupMemberInfo member : memberInfos) {
                    if (member.getMemberId().equals(memberId)) {
                        groupMemberInfo = member;
                        break;
                    }
                }
                // Members refused by the IAM check cannot be toggled; if the ID is not found in
                // memberInfos, the check is skipped.
                if (groupMemberInfo != null && !IAM.granted(groupMemberInfo.getMemberId(), groupMemberInfo.isExecutive())) {
                    return;
                }
                // Caps apply only when a row is about to become checked; unchecking is always
                // allowed and counts new plus invited IDs.
                if (!invitedMembers.contains(memberId)) {
                    if (Const.FROM_CONVERSATION.equals(fromWhere)) {
                        // Example: with 3 invited (the user included) and 13 picked, 13 + 3 = 16
                        // reaches the conversation cap, so a 17th is refused with a toast.
                        if (!checkBox.isChecked() && selectedMember.size() + invitedMembers.size() >= 16) {
                            Toast.makeText(ConferenceCallSelectMemberActivity.this, R.string.rce_conference_call_maximum, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (Const.FROM_PLUGIN_AUDIO.equals(fromWhere)) {
                        // Audio entry compares for exactly 20 in total, e.g. 1 invited plus 19
                        // picked blocks one more.
                        if (!checkBox.isChecked() && selectedMember.size() + invitedMembers.size() == 20) {
                            Toast.makeText(ConferenceCallSelectMemberActivity.this, getString(R.string.rce_conference_audio_maximum), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (Const.FROM_PLUGIN_VIDEO.equals(fromWhere)) {
                        // Video entry compares for exactly 7 in total, e.g. 1 invited plus 6
                        // picked blocks one more.
                        if (!checkBox.isChecked() && selectedMember.size() + invitedMembers.size() == 7) {
                            Toast.makeText(ConferenceCallSelectMemberActivity.this, getString(R.string.rce_conference_video_maximum), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Removing first and adding back only when the flipped box is checked keeps
                    // each ID in selectedMember at most once. An unchecked row ends with one
                    // entry; a checked row ends with none.
                    if (selectedMember.contains(memberId)) {
                        selectedMember.remove(memberId);
                    }
                    checkBox.setChecked(!checkBox.isChecked());

                    if (checkBox.isChecked()) {
                        selectedMember.add(memberId);
                    }

                    // The count and button update at once, while the contact map is rebuilt after
                    // a server round trip.
                    setSelectedNumState();
                    syncSelectedContactInfo();
                }
            }
        });

        rlSearchTop = findViewById(R.id.rl_search_top);
        ivBack = findViewById(R.id.iv_back);
        searchBar = findViewById(R.id.search_bar);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving search restores the full list in memberInfos order, brings back the
                // action bar and hides the keyboard.
                rlSearchTop.setVisibility(View.GONE);
                rlActionBar.setVisibility(View.VISIBLE);
                mAdapter.setAllMembers(memberInfos);
                mAdapter.notifyDataSetChanged();
                Utils.closeKeyBoard(ConferenceCallSelectMemberActivity.this, null);
                searchBar.getEditText().setText(null);
            }
        });


        searchBar.setSearchBarListener(new SearchBarAdapter() {
            @Override
            public void onSearchStart(String editString) {
                // Each search start re-filters memberInfos from scratch with the current text.
                filterData(editString);
            }
        });

        setListWaterMark();
    }

    /**
     * IDs are first indexed into a map, so duplicate member IDs collapse to the last entry. The
     * staff lookup then marks executives on those same GroupMemberInfo objects, so memberInfos
     * sees the flag too, and both the IAM check on tap and the dimming in getView read it.
     */
    private void updateMembersStatus(List<GroupMemberInfo> groupMemberInfos) {
        final ArrayList<String> executiveIds = new ArrayList<>();
        final ArrayMap<String, GroupMemberInfo> map = new ArrayMap<>();
        for (final GroupMemberInfo memberInfo : groupMemberInfos) {
            map.put(memberInfo.getMemberId(), memberInfo);
        }
        List<String> userIds = new ArrayList<>();
        for (final GroupMemberInfo memberInfo : groupMemberInfos) {
            userIds.add(memberInfo.getMemberId());
        }
        UserTask.getInstance().getBatchStaffInfoFromServer(userIds, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                for (StaffInfo staffInfo : staffInfos) {
                    if (staffInfo.isExecutive()) {
                        executiveIds.add(staffInfo.getUserId());
                    }
                }
                for (final String executiveId : executiveIds) {
                    GroupMemberInfo groupMemberInfo = map.get(executiveId);
                    groupMemberInfo.setExecutive(true);
                }
                Message message = mInnerHandler.obtainMessage();
                // The posted list follows the ArrayMap's iteration order, not the order the group
                // fetch returned.
                message.obj = new ArrayList<>(map.values());
                message.what = InnerHandler.MSG_UPDATE_MEMBERS;
                // Handing off through InnerHandler means the adapter update runs as a later
                // message on the handler's thread, not inside this callback.
                message.sendToTarget();
            }
        });
    }

    /**
     * 通讯录框选
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // An empty query reuses memberInfos itself, not a copy; a non-empty query builds a new
        // list, and memberInfos is never changed.
        List<GroupMemberInfo> filterDateList = new ArrayList<>();
        characterParser = CharacterParser.getInstance();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = memberInfos;
        } else {
            filterDateList.clear();
            for (int i = 0; i < memberInfos.size(); i++) {
                GroupMemberInfo groupMemberInfo = memberInfos.get(i);

                String name = groupMemberInfo.getName();
                String aliasName = groupMemberInfo.getAlias();
                // When the member has no group alias, the alias cached for the user in
                // RongUserInfoManager is used instead.
                if (TextUtils.isEmpty(aliasName)) {
                    io.rong.imlib.model.UserInfo info = RongUserInfoManager.getInstance().getUserInfo(groupMemberInfo.getMemberId());
                    if (info != null && !TextUtils.isEmpty(info.getAlias())) {
                        aliasName = info.getAlias();
                    }
                }

                // Members with an empty name never match, even when their alias would.
                if (!TextUtils.isEmpty(name)) {
                    String pinyin = characterParser.getSelling(name);
                    String shortName = SearchUtils.initialSearchableString(name);
                    String shortAliasName = SearchUtils.initialSearchableString(aliasName);
                    String fullName = SearchUtils.fullSearchableString(name);
                    String fullAliasName = SearchUtils.fullSearchableString(aliasName);
                    String lowerCasePinyin = characterParser.getSelling(aliasName);
                    // The alias pinyin is forced to an empty string when null, so the startsWith
                    // below cannot fail on it.
                    lowerCasePinyin = null == lowerCasePinyin ? "" : lowerCasePinyin;
                    // Locale.ROOT keeps the lowercasing the same on every device locale.
                    String lowerCaseFilterStr = filterStr.toLowerCase(Locale.ROOT);

                    // A member matches on a raw substring of the name or alias, or on a pinyin
                    // prefix of the lowercased query. It also matches on the initials or full
                    // searchable strings of name and alias, tried with both the raw and the
                    // lowercased query.
                    boolean isMatched =
                            name.contains(filterStr)
                                    || pinyin.startsWith(lowerCaseFilterStr)
                                    || lowerCasePinyin.startsWith(lowerCaseFilterStr)
                                    //群别名、用户别名
                                    || (null != aliasName && aliasName.contains(filterStr))
                                    //首字母
                                    || shortName.contains(filterStr)
                                    || shortAliasName.contains(filterStr)
                                    //全字母
                                    || fullName.contains(filterStr)
                                    || fullAliasName.contains(filterStr)
                                    //兼容首字母及全字母类型英文不变小写的情形
                                    || shortName.contains(lowerCaseFilterStr)
                                    || shortAliasName.contains(lowerCaseFilterStr)
                                    || fullName.contains(lowerCaseFilterStr)
                                    || fullAliasName.contains(lowerCaseFilterStr);
                    if (isMatched) {
                        filterDateList.add(memberInfos.get(i));
                    }
                }
            }
        }
        // The adapter's list is replaced for display only; selectedMember is unchanged, so hidden
        // picks stay selected.
        mAdapter.setAllMembers(filterDateList);
        mAdapter.notifyDataSetChanged();
    }

    private void setListWaterMark() {
        if (isOpenWaterMark) {
            // The list is made transparent so the watermark drawn on the container shows through.
            mList.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            WaterMark waterMark = new WaterMark.Builder(this).build();
            containerView.setBackground(waterMark.getBitmapDrawable());
        }
    }

    /**
     * Binds allMembers to rows and marks each row by the shared invitedMembers list and the
     * activity's selectedMember.
     */
    class ListAdapter extends BaseAdapter {

        List<String> invitedMembers;
        List<GroupMemberInfo> allMembers;

        public ListAdapter(List<String> invitedMembers) {
            this.invitedMembers = invitedMembers;
            allMembers = new ArrayList<>();

        }

        public void setAllMembers(List<GroupMemberInfo> allMembers) {
            this.allMembers = allMembers;
        }

        @Override
        public int getCount() {
            return allMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return allMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports ID 0; the click handler identifies rows by the checkbox tag
            // instead.
            return 0;
        }

        @Override
        public View getView(final int position, View inputView, ViewGroup parent) {

            final View convertView;
            // A new row is inflated only when no recycled view is offered; its child views are
            // cached in a ViewHolder kept in the view's tag.
            if (inputView == null) {
                final ViewHolder finalHolder = new ViewHolder();
                View view = LayoutInflater.from(ConferenceCallSelectMemberActivity.this).inflate(R.layout.rce_conference_call_listitem_select_member, parent, false);

                finalHolder.checkbox = (CheckBox) view.findViewById(R.id.rce_checkbox);
                finalHolder.portrait = (ImageView) view.findViewById(R.id.rce_user_portrait);
                finalHolder.name = (TextView) view.findViewById(R.id.rce_user_name);

                // A focusable checkbox inside a list row would take the touch away from
                // onItemClick, which is where the checkbox state is toggled.
                finalHolder.checkbox.setFocusable(false);
                finalHolder.checkbox.setFocusableInTouchMode(false);

                view.setTag(finalHolder);
                convertView = view;
            } else {
                convertView = inputView;
            }

            if (isOpenWaterMark) {
                convertView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // The tag and alpha are reset on every bind, because a recycled row can still carry a
            // previous member's ID or dimming.
            holder.checkbox.setTag(allMembers.get(position).getMemberId());
            updateViewAlpha(holder, false);
            GroupMemberInfo groupUserInfo = allMembers.get(position);
            // Invited rows are forced checked and disabled. Other rows reflect selectedMember and
            // are dimmed when the IAM check refuses them.
            if (invitedMembers.contains(groupUserInfo.getMemberId())) {
                holder.checkbox.setChecked(true);
                holder.checkbox.setEnabled(false);
            } else {
                holder.checkbox.setEnabled(true);
                boolean granted = IAM.granted(groupUserInfo.getMemberId(), groupUserInfo.isExecutive());
                if (!granted) {
                    updateViewAlpha(holder, true);
                }
                holder.checkbox.setChecked(selectedMember.contains(groupUserInfo.getMemberId()));
            }
            if (allMembers != null) {
                io.rong.imlib.model.UserInfo info = RongUserInfoManager.getInstance().getUserInfo(groupUserInfo.getMemberId());
                // Every bind pushes the member's group nickname (empty when null) into
                // RongUserInfoManager's group user cache.
                GroupUserInfo groupInfo = new GroupUserInfo(groupId, groupUserInfo.getMemberId(), groupUserInfo.getNickName() == null ? "" : groupUserInfo.getNickName());
                RongUserInfoManager.getInstance().refreshGroupUserInfoCache(groupInfo);
                // Display name order: the cached user alias, then the group nickname, then the
                // plain name.
                String showName = info != null && !TextUtils.isEmpty(info.getAlias()) ? info.getAlias() : !TextUtils.isEmpty(groupUserInfo.getNickName()) ? groupUserInfo.getNickName() : groupUserInfo.getName();
                // With no portrait URL, the portrait loads by member ID first, then is replaced by
                // a generated default avatar once that is ready.
                if (TextUtils.isEmpty(groupUserInfo.getPortraitUrl())) {
                    RceGlideManager.getInstance().loadPortrait(groupUserInfo.getMemberId(), holder.portrait, R.drawable.rc_default_portrait);
                    DefaultPortraitGenerate.generateDefaultAvatarAsync(groupUserInfo.getName(),
                            groupUserInfo.getMemberId(), new DefaultPortraitGenerate.PortraitResultCallback() {
                                @Override
                                public void onPortraitUriOnUiThread(String portraitUri) {
                                    RceGlideManager.getInstance().loadPortrait(portraitUri, holder.portrait, R.drawable.rc_default_portrait);
                                }
                            });
                } else {
                    RceGlideManager.getInstance().loadPortrait(groupUserInfo.getPortraitUrl(), holder.portrait, R.drawable.rc_default_portrait);
                }
                holder.name.setText(showName);
            }
            return convertView;
        }
    }

    /**
     * Created in onCreate with no looper argument, so it handles messages on the main thread and
     * updates the list through the static adapter.
     */
    private static class InnerHandler extends Handler {

        /**
         * The only message code handled; any other what value is ignored.
         */
        public static final int MSG_UPDATE_MEMBERS = 1000;

        private final WeakReference<ConferenceCallSelectMemberActivity> mActivity;


        private InnerHandler(ConferenceCallSelectMemberActivity activity) {
            mActivity = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_MEMBERS) {
                // The cast holds because updateMembersStatus always sends an ArrayList of
                // GroupMemberInfo.
                List<GroupMemberInfo> groupMemberInfos = (List<GroupMemberInfo>) msg.obj;
                // This replaces whatever list the adapter shows, including a search result on
                // display when the message arrives.
                mAdapter.setAllMembers(groupMemberInfos);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private static class ViewHolder {
        CheckBox checkbox;
        ImageView portrait;
        TextView name;
    }

    private void setSelectedNumState() {
        // Start and the count label are highlighted only while something is picked; the count text
        // is refreshed in both cases.
        if (selectedMember.size() > 0) {
            tvStart.setEnabled(true);
            tvStart.setTextColor(getResources().getColor(R.color.color_primary));
            tvSelectedNum.setTextColor(getResources().getColor(R.color.color_primary));
        } else {
            tvStart.setEnabled(false);
            tvStart.setTextColor(getResources().getColor(R.color.color_text_operation_disable));
            tvSelectedNum.setTextColor(getResources().getColor(R.color.color_text_operation_disable));
        }
        tvSelectedNum.setText(getString(R.string.rce_selected_contacts_count, selectedMember.size()));
    }

    private void syncSelectedContactInfo() {
        // An empty selection clears the map at once with no server call.
        if (selectedMember.size() == 0) {
            selectedContactInfoList.clear();
            return;
        }
        // Each toggle starts a new lookup of the whole selection; the map ends up holding
        // whichever callback runs last.
        UserTask.getInstance().getStaffInfoList(selectedMember, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfoList) {
                // onDestroy sets the map to null, so it is recreated before clearing. After
                // clearing, a null result or a finishing activity leaves it empty.
                if (selectedContactInfoList == null) {
                    selectedContactInfoList = new LinkedHashMap<>();
                }
                selectedContactInfoList.clear();
                if (staffInfoList == null || isFinishing()) {
                    return;
                }
                for (StaffInfo staffInfo : staffInfoList) {
                    SelectedContactInfo selectedContactInfo = new SelectedContactInfo();
                    selectedContactInfo.setId(staffInfo.getUserId());
                    selectedContactInfo.setName(staffInfo.getName());
                    selectedContactInfo.setPortraitUrl(staffInfo.getPortraitUrl());
                    selectedContactInfo.setPathIds(staffInfo.getDepartPath());
                    selectedContactInfo.setDepartName(staffInfo.getDepartmentName());
                    selectedContactInfo.setCheckable(true);
                    selectedContactInfo.setPhoneNumber(staffInfo.getMobile());
                    selectedContactInfo.setExecutive(staffInfo.isExecutive());
                    // Entries are keyed by user ID, so a repeated staff record overwrites the
                    // earlier one.
                    selectedContactInfoList.put(selectedContactInfo.getId(), selectedContactInfo);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The removal screen opens only once the background lookup has filled the map; right after
        // a tap the map may still be empty and the label does nothing.
        if (viewId == R.id.rce_conference_selected_number) {
            if (selectedContactInfoList.size() > 0) {
                Intent intent = new Intent(this, GroupMemberSelectedRemovedActivity.class);
                intent.putExtra(Const.TARGET_ID, groupId);
                intent.putExtra("selectedContacts", new ArrayList<>(selectedContactInfoList.keySet()));
                // Request code 45 is matched in onActivityResult.
                startActivityForResult(intent, 45);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with code 45 changes anything; any other result passes straight to
        // super.
        if (resultCode == RESULT_OK) {
            if (requestCode == 45) {
                ArrayList<String> removedList = data.getStringArrayListExtra(Const.REMOVE);
                // Removing an ID that is not in the map has no effect.
                for (String memberId : removedList) {
                    selectedContactInfoList.remove(memberId);
                }
                int num = selectedContactInfoList.size();
                // selectedMember is rebuilt from the remaining map keys, so after removal it
                // follows the map's insertion order.
                selectedMember.clear();
                for (SelectedContactInfo selectedContactInfo : selectedContactInfoList.values()) {
                    selectedMember.add(selectedContactInfo.getId());
                }
                setSelectedNumState();
                // Redraws so that rows for removed members show unchecked.
                mAdapter.notifyDataSetChanged();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {

        // The map is static, so it is emptied and dropped here.
        if (selectedContactInfoList != null) {
            selectedContactInfoList.clear();
            selectedContactInfoList = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the list hides the search keyboard; returning false lets the list still
        // scroll and deliver item clicks.
        Utils.closeKeyBoard(this, searchBar.getEditText());
        return false;
    }

    /**
     * The back arrow finishes with no result set. The search button swaps the action bar for the
     * search bar and focuses its input, and the back button in onCreate reverses that swap.
     */
    public void initTopBar() {
        rlActionBar = findViewById(R.id.rl_actionbar);
        findViewById(R.id.imgbtn_custom_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTv = findViewById(R.id.tv_custom_nav_title);
        titleTv.setText(R.string.rce_select_contact);
        titleTv.setTextSize(18);
        titleTv.setTextColor(getResources().getColor(R.color.color_normal_text));
        findViewById(R.id.imgbtn_custom_nav_option).setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(R.id.imgbtn_custom_nav_option)).setImageResource(R.drawable.rce_ic_search_focused);
        findViewById(R.id.imgbtn_custom_nav_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSearchTop.setVisibility(View.VISIBLE);
                rlActionBar.setVisibility(View.GONE);
                searchBar.getEditText().requestFocus();
                Utils.showKeyBoard(ConferenceCallSelectMemberActivity.this, searchBar.getEditText());
            }
        });
    }

    public void updateViewAlpha(final ViewHolder finalHolder, boolean isForbidden) {
        if (finalHolder == null) {
            return;
        }
        // 127 of 255 image alpha is about half, to match the 0.5 text alpha on rows the IAM check
        // refuses; a null holder is ignored.
        finalHolder.portrait.setImageAlpha(isForbidden ? 127 : 255);
        finalHolder.name.setAlpha(isForbidden ? 0.5f : 1);
    }
}
