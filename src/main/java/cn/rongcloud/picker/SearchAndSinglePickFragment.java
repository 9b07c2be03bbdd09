package cn.rongcloud.picker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.picker.search.CheckableSinglePickOrganizationSearchModule;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.BaseSearchCenterFragment;
import cn.rongcloud.searchx.SearchableModule;
import cn.rongcloud.searchx.modules.StaffSearchModule;

/**
 * The search of the single-pick contact screen: staff and organizations. A tapped staff result, or a staff member
 * picked inside a tapped organization, goes to the listener set with {@link #setOnStaffItemClickListener} (by user
 * id) instead of opening their details. The search center's back stack holds the organization's member page.
 */
public class SearchAndSinglePickFragment extends BaseSearchCenterFragment implements OnStaffItemClickListener {
    private OnStaffItemClickListener onStaffItemClickListener;

    public void setOnStaffItemClickListener(OnStaffItemClickListener listener) {
        this.onStaffItemClickListener = listener;
    }

    @Override
    public List<SearchableModule> onResolveSearchableModules() {
        List<SearchableModule> modules = new ArrayList<>();
        // Staff results pick the user rather than opening their details. A null result is ignored.
        modules.add(new StaffSearchModule() {
            @Override
            public void onItemClick(Context context, BackStackManager backStackManager, SearchStaffInfo searchStaffInfo) {
                if (searchStaffInfo != null) {
                    onStaffItemClick(searchStaffInfo.getId());
                }
            }
        });
        CheckableSinglePickOrganizationSearchModule organizationModule = new CheckableSinglePickOrganizationSearchModule();
        // Staff picked on an organization's member page come back through this fragment's own
        // onStaffItemClick.
        organizationModule.setOnStaffItemClickListener(this);
        modules.add(organizationModule);
        return modules;
    }

    @Override
    public String searchHint() {
        return null;
    }

    @Override
    public void onStaffItemClick(String staffId) {
        // When no listener has been set, the tap is dropped.
        if (onStaffItemClickListener != null) {
            onStaffItemClickListener.onStaffItemClick(staffId);
        }
    }
}
