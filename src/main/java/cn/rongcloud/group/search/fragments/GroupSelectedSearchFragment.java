package cn.rongcloud.group.search.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.rongcloud.contact.R;
import cn.rongcloud.group.search.adapters.SelectedGroupMemberSearchAdapter;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

/**
 * Search among the still selected group members: staff of the group matching the keyword (UserTask
 * searchStaffFromGroup) that are in the activity's map; a delete button on each goes to the
 * OnGroupMemberItemDeleteClickListener, and {@link #notifyDataSetChanged()} drops the deleted ones.
 */
public class GroupSelectedSearchFragment extends GroupSelectedBaseFragment {
    private SelectedGroupMemberSearchAdapter mAdapter;
    private final List<SearchStaffInfo> lastResults = new ArrayList<>();
    private final List<SearchStaffInfo> shown = new ArrayList<>();
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_contact_activity_group_member, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.list_group_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SelectedGroupMemberSearchAdapter(getActivity());
        mAdapter.setOnGroupMemberItemDeleteClick(getGroupMemberItemDeleteClickListener());
        mAdapter.setData(shown);
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void search(final String keyword) {
        this.keyword = keyword;
        if (TextUtils.isEmpty(keyword)) {
            resetSearch();
            return;
        }
        UserTask.getInstance().searchStaffFromGroup(keyword, getTargetId(), new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> result) {
                if (!TextUtils.equals(keyword, GroupSelectedSearchFragment.this.keyword)) {
                    return;
                }
                lastResults.clear();
                if (result != null) {
                    lastResults.addAll(result);
                }
                refresh();
            }
        });
    }

    @Override
    public void resetSearch() {
        keyword = null;
        lastResults.clear();
        refresh();
    }

    @Override
    public void notifyDataSetChanged() {
        refresh();
    }

    private void refresh() {
        shown.clear();
        HashMap<String, GroupMemberInfo> allMap = getAllMap();
        for (SearchStaffInfo info : lastResults) {
            if (allMap != null && allMap.containsKey(info.getId())) {
                shown.add(info);
            }
        }
        if (mAdapter != null) {
            mAdapter.setGroupInfo(getGroupInfo());
            mAdapter.setData(shown);
            mAdapter.notifyDataSetChanged();
        }
    }
}
