/*
 * Searches within one group's members. onDataReady records the ids of all current members; search
 * asks UserTask for staff matching the keyword in groupId, keeps only results whose id is among
 * those recorded, hands them to a GroupMemberListSearchResultAdapter and shows an empty message
 * with the keyword highlighted when nothing is left. resetSearch clears the results and hides that
 * message. setGroupId and onDataReady must come before search, since an empty id list filters out
 * every result; listeners and select mode are read in onCreate, so they must be set before the
 * fragment is created.
 */
package cn.rongcloud.group.search.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.group.search.adapters.GroupMemberListSearchResultAdapter;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.SearchSupportFragment;
import cn.rongcloud.searchx.common.StyledTextView;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberSearchFragment extends GroupMemberListBaseFragment implements SearchSupportFragment {

    private GroupMemberListSearchResultAdapter mAdapter = new GroupMemberListSearchResultAdapter();
    private StyledTextView emptyView;
    private String groupId;

    private List<SearchStaffInfo> mSearchStaffInfos = new ArrayList<>();
    /**
     * Ids of all group members used to filter search results; onDataReady appends to it.
     */
    private ArrayList<String> memberIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners and choice mode are copied into the adapter once, here, so later calls to
        // their setters do not reach the adapter.
        initAdapter();
    }

    @Override
    public void onDataReady(ArrayList<GroupMemberInfo> allGroupInfos) {
        initCurrentAllIds(allGroupInfos);
    }

    private void initCurrentAllIds(ArrayList<GroupMemberInfo> allGroupInfos) {
        for(GroupMemberInfo groupMemberInfo: allGroupInfos){
            memberIds.add(groupMemberInfo.getMemberId());
        }
    }

    private void initAdapter() {
        mAdapter.setOnGroupMemberItemCheckListener(getOnGroupMemberItemCheckListener());
        mAdapter.setOnGroupMemberItemClickListener(getOnGroupMemberItemClickListener());
        if(isSelectMode()){
            mAdapter.setChoiceChoiceMode(GroupMemberListSearchResultAdapter.ChoiceMode.MULTI_CHOICE);
        }else {
            mAdapter.setChoiceChoiceMode(GroupMemberListSearchResultAdapter.ChoiceMode.SINGLE_CHOICE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_contact_activity_group_member, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.list_group_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        emptyView = view.findViewById(R.id.text_empty);
        return view;
    }

    @Override
    public void search(final String keyword) {
        UserTask.getInstance().searchStaffFromGroup(keyword, groupId, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> searchStaffInfos) {
                // An answer that arrives after the user has left the search page is dropped.
                if (!isAdded()) {
                    return;
                }
                mSearchStaffInfos.clear();
                for(SearchStaffInfo searchStaffInfo: searchStaffInfos){
                    // memberIds is an ArrayList, so each check scans it; the cost grows with
                    // results times members.
                    if(memberIds.contains(searchStaffInfo.getId())){
                        mSearchStaffInfos.add(searchStaffInfo);
                    }
                }
                // The check-state provider and group info are pushed to the adapter on every
                // result, so changes made to them between searches are picked up.
                mAdapter.setGroupMemberCheckStatusProvider(getGroupMemberCheckStatusProvider());
                mAdapter.setGroupInfo(getGroupInfo());
                mAdapter.setGroupMemberInfo(mSearchStaffInfos);
                notifyDataSetChanged();
                if (mSearchStaffInfos.isEmpty()) {
                    // The keyword is inserted into the localized template and then located with
                    // indexOf to set the highlight span; for a formatted "No results for li" and
                    // keyword "li" the span is 15 to 17. indexOf returns the first match, so a
                    // keyword that also occurs in the template's fixed text would highlight that
                    // earlier spot.
                    String format = String.format(getString(R.string.rce_search_no_result_previous_empty), keyword);
                    int startIndex = format.indexOf(keyword);
                    emptyView.setTextAndStyle(format, startIndex, startIndex + keyword.length());
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void resetSearch() {
        // Clears the result list and redraws, then hides the empty message.
        mSearchStaffInfos.clear();
        notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public String searchHint() {
        // Hint text for the search box comes from a string resource.
        return getString(R.string.search_menu_title);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void notifyDataSetChanged() {
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Search results are cleared when the fragment leaves its host.
        mSearchStaffInfos.clear();
    }
}
