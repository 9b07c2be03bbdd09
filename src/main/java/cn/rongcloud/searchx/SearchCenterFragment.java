/*
 * Builds the ordered module list for the default search screen, where list order is module
 * priority. Visitors get three modules: staff, group and conversation. Every other user type gets
 * six, with position, organization and app placed between staff and group.
 */
package cn.rongcloud.searchx;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.searchx.modules.AppSearchModule;
import cn.rongcloud.searchx.modules.ConversationSearchModule;
import cn.rongcloud.searchx.modules.GroupSearchModule;
import cn.rongcloud.searchx.modules.OrganizationSearchModule;
import cn.rongcloud.searchx.modules.PositionSearchModule;
import cn.rongcloud.searchx.modules.StaffSearchModule;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchCenterActivity 默认的搜索Fragment
 */
public class SearchCenterFragment extends BaseSearchCenterFragment {
    @Override
    protected List<SearchableModule> onResolveSearchableModules() {
        List<SearchableModule> searchableModules = new ArrayList<>();
        searchableModules.add(new StaffSearchModule());
        // Only the visitor type is excluded here; every other user type gets all six modules.
        if (CacheTask.getInstance().getMyStaffInfo().getUserType() != UserType.VISITOR) {
            searchableModules.add(new PositionSearchModule());
            searchableModules.add(new OrganizationSearchModule());
            searchableModules.add(new AppSearchModule());
        }
        searchableModules.add(new GroupSearchModule());
        searchableModules.add(new ConversationSearchModule());

        return searchableModules;
    }
}
