/*
 * Lets the user choose whom to @-mention in a group: an "all members" row, the member list without
 * the current user, or a search screen. Each choice ends in setResult(RESULT_OK) with a
 * Const.ALL_MEMBER flag and then finishes. Choosing one member also sends a UserInfo under
 * Const.USER_INFO. targetId from the intent is the group id used to load group info, load members
 * and resolve display names.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.IntentRequestCode;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.search.newSearch.GroupMemberSearchActivity;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatMentionActivity extends BaseActivity {
    private List<GroupMemberInfo> memberInfoList = new ArrayList<>();
    private String targetId;
    private GroupInfo groupInfo;
    private TextView allMembersText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        targetId = getIntent().getStringExtra(Const.TARGET_ID);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_mention_list);
        RelativeLayout relativeLayout = findViewById(R.id.rce_rl_allMembers);
        ImageView allPortraitIV = relativeLayout.findViewById(R.id.rce_portrait);
        allMembersText = relativeLayout.findViewById(R.id.rce_title);
        allPortraitIV.setImageResource(R.drawable.rce_ic_chat_mention);
        allMembersText.setText(getResources().getString(R.string.rce_mention_all_member));

        // The all-members choice returns ALL_MEMBER true and no USER_INFO.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(Const.ALL_MEMBER, true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        ListView mentionList = findViewById(R.id.rce_mention_list);
        ListAdapter listAdapter = new ListAdapter();
        mentionList.setAdapter(listAdapter);

        // Group info is used only to show the admin tag in getView. Saving it does not refresh the
        // adapter, so only rows bound afterwards use it.
        GroupTask.getInstance().getGroupInfo(targetId, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo bean) {
                groupInfo = bean;
            }
        });
        GroupTask.getInstance().getGroupMemberList(targetId, new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupMemberInfo> bean) {
                // The current user is left out, so no one can mention themselves. Members are
                // appended to the list, which is never cleared here.
                for (GroupMemberInfo info : bean) {
                    if (!info.getMemberId().equals(CacheTask.getInstance().getUserId())) {
                        memberInfoList.add(info);
                    }
                }
                listAdapter.notifyDataSetChanged();
            }
        });
        mentionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes memberInfoList directly, since the adapter's count is that
                // list's size. A null portrait URL becomes a null Uri.
                GroupMemberInfo collectionInfoBean = memberInfoList.get(i);
                UserInfo userInfo = new UserInfo(collectionInfoBean.getMemberId(), collectionInfoBean.getName(),
                        collectionInfoBean.getPortraitUrl() == null ? null : Uri.parse(collectionInfoBean.getPortraitUrl()));
                Intent intent = new Intent();
                intent.putExtra(Const.ALL_MEMBER, false);
                intent.putExtra(Const.USER_INFO, userInfo);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        // The option icon is a search icon; onOptionClick opens the member search.
        actionBar.setOptionDrawable(getResources().getDrawable(R.drawable.rc_search_icon));
        actionBar.setTitle(R.string.rce_mention_title);
    }

    @Override
    public void onOptionClick() {
        Intent intent = new Intent(ChatMentionActivity.this, GroupMemberSearchActivity.class);
        intent.putExtra("groupId", targetId);
        // The search screen receives the group id under "groupId", and its result comes back to
        // onActivityResult.
        startActivityForResult(intent, IntentRequestCode.SELECT_CONTACT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A successful search result is forwarded unchanged: ALL_MEMBER defaults to false when
        // missing, and USER_INFO is passed on even if null. A cancelled search leaves this screen
        // open.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentRequestCode.SELECT_CONTACT && data != null) {
            UserInfo userInfo = data.getParcelableExtra(Const.USER_INFO);
            boolean isAllMember = data.getBooleanExtra(Const.ALL_MEMBER, false);
            Intent intent = new Intent();
            intent.putExtra(Const.ALL_MEMBER, isAllMember);
            intent.putExtra(Const.USER_INFO, userInfo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Reads memberInfoList straight from the activity, so notifyDataSetChanged after the member
     * callback is enough to show new rows.
     */
    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return memberInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return memberInfoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so only the click position identifies a member.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the view tag, so its child views are looked
            // up only once.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rce_normal_list_item, null);
                holder = new ViewHolder();
                holder.adminTag = view.findViewById(R.id.rce_group_mentionlist_admin_tag);
                holder.itemIcon = view.findViewById(R.id.rce_portrait);
                holder.itemTitle = view.findViewById(R.id.rce_title);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            GroupMemberInfo collectionInfoBean = memberInfoList.get(i);
            // With no portrait URL, the portrait is loaded by member id with the default portrait
            // passed in; otherwise it is loaded from the URL.
            if (TextUtils.isEmpty(collectionInfoBean.getPortraitUrl())) {
                RceGlideManager.getInstance().loadPortrait(collectionInfoBean.getMemberId(), holder.itemIcon,
                        R.drawable.rc_default_portrait);
            } else {
                RceGlideManager.getInstance().loadPortrait(collectionInfoBean.getPortraitUrl(), holder.itemIcon);
            }
            // The admin tag shows only after group info has loaded and its manager id equals this
            // member's id.
            if (groupInfo != null && groupInfo.getManagerId().equals(collectionInfoBean.getMemberId())) {
                holder.adminTag.setVisibility(View.VISIBLE);
            } else {
                holder.adminTag.setVisibility(View.GONE);
            }
            // The name comes from GroupTask's cache for this group, called with the member's id
            // and own name.
            holder.itemTitle.setText(GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(
                    targetId, collectionInfoBean.getMemberId(), collectionInfoBean.getName()));

            return view;
        }
    }

    /**
     * Holds the three child views of a row so that getView can reuse them.
     */
    private static class ViewHolder {
        TextView adminTag;
        ImageView itemIcon;
        TextView itemTitle;
    }
}
