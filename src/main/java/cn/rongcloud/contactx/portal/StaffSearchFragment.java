/*
 * Configures a search screen whose only searchable source is a staff search module. If a
 * staff-click listener was set beforehand, tapping a result forwards the result's id to it. The
 * field is checked when onResolveSearchableModules builds the module, so a listener set afterwards
 * is not attached to a module that was already built.
 */
package cn.rongcloud.contactx.portal;

import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.BaseSearchFragment;
import cn.rongcloud.searchx.OnSearchResultItemClickListener;
import cn.rongcloud.searchx.SearchableModule;
import cn.rongcloud.searchx.modules.StaffSearchModule;

import java.util.ArrayList;
import java.util.List;

public class StaffSearchFragment extends BaseSearchFragment {

    private OnStaffItemClickListener onStaffItemClickListener;

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    @Override
    public List<SearchableModule> onResolveSearchableModules() {
        StaffSearchModule staffSearchModule = new StaffSearchModule();
        // Without a listener, no result-click handler is attached to the module here.
        if (onStaffItemClickListener != null) {
            staffSearchModule.setOnSearchResultItemClickListener(new OnSearchResultItemClickListener<SearchStaffInfo>() {
                @Override
                public void onResultItemClick(SearchStaffInfo resultItem) {
                    // The search result's id is handed on as the staff user id expected by the
                    // staff-click listener.
                    onStaffItemClickListener.onStaffItemClick(resultItem.getId());
                }
            });
        }
        // A fresh one-element list is built on each call.
        List<SearchableModule> searchableModules = new ArrayList<>();
        searchableModules.add(staffSearchModule);
        return searchableModules;
    }

    @Override
    public String searchHint() {
        return "todo search contact hint";
    }

}
