/*
 * Single-pick staff search for secret chat. It greys out staff as the position variant does, and
 * it searches with two requests: one for the total match count and one for a page of results.
 */
package cn.rongcloud.searchx;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;
import cn.rongcloud.searchx.modules.SinglePickStaffSearchModule;

import java.util.List;

public class SecretSingleStaffSearchModule extends SinglePickStaffSearchModule{

    @Override
    protected boolean isHalfGrey(){
        // With no staff info the row is greyed; otherwise it is clear only for granted staff who
        // are not the current user.
        if (this.searchStaffInfo == null){
            return true;
        }
        String curStaffId = CacheTask.getInstance().getMyStaffInfo().getUserId();

        if (IAM.granted(this.searchStaffInfo.getId(), this.searchStaffInfo.isExecutive()) && !curStaffId.equals(this.searchStaffInfo.getId())){
            return false;
        }
        return true;
    }

    @Override public void search(final String keyword) {
        // Both requests start one after the other and neither waits for the other. A failed count
        // leaves totalSearchResultCount as it was.
        UserTask.getInstance().searchALLStaff(keyword, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                SecretSingleStaffSearchModule.this.totalSearchResultCount = new Integer (count);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {

            }
        });

        // The page uses the module's pageSize and pageOffset, and on the UI thread it is reported
        // to the search manager with the keyword passed in.
        UserTask.getInstance()
            .searchStaff(keyword, pageSize, pageOffset, new SimpleResultCallback<List<SearchStaffInfo>>() {
                @Override public void onSuccessOnUiThread(List<SearchStaffInfo> result) {
                    searchManager.onModuleSearchComplete(SecretSingleStaffSearchModule.this, keyword, result);
                }
            });
    }
}
