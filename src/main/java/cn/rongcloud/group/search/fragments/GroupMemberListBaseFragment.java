/*
 * Holds the settings that member-list fragments share: the group, the provider of each member's
 * checked state, the item click and check listeners, and whether multiple selection is on.
 * Subclasses read these through the getters when they configure their adapters, so the setters
 * must be called before that point. onDataReady and notifyDataSetChanged do nothing here and are
 * meant to be overridden to take the member list and to redraw it.
 */
package cn.rongcloud.group.search.fragments;

import androidx.fragment.app.Fragment;

import cn.rongcloud.group.search.interfaces.GroupMemberCheckStatusProvider;
import cn.rongcloud.group.search.interfaces.OnGroupMemberItemCheckListener;
import cn.rongcloud.group.search.interfaces.OnGroupMemberItemClickListener;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.ArrayList;

public class GroupMemberListBaseFragment extends Fragment {

    private GroupInfo groupInfo;
    private GroupMemberCheckStatusProvider groupMemberCheckStatusProvider;
    private OnGroupMemberItemClickListener onGroupMemberItemClickListener;
    private OnGroupMemberItemCheckListener onGroupMemberItemCheckListener;

    /**
     * False by default, which subclasses turn into single-choice mode.
     */
    private boolean isSelectMode;
    public void setGroupMemberCheckStatusProvider(GroupMemberCheckStatusProvider groupMemberCheckStatusProvider){
        this.groupMemberCheckStatusProvider = groupMemberCheckStatusProvider;
    }

    public GroupMemberCheckStatusProvider getGroupMemberCheckStatusProvider() {
        return groupMemberCheckStatusProvider;
    }

    public OnGroupMemberItemClickListener getOnGroupMemberItemClickListener() {
        return onGroupMemberItemClickListener;
    }

    public void setOnGroupMemberItemClickListener(OnGroupMemberItemClickListener onGroupMemberItemClickListener) {
        this.onGroupMemberItemClickListener = onGroupMemberItemClickListener;
    }

    public OnGroupMemberItemCheckListener getOnGroupMemberItemCheckListener() {
        return onGroupMemberItemCheckListener;
    }

    public void setOnGroupMemberItemCheckListener(OnGroupMemberItemCheckListener onGroupMemberItemCheckListener) {
        this.onGroupMemberItemCheckListener = onGroupMemberItemCheckListener;
    }

    /**
     * Receives the full member list once it is loaded; this default ignores it.
     */
    public void onDataReady(ArrayList<GroupMemberInfo> allGroupInfos){

    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * Default refresh hook with no effect; subclasses override it to redraw their adapter.
     */
    public void notifyDataSetChanged(){

    }
}
