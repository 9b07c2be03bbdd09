/*
 * Restricts group search to favourite groups: searchGroupFromDb runs with its flag set to true,
 * and the matches go to the search manager unchanged. Everything else comes from
 * GroupSearchModule.
 */
package cn.rongcloud.searchx.modules;

import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;

import java.util.List;

/**
 * 收藏的群组搜索
 */
public class FavGroupSearchModule extends GroupSearchModule {

    @Override
    public void search(final String search) {
        GroupTask.getInstance().searchGroupFromDb(search, true, new SimpleResultCallback<List<SearchGroupInfo>>() {
            @Override
            public void onSuccessOnUiThread(final List<SearchGroupInfo> searchGroupInfos) {
                searchManager.onModuleSearchComplete(FavGroupSearchModule.this, search, searchGroupInfos);
            }
        });
    }
}
