/*
 * Drives a group's mute settings screen: one switch that turns the all-members mute on or off,
 * plus a whitelist row and a blacklist row, each showing up to five member avatars between an add
 * button and a remove button. On creation it reads the group id from the intent, fetches the
 * group's mute status to set the switch and decide which row is active, and then fetches the
 * member list to sort muted members into the two lists and draw their avatars. Add, remove and
 * title taps open GroupMemberListMuteActivity with request code 76. A successful return from it
 * clears both rows and rebuilds the whole screen from fresh data. A switch change is sent to
 * GroupTask, and the screen is either redrawn for the new state or the switch is flipped back.
 */
package cn.rongcloud.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.group.search.activities.GroupMemberListMuteActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;

import io.rong.imkit.utils.RongUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupMuteActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "GroupMuteActivity";

    /**
     * Group whose mute settings are shown. Read once from the intent in onCreate and passed to
     * every GroupTask call and to every launched list screen.
     */
    private String groupId;
    private ListItemSwitchButton allMuteSwitch;
    private ListItemTextView whiteListTitle;
    private ListItemTextView blackListTitle;
    private LinearLayout layoutBlackList;
    private ImageView whiteListAddImageView;
    private LinearLayout whiteListContainer;
    private LinearLayout blackListContainer;
    private ImageView blackListAddImageView;
    private ImageView whiteListRemoveImageView;
    /**
     * Whitelisted and blacklisted members of the group. Both lists are emptied and refilled by
     * each addMembersToList callback, and their sizes decide whether the remove buttons, the title
     * arrows and the add buttons show.
     */
    private List<GroupMemberInfo> whiteListMemberList = new ArrayList<>();
    private List<GroupMemberInfo> blackListMemberList = new ArrayList<>();
    private ImageView blackListRemoveImageView;
    /**
     * Side length in pixels of every avatar and button square, read from a dimension resource in
     * initParams.
     */
    private int size;
    /**
     * Maximum number of avatars drawn per row. The two init methods set it before any member
     * callback reads it.
     */
    private int displayGroupMemberCount;
    /**
     * Right margin after each avatar and add button, chosen so that seven slots fill the screen
     * width minus the side insets.
     */
    private int padding;
    /**
     * Total number of group members from the latest fetch. Used to tell when a list already holds
     * every member but one.
     */
    private int memberCount;
    private int w14;
    /**
     * Latest group info from getGroupInfo. Within this class it is only stored.
     */
    private GroupInfo groupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_module_activity_group_mute);
        // Activity recreation keeps the same intent, so groupId comes back even though
        // onSaveInstanceState saves nothing.
        groupId = getIntent().getStringExtra(Const.GROUP_ID);
        initViews();
    }

    /**
     * The status request is started first, but its callback writes to whiteListTitle, the
     * containers and layoutBlackList. Those are looked up by the two view-init calls that follow,
     * so this order relies on the callback arriving after they have run.
     */
    private void initViews() {
        initGroupMuteStatusView();
        initParams();
        initWhiteListMembersView();
        initBlackListMembersView();
    }

    private void initParams() {
        size = (int) this.getResources().getDimension(R.dimen.rce_dimen_size_36);
        w14 = (int) this.getResources().getDimension(R.dimen.rce_dimen_size_14);
        // Splits the screen width minus two side insets into seven equal slots and subtracts the
        // square size to get the gap. Example: width 1080, w14 42 and size 108 give (1080 - 84) /
        // 7 = 142 by integer division, so the padding is 142 - 108 = 34.
        padding = (RongUtils.getScreenWidth() - w14 * 2) / 7 - size;
    }

    /**
     * Builds the whitelist row from scratch, with a new add button followed by a new remove
     * button. It is called again whenever the row is rebuilt, which replaces both button fields,
     * so older button views must be removed from the container first.
     */
    private void initWhiteListMembersView() {
        whiteListTitle = findViewById(R.id.whiteListTitle);
        whiteListContainer = findViewById(R.id.whiteListContainer);
        whiteListTitle.setOnClickListener(this);

        whiteListAddImageView = new ImageView(this);
        whiteListAddImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member list is fetched, but its result is not used. The list screen opens
                // only when this request succeeds.
                GroupTask.getInstance().getGroupMemberList(groupId, new SimpleResultCallback<List<GroupMemberInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<GroupMemberInfo> result) {
                        Intent intent = new Intent(GroupMuteActivity.this, GroupMemberListMuteActivity.class);
                        intent.putExtra(Const.TARGET_ID, groupId);
                        intent.putExtra(Const.IS_SELECT, true);
                        intent.putExtra(Const.REMOVE, false);
                        intent.putExtra(Const.GROUP_MUTE_TYPE, GroupTask.MemberMuteStatusType.WHITE.getValue());
                        // Every screen launched from here uses request code 76. Any of them
                        // returning RESULT_OK triggers the full rebuild in onActivityResult.
                        startActivityForResult(intent, 76);
                    }
                });
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                size, size);
        // Only the add button gets the right gap. The remove button that follows uses plain
        // size-by-size params, since it is the last item in the row.
        params.setMargins(0, 0, padding, 0);
        whiteListAddImageView.setLayoutParams(params);
        whiteListAddImageView.setImageResource(R.drawable.rce_ic_add_group_member);
        whiteListContainer.addView(whiteListAddImageView);

        LinearLayout.LayoutParams removeParams = new LinearLayout.LayoutParams(
                size, size);
        displayGroupMemberCount = 5; //默认一次展示7个，减去加号和减号的位置，2个，总共5个。

        // Opens the list screen straight away, without the member fetch the add button does.
        // REMOVE is true, so the picked members are taken off the whitelist.
        whiteListRemoveImageView = new ImageView(this);
        whiteListRemoveImageView.setImageResource(R.drawable.rce_ic_kick_group_member);
        whiteListRemoveImageView.setLayoutParams(removeParams);
        whiteListRemoveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupMuteActivity.this, GroupMemberListMuteActivity.class);
                intent.putExtra(Const.TARGET_ID, groupId);
                intent.putExtra(Const.IS_SELECT, true);
                intent.putExtra(Const.REMOVE, true);
                intent.putExtra(Const.GROUP_MUTE_TYPE, GroupTask.MemberMuteStatusType.WHITE.getValue());
                startActivityForResult(intent, 76);
            }
        });
        whiteListContainer.addView(whiteListRemoveImageView);

        // When this runs before any member callback, the list is still empty, so the remove button
        // starts hidden. addMembersToList later shows it if the group has whitelisted members.
        if (whiteListMemberList != null && whiteListMemberList.size() == 0) {
            whiteListRemoveImageView.setVisibility(View.GONE);
        } else {
            whiteListRemoveImageView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 将成员显示到列表中
     *
     * @param addWhiteList 是否显示白名单成员头像
     */
    private void addMembersToList(final boolean addWhiteList) {
        // Fetches all members and sorts each one by its mute status. Members with NORMAL status
        // are skipped, whitelisted ones go to whiteListMemberList and blacklisted ones go to
        // blackListMemberList. Avatars are inserted at the front of each container, ahead of the
        // add and remove buttons, so those buttons must already be in the container.
        GroupTask.getInstance().getGroupMemberList(groupId, new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(final List<GroupMemberInfo> groupMemberInfoList) {

                // Counts every member, muted or not. This is the base for the "all but one" check
                // below.
                memberCount = groupMemberInfoList.size();
                // Both lists are rebuilt from zero on each call, so their sizes always match the
                // latest fetch and never grow across refreshes.
                whiteListMemberList.clear();
                blackListMemberList.clear();
                int whiteIndex = 0;
                int blackIndex = 0;
                for (GroupMemberInfo groupMemberInfo : groupMemberInfoList
                ) {
                    if (groupMemberInfo.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.NORMAL) { //过滤普通类型的
                        continue;
                    }

                    String memberPortraitUrl = groupMemberInfo.getPortraitUrl();

                    //过滤白名单列表的
                    if (groupMemberInfo.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST) {
                        // The member is counted in the whitelist even when its avatar is not
                        // drawn. The remove-button and arrow states below therefore still reflect
                        // the real whitelist size.
                        whiteListMemberList.add(groupMemberInfo);
                        if (!addWhiteList) {
                            continue;
                        }
                        // Stops drawing once five avatars are in the row. Example: with seven
                        // whitelisted members, only the first five in fetch order get avatars,
                        // while the list still holds all seven.
                        if (!(whiteIndex < displayGroupMemberCount)) {
                            continue;
                        }
                        ImageView imageView = new ImageView(GroupMuteActivity.this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                size, size);
                        params.setMargins(0, 0, padding, 0);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setLayoutParams(params);

                        // With no portrait URL, the portrait is loaded by member id instead.
                        // Either way, the default portrait drawable is passed in as the fallback.
                        if (TextUtils.isEmpty(memberPortraitUrl)) {
                            RceGlideManager.getInstance().loadPortrait(groupMemberInfo.getMemberId(), imageView, R.drawable.rc_default_portrait);
                        } else {
                            RceGlideManager.getInstance().loadPortrait(memberPortraitUrl, imageView, R.drawable.rc_default_portrait);
                        }
                        // Inserting at whiteIndex puts the avatars in fetch order before the
                        // buttons. The first avatar goes to index 0 and the second to index 1,
                        // which pushes the add and remove buttons to the right.
                        whiteListContainer.addView(imageView, whiteIndex++);
                    } else if (groupMemberInfo.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST) { //过滤黑名单列表的
                        // Blacklisted avatars are drawn whatever addWhiteList says. When the
                        // all-mute is on, the surrounding layoutBlackList is hidden, so they do
                        // not show.
                        blackListMemberList.add(groupMemberInfo);
                        if (!(blackIndex < displayGroupMemberCount)) {
                            continue;
                        }
                        ImageView imageView = new ImageView(GroupMuteActivity.this);
                        LinearLayout.LayoutParams blackParams = new LinearLayout.LayoutParams(
                                size, size);
                        blackParams.setMargins(0, 0, padding, 0);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setLayoutParams(blackParams);
                        if (TextUtils.isEmpty(memberPortraitUrl)) {
                            RceGlideManager.getInstance().loadPortrait(groupMemberInfo.getMemberId(), imageView, R.drawable.rc_default_portrait);
                        } else {
                            RceGlideManager.getInstance().loadPortrait(memberPortraitUrl, imageView, R.drawable.rc_default_portrait);
                        }
                        blackListContainer.addView(imageView, blackIndex++);
                    }
                }

                // With an empty whitelist, the remove button is hidden and the title gets the
                // disabled arrow and stops taking clicks. A non-empty whitelist undoes all three.
                if (whiteListMemberList.size() <= 0) {
                    whiteListRemoveImageView.setVisibility(View.GONE);
                    whiteListTitle.getArrowImageView().setImageDrawable(getResources().getDrawable(R.drawable.rce_ic_right_arrow_disable));
                    whiteListTitle.setClickable(false);
                } else {
                    whiteListRemoveImageView.setVisibility(View.VISIBLE);
                    whiteListTitle.getArrowImageView().setImageDrawable(getResources().getDrawable(R.drawable.rce_ic_right_arrow));
                    whiteListTitle.setClickable(true);
                }

                if (whiteListMemberList.size() == memberCount - 1 && addWhiteList) { //白名单已包含除一人外的全部成员时，隐藏添加按钮，只能删除。
                    whiteListAddImageView.setVisibility(View.GONE);
                }

                if (blackListMemberList.size() <= 0) {
                    blackListRemoveImageView.setVisibility(View.GONE);
                    blackListTitle.getArrowImageView().setImageDrawable(getResources().getDrawable(R.drawable.rce_ic_right_arrow_disable));
                    blackListTitle.setClickable(false);
                } else {
                    blackListRemoveImageView.setVisibility(View.VISIBLE);
                    blackListTitle.getArrowImageView().setImageDrawable(getResources().getDrawable(R.drawable.rce_ic_right_arrow));
                    blackListTitle.setClickable(true);
                }
                // Unlike the whitelist check above, this one does not depend on addWhiteList. The
                // blacklist add button hides whenever all members but one are blacklisted.
                if (blackListMemberList.size() == memberCount - 1) {
                    blackListAddImageView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Mirrors initWhiteListMembersView for the blacklist row. It finds the blacklist views, builds
     * new add and remove buttons, and appends them in that order.
     */
    private void initBlackListMembersView() {
        layoutBlackList = findViewById(R.id.layoutBlackList);
        blackListTitle = findViewById(R.id.blackListTitle);
        blackListContainer = findViewById(R.id.blackListContainer);
        blackListTitle.setOnClickListener(this);

        blackListAddImageView = new ImageView(this);
        blackListAddImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupTask.getInstance().getGroupMemberList(groupId, new SimpleResultCallback<List<GroupMemberInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<GroupMemberInfo> result) {
                        Intent intent = new Intent(GroupMuteActivity.this, GroupMemberListMuteActivity.class);
                        intent.putExtra(Const.TARGET_ID, groupId);
                        intent.putExtra(Const.IS_SELECT, true);
                        intent.putExtra(Const.GROUP_MUTE_TYPE, GroupTask.MemberMuteStatusType.BLACK.getValue());
                        intent.putExtra(Const.REMOVE, false);
                        startActivityForResult(intent, 76);
                    }
                });
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                size, size);
        params.setMargins(0, 0, padding, 0);
        blackListAddImageView.setLayoutParams(params);
        blackListAddImageView.setImageResource(R.drawable.rce_ic_add_group_member);
        blackListContainer.addView(blackListAddImageView);

        LinearLayout.LayoutParams removeParams = new LinearLayout.LayoutParams(
                size, size);
        displayGroupMemberCount = 5;//默认一次展示7个，减去加号和减号的位置，2个，总共5个。

        blackListRemoveImageView = new ImageView(this);
        blackListRemoveImageView.setImageResource(R.drawable.rce_ic_kick_group_member);
        blackListRemoveImageView.setLayoutParams(removeParams);
        blackListRemoveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupMuteActivity.this, GroupMemberListMuteActivity.class);
                intent.putExtra(Const.TARGET_ID, groupId);
                intent.putExtra(Const.IS_SELECT, true);
                intent.putExtra(Const.REMOVE, true);
                intent.putExtra(Const.GROUP_MUTE_TYPE, GroupTask.MemberMuteStatusType.BLACK.getValue());
                startActivityForResult(intent, 76);
            }
        });
        blackListContainer.addView(blackListRemoveImageView);

        // Same rule as the whitelist: the remove button is hidden while the list is empty, which
        // it is on a first build.
        if (blackListMemberList != null && blackListMemberList.size() == 0) {
            blackListRemoveImageView.setVisibility(View.GONE);
        } else {
            blackListRemoveImageView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Wires the switch and loads the group's current mute status to pick which row is active. On
     * failure, the callback only passes the error up, so the switch and rows stay as the init
     * methods left them.
     */
    private void initGroupMuteStatusView() {

        allMuteSwitch = findViewById(R.id.groupAllMute);
        allMuteSwitch.setSwitchButtonClickListener(onSwitchButtonClick);

        GroupTask.getInstance().getGroupInfo(groupId, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo result) {
                groupInfo = result;
                // When the all-mute is off, the whitelist row is turned into a single disabled add
                // icon. Clearing the container drops the remove button and any avatars, and the
                // add button is re-added alone. Passing false to addMembersToList then keeps
                // whitelist avatars out while still filling the blacklist row.
                if (result.getGroupMuteStatus().equals(GroupTask.GroupMuteStatus.MUTE_OFF)) {
                    allMuteSwitch.setCheckedImmediately(false);
                    whiteListTitle.setTitleColor(getResources().getColor(R.color.color_divider_line));
                    whiteListTitle.setArrowVisibility(View.GONE);
                    whiteListTitle.setClickable(false);
                    whiteListContainer.removeAllViews();
                    whiteListContainer.addView(whiteListAddImageView);
                    whiteListAddImageView.setImageResource(R.drawable.rce_group_mute_white_list_disable);
                    whiteListAddImageView.setClickable(false);
                    addMembersToList(false);
                } else {
                    allMuteSwitch.setCheckedImmediately(true);
                    whiteListTitle.setTitleColor(getResources().getColor(R.color.color_normal_text));
                    whiteListTitle.setArrowVisibility(View.VISIBLE);
                    whiteListTitle.setClickable(true);
                    whiteListAddImageView.setImageResource(R.drawable.rce_ic_add_group_member);
                    whiteListAddImageView.setClickable(true);
                    // When the all-mute is on, the blacklist row is hidden, and the whitelist add
                    // button is enabled before its avatars are drawn.
                    layoutBlackList.setVisibility(View.GONE);
                    addMembersToList(true);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);

            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved. All state is fetched again from GroupTask when the screen is
        // recreated.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(getResources().getString(R.string.rce_group_mute));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from a screen launched with code 76 refreshes anything. A
        // cancelled return leaves the current views in place.
        if (resultCode == RESULT_OK && requestCode == 76) {
            // Both containers are emptied first because the init methods append new buttons and
            // the member callback inserts avatars. Without this, a refresh would stack a second
            // set of each.
            whiteListContainer.removeAllViews();
            blackListContainer.removeAllViews();
            initGroupMuteStatusView();
            initWhiteListMembersView();
            initBlackListMembersView();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private View.OnClickListener onSwitchButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Reads the switch state after the tap. The status value is 1 when the switch is
            // checked and 0 when it is not, and the success branch below compares that value with
            // MUTE_ON.
            final GroupTask.GroupMuteStatus groupMuteStatus = allMuteSwitch.isChecked() ? GroupTask.GroupMuteStatus.valueOf(1) : GroupTask.GroupMuteStatus.valueOf(0);

            GroupTask.getInstance().setAllMembersMuteStatus(groupId, groupMuteStatus, new BooleanResultCallback() {

                @Override
                public void onTrueOnUiThread() {
                    if (groupMuteStatus == GroupTask.GroupMuteStatus.MUTE_ON) { //全员禁言打开
                        //黑名单布局隐藏
                        layoutBlackList.setVisibility(View.GONE);
                        whiteListTitle.setTitleColor(getResources().getColor(R.color.color_normal_text));
                        whiteListTitle.setArrowVisibility(View.VISIBLE);
                        whiteListTitle.setClickable(true);
                        // The whitelist row is emptied and then rebuilt with new add and remove
                        // buttons before avatars are requested, because addMembersToList inserts
                        // avatars ahead of those buttons.
                        whiteListContainer.removeAllViews();
                        //重新初始化白名单界面
                        initWhiteListMembersView();
                        //将白名单成员添加入列表中
                        addMembersToList(true);
                        whiteListAddImageView.setImageResource(R.drawable.rce_ic_add_group_member);
                        whiteListAddImageView.setClickable(true);

                    } else {//全员禁言关闭
                        // With the all-mute turned off, the blacklist row is shown and rebuilt.
                        // The whitelist row is cut down to its add button only, which is greyed
                        // out and not clickable.
                        layoutBlackList.setVisibility(View.VISIBLE);
                        blackListContainer.removeAllViews();
                        initBlackListMembersView();
                        whiteListTitle.setTitleColor(getResources().getColor(R.color.color_divider_line));
                        whiteListTitle.setArrowVisibility(View.GONE);
                        whiteListTitle.setClickable(false);
                        whiteListContainer.removeAllViews();
                        whiteListContainer.addView(whiteListAddImageView);
                        whiteListAddImageView.setImageResource(R.drawable.rce_group_mute_white_list_disable);
                        // The visibility is set again because addMembersToList may have hidden
                        // this button when the whitelist held all members but one.
                        whiteListAddImageView.setVisibility(View.VISIBLE);
                        whiteListAddImageView.setClickable(false);
                        //将黑名单成员添加入列表中
                        addMembersToList(false);
                    }
                }

                @Override
                public void onFalseOnUiThread(RceErrorCode errorCode) {
                    super.onFalseOnUiThread(errorCode);
                    // The request failed, so the switch is flipped back to its state before the
                    // tap. That keeps it matching the server-side status, which did not change.
                    if (allMuteSwitch.isChecked()) {
                        allMuteSwitch.setCheckedImmediately(false);
                    } else {
                        allMuteSwitch.setCheckedImmediately(true);
                    }

                    Toast.makeText(GroupMuteActivity.this, getResources().getString(R.string.rce_group_mute_network_timout), Toast.LENGTH_SHORT).show();
                }
            });

        }
    };


    @Override
    public void onClick(View v) {
        // A title tap opens the list screen in view-only mode, with IS_SELECT false. Only the two
        // titles register this listener, so the mute type is always set to WHITE or BLACK.
        Intent intent = new Intent(this, GroupMemberListMuteActivity.class);
        intent.putExtra(Const.TARGET_ID, groupId);
        intent.putExtra(Const.IS_SELECT, false);
        if (v.getId() == R.id.whiteListTitle) {
            intent.putExtra(Const.GROUP_MUTE_TYPE, GroupTask.MemberMuteStatusType.WHITE.getValue());
        } else if (v.getId() == R.id.blackListTitle) {
            intent.putExtra(Const.GROUP_MUTE_TYPE, GroupTask.MemberMuteStatusType.BLACK.getValue());
        }
        startActivityForResult(intent, 76);
    }
}
