/*
 * Position search module for secret chat; clicking a position opens a sub-search that lists the
 * staff who hold it.
 */
package cn.rongcloud.searchx;

import android.content.Context;

import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.modules.PositionSearchModule;
import cn.rongcloud.searchx.modules.PositionStaffSearchModule;

/**
 * 职位搜索Module(密聊)
 */
public class SecretPositionSearchModule extends PositionSearchModule {
    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchStaffInfo item) {
        // The child gets this module's click listener and search manager and is initialized before
        // startSubSearch runs it with the position as keyword.
        PositionStaffSearchModule child = new SecretPositionStaffSearchModule(context, item.getPosition());
        child.setOnSearchResultItemClickListener(getOnSearchResultItemClickListener());
        child.onInit(this.searchManager, context);
        searchManager.startSubSearch(this, child, item.getPosition());
    }
}
