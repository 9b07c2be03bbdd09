package cn.rongcloud.group.search.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.rongcloud.contact.R;
import cn.rongcloud.group.search.adapters.SelectedGroupMemberAdapter;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

/**
 * The list of the group members still selected (the values of the activity's map), each with a delete button that
 * goes to the OnGroupMemberItemDeleteClickListener; {@link #notifyDataSetChanged()} re-reads the map.
 */
public class GroupSelectedFragment extends GroupSelectedBaseFragment {
    private SelectedGroupMemberAdapter mAdapter;
    private final List<GroupMemberInfo> members = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_contact_activity_group_member, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.list_group_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SelectedGroupMemberAdapter(getActivity());
        mAdapter.setOnGroupMemberItemDeleteClickListener(getGroupMemberItemDeleteClickListener());
        mAdapter.setData(members);
        recyclerView.setAdapter(mAdapter);
        refresh();
        return view;
    }

    @Override
    public void onDataReady(GroupInfo groupInfo, HashMap<String, GroupMemberInfo> allMap) {
        super.onDataReady(groupInfo, allMap);
        refresh();
    }

    @Override
    public void notifyDataSetChanged() {
        refresh();
    }

    private void refresh() {
        members.clear();
        HashMap<String, GroupMemberInfo> allMap = getAllMap();
        if (allMap != null) {
            members.addAll(allMap.values());
        }
        if (mAdapter != null) {
            mAdapter.setGroupInfo(getGroupInfo());
            mAdapter.setData(members);
            mAdapter.notifyDataSetChanged();
        }
    }
}
