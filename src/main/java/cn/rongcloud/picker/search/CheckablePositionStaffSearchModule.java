/*
 * Registers a searchable module whose results come from the server's staff-by-position search for
 * the typed keyword, reusing the checkable staff rows of its parent. Matches are handed back to
 * the shared search manager on the UI thread, and the module's section title is the position
 * string given to the constructor.
 */
package cn.rongcloud.picker.search;

import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.SubSearchableModule;

import java.util.List;

public class CheckablePositionStaffSearchModule extends CheckableStaffSearchModule implements SubSearchableModule<SearchStaffInfo> {
    private String position;

    public CheckablePositionStaffSearchModule(String position) {
        this.position = position;
    }
    @Override
    public void search(final String keyword) {
        // Only the keyword is sent to the server; the stored position is not part of the request
        // and serves only as the title below.
        UserTask.getInstance().searchStaffByPositionFromServer(keyword, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> staffInfoList) {
                searchManager.onModuleSearchComplete(CheckablePositionStaffSearchModule.this,keyword,staffInfoList);
            }
        });
    }

    @Override
    public String getTitle() {
        return position;
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> results) {
        // The count is the size of the list returned, so there is no server-side total or paging
        // here.
        return results.size();
    }

}
