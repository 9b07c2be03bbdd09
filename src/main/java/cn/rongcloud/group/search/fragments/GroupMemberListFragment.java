/*
 * Lists every member of a group. When onDataReady delivers the members, initAdapter copies the
 * shared settings from the base fragment (check-state provider, listeners, group info, select
 * mode) into a GroupMemberListAdapter and then requests a redraw. The adapter is created with the
 * fragment, so onDataReady can run before or after onCreateView and still find it.
 */
package cn.rongcloud.group.search.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.group.search.adapters.GroupMemberListAdapter;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListFragment extends GroupMemberListBaseFragment {

    private List<GroupMemberInfo> groupMemberInfos = new ArrayList<>();
    private GroupMemberListAdapter mAdapter = new GroupMemberListAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDataReady(ArrayList<GroupMemberInfo> allGroupInfos) {
        initAdapter(allGroupInfos);
    }

    private void initAdapter(ArrayList<GroupMemberInfo> allGroupInfos) {
        // The incoming list is kept and passed to the adapter without copying.
        this.groupMemberInfos = allGroupInfos;
        mAdapter.setGroupMemberCheckStatusProvider(getGroupMemberCheckStatusProvider());
        mAdapter.setOnGroupMemberItemCheckListener(getOnGroupMemberItemCheckListener());
        mAdapter.setOnGroupMemberItemClickListener(getOnGroupMemberItemClickListener());
        mAdapter.setGroupMemberInfos(groupMemberInfos);
        mAdapter.setGroupInfo(getGroupInfo());
        // Select mode maps to MULTI_CHOICE; otherwise SINGLE_CHOICE.
        if(isSelectMode()){
            mAdapter.setChoiceChoiceMode(GroupMemberListAdapter.ChoiceMode.MULTI_CHOICE);
        }else {
            mAdapter.setChoiceChoiceMode(GroupMemberListAdapter.ChoiceMode.SINGLE_CHOICE);
        }
        notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root and attachToRoot false, so layout_* attributes on the layout's
        // root are not applied.
        View view = inflater.inflate(R.layout.rce_contact_activity_group_member, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.list_group_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void notifyDataSetChanged(){
        // The redraw is posted to TaskManager's UI handler instead of run directly, so onDataReady
        // can be called from code off that handler's thread.
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
