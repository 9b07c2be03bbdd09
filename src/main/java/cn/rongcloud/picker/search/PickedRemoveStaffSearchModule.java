/*
 * Searches only among the staff currently checked in the shared pick manager and lists each hit
 * with a remove button. The search takes a snapshot of the checked ids and asks the user task to
 * match the keyword within them. The returned list is kept and reported to the search manager.
 * Pressing remove unchecks that staff in the pick manager and asks the search manager to drop its
 * row, so the list shrinks in place. There is no paging and no footer row.
 */
package cn.rongcloud.picker.search;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.organization.PickedStaffListAdapter;
import cn.rongcloud.picker.viewHolder.PickedStaffItemViewHolder;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.modules.SimpleSearchModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PickedRemoveStaffSearchModule extends SimpleSearchModule<SearchStaffInfo> implements PickedStaffListAdapter.OnRemoveStaffButtonClickListener {

    /**
     * Holds the last reported results; removal looks up the row to drop here, so a search must
     * have completed first.
     */
    private List<SearchStaffInfo> results;
    @Override
    public void search(String keyword) {
        Set<String> staffIds = PickManager.getInstance().getCheckedStaffIds();
        // The checked ids are copied into a new list, so the set read at search time is what is
        // searched, even if selection changes later.
        List<String> staffList = new ArrayList<>(staffIds);
        UserTask.getInstance().searchStaffInList(keyword, staffList, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> searchStaffInfos) {
                results = searchStaffInfos;
                searchManager.onModuleSearchComplete(PickedRemoveStaffSearchModule.this, keyword, searchStaffInfos);
            }
        });
    }

    @Override
    public int getItemViewType(SearchStaffInfo resultItem, int type) {
        // Every row uses the same layout, so the type argument is not consulted.
        return R.layout.rce_contactx_check_list_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType, List<SearchStaffInfo> results) {
        return new PickedStaffItemViewHolder(itemView, this);

    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> results) {
        return results.size();
    }

    @Override
    public int getItemCount(List<SearchStaffInfo> results) {
        // No footer row is added here, unlike the checkable module, so the count equals the number
        // of results.
        return results == null ? 0 : results.size();
    }

    @Override
    public void resetOffset() {
        pageOffset = 0;
    }

    @Override
    public int getPageOffset() {
        return pageOffset;
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchStaffInfo resultItem) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, SearchStaffInfo resultItem, boolean hasMore) {
        PickedStaffItemViewHolder staffItemViewHolder = (PickedStaffItemViewHolder) viewHolder;
        // The picked-staff holder takes a StaffInfo, so the fields it shows are copied across,
        // with the result's department name mapped to the department name field.
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.setName(resultItem.getName());
        staffInfo.setId(resultItem.getId());
        staffInfo.setPortraitUrl(resultItem.getPortraitUrl());
        staffInfo.setDepartmentName(resultItem.getDepartName());
        staffItemViewHolder.update(staffInfo);
    }

    @Override
    public void onRemoveStaffButtonClick(String staffId) {
        // The staff is unchecked in the pick manager first; then the first row with the same id is
        // removed from the results shown, and the loop stops there.
        PickManager.getInstance().checkStaff(staffId,false);
        for (SearchStaffInfo info : results) {
            if (info.getId().equals(staffId)) {
                searchManager.onSearchResultItemRemoved(this, info);
                break;
            }
        }
    }

    @Override
    public void changeOffset() {
    }

    @Override
    public String getCategoryName(Context context) {
        return null;
    }

    @Override
    public String getSearchWord() {
        return null;
    }
}
