/*
 * Lists the staff who hold one position, as a sub-search opened from a position result. The
 * constructor stores the position for the title. searchManager comes from onInit, which must be
 * called before search.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;

import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.SubSearchableModule;

import java.util.List;

public class PositionStaffSearchModule extends StaffSearchModule implements SubSearchableModule<SearchStaffInfo> {
    private String position;

    public PositionStaffSearchModule(Context context, String position) {
        this.position = position;
    }

    @Override
    public void search(final String position) {
        // Searches by the argument rather than the stored field, and reports completion with that
        // same string as the keyword.
        UserTask.getInstance().searchStaffByPositionFromServer(position, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> searchResultItemList) {
                PositionStaffSearchModule.this.searchManager.onModuleSearchComplete(PositionStaffSearchModule.this, position, searchResultItemList);

            }
        });
    }

    @Override
    public String getTitle() {
        return position;
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> resultItemList) {
        // Counts the whole list passed in, since this search is not paged.
        return resultItemList.size();
    }
}
