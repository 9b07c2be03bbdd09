/*
 * Holds the data that fragments showing selected group members share: a map of all members, the
 * group info, a target id and the delete-click listener. onDataReady sets the map and group info
 * together. The search methods from SearchSupportFragment are empty defaults here, and searchHint
 * returns null, for subclasses to override.
 */
package cn.rongcloud.group.search.fragments;

import androidx.fragment.app.Fragment;

import cn.rongcloud.group.search.interfaces.OnGroupMemberItemDeleteClickListener;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.searchx.SearchSupportFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupSelectedBaseFragment extends Fragment implements SearchSupportFragment {

    //所有群成员Map
    private HashMap<String, GroupMemberInfo> allMap;

    //选择过的群成员列表
    private ArrayList<String> checkedList;

    public OnGroupMemberItemDeleteClickListener getGroupMemberItemDeleteClickListener() {
        return groupMemberItemDeleteClickListener;
    }

    public void setGroupMemberItemDeleteClickListener(OnGroupMemberItemDeleteClickListener groupMemberItemDeleteClickListener) {
        this.groupMemberItemDeleteClickListener = groupMemberItemDeleteClickListener;
    }

    private OnGroupMemberItemDeleteClickListener groupMemberItemDeleteClickListener;

    private String targetId;

    private GroupInfo groupInfo;

    /**
     * Replaces both the map and the group info, overriding any earlier setGroupInfo call.
     */
    public void onDataReady(GroupInfo groupInfo, HashMap<String, GroupMemberInfo> allMap) {
        this.allMap = allMap;
        this.groupInfo = groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Returns the stored map itself, so callers and this fragment share one instance.
     */
    public HashMap<String, GroupMemberInfo> getAllMap() {
        return allMap;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    /**
     * Empty refresh hook for subclasses to override.
     */
    public void notifyDataSetChanged() {

    }

    @Override
    public void search(String keyword) {

    }

    @Override
    public void resetSearch() {

    }

    /**
     * Null means no hint text is supplied unless a subclass overrides this.
     */
    @Override
    public String searchHint() {
        return null;
    }
}
